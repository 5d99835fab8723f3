/*
 * Runs one level of a hidden-object game: a scrollable background scene holding ten touchable
 * object sprites, a fixed HUD that lists their names under an elapsed-time clock, and a "Next
 * Level" menu once all ten are found. The engine calls onLoadEngine, onLoadResources and
 * onLoadScene in that order, and onLoadScene builds the sprites, which fills objectNames, before
 * the HUD list that reads it. Touching a sprite goes through talalat, which records the name in
 * foundObjects, strikes through its HUD row and queues the sprite's removal. A half-second timer
 * refreshes the clock and, when ten names are found, stores a level number of at least 3 in a
 * private file and shows the menu, whose item opens Level4. The back key returns to LevelsMenu.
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

/**
 * Acts as its own listener for three things: scroll gestures that pan the camera, raw scene
 * touches that feed the scroll detector, and clicks on the end-of-level menu.
 */
public class Level3 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener{
	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 480;
	/**
	 * The 480x320 size is used both for the camera viewport and for the ratio resolution policy,
	 * so the view keeps a 3:2 aspect ratio on any screen.
	 */
	static final int CAMERA_HEIGHT = 320;
	/**
	 * Menu item ID that onMenuItemClicked switches on to open the next level.
	 */
	protected static final int MENU_NEXTLEVEL = 0;
	/**
	 * Layer index shared by the background, every object sprite and removeObject; getLastChild in
	 * a two-layer scene returns this same layer.
	 */
	static final int LAYER_OBJECTS = 1;
	
	private static final String TAG = "AndEngineTest"; 
	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomCamera mCamera;

	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	
	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;
	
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
	
	/**
	 * Turns the raw touches passed in by onSceneTouchEvent into onScroll callbacks.
	 */
	private SurfaceScrollDetector mScrollDetector;
	
	private Texture mFontTexture;
	private Texture mFontTexture2;
	private Font mFont;
	private Font mFont2;

	private HUD hud;
	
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
	private Scene scene;

	/**
	 * Name of the app-private file that saveNextLevel reads and rewrites as a single int.
	 */
	private final String FILENAME = "save.dat";
	/**
	 * Clock text in the HUD, rewritten by the timer in onLoadScene.
	 */
	private ChangeableText timeText;
	
	/**
	 * Object names in the order createSprites adds them; the index of a name is its row in the HUD
	 * list, and createLine uses it to place the strike-through.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * Names already found; the duplicate check in talalat keeps each name here at most once, so a
	 * size of 10 means every object has been found.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);
	private int nextLevel;

	private AdView adView;
	/**
	 * Menu shown as a child scene once all objects are found; built by createMenuScene.
	 */
	protected MenuScene mMenuScene;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected void onSetContentView() {
		
        // Setup this as a View, wrapping the SurfaceView  
        RelativeLayout relativeLayout = new RelativeLayout(this);  
        // These parameters make the RelativeLayout fill the window.
        FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,  
                FrameLayout.LayoutParams.FILL_PARENT);  
  
        // Create the AdView  
        this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");  
        // The banner is requested as soon as the view exists and is shown independently of the
        // game surface.
        this.adView.loadAd(new AdRequest());  
  
        // Create the SurfaceView  
        this.mRenderSurfaceView = new RenderSurfaceView(this);  
        // Relies on mEngine already existing: BaseGameActivity creates it through onLoadEngine
        // before it calls this method.
        this.mRenderSurfaceView.setRenderer(mEngine);  
        // The surface keeps the engine's computed size from the resolution policy and is centered,
        // which letterboxes it when the screen ratio differs from 3:2.
        RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());  
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
  
        // Specify the appropriate layout arguments   
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());  
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);  
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  
        adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;  
        adViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;   
  
        // Add the SurfaceView and the AdView  
        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);   
        // Added after the surface view, so the banner is drawn over the top-right corner of the
        // game.
        relativeLayout.addView(this.adView, adViewLayoutParams);  
  
        // Add the RelativeLayout  
        this.setContentView(relativeLayout, relativeLayoutLayoutParams);  
		
	}
	
	@Override
	public void onLoadComplete() {

	}
	
	@Override
	public Engine onLoadEngine() {

		// The camera starts at the scene origin with the 480x320 viewport.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The arguments are minimum X, maximum X, minimum Y and maximum Y, so with bounds enabled
		// scrolling can't move the view outside x 0 to 1144 and y 0 to 709 of the scene.
		this.mCamera.setBounds(0, 1144, 0, 709); // here we set camera bounds
		this.mCamera.setBoundsEnabled(true);

		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}
	
	@Override
	public void onLoadResources() {
		// Load all the textures this game needs.
		
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The bold default font at size 16 in black is used for the clock, the object list and the
		// positions computed in createLine and createTexts.
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT,Typeface.BOLD), 16, true, Color.BLACK);
		
		// Both the font's texture and the font must be registered with the engine before text
		// using them can be drawn.
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		this.mFontTexture2 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The base path is static state in FontFactory, so the next call reads "font/Plok.ttf"
		// from the assets.
		FontFactory.setAssetBasePath("font/");
		// The larger white font is used only for the "Next Level" menu item.
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);
		
		// Each texture below holds one image at offset 0,0, and its power-of-two size must be at
		// least as large as that image.
		this.mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);
		
		this.mSprite1Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite1Texture, this, "gfx/3angel.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);
		
		this.mSprite2Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite2Texture, this, "gfx/3xmasball.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);
		
		this.mSprite3Texture = new Texture(16, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite3Texture, this, "gfx/3candle.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);
		
		this.mSprite4Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite4Texture, this, "gfx/3cat.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);
		
		this.mSprite5Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite5Texture, this, "gfx/3adventwreath.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);
		
		this.mSprite6Texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite6Texture, this, "gfx/3xmascross.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);
		
		this.mSprite7Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite7Texture, this, "gfx/3fondant.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);
		
		this.mSprite8Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite8Texture, this, "gfx/3mouse.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);
		
		this.mSprite9Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite9Texture, this, "gfx/3gift.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);
		
		this.mSprite10Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite10Texture, this, "gfx/3raven.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);
		
		// The background gets its own 1024x1024 texture, which is the largest allocated here.
		this.mBackgroundTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/3.jpg", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	
	}
	
	@Override
	public Scene onLoadScene() {
		
		// Logs the frame rate while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// The scene has two layers; both the background and the objects go into the last one,
		// LAYER_OBJECTS.
		this.scene = new Scene(2);
		// Touch areas are tested from the frontmost entity backwards, so an object sprite drawn
		// over another gets the touch first.
		this.scene.setOnAreaTouchTraversalFrontToBack();
		
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);
		
		// Attached before createSprites runs, so the background is drawn first and stays behind
		// every object.
		Sprite background = new Sprite(120, 0, this.mBackgroundTextureRegion);
		this.scene.getLastChild().attachChild(background);	
		
		// Must run before createTexts, because it fills objectNames, which createTexts reads to
		// build the HUD list.
		this.createSprites();
		
		scene.setOnSceneTouchListener(this);
		// With binding on, a touch that starts on a sprite keeps going to that sprite for its
		// later move and up events.
		scene.setTouchAreaBindingEnabled(true);

		hud = new HUD();

		// The HUD is attached to the camera, so its panel, clock and list stay fixed while the
		// scene scrolls; the panel is attached first so the texts draw over it.
		Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);
		hud.attachChild(menu);
		
		// The text is created with room for 5 characters, which fits the MM:SS format up to 99:59.
		timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
		hud.attachChild(timeText);

		this.createTexts();

		// From here on the camera draws this HUD over every frame.
		this.mCamera.setHUD(hud);

		// Timer for showing the time in the HUD
        scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()
        {
                // Called every half second; it formats the engine's total running time as MM:SS.
                // For example, 125.7 seconds truncates to 125, giving 2 minutes and 5 seconds and
                // the text "02:05".
                public void onTimePassed(final TimerHandler pTimerHandler)
                {
                	String t = "";
                    int seconds = (int)(mEngine.getSecondsElapsedTotal());
                    int minutes = seconds/60;
                    seconds = seconds%60;
                    // Pads to two digits, so 2 minutes becomes "02".
                    if(minutes<10)
                    	t += "0";
                    t += String.valueOf(minutes) + ":";
                    if(seconds<10)
                    	t += "0";
                    t += String.valueOf(seconds);
                    
                    timeText.setText(t);

                    // check if the all object have been found
                    if(foundObjects.size()==10)
                    {
        				// The menu is attached with modal update and modal touch, so the level is
        				// still drawn behind it but stops updating and stops taking touches.
        				saveNextLevel();
        				mMenuScene = createMenuScene();
    					scene.setChildScene(mMenuScene, false, true, true);
                    }
                }
        }));

        
		return this.scene;
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Only the press, not the release, is handled; the level closes and LevelsMenu is started
		// by its explicit class name.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.hiddenobjectxmas",	"hu.cyderix.hiddenobjectxmas.LevelsMenu");
			startActivity(i);
			// Returning true keeps the default back handling from running as well.
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	@Override
	public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent,
			final float pDistanceX, final float pDistanceY) {
		// Moves the camera against the finger so the scene follows the drag; a 10-pixel drag to
		// the right moves the camera center 10 pixels left, clamped by the bounds set in
		// onLoadEngine.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Every scene touch goes to the scroll detector, which turns drags into onScroll calls.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void createSprites() {
		// Each sprite is created with its scene position and overrides onAreaTouched to pass its
		// own name to talalat; that string must equal the one added to objectNames, because
		// createLine finds the HUD row by the name's index.
		this.sprite1 = new Sprite(666, 378.0f, this.mSprite1TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("angel", this);
                return true;
            }
        };

        // The order of these adds sets the HUD rows: angel is row 0 and raven, added last, is row
        // 9.
        objectNames.add("angel");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite1);
            
        // Registering the sprite as a touch area is what makes onAreaTouched fire; removeObject
        // undoes it.
        this.scene.registerTouchArea(this.sprite1);

		this.sprite2 = new Sprite(954, 278.0f, this.mSprite2TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("xmas ball", this);
                
            	return true;
            }
        };

        objectNames.add("xmas ball");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite2);
            
        this.scene.registerTouchArea(this.sprite2);

		this.sprite3 = new Sprite(266, 473.0f, this.mSprite3TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("candle", this);
                
            	return true;
            }
        };

        objectNames.add("candle");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite3);
            
        this.scene.registerTouchArea(this.sprite3);
        
		this.sprite4 = new Sprite(245, 641, this.mSprite4TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("cat", this);
                
            	return true;
            }
        };

        objectNames.add("cat");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite4);
            
        this.scene.registerTouchArea(this.sprite4);



		this.sprite5 = new Sprite(956.0f, 593.0f, this.mSprite5TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("advent wreath", this);
                
            	return true;
            }
        };

        objectNames.add("advent wreath");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite5);
            
        this.scene.registerTouchArea(this.sprite5);

		this.sprite6 = new Sprite(1037.0f, 117, this.mSprite6TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("xmas cross", this);
                
            	return true;
            }
        };

        objectNames.add("xmas cross");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite6);
            
        this.scene.registerTouchArea(this.sprite6);

		this.sprite7 = new Sprite(871.0f, 128.0f, this.mSprite7TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("fondant", this);
                
            	return true;
            }
        };

        objectNames.add("fondant");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite7);
            
        this.scene.registerTouchArea(this.sprite7);



		this.sprite8 = new Sprite(644.0f, 596.0f, this.mSprite8TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("mouse", this);
                
            	return true;
            }
        };

        objectNames.add("mouse");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite8);
            
        this.scene.registerTouchArea(this.sprite8);

		this.sprite9 = new Sprite(929.0f, 548.0f, this.mSprite9TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("gift", this);
                
            	return true;
            }
        };

        objectNames.add("gift");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite9);
            
        this.scene.registerTouchArea(this.sprite9);

		this.sprite10 = new Sprite(437.0f, 229.0f, this.mSprite10TextureRegion) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	talalat("raven", this);
                
            	return true;
            }
        };

        objectNames.add("raven");
        
        this.scene.getLayer(LAYER_OBJECTS).attachChild(this.sprite10);
            
        this.scene.registerTouchArea(this.sprite10);
	}

	// Marks the object as found (striking it through in the HUD list) and removes its sprite
	private void talalat(String objectName, Sprite removable) {
		// A second touch can arrive before the queued removal runs, so the check stops a name from
		// being counted or struck through twice.
		if(!foundObjects.contains(objectName)){
        	foundObjects.add(objectName);
        	createLine(objectNames.indexOf(objectName));
		}
        // Removal is requested on every touch, including repeat touches on an object already
        // found.
        removeObject(removable);
	}

	private void createLine(int index) {
		// Draws a 3-pixel-wide red line from x 5 to 115 across the row at this index. Texts sit at
		// (lineHeight+2)*index + 50, so this y is that row's top plus half a line height plus 2;
		// with a line height of 20, row 0 text starts at 50 and its line is at 22 + 50 - 10 = 62.
		Line l = new Line(5, (index+1)*(mFont.getLineHeight()+2) + 50 - mFont.getLineHeight()/2, 115, (index+1)*(mFont.getLineHeight()+2) + 50 - mFont.getLineHeight()/2, 3);
		l.setColor(1, 0, 0);
		hud.attachChild(l);
	}
	
	private void createTexts() {
		// Each name is a row lineHeight+2 pixels below the previous one, starting at y 50 below
		// the clock; with an empty objectNames no rows are drawn.
		for(int i = 0; i < objectNames.size(); i++)
		{
			Text t = new Text(5,	(mFont.getLineHeight()+2)*i 	  + 50, mFont, objectNames.get(i));
			hud.attachChild(t);
		}
	}

    protected void removeObject(final Sprite  removable)
    {
            // The detach is queued to the update thread, so the layer and the touch-area list
            // aren't changed while the engine is still walking them to deliver the touch that
            // triggered it.
            runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						scene.getLayer(LAYER_OBJECTS).detachChild(removable);
		                scene.unregisterTouchArea(removable);						
					}
				});
    }

	public void saveNextLevel()
	{
		// Keeps the larger of the stored level and 3, so progress already past this level is never
		// lowered: a stored 5 is written back as 5, and a stored 1 becomes 3.
		int lastLevel = 0;
		// open stream
			// If the file is missing, or reading fails (an empty file, for example), lastLevel
			// stays 0 and 3 is written.
			try (FileInputStream fis = openFileInput(FILENAME)) {
			    // The file holds a single int in DataInputStream's 4-byte big-endian format,
			    // matching what writeInt stores below.
			    DataInputStream is = new DataInputStream(fis);
				// read stream
				lastLevel = is.readInt();
				// close stream
				is.close();
			} catch (FileNotFoundException e) { 
				// first start 
			} catch (ObjectStreamException e) { 
			} catch (IOException e) {}

			// MODE_PRIVATE replaces the file's contents with the single int written here.
			try (FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE)) {
				DataOutputStream os = new DataOutputStream(fos);
				os.writeInt(lastLevel < 3 ? 3 : lastLevel);
				os.close();
				fos.close();
				
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
	}

	protected MenuScene createMenuScene() {
		// The menu is sized to the camera, so its item is placed in screen coordinates rather than
		// scene coordinates.
		final MenuScene menuScene = new MenuScene(this.mCamera);

		// The decorator colors the item red while it is selected and white otherwise.
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "Next Level"), 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		// Standard alpha blending, so the font's transparent pixels stay transparent over the
		// level.
		newGameMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		menuScene.buildAnimations();

		// Without a background the level stays visible behind the menu.
		menuScene.setBackgroundEnabled(false);

		// Centers the text on x 300 at y 160, which is half the 320-pixel camera height.
		newGameMenuItem.setPosition(300 - this.mFont2.getStringWidth("Next Level")/2, 160);
		menuScene.addMenuItem(newGameMenuItem);

		// Clicks go to this activity's onMenuItemClicked.
		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		switch(pMenuItem.getID()){
			// Closes this level and starts Level4 by its explicit class name; any other item ID
			// returns false and is left unhandled.
			case MENU_NEXTLEVEL:
				this.finish();
				Intent i = new Intent();
				i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level4");
				startActivity(i);
				return true;
			default:
				return false;
		}
	}
}
