/*
 * One level of a hidden-object game: the player drags a 480×320 camera around a large background
 * and taps ten small object sprites hidden in it. Tapping a sprite removes it from the scene and
 * draws a red line through its name in the on-screen list. A half-second timer updates the
 * elapsed-time display. Once all ten names are in the found list, the timer stores the level
 * progress in a private file and shows a "Next Level" menu that starts the next activity. The back
 * key returns to the levels menu instead.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES10;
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
import java.util.Vector;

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

public class Level5 extends BaseGameActivity implements
		ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener,
		MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = "AndEngineTest";

	/**
	 * Visible size of the camera in scene units. The ratio resolution policy keeps this 3:2 aspect
	 * ratio on any screen.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	protected static final int MENU_NEXTLEVEL = 0;

	// ===========================================================
	// Fields
	// ===========================================================

	private Scene scene;

	/**
	 * Each sprite has its own texture with a single region at 0,0. The texture sizes are powers of
	 * two that enclose the image.
	 */
	private Texture mSprite10Texture;
	private TextureRegion mSprite10TextureRegion;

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

	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	private Font mFont;
	private Font mFont2;

	private Texture mFontTexture;
	private Texture mFontTexture2;

	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;

	private SurfaceScrollDetector mScrollDetector;
	private ZoomCamera mCamera;

	private Sprite sprite10;

	private Sprite sprite1;

	private Sprite sprite2;
	private Sprite sprite3;

	private Sprite sprite4;

	private Sprite sprite5;

	private Sprite sprite6;

	private Sprite sprite7;
	private Sprite sprite8;

	private Sprite sprite9;
	private HUD hud;
	private int nextLevel;
	/**
	 * Private app file that holds a single int, the highest level reached, written by
	 * saveNextLevel.
	 */
	private final String FILENAME = "save.dat";

	/**
	 * Index of the scene layer that holds the findable sprites; removeObject detaches them from
	 * this same layer.
	 */
	static final int LAYER_OBJECTS = 1;

	protected MenuScene mMenuScene;
	/**
	 * Names in the order createSprites adds them. A name's index is its row in the HUD list, so
	 * createTexts and createLine must use the same row formula.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * Each name is added at most once (talalat checks first), so reaching size 10 means every
	 * object has been tapped.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);

	private ChangeableText timeText;

	private AdView adView;

	@Override
	protected void onSetContentView() {
		// The render surface is centered and the ad banner is placed over it at the top right, so
		// the game view keeps its full size.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		adView = new AdView(this, AdSize.BANNER, "a14ee9e2047b5b6");
		adView.loadAd(new AdRequest());

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine is the surface's renderer, so this view replaces the surface view the base
		// activity would otherwise create.
		mRenderSurfaceView.setRenderer(mEngine);

		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = LayoutParams.WRAP_CONTENT;

		relativeLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);

		relativeLayout.addView(adView, adViewLayoutParams);

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Bounds are min X, max X, min Y, max Y. With bounds enabled, scrolling clamps the 480×320
		// view inside 0..1400 by 0..852.
		mCamera.setBounds(0, 1400, 0, 852);
		mCamera.setBoundsEnabled(true);
		// The first argument requests fullscreen, and the ratio policy letterboxes to keep the
		// camera's aspect ratio.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera));
	}

	@Override
	public void onLoadResources() {
		// ------ Font Texture ------
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Bold 16-pixel black font, used by the timer and the object list. createLine also uses
		// its line height to place strike-through lines.
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		this.mFontTexture2 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The base path is a static setting, so it applies to this and any later createFromAsset
		// font calls.
		FontFactory
				.setAssetBasePath("font/");
		// 24-pixel white asset font, used only for the "Next Level" menu item.
		this.mFont2 = FontFactory.createFromAsset(mFontTexture2, this,
				"Plok.ttf", 24, true, Color.WHITE);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);

		// Creates menu for the game
		this.mMenuTexture = new Texture(128, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		// ------ Sprite Textures ------
		this.mSprite1Texture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite1Texture, this, "gfx/5owl.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);

		this.mSprite2Texture = new Texture(16, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite2Texture, this, "gfx/5rat.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);

		this.mSprite3Texture = new Texture(16, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite3Texture, this, "gfx/5snail.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);

		this.mSprite4Texture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite4Texture, this, "gfx/5sparrow.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);

		this.mSprite5Texture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite5Texture, this, "gfx/5pigeon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);

		this.mSprite6Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite6Texture, this, "gfx/5adventwreath.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);

		this.mSprite7Texture = new Texture(8, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite7Texture, this, "gfx/5candle.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);

		this.mSprite8Texture = new Texture(16, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite8Texture, this, "gfx/5champagne.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);

		this.mSprite9Texture = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite9Texture, this, "gfx/5cat.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);

		this.mSprite10Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite10Texture, this, "gfx/5dog.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		// Background
		this.mBackgroundTexture = new Texture(2048, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(
				this.mBackgroundTexture, this, "gfx/5.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers are created; LAYER_OBJECTS indexes the second, which holds the object
		// sprites.
		this.scene = new Scene(2);
		// When touch areas overlap, the topmost one receives the touch first.
		this.scene.setOnAreaTouchTraversalFrontToBack();

		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);

		Sprite background = new Sprite(120, 0, this.mBackgroundTextureRegion);

		// The background is attached before createSprites adds the objects, so it is drawn beneath
		// them.
		this.scene.getLastChild().attachChild(background);

		// This must run before createTexts, which builds the list from objectNames, and
		// createSprites fills that list.
		createSprites();

		this.scene.setOnSceneTouchListener(this);
		// Once a touch starts on a sprite, the rest of that touch keeps going to the same sprite.
		this.scene.setTouchAreaBindingEnabled(true);

		hud = new HUD();
		Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
		hud.attachChild(menu);

		// The text holds at most five characters, which matches the "mm:ss" form the timer writes.
		this.timeText = new ChangeableText(5, 10, this.mFont, "00:00", 5);
		hud.attachChild(timeText);

		/*
		 * Create the list of the objects to find.
		 */
		createTexts();
		// Must set manually into the camera
		this.mCamera.setHUD(hud);

		this.scene.registerUpdateHandler(new TimerHandler(0.5f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						String t = "";
						// Elapsed engine time is cut to whole seconds. For example, 125.7 s gives
						// 125, which is minutes 2 and seconds 5, shown as "02:05" after
						// zero-padding each part.
						int seconds = (int) mEngine.getSecondsElapsedTotal();
						int minutes = seconds / 60;
						seconds = seconds % 60;
						if (minutes <= 9) {
							t += "0";
						}
						t += String.valueOf(minutes) + ":";
						if (seconds <= 9) {
							t += "0";
						}
						t += String.valueOf(seconds);
						timeText.setText(t);

						// Completion is checked on every tick and not inside the touch handler.
						if (foundObjects.size() == 10) {
							saveNextLevel();
							mMenuScene = createMenuScene();
							// The menu is set as a child scene with modal update and touch. While
							// it is shown, this scene's update handlers, including this timer, are
							// skipped, and taps reach only the menu.
							scene.setChildScene(mMenuScene, false, true, true);
						}
					}
				}));

		return this.scene;
	}

	public void onScroll(final ScrollDetector pScollDetector,
			final TouchEvent pTouchEvent, final float pDistanceX,
			final float pDistanceY) {
		// The camera moves opposite to the finger's drag, so the background appears to follow the
		// finger; the camera bounds stop it at the edges.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Every scene touch is passed to the scroll detector, which calls onScroll for drags. Taps
		// on sprites are delivered separately through the registered touch areas.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void createSprites() {
		/* Owl sprite. */
		this.sprite1 = new Sprite(1166, 328, this.mSprite1TextureRegion) {
			// Coordinates passed to each Sprite constructor are the object's top-left position in
			// the background's scene space.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("owl", this);
				return true;
			}
		};
		// The name is added right after creating the sprite, so the list order matches the
		// creation order used for row positions.
		this.objectNames.add("owl");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite1);
		// ...and register it, so onAreaTouched was called, when it was touched!
		this.scene.registerTouchArea(this.sprite1);

		/* Rat sprite. Right of the owl. */
		this.sprite2 = new Sprite(1347, 491, this.mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("rat", this);
				return true;
			}
		};
		this.objectNames.add("rat");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite2);
		this.scene.registerTouchArea(this.sprite2);

		/* Snail sprite. Right of the rat. */
		this.sprite3 = new Sprite(1373, 823, this.mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("snail", this);
				return true;
			}
		};
		this.objectNames.add("snail");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite3);
		this.scene.registerTouchArea(this.sprite3);

		/* Sparrow sprite. */
		this.sprite4 = new Sprite(601, 342, this.mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("sparrow", this);
				return true;
			}
		};
		this.objectNames.add("sparrow");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite4);
		this.scene.registerTouchArea(this.sprite4);

		/* Pigeon sprite. */
		this.sprite5 = new Sprite(242, 510, this.mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("pigeon", this);
				return true;
			}
		};
		this.objectNames.add("pigeon");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite5);
		this.scene.registerTouchArea(this.sprite5);

		/* Advent wreath sprite. */
		this.sprite6 = new Sprite(662, 473, this.mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("advent wreath", this);
				return true;
			}
		};
		this.objectNames.add("advent wreath");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite6);
		this.scene.registerTouchArea(this.sprite6);

		/* Candle sprite. Right of the advent wreath. */
		this.sprite7 = new Sprite(1157, 437, this.mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("candle", this);
				return true;
			}
		};
		this.objectNames.add("candle");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite7);
		this.scene.registerTouchArea(this.sprite7);

		/* Champagne bottle sprite. */
		this.sprite8 = new Sprite(381, 602, this.mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("champagne", this);
				return true;
			}
		};
		this.objectNames.add("champagne");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite8);
		this.scene.registerTouchArea(this.sprite8);

		/* Cat sprite. Right of the champagne bottle. */
		this.sprite9 = new Sprite(989, 459, this.mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("cat", this);
				return true;
			}
		};
		this.objectNames.add("cat");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite9);
		this.scene.registerTouchArea(this.sprite9);

		/* Dog sprite. Left of the champagne bottle. */
		this.sprite10 = new Sprite(314, 421, this.mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("dog", this);
				return true;
			}
		};
		this.objectNames.add("dog");
		this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite10);
		this.scene.registerTouchArea(this.sprite10);
	}

	/**
	 * A tap records the name only the first time, then strikes its row. The sprite is removed on
	 * every call, so a repeated tap before removal takes effect adds no duplicate and no second
	 * line.
	 */
	private void talalat(String objectName, Sprite removable) {
		if (!this.foundObjects.contains(objectName)) {
			this.foundObjects.add(objectName);
			// indexOf gives the name's row in the list. A name missing from objectNames would give
			// -1, and the line would land one row above the first.
			createLine(objectNames.indexOf(objectName));
		}
		removeObject(removable);
	}

	private void createLine(int index) {
		// The line's y is the top of the row's text plus the row pitch minus half the line height.
		// For example, with a line height of 20, row 0 has its text at y 50 and gets its line at
		// 1*22+50-10 = 62. The line spans x 5 to 115 and is 3 pixels wide.
		Line l = new Line(5, (index + 1) * (mFont.getLineHeight() + 2) + 50
				- mFont.getLineHeight() / 2, 115, (index + 1)
				* (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight() / 2,
				3);
		// The color is full red with no green or blue.
		l.setColor(1, 0, 0);
		hud.attachChild(l);
	}

	private void createTexts() {
		Text t;
		for (int i = 0; i < this.objectNames.size(); i++) {
			// Each row is one line height plus 2 pixels below the previous one, starting at y 50
			// below the timer. createLine repeats this formula.
			t = new Text(5, (mFont.getLineHeight() + 2) * i + 50, this.mFont,
					objectNames.get(i));
			hud.attachChild(t);
		}
	}

	protected void removeObject(final Sprite removable) {
		// The detach and unregister are queued to the update thread, so the scene's children and
		// touch areas are not changed while the touch is still being dispatched.
		this.runOnUpdateThread(new Runnable() {

			public void run() {
				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				scene.unregisterTouchArea(removable);
			}
		});
	}

	public void saveNextLevel() {
		// Stays 0 if the file does not exist yet or its int cannot be read.
		int lastLevel = 0;
		// Open the file for reading the last level
		try (FileInputStream fis = openFileInput(FILENAME)) {
			DataInputStream is = new DataInputStream(fis);
			lastLevel = is.readInt();
			is.close();
		} catch (FileNotFoundException e) {
			// If we get this exception, we can set the lastLevel 0
		} catch (ObjectStreamException e) {
			// If we get this exception, we can set the lastLevel 0
		} catch (IOException e1) {
		}

		// MODE_PRIVATE overwrites any previous contents, so the file always holds exactly the one
		// int written below.
		try (FileOutputStream fos = openFileOutput(FILENAME,
				Context.MODE_PRIVATE)) {

			DataOutputStream os = new DataOutputStream(fos);
			// When the level is finished, save the next level id as lastlevel.
			// If it is already saved, leave the same lastlevel.
			if (lastLevel < 5) {
				lastLevel = 5;
			}
			os.writeInt(lastLevel);
			os.close();
			fos.close();

		} catch (FileNotFoundException e) {
			// If we get this exception, we can go on.
		} catch (IOException e) {
		}

	}

	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);

		// The decorator colors the item red when selected (1, 0, 0) and white otherwise (1, 1, 1).
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(
				new TextMenuItem(MENU_NEXTLEVEL, mFont2, "Next Level"), 1.0f,
				0f, 0f, 1.0f, 1.0f, 1.0f);
		// Standard alpha blending, so the text's transparent edges blend with the game view behind
		// the menu.
		newGameMenuItem.setBlendFunction(GLES10.GL_SRC_ALPHA,
				GLES10.GL_ONE_MINUS_SRC_ALPHA);

		menuScene.buildAnimations();

		// With the background off, the level stays visible behind the menu.
		menuScene.setBackgroundEnabled(false);

		// The text is centered on x 300 by subtracting half its measured width, at a fixed y of
		// 160.
		newGameMenuItem
				.setPosition(
						300 - this.mFont2.getStringWidth("Next Level") / 2,
						160);
		menuScene.addMenuItem(newGameMenuItem);

		menuScene.setOnMenuItemClickListener(this);

		return menuScene;
	}

	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		// The item ID set in createMenuScene decides the action; any other ID is not handled and
		// returns false.
		switch (pMenuItem.getID()) {
		case MENU_NEXTLEVEL:
			// Open the next level
			finish();
			Intent i = new Intent();
			// The target activity is named by its full class string, so renaming that class
			// requires changing this string too.
			i.setClassName("hu.cyderix.hiddenobjectxmas",
					"hu.cyderix.hiddenobjectxmas.Level6");
			startActivity(i);
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Only the key-down of the back key is handled. Every other key and action falls through
		// to the base activity.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			Intent i = new Intent();
			// Back closes the level without saving progress and opens the level selection screen.
			i.setClassName("hu.cyderix.hiddenobjectxmas",
					"hu.cyderix.hiddenobjectxmas.LevelsMenu");
			startActivity(i);
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public void onLoadComplete() {

	}

}
