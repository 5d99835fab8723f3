/*
 * Runs one hidden-object level as an AndEngine game activity. The engine, camera, textures and
 * fonts are built first; then a scene wider than the screen holds a background and ten touchable
 * object sprites, and a fixed HUD lists the objects' names. Dragging scrolls the camera. Touching
 * an object strikes its name through in red and removes the sprite. A half-second timer redraws
 * the elapsed time and, once all ten names are found, saves progress to a private file and
 * overlays a "Next Level" menu that opens Level3. The back key opens LevelsMenu instead.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES11;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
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
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Vector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Level2 extends BaseGameActivity implements
		IScrollDetectorListener, IOnSceneTouchListener, IOnMenuItemClickListener {

	private static final String TAG = "AndEngineTest";

	private Texture mFontTexture;
	private Font mFont;

	private Texture mFontTexture2;
	private Font mFont2;

	/**
	 * Logical viewport size in pixels; the resolution policy keeps this 3:2 ratio on any screen,
	 * and the same 480x320 space positions the HUD.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;

	private ZoomCamera mCamera;
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private SurfaceScrollDetector mScrollDetector;
	private Scene scene;
	private HUD hud;
	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;
	private ChangeableText timeText;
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
	private AdView adView;

	private Sprite sprite1;
	private Sprite sprite2;
	private Sprite sprite3;
	private Sprite sprite4;
	private Sprite sprite5;
	private Sprite sprite6;
	private Sprite sprite7;
	private Sprite sprite8;
	private Sprite sprite9;
	private Sprite sprite10;

	private int nextLevel;
	/**
	 * Private app file holding a single int: the highest level reached, which saveNextLevel only
	 * ever raises.
	 */
	private final String FILENAME = "save.dat";

	/**
	 * Index of the scene layer holding the object sprites. The scene is built with two layers, so
	 * getLastChild in onLoadScene is this same layer.
	 */
	static final int LAYER_OBJECTS = 1;

	/**
	 * Names in the order createSprites adds them; a name's index is its HUD row, which both
	 * createTexts and createLine rely on.
	 */
	private Vector<String> objectNames;
	/**
	 * Distinct names the player has touched; talalat never adds one twice, so a size of 10 means
	 * every object is found.
	 */
	private Vector<String> foundObjects;

	/**
	 * Capacity 10 matches the ten objects createSprites registers.
	 */
	public Level2() {
		this.objectNames = new Vector<String>(10);
		this.foundObjects = new Vector<String>(10);
	}

	/**
	 * Replaces the default content view so an ad banner can sit over the game. mEngine must
	 * already exist here because the render surface is bound to it, so onLoadEngine has to have
	 * run first.
	 */
	@Override
	protected void onSetContentView() {
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		this.adView.loadAd(new AdRequest());

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		// The surface keeps the size the base class computes for the resolution policy and is
		// centred in the window.
		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Starts from the same surface parameters but pins the banner to the top-right corner and
		// shrinks it to its own size, so it overlays the game view.
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = LayoutParams.WRAP_CONTENT;

		relativeLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);
		relativeLayout.addView(this.adView, adViewLayoutParams);

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public Engine onLoadEngine() {

		// The 480x320 camera starts at the top-left corner of the level.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Scrolling is clamped to x 0..1144 and y 0..768. The right edge equals the background's x
		// offset of 120 plus its 1024-pixel texture width.
		this.mCamera.setBounds(0, 1144, 0, 768);
		this.mCamera.setBoundsEnabled(true);

		// The true flag asks for fullscreen, and the camera is fixed in landscape.
		return new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}

	@Override
	public void onLoadResources() {

		// The default bold 16 px black font draws the HUD clock, the name list and the strike-line
		// spacing.
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		this.mFontTexture2 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path is a static setting, so it only affects createFromAsset calls made
		// after it.
		FontFactory.setAssetBasePath("font/");
		// The 24 px white asset font is used only for the "Next Level" menu item.
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this,
				"Plok.ttf", 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);

		this.mMenuTexture = new Texture(128, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		// Each object gets its own texture, sized to a power of two large enough for its image,
		// with the region at the top-left corner. A region cannot show more than its texture
		// holds, so a larger image needs a larger texture here.
		this.mSprite1Texture = new Texture(16, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite1Texture, this, "gfx/2coffee.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);

		this.mSprite2Texture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite2Texture, this, "gfx/2champagne.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);

		this.mSprite3Texture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite3Texture, this, "gfx/2pigeon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);

		this.mSprite4Texture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite4Texture, this, "gfx/2sparrow.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);

		this.mSprite5Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite5Texture, this, "gfx/2angel.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);

		this.mSprite6Texture = new Texture(16, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite6Texture, this, "gfx/2candle.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);

		this.mSprite7Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite7Texture, this, "gfx/2raven.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);

		this.mSprite8Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite8Texture, this, "gfx/2xmasdecor.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);

		this.mSprite9Texture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite9Texture, this, "gfx/2snowball.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);

		this.mSprite10Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite10Texture, this, "gfx/2dog.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		this.mBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "gfx/2.jpg", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(mBackgroundTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The first layer stays empty; the background and every object sprite go on layer 1.
		this.scene = new Scene(2);
		// Front-to-back traversal offers a touch to the most recently added area first, so an
		// object overlapping another gets the touch.
		this.scene.setOnAreaTouchTraversalFrontToBack();

		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);

		final Sprite background = new Sprite(120, 0, this.mBackgroundTextureRegion);
		// The background is attached before createSprites, so it is drawn beneath all object
		// sprites on the same layer.
		scene.getLastChild().attachChild(background);

		// Needs this.scene already assigned, and must run before createTexts because it fills
		// objectNames, which the HUD list reads.
		createSprites();
		// The scene listener only receives touches that no touch area handles. Each object handler
		// returns true, so tapping an object never starts a scroll.
		this.scene.setOnSceneTouchListener(this);

		// Keeps a touch that began on an area bound to that area while the finger moves.
		this.scene.setTouchAreaBindingEnabled(true);

		this.hud = new HUD();

		final Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
		this.hud.attachChild(menu);

		// The buffer holds five characters, enough for "mm:ss" up to 99:59.
		this.timeText = new ChangeableText(5, 10, this.mFont, "00:00", 5);
		this.hud.attachChild(this.timeText);

		createTexts();

		// The HUD is drawn in screen space, so the clock, name list and strike lines stay put
		// while the camera scrolls.
		this.mCamera.setHUD(this.hud);

		// Fires every half second for the whole level; the half-second period keeps the seconds
		// display from lagging by up to a full second.
		this.scene.registerUpdateHandler(new TimerHandler(0.5f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						String t = "";
						// Engine time is truncated to whole seconds and split into zero-padded
						// parts: 125 seconds gives mins 2 and secs 5, formatted as "02:05".
						int totalSeconds = (int) mEngine
								.getSecondsElapsedTotal();
						int mins = totalSeconds / 60;
						int secs = totalSeconds % 60;

						if (mins < 10)
							t += "0";
						t += mins + ":";
						if (secs < 10)
							t += "0";
						t += secs;

						timeText.setText(t);
						// The flags are modal draw false, modal update true and modal touch true.
						// The level stays visible behind the menu, but its updates, including this
						// timer, stop, and touches go only to the menu.
						if (foundObjects.size() == 10) {
							saveNextLevel();
							mMenuScene = createMenuScene();
							scene.setChildScene(mMenuScene, false, true, true);
						}
					}
				}));

		return scene;
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector,
			final TouchEvent pTouchEvent, final float pDistanceX,
			final float pDistanceY) {
		// Distances are negated so the content follows the finger; camera bounds stop the view at
		// the level edges.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Every unclaimed touch goes to the scroll detector, which calls onScroll while a drag is
		// in progress.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);

		return true;
	}

	/**
	 * Creates the ten objects at fixed level coordinates inside the scrollable area. Each one
	 * reports its own name to talalat on any touch. The string passed to talalat must equal the
	 * one added to objectNames, or indexOf returns -1 and the strike line lands above the list.
	 */
	private void createSprites() {

		// 1
		sprite1 = new Sprite(253, 619, mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("coffee", this);
				return true;
			}
		};
		// Adding the name here fixes its HUD row: coffee is row 0 and dog, added last, is row 9.
		objectNames.add("coffee");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
		scene.registerTouchArea(sprite1);

		// 2
		sprite2 = new Sprite(455, 677, mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("champagne", this);
				return true;
			}
		};
		objectNames.add("champagne");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
		scene.registerTouchArea(sprite2);

		// 3
		sprite3 = new Sprite(458, 227, mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("pigeon", this);
				return true;
			}
		};
		objectNames.add("pigeon");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
		scene.registerTouchArea(sprite3);

		// 4
		sprite4 = new Sprite(917, 204, mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("sparrow", this);
				return true;
			}
		};
		objectNames.add("sparrow");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
		scene.registerTouchArea(sprite4);

		// 5
		sprite5 = new Sprite(1054, 307, mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("angel", this);
				return true;
			}
		};
		objectNames.add("angel");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
		scene.registerTouchArea(sprite5);

		// 6
		sprite6 = new Sprite(998, 374, mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("candle", this);
				return true;
			}
		};
		objectNames.add("candle");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
		scene.registerTouchArea(sprite6);

		// 7
		sprite7 = new Sprite(734, 166, mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("raven", this);
				return true;
			}
		};
		objectNames.add("raven");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
		scene.registerTouchArea(sprite7);

		// 8
		sprite8 = new Sprite(328, 310, mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("xmas decor", this);
				return true;
			}
		};
		objectNames.add("xmas decor");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
		scene.registerTouchArea(sprite8);

		// 9
		sprite9 = new Sprite(1118, 705, mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("snowball", this);
				return true;
			}
		};
		objectNames.add("snowball");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
		scene.registerTouchArea(sprite9);

		// 10
		sprite10 = new Sprite(687, 561, mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				talalat("dog", this);
				return true;
			}
		};
		objectNames.add("dog");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
		scene.registerTouchArea(sprite10);

	}

	/**
	 * Records a first touch of an object and strikes its name in the HUD. The contains check
	 * matters because a second touch event can arrive before the deferred removal runs; without it
	 * the name would be counted and struck twice. Removal is requested on every call.
	 */
	private void talalat(String objectName, Sprite removable) {
		if (!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			createLine(objectNames.indexOf(objectName));
		}
		removeObject(removable);
	}

	private void createLine(int index) {
		// The strike line's y is (index + 1) * (h + 2) + 50 - h / 2, where h is the line height.
		// For h = 20 and index 0 that is 22 + 50 - 10 = 62, inside row 0, which createTexts draws
		// from y 50 to 70. The line runs from x 5 to 115, 3 px wide, in red.
		Line l = new Line(5, (index + 1) * (mFont.getLineHeight() + 2) + 50
				- mFont.getLineHeight() / 2, 115, (index + 1)
				* (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight() / 2,
				3);
		l.setColor(1, 0, 0);
		hud.attachChild(l);
	}

	private void createTexts() {
		// Rows start at y 50 and are spaced by the line height plus 2 px; x 5 lines up with the
		// start of the strike lines.
		for (int i = 0; i < objectNames.size(); i++) {
			Text t = new Text(5, (mFont.getLineHeight() + 2) * i + 50, mFont,
					objectNames.get(i));
			hud.attachChild(t);
		}
	}

	/**
	 * Detach and unregister are deferred to the engine's update thread, so the layer's child list
	 * and the scene's touch areas are not changed while the engine is iterating them. Once
	 * unregistered, the sprite can no longer be touched.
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

	/**
	 * Reads the stored level and writes back the larger of it and 2, so progress never goes down.
	 * A stored 5 is rewritten as 5. When the file is missing, empty or unreadable, the read fails,
	 * lastLevel stays 0, and 2 is written.
	 */
	public void saveNextLevel() {
		int lastLevel = 0;
		try (FileInputStream fis = this.openFileInput(FILENAME)) {
			DataInputStream is = new DataInputStream(fis);
			lastLevel = is.readInt();
			is.close();
		} catch (FileNotFoundException e) {

		} catch (OptionalDataException e) {
		} catch (StreamCorruptedException e) {
		} catch (ObjectStreamException e) {
		} catch (IOException e) {
		}

		// MODE_PRIVATE replaces the file's contents with the single int written below.
		try (FileOutputStream fos = this.openFileOutput(FILENAME, MODE_PRIVATE)) {
			DataOutputStream os = new DataOutputStream(fos);
			if (lastLevel < 2) {
				lastLevel = 2;
			}
			os.writeInt(lastLevel);
			os.close();
			fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

	}

	protected MenuScene mMenuScene;
	protected static final int MENU_NEXTLEVEL = 0;

	/**
	 * Builds a one-item overlay menu using the player's camera. The decorator turns the item red
	 * (1, 0, 0) while it is selected and white (1, 1, 1) otherwise.
	 */
	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);

		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(
				new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "Next Level"),
				1f, 0, 0, 1, 1, 1);
		// Standard alpha blending keeps the font's transparent edges from drawing as solid boxes.
		newGameMenuItem
				.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.buildAnimations();
		// With the background disabled, the finished level stays visible behind the item.
		menuScene.setBackgroundEnabled(false);
		// Centres the text on x 300: the left edge is 300 minus half the string's width, at y 160.
		newGameMenuItem.setPosition(
				300 - mFont2.getStringWidth("Next Level") / 2, 160);

		menuScene.addMenuItem(newGameMenuItem);
		// Clicks go to onMenuItemClicked, which switches on the item's ID.
		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene,
			IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// MENU_NEXTLEVEL is the only ID createMenuScene assigns; any other ID returns false and is
		// left unhandled.
		switch (pMenuItem.getID()) {
		case MENU_NEXTLEVEL:
			// Ends this level and opens Level3 by its explicit class name.
			this.finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level3");
			startActivity(i);
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back on key-down closes the level and opens LevelsMenu instead of just leaving the
		// activity; all other keys get the base behaviour.
		if ((pKeyCode == KeyEvent.KEYCODE_BACK)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			this.finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.LevelsMenu");
			startActivity(i);
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
}
