/*
 * Runs the fourth hidden-object level as an AndEngine activity in which the player drags a 480x320
 * camera over a larger picture and taps ten hidden sprites. The engine calls onLoadEngine,
 * onLoadResources and onLoadScene in that order: first the camera, then the textures and fonts,
 * then the scene with its sprites, the HUD checklist and a half-second timer. Each tap on a sprite
 * goes through talalat, which records the name in foundObjects, strikes that name through on the
 * HUD and detaches the sprite. The timer refreshes the clock and, once all ten names are found,
 * saves progress and overlays a menu whose single item opens the next level.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Level4 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {

	private static final String TAG = "AndEngineTest";
	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 480;
	/**
	 * Together with CAMERA_WIDTH, sets the visible window and the aspect ratio the resolution
	 * policy keeps. The level itself is larger and is seen by scrolling.
	 */
	static final int CAMERA_HEIGHT = 320;

	// ===========================================================
	// Fields
	// ===========================================================
	private ZoomCamera mCamera;

	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private Scene scene;
	/**
	 * mFont (bold black, 16) draws the HUD clock, the checklist and the row positions used by
	 * createLine; mFont2 (asset font, 24, white) is used only for the menu item.
	 */
	private Font mFont, mFont2;
	private Texture mFontTexture, mFontTexture2;

	/**
	 * Fed from onSceneTouchEvent; its scroll callbacks move the camera.
	 */
	private SurfaceScrollDetector mScrollDetector;

	private Texture mSprite1Texture;
	private TextureRegion mSprite1TextureRegion;
	private Texture mSprite2Texture;
	private TextureRegion mSprite2TextureRegion;
	private Texture mSprite3Texture;
	private TextureRegion mSprite3TextureRegion;
	private Texture mSprite4Texture;
	private TextureRegion mSprite4TextureRegion;
	private Texture mSprite5Texture;
	private TextureRegion mSprite5TextureRegion;
	private Texture mSprite6Texture;
	private TextureRegion mSprite6TextureRegion;
	private Texture mSprite7Texture;
	private TextureRegion mSprite7TextureRegion;
	private Texture mSprite8Texture;
	private TextureRegion mSprite8TextureRegion;
	private Texture mSprite9Texture;
	private TextureRegion mSprite9TextureRegion;
	private Texture mSprite10Texture;
	private TextureRegion mSprite10TextureRegion;
	private Sprite sprite1, sprite2, sprite3, sprite4, sprite5, sprite6, sprite7, sprite8, sprite9, sprite10;

	private HUD hud;
	/**
	 * Clock text rebuilt by the timer every half second.
	 */
	private ChangeableText timeText;

	/**
	 * Layer that holds both the background and the ten hidden sprites. removeObject detaches from
	 * this layer, so the index must stay in step with the one used in createSprites.
	 */
	static final int LAYER_OBJECTS = 1;

	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;

	protected static final int MENU_NEXTLEVEL = 0;
	/**
	 * Created by the timer once every object is found, then shown as a child scene over the level.
	 */
	protected MenuScene mMenuScene;

	// save data
	private int nextLevel;
	/**
	 * Private app file holding a single int: the highest level reached.
	 */
	private final String FILENAME = "save.dat";

	// objects and found objects
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * objectNames holds all ten names in the order createSprites adds them, and that order gives
	 * each name its HUD row. foundObjects gains each name once, and the level ends when it reaches
	 * ten.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);

	private AdView adView;

	// Override so that it can have overlay
	@Override
	protected void onSetContentView() {
		// Builds the view tree by hand instead of using the default one, so that an ad banner can
		// sit over the game surface.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		this.adView.loadAd(new AdRequest());

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine is the renderer, so this surface view is where the game draws.
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		
		final RelativeLayout.LayoutParams surfaceViewLayoutParams =
			new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		final RelativeLayout.LayoutParams adViewLayoutParams =
			new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The banner gets its own size instead of the surface size and is pinned to the top-right
		// corner.
		adViewLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
		
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface view so that it is drawn on top of it.
		relativeLayout.addView(this.adView, adViewLayoutParams);

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onLoadComplete() {
	}

	/**
	 * Bounds limit the camera centre to x 0–1400 and y 0–960, so scrolling stops at the edges of
	 * the level rather than showing empty space.
	 */
	@Override
	public Engine onLoadEngine() {
		// enable the zoom_camera_hud
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// set the camera's boundaries
		this.mCamera.setBounds(0, 1400, 0, 960);
		this.mCamera.setBoundsEnabled(true);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), this.mCamera));
	}

	/**
	 * Each image is loaded into its own power-of-two texture at offset 0,0, sized just large
	 * enough to hold it, and then registered with the engine's texture manager so it can be drawn.
	 * Fonts are also loaded into the font manager.
	 */
	@Override
	public void onLoadResources() {
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		this.mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Must be set before createFromAsset so that "Plok.ttf" is looked up under font/.
		FontFactory.setAssetBasePath("font/");
		this.mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);

		// Menu
		this.mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture, this, "gfx/menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		// Sprite 1
		this.mSprite1Texture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(mSprite1Texture, this, "gfx/4puppy.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);
		// Sprite 2
		this.mSprite2Texture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(mSprite2Texture, this, "gfx/4pudding.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);
		// Sprite 3
		this.mSprite3Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(mSprite3Texture, this, "gfx/4teddybear.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);
		// Sprite 4
		this.mSprite4Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(mSprite4Texture, this, "gfx/4gingerbread.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);
		// Sprite 5
		this.mSprite5Texture = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(mSprite5Texture, this, "gfx/4candle.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);
		// Sprite 6
		this.mSprite6Texture = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(mSprite6Texture, this, "gfx/4nutcracker.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);
		// Sprite 7
		this.mSprite7Texture = new Texture(64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(mSprite7Texture, this, "gfx/4robot.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);
		// Sprite 8
		this.mSprite8Texture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(mSprite8Texture, this, "gfx/4toyship.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);
		// Sprite 9
		this.mSprite9Texture = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(mSprite9Texture, this, "gfx/4fondant.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);
		// Sprite 10
		this.mSprite10Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(mSprite10Texture, this, "gfx/4star.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		// The background needs the largest texture, 2048x1024. The sprite coordinates in
		// createSprites are given in the same scene space.
		this.mBackgroundTexture = new Texture(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/4.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	}

	/**
	 * Order matters here: createSprites fills objectNames before createTexts lays out the HUD list
	 * from it. The HUD is attached to the camera, so the menu image, clock and checklist stay
	 * fixed while the level scrolls.
	 */
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.scene = new Scene(2);
		// The frontmost touch area is tested first. An object touch is handled by its sprite and
		// consumed there, so it does not reach the scroll listener.
		scene.setOnAreaTouchTraversalFrontToBack();

		// drag screen (create a scroll detector)
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);

		// Background
		Sprite background = new Sprite(120, 0, this.mBackgroundTextureRegion);
		// With two layers the last child is layer 1, the same layer as LAYER_OBJECTS. The
		// background is attached first so the objects are drawn over it.
		this.scene.getLastChild().attachChild(background);

		createSprites();
		this.scene.setOnSceneTouchListener(this);
		// A touch that starts on a sprite stays bound to that sprite while it moves.
		this.scene.setTouchAreaBindingEnabled(true);

		// Clock
		this.hud = new HUD();
		Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
		this.hud.attachChild(menu);

		// Capacity is 5 characters, which fits the "MM:SS" format.
		timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
		this.hud.attachChild(timeText);
		createTexts();
		
		this.mCamera.setHUD(hud);

		// Fires every 0.5 s on the scene's update thread, so the clock lags the real time by at
		// most half a second.
		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				String t = "";
				// Uses total engine time. For example, 125 s gives minutes 2 and seconds 5, and
				// zero-padding yields "02:05".
				int seconds = (int) Level4.this.mEngine.getSecondsElapsedTotal();
				int minutes = seconds / 60;
				seconds = seconds % 60;
				if (minutes < 10)
					t += "0";
				t += String.valueOf(minutes) + ":";
				if (seconds < 10)
					t += "0";
				t += String.valueOf(seconds);
				// 00:00
				timeText.setText(t);
				
				// When the tenth name is found, progress is saved and the menu is shown. The child
				// scene is modal for update and touch, so the level scene keeps drawing but its
				// handlers, including this timer, stop running.
				if (foundObjects.size() == 10) {
					saveNextLevel();
					mMenuScene = createMenuScene();
					scene.setChildScene(mMenuScene, false, true, true);
				}
			}
		}));

		return this.scene;
	}

	/**
	 * Offsets are negated so the picture follows the finger: dragging left by 30 moves the camera
	 * right by 30.
	 */
	@Override
	public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent,
			final float pDistanceX, final float pDistanceY) {
		mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Every touch that no sprite consumed is passed to the scroll detector. Returning true
		// marks the touch as handled.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}
	
	/**
	 * Each sprite is an anonymous subclass whose touch handler passes its own name and itself to
	 * talalat. Each name is added to objectNames in the same order the sprites are created, which
	 * fixes its checklist row: puppy is row 0 and star is row 9.
	 */
	private void createSprites() {
		// Sprite 1
		this.sprite1 = new Sprite(1138, 580, this.mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("puppy", this);
				return true;
			}
		};
		objectNames.add("puppy");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite1);
		this.scene.registerTouchArea(this.sprite1);
		// Sprite 2
		this.sprite2 = new Sprite(1216, 722, this.mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("pudding", this);
				return true;
			}
		};
		objectNames.add("pudding");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite2);
		this.scene.registerTouchArea(this.sprite2);
		// Sprite 3
		this.sprite3 = new Sprite(748, 620, this.mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("teddy bear", this);
				return true;
			}
		};
		objectNames.add("teddy bear");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite3);
		this.scene.registerTouchArea(this.sprite3);
		// Sprite 4
		this.sprite4 = new Sprite(548, 526, this.mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("gingerbread", this);
				return true;
			}
		};
		objectNames.add("gingerbread");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite4);
		this.scene.registerTouchArea(this.sprite4);
		// Sprite 5
		this.sprite5 = new Sprite(378, 256, this.mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("candle", this);
				return true;
			}
		};
		objectNames.add("candle");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite5);
		this.scene.registerTouchArea(this.sprite5);
		// Sprite 6
		this.sprite6 = new Sprite(978, 542, this.mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("nutcracker", this);
				return true;
			}
		};
		objectNames.add("nutcracker");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite6);
		this.scene.registerTouchArea(this.sprite6);
		// Sprite 7
		this.sprite7 = new Sprite(1100, 738, this.mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("robot", this);
				return true;
			}
		};
		objectNames.add("robot");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite7);
		this.scene.registerTouchArea(this.sprite7);
		// Sprite 8
		this.sprite8 = new Sprite(738, 884, this.mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("toyship", this);
				return true;
			}
		};
		objectNames.add("toyship");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite8);
		this.scene.registerTouchArea(this.sprite8);
		// Sprite 9
		this.sprite9 = new Sprite(287, 585, this.mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("fondant", this);
				return true;
			}
		};
		objectNames.add("fondant");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite9);
		this.scene.registerTouchArea(this.sprite9);
		// Sprite 10
		this.sprite10 = new Sprite(564, 239, this.mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("star", this);
				return true;
			}
		};
		objectNames.add("star");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite10);
		this.scene.registerTouchArea(this.sprite10);
	}
	
	/**
	 * Strikes through a name only the first time it is found, so repeated touches do not grow
	 * foundObjects past one entry per name. The sprite is scheduled for removal on every call.
	 */
	private void talalat(String objectName, Sprite removable) {
		if (!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			createLine(objectNames.indexOf(objectName));
		}
		// Removal is queued regardless, so a second touch that arrives before the queued detach
		// runs only queues another detach.
		removeObject(removable);
	}
	
	private void createLine(int index) {
		Line l = new Line(5, (index + 1) * (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight()/2, 115, (index + 1) * (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight()/2, 3);
		l.setColor(1, 0, 0);
		hud.attachChild(l);
	}
	
	/**
	 * Row i is placed at y = 50 + i*(lineHeight+2), the same spacing createLine assumes.
	 */
	private void createTexts() {
		for (int i = 0; i < objectNames.size(); i++) {
			Text t = new Text(5, (mFont.getLineHeight() + 2) * i + 50, mFont, objectNames.get(i));
			hud.attachChild(t);
		}
	}

	/**
	 * Queued with runOnUpdateThread so the detach and unregister happen on the engine's update
	 * thread, between updates, rather than from inside touch handling.
	 */
	protected void removeObject(final Sprite removable) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				scene.unregisterTouchArea(removable);
			}
		});
	}
	
	/*
	 * Store this level as reached, keeping a higher level if one is already saved
	 */
	public void saveNextLevel() {
		// Stays 0 if the file is missing or cannot be read, so a first save writes 4.
		int lastLevel = 0;
		// Reads only the first int of the file. Any read failure is swallowed and leaves lastLevel
		// as it was.
		try (FileInputStream fis = openFileInput(FILENAME)) {
			DataInputStream is = new DataInputStream(fis);
			lastLevel = is.readInt();
			is.close();
		} catch (FileNotFoundException e) {
		} catch (ObjectStreamException e) {
		} catch (IOException e) {
		}
		
		try (FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE)) {
			DataOutputStream os = new DataOutputStream(fos);
			// Keeps the larger value: a saved 6 stays 6, while a saved 2 or a missing file becomes
			// 4.
			if (lastLevel < 4)
				lastLevel = 4;
			os.writeInt(lastLevel);
			os.close();
			fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
	
	// Menu
	protected MenuScene createMenuScene() {
		// Builds a menu with one item placed at a fixed screen position, with its background
		// disabled so the finished level stays visible behind it.
		final MenuScene menuScene = new MenuScene(this.mCamera);
		
		// The decorator colours the item red while it is selected and white otherwise.
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, mFont2, "Next Level"), 1.0f, 0.0f, 0.0f,
				1.0f, 1.0f, 1.0f);
		newGameMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		menuScene.buildAnimations();
		menuScene.setBackgroundEnabled(false);
		// Centres the text horizontally on x = 300 by subtracting half its measured width, at y =
		// 160.
		newGameMenuItem.setPosition(300 - mFont2.getStringWidth("Next Level")/2, 160);

		menuScene.addMenuItem(newGameMenuItem);

		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}

	/**
	 * Only MENU_NEXTLEVEL is handled. Any other id returns false so the click is reported as not
	 * consumed.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {

		switch (pMenuItem.getID()) {
		case MENU_NEXTLEVEL:
			// Closes this level and starts Level5 by explicit class name, so pressing back later
			// does not return here.
			finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level5");
			startActivity(i);
			return true;
		default:
			return false;

		}
	}
	
    /**
     * Back closes the level and opens LevelsMenu instead of doing the default back behaviour. All
     * other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
    	if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
    		finish();
    		Intent i = new Intent();
			i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.LevelsMenu");
			startActivity(i);
    		return true;
    	}else{
            return super.onKeyDown(pKeyCode, pEvent);
    	}
    }

}
