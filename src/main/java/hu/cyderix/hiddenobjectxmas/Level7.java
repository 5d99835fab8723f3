/*
 * Runs one hidden-object level as an AndEngine game activity. The engine calls onLoadEngine, then
 * onLoadResources, then onLoadScene, which builds a scrollable background with ten touchable
 * object sprites and a fixed HUD showing an elapsed-time clock and the list of object names.
 * Touching a sprite calls talalat, which records its name once in foundObjects, strikes out the
 * matching HUD row through createLine, and queues the sprite's removal on the update thread. A
 * half-second timer refreshes the clock; once foundObjects holds ten names, it stores progress
 * with saveNextLevel and shows a menu whose item finishes this activity and starts Level8.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Context;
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

public class Level7 extends BaseGameActivity
		implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener,
		MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = "AndEngineTest";

	/**
	 * Size of the camera viewport in scene units, and the aspect ratio given to
	 * RatioResolutionPolicy, so the drawn area keeps a 3:2 shape on any screen.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;

	/**
	 * Scene layer that holds the object sprites. The background goes on scene.getLastChild(),
	 * which is this same layer for the two-layer scene made in onLoadScene; it is attached before
	 * createSprites runs, so it is drawn underneath the objects.
	 */
	static final int LAYER_OBJECTS = 1;

	/**
	 * ID of the only menu item; onMenuItemClicked switches on it.
	 */
	protected static final int MENU_NEXTLEVEL = 0;

	/**
	 * Private app file holding a single int, the highest level number stored so far; saveNextLevel
	 * reads it and only ever raises it.
	 */
	private final String FILENAME = "save.dat";

	// ===========================================================
	// Fields
	// ===========================================================

	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;

	private Texture mSprite1Texture;
	private TextureRegion mSprite1TextureRegion;
	private Sprite sprite1;

	private Texture mSprite2Texture;
	private TextureRegion mSprite2TextureRegion;
	private Sprite sprite2;

	private Texture mSprite3Texture;
	private TextureRegion mSprite3TextureRegion;
	private Sprite sprite3;

	private Texture mSprite4Texture;
	private TextureRegion mSprite4TextureRegion;
	private Sprite sprite4;

	private Texture mSprite5Texture;
	private TextureRegion mSprite5TextureRegion;
	private Sprite sprite5;

	private Texture mSprite6Texture;
	private TextureRegion mSprite6TextureRegion;
	private Sprite sprite6;

	private Texture mSprite7Texture;
	private TextureRegion mSprite7TextureRegion;
	private Sprite sprite7;

	private Texture mSprite8Texture;
	private TextureRegion mSprite8TextureRegion;
	private Sprite sprite8;

	private Texture mSprite9Texture;
	private TextureRegion mSprite9TextureRegion;
	private Sprite sprite9;

	private Texture mSprite10Texture;
	private TextureRegion mSprite10TextureRegion;
	private Sprite sprite10;

	/**
	 * Root scene built in onLoadScene; createSprites, removeObject and the timer all use it, so it
	 * must be assigned before any of them run.
	 */
	private Scene scene;

	private Font mFont;
	private Texture mFontTexture;

	private Font mFont2;
	private Texture mFontTexture2;

	private ZoomCamera mCamera;
	private HUD hud;

	private SurfaceScrollDetector mScrollDetector;

	/**
	 * HUD clock, created with room for 5 characters to fit the "MM:SS" text the timer writes.
	 */
	private ChangeableText timeText;

	/**
	 * Stays null until the timer finds all objects found, then holds the "Next Level" menu shown
	 * as a child scene.
	 */
	protected MenuScene mMenuScene;

	private AdView adView;
	private int nextLevel;
	/**
	 * Object names in creation order. The index of a name picks both its HUD text row in
	 * createTexts and its strike-through row in createLine, so the list must be filled before
	 * createTexts runs.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * Names already touched, with no duplicates because talalat checks contains first; reaching a
	 * size of 10 ends the level.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetContentView() {
		// Replaces the default content view with a RelativeLayout that stacks the game surface and
		// an ad banner.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		// Create the AdView and request an ad.
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.loadAd(new AdRequest());

		mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface draws nothing unless the engine is set as its renderer.
		mRenderSurfaceView.setRenderer(mEngine);

		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		// Centers the surface, so any space left by the ratio policy is split evenly on both
		// sides.
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		// The ad params start as a copy of the surface params, then get width and height set to
		// wrap content, so the banner keeps its own size and sits in the top-right corner.
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		// Added after the surface, so the banner is drawn over the game view rather than beside
		// it.
		relativeLayout.addView(adView, adViewLayoutParams);
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public Engine onLoadEngine() {
		// The bounds confine the camera to x 0..1400 and y 0..905, so scrolling in onScroll stops
		// at the edges of the level area.
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		mCamera.setBounds(0, 1400, 0, 905);
		mCamera.setBoundsEnabled(true);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera));
	}

	@Override
	public void onLoadResources() {
		// Each font needs its own texture loaded into the texture manager and must also be
		// registered with the font manager; otherwise its text cannot render.
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		this.mFontTexture2 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path is static and applies to later createFromAsset calls, so the name
		// below is looked up as font/Plok.ttf.
		FontFactory.setAssetBasePath("font/");
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this,
				"Plok.ttf", 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);

		this.mMenuTexture = new Texture(128, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuTexture, this, "gfx/menu.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		// Each object image is placed at 0,0 in its own texture, sized in powers of two to fit
		// that image; a larger replacement image needs a larger texture here.
		this.mSprite1Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite1Texture, this, "gfx/7cookie.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);

		this.mSprite2Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite2Texture, this, "gfx/7teddybear.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);

		this.mSprite3Texture = new Texture(64, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite3Texture, this, "gfx/7fondant.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);

		this.mSprite4Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite4Texture, this, "gfx/7football.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);

		this.mSprite5Texture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite5Texture, this, "gfx/7frisbee.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);

		this.mSprite6Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite6Texture, this, "gfx/7angel.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);

		this.mSprite7Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite7Texture, this, "gfx/7star.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);

		this.mSprite8Texture = new Texture(64, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite8Texture, this, "gfx/7robot.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);

		this.mSprite9Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite9Texture, this, "gfx/7rubik.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);

		this.mSprite10Texture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(
				this.mSprite10Texture, this, "gfx/7mobile.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		// The level picture uses a 2048x1024 texture, the largest of the set, because it is far
		// bigger than the 480x320 view.
		this.mBackgroundTexture = new Texture(2048, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(
				this.mBackgroundTexture, this, "gfx/7.jpg", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.scene = new Scene(2);

		// Touch areas are checked front to back, so the topmost object under a finger is tested
		// first.
		this.scene.setOnAreaTouchTraversalFrontToBack();

		// Reports drags on the scene to onScroll, which moves the camera.
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);

		// Drawn at x 120, so the picture starts 120 units right of the scene origin.
		final Sprite background = new Sprite(120, 0,
				this.mBackgroundTextureRegion);
		this.scene.getLastChild().attachChild(background);

		// Must run before createTexts, which reads the objectNames that createSprites fills.
		this.createSprites();

		this.scene.setOnSceneTouchListener(this);
		// With binding on, the move and up events after a down stay with the touch area that
		// received the down.
		this.scene.setTouchAreaBindingEnabled(true);

		// The HUD is attached to the camera, so the menu image, clock and name list stay fixed
		// while the level scrolls under them.
		this.hud = new HUD();
		final Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
		hud.attachChild(menu);

		this.timeText = new ChangeableText(5, 10, this.mFont, "00:00", 5);
		hud.attachChild(this.timeText);

		this.createTexts();

		mCamera.setHUD(hud);

		// Updates the elapsed time and shows the next level menu once all objects are found.
		this.scene.registerUpdateHandler(new TimerHandler(0.5f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						String t = "";
						// The elapsed engine time is cut to whole seconds; for example 125.7 s
						// gives time 125, min 2 and sec 5, and the text becomes "02:05".
						final int time = (int) Level7.this.mEngine
								.getSecondsElapsedTotal();
						int min = time / 60;
						final int sec = time % 60;

						// A zero is padded only before a single-digit value, so minutes and
						// seconds each show at least two digits.
						if (min < 10) {
							t = t + "0";
						}
						t = t + String.valueOf(min) + ":";
						if (sec < 10) {
							t = t + "0";
						}
						t = t + String.valueOf(sec);
						Level7.this.timeText.setText(t);

						// 10 must equal the number of objects added in createSprites; otherwise
						// the menu never appears, or appears early. The menu is modal for updates, so
						// this timer stops once it is shown.
						if (Level7.this.foundObjects.size() == 10) {
							// Progress is written before the menu appears, so it is stored even if
							// the player leaves instead of pressing "Next Level".
							Level7.this.saveNextLevel();
							Level7.this.mMenuScene = Level7.this
									.createMenuScene();
							// While the menu is shown, touches go only to it, and the level is
							// still drawn behind it because modal drawing is off.
							Level7.this.scene.setChildScene(
									Level7.this.mMenuScene, false, true, true);
						}
					}
				}));

		return this.scene;
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector,
			final TouchEvent pTouchEvent, final float pDistanceX,
			final float pDistanceY) {
		// The camera moves opposite to the drag so the picture follows the finger; dragging 30
		// units right shifts the center 30 units left, and the bounds set in onLoadEngine stop it
		// at the edges.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Every touch that reaches the scene listener feeds the scroll detector and is consumed.
		// Touches already handled by a sprite's onAreaTouched return true there and do not get
		// this far.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {

		switch (pMenuItem.getID()) {
		case MENU_NEXTLEVEL:
			// This activity is finished before Level8 starts, so going back from Level8 does not
			// return to this finished level.
			finish();
			Intent intent = new Intent();
			intent.setClassName("hu.cyderix.hiddenobjectxmas",
					"hu.cyderix.hiddenobjectxmas.Level8");
			startActivity(intent);
			return true;
		default:
			return false;
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void createSprites() {
		// Each object is an anonymous Sprite that passes its name and itself to talalat on any
		// touch action and consumes the touch. The string must match the name added to objectNames
		// just after it: talalat looks the name up with indexOf, and a missing name gives -1,
		// which puts the strike-through line above the first row.
		this.sprite1 = new Sprite(630, 826, this.mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("cookie", this);
				return true;
			}
		};
		objectNames.add("cookie");
		// Attaching the sprite makes it drawn, and registering it makes it touchable; both are
		// needed, and removeObject undoes both.
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite1);
		scene.registerTouchArea(sprite1);

		this.sprite2 = new Sprite(472, 230, this.mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("teddy bear", this);
				return true;
			}
		};
		objectNames.add("teddy bear");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite2);
		scene.registerTouchArea(sprite2);

		this.sprite3 = new Sprite(1034, 740, this.mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("fondant", this);
				return true;
			}
		};
		objectNames.add("fondant");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite3);
		scene.registerTouchArea(sprite3);

		this.sprite4 = new Sprite(124, 780, this.mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("football", this);
				return true;
			}
		};
		objectNames.add("football");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite4);
		scene.registerTouchArea(sprite4);

		this.sprite5 = new Sprite(1254, 690, this.mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("frisbee", this);
				return true;
			}
		};
		objectNames.add("frisbee");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite5);
		scene.registerTouchArea(sprite5);

		this.sprite6 = new Sprite(916, 336, this.mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("angel", this);
				return true;
			}
		};
		objectNames.add("angel");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite6);
		scene.registerTouchArea(sprite6);

		this.sprite7 = new Sprite(1268, 260, this.mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("star", this);
				return true;
			}
		};
		objectNames.add("star");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite7);
		scene.registerTouchArea(sprite7);

		this.sprite8 = new Sprite(380, 636, this.mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("robot", this);
				return true;
			}
		};
		objectNames.add("robot");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite8);
		scene.registerTouchArea(sprite8);

		this.sprite9 = new Sprite(412, 402, this.mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("rubik's cube", this);
				return true;
			}
		};
		objectNames.add("rubik's cube");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite9);
		scene.registerTouchArea(sprite9);

		this.sprite10 = new Sprite(1334, 520, this.mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Level7.this.talalat("mobile", this);
				return true;
			}
		};
		objectNames.add("mobile");
		scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite10);
		scene.registerTouchArea(sprite10);
	}

	/**
	 * Several touch events can arrive before the queued removal runs. The contains check makes
	 * sure only the first one records the name and draws a line, while each one asks again for the
	 * sprite's removal.
	 */
	private void talalat(final String objectName, final Sprite removable) {
		if (!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			createLine(objectNames.indexOf(objectName));
		}
		this.removeObject(removable);
	}

	// Strikes through the name of a found object in the HUD list.
	private void createLine(final int index) {
		// The line's y is the top of the next row minus half a line height, which is 2 units below
		// the middle of row index. For example, with a line height of 20, row 0 text starts at y
		// 50 and the line is drawn at 22 + 50 - 10 = 62, running from x 5 to 115 with width 3.
		final Line line = new Line(5, ((index + 1) * (mFont.getLineHeight() + 2)
				+ 50 - mFont.getLineHeight() / 2), 115, ((index + 1)
				* (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight() / 2),
				3);
		// Red line, with the RGB components on a 0..1 scale.
		line.setColor(1, 0, 0);
		hud.attachChild(line);
	}

	private void createTexts() {
		for (int i = 0; i < this.objectNames.size(); i++) {
			// Rows are one line height plus 2 units apart and start at y 50, below the clock;
			// createLine uses the same spacing.
			final Text t = new Text(5, (mFont.getLineHeight() + 2) * i + 50,
					this.mFont, this.objectNames.get(i));
			this.hud.attachChild(t);
		}

	}

	protected void removeObject(final Sprite removable) {
		// Detaching the sprite and unregistering its touch area are deferred to the update thread,
		// so the scene's child and touch-area lists are not changed while touch dispatch may still
		// be going through them.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Level7.this.scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				Level7.this.scene.unregisterTouchArea(removable);
			}
		});
	}

	public void saveNextLevel() {
		// Stays 0 when the file does not exist yet or cannot be read, because every read error is
		// caught and ignored.
		int pszam = 0;
		try (FileInputStream fis = openFileInput(FILENAME)) {
			DataInputStream dis = new DataInputStream(fis);
			pszam = dis.readInt();
			dis.close();
		} catch (FileNotFoundException e) {
		} catch (ObjectStreamException e) {
		} catch (IOException e) {
		}
		try (FileOutputStream fos = openFileOutput(FILENAME,
				Context.MODE_PRIVATE)) {
			DataOutputStream dos = new DataOutputStream(fos);
			// The stored value can only rise: a stored 9 stays 9, while a stored 3 or a missing
			// file becomes 7. Write errors are caught and ignored.
			if (pszam < 7) {
				pszam = 7;
			}
			dos.writeInt(pszam);
			dos.close();
			fos.close();

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	protected MenuScene createMenuScene() {
		// The menu scene is built on the same camera as the level, so it is laid out in the same
		// 480x320 view.
		final MenuScene menuScene = new MenuScene(this.mCamera);

		// The text is red while the item is selected and white otherwise; the first three floats
		// are the selected RGB and the last three the unselected RGB.
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(
				new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "Next Level"),
				1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		newGameMenuItem
				.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		menuScene.buildAnimations();

		// With no background of its own, the menu leaves the finished level visible behind it.
		menuScene.setBackgroundEnabled(false);

		// Centers the text horizontally on x 300 by subtracting half its width; y 160 is half the
		// 320 camera height.
		newGameMenuItem.setPosition(
				300 - this.mFont2.getStringWidth("Next Level")
						/ 2, 160);

		menuScene.addMenuItem(newGameMenuItem);

		// Clicks come back to onMenuItemClicked, which handles only MENU_NEXTLEVEL.
		menuScene.setOnMenuItemClickListener(this);

		return menuScene;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back finishes this level and opens LevelsMenu instead of only closing the activity;
		// other keys and actions go to the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			Intent intent = new Intent();
			intent.setClassName("hu.cyderix.hiddenobjectxmas",
					"hu.cyderix.hiddenobjectxmas.LevelsMenu");
			startActivity(intent);
			return true;

		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

}
