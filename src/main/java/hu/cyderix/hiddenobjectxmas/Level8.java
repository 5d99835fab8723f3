/*
 * Runs one hidden-object level as an AndEngine activity. Ten touchable sprites are scattered over
 * a background larger than the 480x320 camera, and the player drags the camera around to search.
 * Touching a sprite goes through talalat, which records the name in foundObjects, strikes out its
 * entry in the HUD list built from objectNames, and queues the sprite's removal on the update
 * thread. A half-second timer refreshes the clock and, once foundObjects holds ten names, stores
 * the unlocked level and overlays a menu whose item starts the next level's activity. Resources
 * must load before onLoadScene, and createSprites must fill objectNames before createTexts reads
 * it.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
 * Implements the scroll, scene-touch and menu-click listener interfaces itself, so the same
 * instance is registered as the scroll detector, scene and menu listener.
 */
public class Level8 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener
{
	/**
	 * Camera viewport size in scene units, and also the aspect ratio the resolution policy keeps
	 * when scaling to the screen.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	
	/**
	 * Index of the scene layer holding the findable sprites; removeObject must detach from the
	 * same layer that createSprites attaches to.
	 */
	static final int LAYER_OBJECTS = 1;
	private static final String TAG = "AndEngineTest";
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	
	// reklám
	private AdView adView;
	
	/**
	 * Camera that scrolls over the level; its bounds keep it inside the background area.
	 */
	private ZoomCamera mCamera;
	
	private Scene scene;
	/**
	 * Turns raw scene touches into onScroll calls that move the camera.
	 */
	private SurfaceScrollDetector mScrollDetector;
	
	private Texture mFontTexture; // text
	/**
	 * Bold black 16-point font used for the clock and the object list; its line height also sets
	 * the row spacing that createLine has to match.
	 */
	private Font mFont; // text
	
	/**
	 * Screen-fixed overlay holding the menu graphic, clock, object list and strike lines, so they
	 * stay in place while the camera scrolls.
	 */
	private HUD hud;
	private Texture mFontTexture2; // text
	/**
	 * White asset font, used only for the Next Level menu item.
	 */
	private Font mFont2; // text

	/**
	 * Updated by the timer; created with room for five characters, which is the mm:ss form.
	 */
	private ChangeableText timeText; // Time text
	
	/**
	 * Each sprite is placed in background coordinates and added to objectNames in creation order,
	 * so its list index matches its row in createTexts. It is then attached to the object layer
	 * and registered as a touch area. Each anonymous onAreaTouched returns true to consume the
	 * touch, so areas behind it are not offered the same event.
	 */
	private void createSprites(){
		sprite1 = new Sprite(824, 212, mSprite1TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("parrot", this);
    			return true;
    		}
    	};
    	this.objectNames.add("parrot");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
    	scene.registerTouchArea(sprite1);
    	
    	sprite2 = new Sprite(416, 166, mSprite2TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("owl", this);
    			return true;
    		}
    	};
    	this.objectNames.add("owl");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
    	scene.registerTouchArea(sprite2);
    	
    	sprite3 = new Sprite(125, 335, mSprite3TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("sparrow", this);
    			return true;
    		}
    	};
    	this.objectNames.add("sparrow");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
    	scene.registerTouchArea(sprite3);
    	
    	sprite4 = new Sprite(260, 655, mSprite4TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("cat", this);
    			return true;
    		}
    	};
    	this.objectNames.add("cat");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
    	scene.registerTouchArea(sprite4);
    	
    	sprite5 = new Sprite(572, 690, mSprite5TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("gift", this);
    			return true;
    		}
    	};
    	this.objectNames.add("gift");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
    	scene.registerTouchArea(sprite5);
    	
    	sprite6 = new Sprite(1001, 710, mSprite6TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("advent wreath", this);
    			return true;
    		}
    	};
    	this.objectNames.add("advent wreath");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
    	scene.registerTouchArea(sprite6);
    	
    	sprite7 = new Sprite(700, 442, mSprite7TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("angel", this);
    			return true;
    		}
    	};
    	this.objectNames.add("angel");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
    	scene.registerTouchArea(sprite7);

    	sprite8 = new Sprite(1085, 421, mSprite8TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("cross", this);
    			return true;
    		}
    	};
    	this.objectNames.add("cross");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
    	scene.registerTouchArea(sprite8);
    	
    	sprite9 = new Sprite(406, 635, mSprite9TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("rat", this);
    			return true;
    		}
    	};
    	this.objectNames.add("rat");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
    	scene.registerTouchArea(sprite9);
    	
    	sprite10 = new Sprite(560, 187, mSprite10TextureRegion){
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			talalat("raven", this);
    			return true;
    		}
    	};
    	this.objectNames.add("raven");
    	scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
    	scene.registerTouchArea(sprite10);
    	
	}
	
	/**
	 * Handles a touch on a hidden object. Removal is deferred to the update thread, so the same
	 * sprite can report further touch events, such as move or up, before it is detached. The
	 * contains check stops those repeats from adding the name twice, drawing a second line, or
	 * letting foundObjects reach ten early. The row index comes from objectNames, so the name
	 * passed here must match the one added in createSprites.
	 */
	private void talalat(String objectName, Sprite removable){
		if(!this.foundObjects.contains(objectName)) {
			this.foundObjects.add(objectName);
			this.createLine(objectNames.indexOf(objectName));
		}
		this.removeObject(removable);
	}
	
	private Sprite sprite1, sprite2, sprite3, sprite4, sprite5, sprite6, sprite7, sprite8, sprite9, sprite10; // sprite-ok
	private Texture mSprite1Texture, mSprite2Texture, mSprite3Texture, mSprite4Texture, mSprite5Texture, mSprite6Texture, mSprite7Texture, mSprite8Texture, mSprite9Texture, mSprite10Texture; // sprite-ok textúrája
	private TextureRegion mSprite1TextureRegion, mSprite2TextureRegion, mSprite3TextureRegion, mSprite4TextureRegion,mSprite5TextureRegion,mSprite6TextureRegion,mSprite7TextureRegion,mSprite8TextureRegion, mSprite9TextureRegion, mSprite10TextureRegion; // sprite-ok textúrájának textúrarégiója -- segítenek kinyerni a textúrát
	private Texture mMenuTexture; // gombok
	private TextureRegion mMenuTextureRegion; // gombok
	
	/**
	 * Names in creation order; a name's index is its row in the HUD list and the row that
	 * createLine strikes.
	 */
	private Vector <String> objectNames;
	/**
	 * Holds each found name at most once; its size reaching ten ends the level.
	 */
	private Vector <String> foundObjects; // ezen tárljuk el, hogy hánya darab megtalált tárgy van vagy milyenek vannak megtalálva
	
	/**
	 * Draws a red, 3-pixel-wide horizontal line across the list row for index, from x 5 to x 115.
	 * Row i of createTexts starts at 50 + (h + 2) * i for line height h, and the y used here
	 * equals that row top plus h/2 + 2, which is roughly through the text. With h = 20 and index
	 * 2, y is 50 + 22 * 3 - 10 = 106, inside the row spanning 94 to 114.
	 */
	private void createLine(int index)
	{
		Line l = new Line(5, (50 + (mFont.getLineHeight() + 2 )*(index+1)) - (mFont.getLineHeight()/2), 115, (50 + (mFont.getLineHeight() + 2 )*(index+1)) - (mFont.getLineHeight()/2), 3); 
		l.setColor(1, 0, 0);
		this.hud.attachChild(l);
	}
	
	/**
	 * Lists every name in objectNames down the left of the HUD, starting at y 50 below the clock
	 * at y 10, one row per name with a 2-pixel gap. It reads objectNames, so it must run after
	 * createSprites.
	 */
	private void createTexts()
	{	
		Text t;
		for(int i = 0; i< objectNames.size();i++) 
		{
			t = new Text(5, 50+(mFont.getLineHeight() +2 ) * i, mFont, objectNames.get(i));
			this.hud.attachChild(t);
		}	
	}
    
	/**
	 * Replaces the default content view with a RelativeLayout that centres the game surface and
	 * lays a wrap-sized banner ad over its top-right corner. The ad view is added after the
	 * surface, which puts it above the surface in z order. Because this override takes over
	 * creating the surface, it must also give the surface the engine as its renderer.
	 */
	protected void onSetContentView() {
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// Eljegecelünk egy AdMob View-t a layoutshoz.
		this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		this.adView.loadAd(new AdRequest());
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Starts from the surface parameters, but width and height are overridden below, so only
		// the alignment rules and the wrap size take effect.
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = LayoutParams.WRAP_CONTENT;
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(this.adView, adViewLayoutParams);
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}
	
	public void onLoadComplete() { /* nop */ }
	
	/**
	 * Creates the 480x320 camera at the top-left and bounds it to x 0..1144 and y 0..766. The
	 * value 1144 equals the background's x offset of 120 plus its 1024-wide texture. The engine
	 * runs full screen in landscape, and the ratio policy keeps the 3:2 aspect on any screen.
	 */
	@Override
	public Engine onLoadEngine() {
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		mCamera.setBounds(0, 1144, 0, 766);
		mCamera.setBoundsEnabled(true);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera));
	}
	
	/**
	 * Runs before onLoadScene, which uses every region and font built here. Each texture is
	 * created, filled from an asset at 0,0, then handed to the texture manager for loading. Each
	 * font additionally needs the font manager to load it.
	 */
	@Override
	public void onLoadResources() {
		//betûtípusok
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		this.mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// setAssetBasePath is a static FontFactory setting, so it stays in effect for later
		// FontFactory asset loads as well.
		FontFactory.setAssetBasePath("font/");
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);
		
		this.mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);
		
		
		// sprite-okhoz képek
		this.mSprite1Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite1Texture, this, "gfx/8parrot.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite1Texture);
		
		
		this.mSprite2Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite2Texture, this, "gfx/8owl.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite2Texture);
		
		this.mSprite3Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite3Texture, this, "gfx/8sparrow.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite3Texture);
		
	
		
		this.mSprite4Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite4Texture, this, "gfx/8cat.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite4Texture);
		

		this.mSprite5Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite5Texture, this, "gfx/8gift.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite5Texture);
	

		this.mSprite6Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite6Texture, this, "gfx/8adventwreath.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite6Texture);


		this.mSprite7Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite7Texture, this, "gfx/8angel.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite7Texture);
		
		this.mSprite8Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite8Texture, this, "gfx/8cross.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite8Texture);
		

		this.mSprite9Texture = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite9Texture, this, "gfx/8rat.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite9Texture);


		this.mSprite10Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite10Texture, this, "gfx/8raven.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSprite10Texture);
		
		// háttér betöltése
		mBackgroundTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/8.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
	}
	
	/**
	 * Builds the playfield in order: a two-layer scene, the background, the ten objects, then the
	 * HUD with the menu graphic, clock and object list. The HUD must exist before createTexts runs
	 * and before any touch can reach createLine.
	 */
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		scene = new Scene(2);
		// Topmost touch areas are tested first, so where objects overlap, the one drawn on top is
		// the one found.
		scene.setOnAreaTouchTraversalFrontToBack();
		
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);
		
		// The background is offset 120 to the right, and the camera's right bound of 1144 includes
		// that offset.
		final Sprite background = new Sprite(120, 0, mBackgroundTextureRegion);
		scene.getLastChild().attachChild(background);
		
		createSprites();
		
		
		scene.setOnSceneTouchListener(this);
		// Keeps move and up events going to the area that received the down event, even if the
		// finger slides off it.
		scene.setTouchAreaBindingEnabled(true);
		
		this.hud = new HUD();
		final Sprite menu = new Sprite(0,0, mMenuTextureRegion);
		hud.attachChild(menu);
		
		this.timeText = new ChangeableText(5, 10, this.mFont, "00:00", 5);
		this.hud.attachChild(timeText);
		
		createTexts();
		
		mCamera.setHUD(this.hud);
		
		// Fires every half second and repeats. It formats the engine's total elapsed seconds as
		// mm:ss; for example, 125 s gives mins 2 and secs 5, which are padded to 02:05. Once all
		// objects are found, it saves progress and shows the menu as a child scene.
		this.scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				String t = "";
				int secs = (int)Level8.this.mEngine.getSecondsElapsedTotal();
				int mins = secs/60;
				secs = secs%60;
				if(mins < 10)
					t += "0";
				t += String.valueOf(mins) + ":";
				if(secs < 10)
					t += "0";
				t += String.valueOf(secs);
				Level8.this.timeText.setText(t);
				// Ten is the number of sprites created by createSprites.
				if(Level8.this.foundObjects.size() == 10)
				{
					Level8.this.saveNextLevel();
					Level8.this.mMenuScene = Level8.this.createMenuScene();
					// The flags leave the level drawn underneath, while the menu scene takes
					// updates and touches modally.
					Level8.this.scene.setChildScene(mMenuScene,false,true,true);
				}
			}
		}));
		
		return scene; // visszatérünk a képernyõvel
	}
	
	/**
	 * Moves the camera opposite to the drag so the background follows the finger; the camera
	 * bounds clamp the result at the edges.
	 */
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,	float pDistanceX, float pDistanceY) {
		mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	}
	
	/**
	 * Passes scene touches to the scroll detector, which calls onScroll while a drag is under way.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
		
	}
	
	/**
	 * Private app file that stores a single int, the highest level reached so far.
	 */
	private final String FILENAME="save.dat";
	
	/**
	 * The vectors are created in the constructor because createSprites, createTexts and talalat
	 * all use them. The capacity of ten matches the number of objects.
	 */
	public Level8()
	{
		objectNames = new Vector<String>(10);
		foundObjects = new Vector<String>(10);
	}
	
	/**
	 * Detaches the sprite and drops its touch area on the update thread, so the scene's children
	 * and touch areas are not changed from inside a touch callback while the engine may be
	 * iterating over them.
	 */
	protected void removeObject(final Sprite removable) 
	{
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() 
			{
				Level8.this.scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				Level8.this.scene.unregisterTouchArea(removable);
			}
		});
	}
	
	/**
	 * Reads the stored level, treating a missing or unreadable file as 0, then writes back the
	 * larger of that value and 8, so progress never goes down. For example, a stored 5 becomes 8,
	 * and a stored 10 stays 10. Errors on either side are ignored, which leaves progress unsaved.
	 */
	public void saveNextLevel() {
		int last = 0;
		try (FileInputStream fis = openFileInput(FILENAME)) {
			DataInputStream is = new DataInputStream(fis);
			last = is.readInt();
			is.close();
		}
		catch (FileNotFoundException e) { }
		catch (ObjectStreamException e) { }
		catch (IOException e) { }
		// Without MODE_APPEND, the file is replaced, so only the single int written below remains.
		try (FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE)) {
			DataOutputStream os = new DataOutputStream(fos);
			if(last< 8) last = 8;
			os.writeInt(last);
			os.close();
			fos.close();
		}
		catch (FileNotFoundException e) { }
		catch (IOException e) { }
	}
	
	// MENÜ
	protected static final int MENU_NEXTLEVEL = 0;
	/**
	 * Built only when the level is completed; it stays null until then.
	 */
	protected MenuScene mMenuScene; 
	
	/**
	 * Builds a menu over the camera with one Next Level item, which the colour decorator draws red
	 * while selected and white otherwise. The item's x is 300 minus half the text width, centring
	 * it on x 300, and its y is 160. The menu background is disabled, so the finished level stays
	 * visible behind the item.
	 */
	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);
		
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "Next Level"), 1.0f, 0, 0, 1, 1, 1); 
		newGameMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		menuScene.buildAnimations();
		
		menuScene.setBackgroundEnabled(false);
		
		newGameMenuItem.setPosition(300-this.mFont2.getStringWidth("Next Level")/2, 160);
		menuScene.addMenuItem(newGameMenuItem);
		
		menuScene.setOnMenuItemClickListener(this);
		
		return menuScene;
	}
	
	/**
	 * The Next Level item finishes this activity and starts the Level9 activity by class name; any
	 * other id is reported as not handled.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_NEXTLEVEL:
				finish();
				Intent i = new Intent();
				i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level9");
				startActivity(i);
				return true;
			default:
				return false;
		}
	}
	/**
	 * Back closes the level and opens LevelsMenu in place of the default back behaviour. Progress
	 * is saved only on completion, so leaving here keeps the stored level unchanged. All other
	 * keys fall through to the base class.
	 */
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			
			finish();
			Intent i = new Intent();
			i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.LevelsMenu");
			startActivity(i);
			return true;
		} 

		else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
}
