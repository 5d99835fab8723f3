/*
 * Runs one level of a hidden-object game on AndEngine: a background larger than the 480x320 camera
 * that the player drags around, with ten tappable object sprites and a HUD listing their names.
 * The engine calls onLoadEngine, onLoadResources and onLoadScene in that order, and onLoadScene
 * builds everything, with createSprites filling objectNames before createTexts lays out the list.
 * A tap on a sprite goes through talalat, which records the name in foundObjects, strikes its HUD
 * row with createLine and removes the sprite through removeObject. A half-second timer shows the
 * elapsed time and, once all ten are found, stores progress with saveNextLevel and shows a
 * one-item menu that opens a web link.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
 * The activity acts as its own scroll listener for camera panning, its own scene touch listener
 * feeding that scroll detector, and its own menu click listener for the end-of-level menu.
 */
public class Level9 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener{

	/**
	 * Logical screen size; the ratio resolution policy scales this 480x320 view to the device
	 * while keeping its aspect ratio.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	/**
	 * Id given to the end menu's only item and matched in onMenuItemClicked; both must use the
	 * same value.
	 */
	protected static final int MENU_NEXTLEVEL = 0;
	/**
	 * Layer index for the hidden objects; with a two-layer scene it is also the last layer, so the
	 * background and the sprites share it.
	 */
	static final int LAYER_OBJECTS = 1;
	
	private static final String TAG = "AndEngineTest";
	
	private AdView adView;
	
	private ZoomCamera mCamera;
	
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
	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	
	private ChangeableText timeText;
	
	/**
	 * Fixed overlay attached to the camera, so the menu image, timer, name list and strike lines
	 * stay put while the scene scrolls.
	 */
	private HUD hud;
	private Texture mFontTexture;
	private Font mFont;
	private Texture mFontTexture2;
	private Font mFont2;
	
	private Scene scene;
	private SurfaceScrollDetector mScrollDetector;
	
	private final String FILENAME = "save.dat"; //the name of the file

	//names of the hidden objects listed in the hud, and the objects already found
	private Vector<String> objectNames = new Vector<String>(10);
	private Vector<String> foundObjects = new Vector<String>(10);
	
	private int nextLevel;
	
	protected MenuScene mMenuScene;
	
	/**
	 * Replaces the default content view with a RelativeLayout that holds the game surface centred
	 * and an ad banner anchored top-right over it.
	 */
	@Override
	protected void onSetContentView() {
		// Creates the parent Layout
		final RelativeLayout relativeLayout = new RelativeLayout(this);

		// Creates the Layout Parameters for the Parent Layout
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	
		// Create the adView
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		
		// Creates the RenderSurfaceView
		mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface must have the engine as its renderer before it is shown, or nothing is
		// drawn.
		mRenderSurfaceView.setRenderer(this.mEngine);
	
		// Creates the Layout Parameters for the SurfaceView
		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// Starts from the surface's own layout params, then overrides width and height with
		// WRAP_CONTENT below so the banner only takes its natural size.
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
	
		// Add our SurfaceView to the Parent layout
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface, so the banner comes later in child order and lies above the
		// game view.
		relativeLayout.addView(adView, adViewLayoutParams);
	
		// Add the RelativeLayout to the content
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}
	
	public void onLoadComplete() {
	}

	/**
	 * Builds the camera and engine; this runs before resources or the scene exist.
	 */
	public Engine onLoadEngine() {
		// Create Camera
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Arguments are minX, maxX, minY and maxY, so with bounds enabled the camera can never be
		// scrolled outside x 0..906 and y 0..518 in scene space.
		mCamera.setBounds(0, 906, 0, 518);
		mCamera.setBoundsEnabled(true);
	
		// Full screen, locked to landscape.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera));
	}

	/**
	 * Each texture is created, filled from an asset region at 0,0 and then handed to the texture
	 * manager; a texture not loaded this way is not uploaded and its sprites draw blank.
	 */
	public void onLoadResources() {
		//Font
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		//Font
		this.mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Later createFromAsset calls resolve their file names under this folder, so Plok.ttf is
		// read from font/Plok.ttf.
		FontFactory.setAssetBasePath("font/");
		this.mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);
		//Menu
		this.mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);
		//Objects
		this.mSprite1Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite1Texture, this, "gfx/9mistletoe.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);
		this.mSprite2Texture = new Texture(8, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite2Texture, this, "gfx/9candle.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);
		this.mSprite3Texture = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite3Texture, this, "gfx/9star.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);
		this.mSprite4Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite4Texture, this, "gfx/9angel.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);
		this.mSprite5Texture = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite5Texture, this, "gfx/9mandarin.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);
		this.mSprite6Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite6Texture, this, "gfx/9pigeon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);
		this.mSprite7Texture = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite7Texture, this, "gfx/9rat.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);
		this.mSprite8Texture = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite8Texture, this, "gfx/9sparrow.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);
		this.mSprite9Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite9Texture, this, "gfx/9doll.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);
		this.mSprite10Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite10Texture, this, "gfx/9fondant.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);
		//Background
		this.mBackgroundTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/9.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	}

	/**
	 * Assembles the scene, the touch handling, the HUD and the half-second timer; the order of
	 * steps below matters.
	 */
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers are created; both the background and the objects go onto the second, index 1.
		scene = new Scene(2);
		// Touches are tested against the front-most registered area first, so the top sprite under
		// a finger gets the event.
		scene.setOnAreaTouchTraversalFrontToBack();

		mScrollDetector = new SurfaceScrollDetector(this);
		mScrollDetector.setEnabled(true);
		
		// Placed at x 120, which is to the right of the HUD strike lines that end at x 115 when
		// the camera sits at its left bound.
		Sprite background = new Sprite(120, 0, mBackgroundTextureRegion);
		
		// Attached before createSprites adds the objects to the same layer, so it is drawn first
		// and the objects appear on top of it.
		scene.getLastChild().attachChild(background);
		
		createSprites();

		scene.setOnSceneTouchListener(this);
		// Once a touch lands on an area, its later move and up events keep going to that same
		// area.
		scene.setTouchAreaBindingEnabled(true);

		hud = new HUD();
		
		Sprite menu = new Sprite(0, 0, this.mMenuTextureRegion);	
		hud.attachChild(menu);
		
		timeText = new ChangeableText(5, 10, this.mFont, "00:00", 5);
		hud.attachChild(timeText);
	
		// Must come after createSprites, because it iterates objectNames, which would still be
		// empty earlier and leave the HUD list blank.
		createTexts();
		
		// The HUD only appears once set on the camera.
		mCamera.setHUD(hud);
		
		// Updates the elapsed time and shows the menu once every object is found
		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() 
		{        
	        public void onTimePassed(final TimerHandler pTimerHandler) 
	        {
		        String t = "";
		        // Whole seconds since the engine started. For example, 125 becomes min 2, sec 5,
		        // displayed as "02:05".
		        int sec = (int)mEngine.getSecondsElapsedTotal();
		        int min = sec / 60;
		        
		        sec = sec % 60;
		        if(min < 10)
		        {
		        	t += "0";
		        }
		        t += String.valueOf(min) + ":";
		        if(sec < 10)
		        {
		        	t+= "0";
		        }
		        t+= String.valueOf(sec);
		        
		        timeText.setText(t);
		        
		        // Checked on every half-second tick. Once all ten are found the menu is attached
		        // as a modal child scene, which stops this timer, so this runs once.
		        if(foundObjects.size() == 10)
		        {
		        	saveNextLevel();
		        	
		        	mMenuScene = createMenuScene();
					// The arguments turn off modal drawing and turn on modal updating and
					// touching, so the level stays visible behind the menu while its timers stop
					// and taps reach only the menu.
					scene.setChildScene(mMenuScene, false, true, true);
		        }
	        }
	       
		}));
		
		return scene;
	}

	/**
	 * Moves the camera opposite to the finger's travel, so the picture follows the drag; the
	 * camera bounds clamp the result.
	 */
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {
		mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	}
	
	/**
	 * Every scene touch feeds the scroll detector, which turns drag distances into onScroll calls.
	 */
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		mScrollDetector.onTouchEvent(pSceneTouchEvent);

		// Always reports the event as handled.
		return true;
	}
	
	/**
	 * Builds the ten hidden objects. Each is an anonymous Sprite whose touch override passes its
	 * own name to talalat, and each name is appended to objectNames in the same order so that its
	 * index equals its HUD row. Any name added here must be unique, and the count ten is also
	 * hard-coded in the timer's completion check.
	 */
	private void createSprites() 
	{
		sprite1 = new Sprite(633, 65, mSprite1TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("mistletoe", this);
				// onAreaTouched can fire for every action of one touch (down, move, up), so
				// talalat may see the same sprite several times.
				return true; 
			}
		};
		objectNames.add("mistletoe");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
        scene.registerTouchArea(sprite1);
        
        sprite2 = new Sprite(496, 95, mSprite2TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("candle", this);
				return true; 
			}
		};
		objectNames.add("candle");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
        scene.registerTouchArea(sprite2);
        
        sprite3 = new Sprite(724, 202, mSprite3TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("star", this);
				return true; 
			}
		};
		objectNames.add("star");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
        scene.registerTouchArea(sprite3);
        
        sprite4 = new Sprite(592, 196, mSprite4TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("angel", this);
				return true; 
			}
		};
		objectNames.add("angel");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
        scene.registerTouchArea(sprite4);
        
        sprite5 = new Sprite(146, 322, mSprite5TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("mandarin", this);
				return true; 
			}
		};
		objectNames.add("mandarin");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
        scene.registerTouchArea(sprite5);
        
        sprite6 = new Sprite(228, 171, mSprite6TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("pigeon", this);
				return true; 
			}
		};
		objectNames.add("pigeon");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
        scene.registerTouchArea(sprite6);
        
        sprite7 = new Sprite(727, 499, mSprite7TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("rat", this);
				return true; 
			}
		};
		objectNames.add("rat");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
        scene.registerTouchArea(sprite7);
        
        sprite8 = new Sprite(420, 103, mSprite8TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("sparrow", this);
				return true; 
			}
		};
		objectNames.add("sparrow");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
        scene.registerTouchArea(sprite8);
        
        sprite9 = new Sprite(316, 482, mSprite9TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("doll", this);
				return true; 
			}
		};
		objectNames.add("doll");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
        scene.registerTouchArea(sprite9);
        
        sprite10 = new Sprite(751, 75, mSprite10TextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				talalat("fondant", this);
				return true; 
			}
		};
		objectNames.add("fondant");
        scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
        scene.registerTouchArea(sprite10);
	}
	
	/**
	 * Handles a tap on a hidden object. The contains check ensures a name is counted and struck
	 * through once even when touch events repeat before the deferred removal runs; a name not in
	 * objectNames would give indexOf -1 and draw its line one row above the list.
	 */
	private void talalat(String objectName, Sprite removable)
	{
		if(!foundObjects.contains(objectName))
		{
			foundObjects.add(objectName);
			createLine(objectNames.indexOf(objectName));
		}
		// Called on every hit, including repeats; detaching an already detached sprite is only
		// queued again.
		removeObject(removable);
	}
	
	// Strikes through the name of a found object in the hud list
	private void createLine(int index)
	{
		// Draws a horizontal line from x 5 to 115 across the row's middle. Row i of the list
		// starts at y = (lineHeight + 2) * i + 50, so the line sits half a line height plus 2
		// below that start; with a line height of 20, index 0 gives y = 22 + 50 - 10 = 62 against
		// a row starting at 50.
		Line line = new Line(5, (index+1) * (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight()/2, 115, (index+1) * (mFont.getLineHeight() + 2) + 50 - mFont.getLineHeight()/2, 3);
		line.setColor(1.0f, 0.0f, 0.0f);
		hud.attachChild(line);
	}
	
	/**
	 * Writes one HUD text per object name, stacked with 2 pixels between rows from y 50 downward;
	 * createLine relies on this same spacing.
	 */
	private void createTexts()
	{		
		for(int i = 0; i < objectNames.size(); ++i)
		{
			Text startText = new Text(5, (mFont.getLineHeight() + 2)*i + 50, mFont, objectNames.get(i));
			hud.attachChild(startText);
		}
	}
	
	/**
	 * The sprite is detached and its touch area unregistered on the engine's update thread, so the
	 * scene graph and touch list are not changed while the engine is walking them.
	 */
	protected void removeObject(final Sprite removable)
	{
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				scene.unregisterTouchArea(removable);
			}
		});
		
	}
	
	/**
	 * Stores a level number in the app-private file. The stored value is read first and only
	 * raised, never lowered: 5 becomes 9, 12 stays 12, and a missing or unreadable file counts as
	 * 0, so 9 is written.
	 */
	public void saveNextLevel()
	{
		// Stays 0 when reading fails for any reason, which the empty catch blocks below allow.
		int temp = 0;
		
		try (FileInputStream fis = openFileInput(FILENAME))
		{
			DataInputStream is = new DataInputStream(fis);

			temp = is.readInt();
			
			is.close();
		}
		catch (FileNotFoundException  e ) {}
		catch (ObjectStreamException e) {}
		catch (IOException e) {}
		
		try (FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE))
		{
			DataOutputStream os = new DataOutputStream(fos);
			
			// Keeps any higher number already saved.
			if(temp < 9) temp = 9;
		
			os.writeInt(temp);
			
			os.close();
			fos.close();
		}
		catch (FileNotFoundException  e ) {}
		catch (IOException e) {}
		
	}
	
	/**
	 * Builds the end-of-level menu with one text item drawn in the second font.
	 */
	protected MenuScene createMenuScene()
	{
		final MenuScene menuScene = new MenuScene(this.mCamera);
		
		// The decorator colours the item red (1, 0, 0) while selected and white (1, 1, 1)
		// otherwise.
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "More Games"), 1.0f, 0f, 0f, 1f, 1f, 1f);
		newGameMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		menuScene.buildAnimations();
		
		// No background is drawn, so the game scene shows through behind the item.
		menuScene.setBackgroundEnabled(false);
		
		// Subtracting half the text width centres the label on x 300, at y 160.
		newGameMenuItem.setPosition(300-this.mFont2.getStringWidth("More Games")/2, 160);
		
		menuScene.addMenuItem(newGameMenuItem);

		menuScene.setOnMenuItemClickListener(this);
		
		return menuScene;
	}

	/**
	 * Reacts to taps on the end menu; only MENU_NEXTLEVEL is handled.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		switch(pMenuItem.getID()) 
		{	
			case MENU_NEXTLEVEL:
				
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://market.android.com/developer?pub=Example+Developer"));
						// The launched view is not kept in the back stack once the user leaves it.
						i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				
				startActivity(i);
				
				return true;
					
			default:
				// Unknown item ids are reported as unhandled.
				return false;
		}
	}
	
	/**
	 * Intercepts the back key so it leads to the levels menu rather than simply closing the level.
	 */
	@Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
	    {
			// This level is finished first, then the levels menu activity is started by its class
			// name; all other keys go to the base class.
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
