/*
 * Runs one level of a hidden-object game: the player scrolls a 1400 by 960 picture through a 480
 * by 320 camera and taps ten hidden sprites. Resources load in onLoadResources before onLoadScene
 * builds the scene, because the scene reads the texture regions and fonts. Each sprite's touch
 * callback passes its name to talalat, which records it in foundObjects, strikes out its row in
 * the HUD list and removes the sprite. A half-second timer updates the clock and, once ten
 * distinct names are found, stores progress in save.dat and shows a menu whose item starts the
 * next activity.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.ViewGroup;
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

public class Level6 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {
       
    /**
     * ID of the only menu item; onMenuItemClicked switches on it.
     */
    protected static final int  MENU_NEXTLEVEL = 0;
    
    /**
     * Private app file holding one int, written by saveNextLevel.
     */
    private final String FILENAME = "save.dat";
    
    // ===========================================================
    // Constants
    // ===========================================================
    private static final String TAG = "AndEngineTest";
   
    /**
     * Index of the scene layer that holds the ten tappable sprites; removeObject detaches from the
     * same index.
     */
    static final int LAYER_OBJECTS = 1;
    
    /**
     * Visible area in scene units; RatioResolutionPolicy keeps this 3:2 ratio on any screen.
     */
    static final int CAMERA_WIDTH = 480;
    static final int CAMERA_HEIGHT = 320;
    
    // ===========================================================
    // Fields
    // ===========================================================
    private Texture mSprite1Texture;
    private Texture mSprite2Texture;
    private Texture mSprite3Texture;
    private Texture mSprite4Texture;
    private Texture mSprite5Texture;
    private Texture mSprite6Texture;
    private Texture mSprite7Texture;
    private Texture mSprite8Texture;
    private Texture mSprite9Texture;
    private Texture mSprite10Texture;
    private TextureRegion mSprite1TextureRegion;
    private TextureRegion mSprite2TextureRegion;
    private TextureRegion mSprite3TextureRegion;
    private TextureRegion mSprite4TextureRegion;
    private TextureRegion mSprite5TextureRegion;
    private TextureRegion mSprite6TextureRegion;
    private TextureRegion mSprite7TextureRegion;
    private TextureRegion mSprite8TextureRegion;
    private TextureRegion mSprite9TextureRegion;
    private TextureRegion mSprite10TextureRegion;
    /**
     * Names in the order createSprites adds them; a name's index here is its row in the HUD list
     * that createTexts writes and createLine strikes out.
     */
    private Vector<String> objectNames = new Vector<String>(10);
    /**
     * Distinct names tapped so far; talalat never adds a name twice, so a size of 10 means every
     * object has been found.
     */
    private Vector<String> foundObjects = new Vector<String>(10);
    
    private HUD hud;
    private ChangeableText timeText;
   
    private SurfaceScrollDetector mScrollDetector;

    private ZoomCamera mCamera;
    private Scene scene;
    
    private Texture mBackgroundTexture;
    private TextureRegion mBackgroundTextureRegion;
    private Texture mMenuTexture;
    private TextureRegion mMenuTextureRegion;
    
    private Texture  mFontTexture;
    private Texture  mFontTexture2;
    private Font mFont;
    private Font mFont2;
    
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
    
    protected MenuScene mMenuScene;
    
    private int nextLevel;
    
    private AdView adView;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
    protected void onSetContentView()
    {

        // The render surface is centered and the ad banner is laid over it at the top right, since
        // both are children of one RelativeLayout.
        RelativeLayout relativeLayout = new RelativeLayout(this);

        FrameLayout.LayoutParams relativeLayoutLayoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);

        // Admob
        this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        // Requests a banner for the view before it is placed in the layout.
        this.adView.loadAd(new AdRequest());

        // Create the surface view
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // The surface has to draw through mEngine, which onLoadEngine created before this runs.
        this.mRenderSurfaceView.setRenderer(this.mEngine);

        RelativeLayout.LayoutParams surfaceViewLayoutParams = 
                new RelativeLayout.LayoutParams(
                        super.createSurfaceViewLayoutParams());
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Copied from the surface params only as a base; the two lines below replace both sizes
        // with WRAP_CONTENT so the banner takes its natural size.
        RelativeLayout.LayoutParams adViewLayoutParams = 
                new RelativeLayout.LayoutParams(
                        super.createSurfaceViewLayoutParams());
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        relativeLayout.addView(this.adView, adViewLayoutParams);

        this.setContentView(relativeLayout, relativeLayoutLayoutParams);

    }

    @Override
    public Engine onLoadEngine() {
    	
		// With bounds enabled, scrolling clamps the camera inside x 0 to 1400 and y 0 to 960, the
		// extent of the background and sprite positions.
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		mCamera.setBounds(0, 1400, 0, 960);
		mCamera.setBoundsEnabled(true);
		
        // The true flag asks for fullscreen; the engine is fixed to landscape.
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera));
    }

    @Override
    public void onLoadResources() {
    	// mFont is a bold 16 px black system font used for the clock and the object list.
    	mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);
        // mFont2 is a 24 px white font from assets, used only by the Next Level menu item.
        mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Sets a static base path, so "Plok.ttf" below resolves to font/Plok.ttf.
        FontFactory.setAssetBasePath("font/");
        this.mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
        this.mEngine.getFontManager().loadFont(this.mFont2);
    	
		this.mMenuTexture= new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		// Each texture is a power-of-two size large enough for its image, which is loaded at the
		// texture's origin.
		this.mSprite1Texture= new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite1Texture, this, "gfx/6cat.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);
		
		this.mSprite2Texture= new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite2Texture, this, "gfx/6cheese.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);
		
		this.mSprite3Texture= new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite3Texture, this, "gfx/6centerpiece.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);
		
		this.mSprite4Texture= new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite4Texture, this, "gfx/6chocosanta.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);
		
		this.mSprite5Texture= new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite5Texture, this, "gfx/6angel.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);
		
		this.mSprite6Texture= new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite6Texture, this, "gfx/6xmasball.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);
		
		this.mSprite7Texture= new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite7Texture, this, "gfx/6coffee.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);
		
		this.mSprite8Texture= new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite8Texture, this, "gfx/6fondant.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);
		
		this.mSprite9Texture= new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite9Texture, this, "gfx/6lamb.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);
		
		this.mSprite10Texture= new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite10Texture, this, "gfx/6handbag.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);

		// The background needs a 2048 by 1024 texture to hold a picture of up to 1400 by 960.
		this.mBackgroundTexture = new Texture(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/6.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
    }

    @Override
    public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		
		// Two layers; the background and the objects both go on the last one.
		this.scene = new Scene(2);

		// Front-to-back traversal lets the topmost touch area receive a tap first.
		this.scene.setOnAreaTouchTraversalFrontToBack();
		
		mScrollDetector = new SurfaceScrollDetector(this);
		mScrollDetector.setEnabled(true);
		
		// Placed at x 120, so scene x 0 to 120 has no background; at the camera's left bound that
		// strip sits under the HUD list at x 5 and the strike lines that end at x 115.
		final Sprite background = new Sprite(120, 0, this.mBackgroundTextureRegion);
		// Attached before createSprites so the background is drawn beneath the sprites on that
		// layer.
		this.scene.getLastChild().attachChild(background);
		
		// Must run before createTexts, which builds the list from the names this fills in.
		createSprites();

		this.scene.setOnSceneTouchListener(this);
		// Binding keeps touch events going to the area where the touch started.
		this.scene.setTouchAreaBindingEnabled(true);

		hud = new HUD();
		
		final Sprite menu = new Sprite(0,0,mMenuTextureRegion);
		hud.attachChild(menu);
		
        // Capacity of 5 characters fits the "MM:SS" text the timer writes.
        this.timeText = new ChangeableText(5, 10, mFont, "00:00", 5);
        hud.attachChild(timeText);
        
        createTexts();

        mCamera.setHUD(hud);
        
        // Repeats every 0.5 s, so the clock is never more than half a second behind the engine's
        // total elapsed time.
        scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				String t = "";
				// Example: 125 seconds gives minutes 2 and seconds 5, padded to "02:05".
				int time = (int) mEngine.getSecondsElapsedTotal();
				int minutes = time/60;
				int seconds = time%60;
				
				if (minutes<10) t+= "0";
				t+= String.valueOf(minutes) + ":";

				if (seconds<10) t+= "0";
				t+= String.valueOf(seconds);
				
				timeText.setText(t);
				
				// Checked on each tick rather than in talalat, so completion shows up at most half
				// a second after the last tap.
				if (foundObjects.size()==10) {
					saveNextLevel();
	        		mMenuScene = createMenuScene();
	        		// Passing false for modal draw keeps the level drawn behind the menu; true for
	        		// update and touch stops this scene's updates, including this timer, and its
	        		// touches while the menu is open.
	        		scene.setChildScene(mMenuScene, false, true, true);
				}
			}}));
        
        return this.scene;
    }
    

	@Override
	public void onLoadComplete() {
		
	}
    
    @Override
    public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
    		float pDistanceX, float pDistanceY) {

    	// Negated so the picture moves with the finger; dragging right by 30 moves the camera
    	// center left by 30, clamped by the bounds set in onLoadEngine.
    	mCamera.offsetCenter(-pDistanceX, -pDistanceY);
    }
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every scene touch goes to the scroll detector, which calls onScroll while a drag is in
		// progress.
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		// Returns true so the scene reports the event as handled.
		return true;
	}
	
	/**
	 * Each sprite is placed in scene coordinates, attached to LAYER_OBJECTS and registered as a
	 * touch area. The name it passes to talalat must match the name added to objectNames, or
	 * indexOf returns -1 and the strike line is drawn above the first row.
	 */
	private void createSprites() {
		sprite1 = new Sprite(1268, 809, this.mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {				
				talalat("cat", this);
				return true;
			};
		};
		objectNames.add("cat");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
		this.scene.registerTouchArea(sprite1);
		
		sprite2 = new Sprite(541, 593, this.mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("cheese", this);
				return true;
			};
		};
		objectNames.add("cheese");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
		this.scene.registerTouchArea(sprite2);
		
		sprite3 = new Sprite(1318, 239, this.mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("center piece", this);
				return true;
			};
		};
		objectNames.add("center piece");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
		this.scene.registerTouchArea(sprite3);
		
		sprite4 = new Sprite(308, 709, this.mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("choco santa", this);
				return true;
			};
		};
		objectNames.add("choco santa");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
		this.scene.registerTouchArea(sprite4);
		
		sprite5 = new Sprite(943, 206, this.mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("angel", this);
				return true;
			};
		};
		objectNames.add("angel");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
		this.scene.registerTouchArea(sprite5);
		
		sprite6 = new Sprite(1301, 569, this.mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("xmas ball", this);
				return true;
			};
		};
		objectNames.add("xmas ball");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
		this.scene.registerTouchArea(sprite6);
		
		sprite7 = new Sprite(1025, 445, this.mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("coffee", this);
				return true;
			};
		};
		objectNames.add("coffee");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
		this.scene.registerTouchArea(sprite7);
		
		sprite8 = new Sprite(184, 918, this.mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("fondant", this);
				return true;
			};
		};
		objectNames.add("fondant");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
		this.scene.registerTouchArea(sprite8);
		
		sprite9 = new Sprite(1256, 254, this.mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("lamb", this);
				return true;
			};
		};
		objectNames.add("lamb");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
		this.scene.registerTouchArea(sprite9);
		
		sprite10 = new Sprite(771, 732, this.mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				talalat("handbag", this);
				return true;
			};
		};
		objectNames.add("handbag");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
		this.scene.registerTouchArea(sprite10);
	}
	
	/**
	 * Removes the tapped sprite on every call, but records the name and draws the line only the
	 * first time, so repeated touches cannot push foundObjects past 10.
	 */
	private void talalat(String objectName, Sprite removable) {
		if (!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			createLine(objectNames.indexOf(objectName));
		}
		removeObject(removable);
	}
	
	private void createLine(int index) {
		// Row i of the text starts at y = i*(h+2)+50, where h is the font line height; the line
		// goes at (i+1)*(h+2)+50-h/2. With h of 20 and index 0, the text covers 50 to 70 and the
		// line sits at 62, across the word.
		Line l = new Line(5, (index+1)*(mFont.getLineHeight()+2)+50-mFont.getLineHeight()/2, 115, (index+1)*(mFont.getLineHeight()+2)+50-mFont.getLineHeight()/2, 3);
		// Red, 3 px wide, from x 5 to 115 on the HUD, so it stays in place while the camera
		// scrolls.
		l.setColor(1f,0f,0f);
		hud.attachChild(l);
	}
	
	private void createTexts() {
		Text t;

		for (int i=0; i<objectNames.size(); i++) {
			// Attached to the HUD, not the scene, so the list keeps its screen position; rows are
			// h+2 apart starting at y 50, below the clock.
			t = new Text(5, i*(mFont.getLineHeight()+2)+50, mFont, objectNames.get(i));
			hud.attachChild(t);
		}
	}
	
    protected void removeObject(final Sprite removable) {
        // Deferred to the update thread so the sprite is detached and unregistered outside the
        // touch dispatch that is still walking the registered areas.
        this.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
            	scene.getLayer(LAYER_OBJECTS).detachChild(removable);
            	scene.unregisterTouchArea(removable);
            }
        });
    }
	
	/**
	 * Reads the stored level and writes it back raised to at least 6: a stored 3 or a missing file
	 * becomes 6, a stored 8 stays 8.
	 */
	public void saveNextLevel() {
		int lvl=0;
		// If the file is missing or shorter than an int, the exception is caught and lvl stays 0.
		try (FileInputStream fis = openFileInput(FILENAME)) {
			DataInputStream is = new DataInputStream(fis);
			lvl = is.readInt();
		    is.close();
		} catch (FileNotFoundException e) {
		} catch (ObjectStreamException e) {
		} catch (IOException e) {
		}
		// MODE_PRIVATE replaces the file, so it holds just the one int afterwards.
		try (FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE)) {
			DataOutputStream os = new DataOutputStream(fos);
			if (lvl<6) lvl = 6;
			os.writeInt(lvl);
	        os.close();
	        fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);

		// Red while selected and white otherwise, according to the decorator's two color triples.
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "Next Level"), 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		newGameMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		menuScene.buildAnimations();
		// With no background the menu draws over the level instead of covering it.
		menuScene.setBackgroundEnabled(false);
		
		// Centers the item's text horizontally on x 300 at y 160.
		newGameMenuItem.setPosition(300-mFont2.getStringWidth("Next Level")/2, 160);
		
		menuScene.addMenuItem(newGameMenuItem);

		menuScene.setOnMenuItemClickListener(this);
		
		return menuScene;
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
			case MENU_NEXTLEVEL:
				// Finishes this level before launching Level7 by explicit class name, so going
				// back from there does not return here.
				finish();
				Intent i = new Intent();
				i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level7");
				startActivity(i);
				return true;
			default:
				return false;
		}
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back ends the level and opens LevelsMenu; other keys go to the default handling.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.LevelsMenu");
			startActivity(i);
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
}
