/*
 * Runs one hidden-object level as an AndEngine activity: a scrollable picture holds ten touchable
 * sprites, and a fixed HUD lists their names next to a running clock. The engine calls
 * onLoadEngine, onLoadResources and onLoadScene in turn, and the scene needs the textures and
 * fonts loaded before it. Touching a sprite passes its name to talalat, which records it in
 * foundObjects, strikes the name through in the HUD and removes the sprite. A half-second timer
 * updates the clock and, once all ten names are found, stores progress in a private file and
 * overlays a menu that opens the next level.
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

public class Level1 extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener{
	
	private static final String TAG = "AndEngineTest";
	/**
	 * Camera size in scene pixels; RatioResolutionPolicy keeps this 3:2 shape on any screen.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 320;
	/**
	 * Index of the scene layer that holds both the background and the hidden sprites.
	 */
	static final int LAYER_OBJECTS = 1;
	
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private Texture mMenuTexture;
	private TextureRegion mMenuTextureRegion;
	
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
     * Clock shown in the HUD; created with room for five characters, enough for "MM:SS".
     */
    private ChangeableText timeText;
    
    /**
     * A ZoomCamera, so the view can be offset within set bounds while the HUD stays fixed.
     */
    private ZoomCamera mCamera;
    
    private Scene scene;
    
    private SurfaceScrollDetector mScrollDetector;
    
	private HUD hud;
	
	protected static final int MENU_NEXTLEVEL = 0;
	protected MenuScene mMenuScene;
	private Font mFont;
	private Font mFont2;
	private Texture mFontTexture;
	private Texture mFontTexture2;
	
	/**
	 * Private app file holding one int of level progress, read and rewritten by saveNextLevel.
	 */
	private final String FILENAME = "save.dat";
	
	/**
	 * Names in the order the sprites are made; a name's index gives both its HUD row and the row
	 * of its strike line.
	 */
	private Vector<String> objectNames = new Vector<String>(10);
	/**
	 * Names already touched, each held once; the level ends when this reaches ten entries.
	 */
	private Vector<String> foundObjects = new Vector<String>(10);
	
	private int nextLevel;
	
    private AdView adView;

	@Override
	public void onLoadComplete() {
	}
	
	@Override
	public Engine onLoadEngine() {
		// Starts with the view at the top-left corner of the picture.
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Limits scrolling to x 0..1144 and y 0..768; the right bound 1144 equals the background's
		// x offset of 120 plus the 1024 width of its texture.
		this.mCamera.setBounds(0, 1144, 0, 768);
		this.mCamera.setBoundsEnabled(true);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}

	@Override
	public void onLoadResources() {
		// Define the font to be used
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold 16 px black font used for the clock, the name list and the spacing of strike lines.
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		this.mFontTexture2 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Must be set before createFromAsset so "Plok.ttf" is looked up under "font/".
        FontFactory.setAssetBasePath("font/");
        // Larger white font, used only for the "Next Level" menu item.
        this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "Plok.ttf", 24, true, Color.WHITE);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
        this.mEngine.getFontManager().loadFont(this.mFont2);
        
        // Backdrop for the HUD's left strip, drawn behind the clock and name list.
        mMenuTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mMenuTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "gfx/menu.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);
        
        // Each hidden object gets its own power-of-two texture, and each must be loaded in the
        // texture manager before its sprite can draw.
        mSprite1Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite1TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite1Texture, this, "gfx/1woodpecker.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite1Texture);
        mSprite2Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite2TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite2Texture, this, "gfx/1owl.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite2Texture);
        mSprite3Texture = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite3TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite3Texture, this, "gfx/1mandarin.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite3Texture);
        mSprite4Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite4TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite4Texture, this, "gfx/1sparrow.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite4Texture);
        mSprite5Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite5TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite5Texture, this, "gfx/1badger.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite5Texture);
        mSprite6Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite6TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite6Texture, this, "gfx/1dog.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite6Texture);
        mSprite7Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite7TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite7Texture, this, "gfx/1cat.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite7Texture);
        mSprite8Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite8TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite8Texture, this, "gfx/1raven.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite8Texture);
        mSprite9Texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite9TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite9Texture, this, "gfx/1tennisball.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite9Texture);
        mSprite10Texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSprite10TextureRegion = TextureRegionFactory.createFromAsset(this.mSprite10Texture, this, "gfx/1basket.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mSprite10Texture);
        
        // Background picture that the camera scrolls across.
        mBackgroundTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "gfx/1.jpg", 0, 0);
        mEngine.getTextureManager().loadTexture(mBackgroundTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers; getLastChild below returns the layer with the same index as LAYER_OBJECTS.
		this.scene = new Scene(2);
		// Touches go to the topmost touch area first, so a sprite is hit before anything beneath
		// it.
		this.scene.setOnAreaTouchTraversalFrontToBack();
		this.mScrollDetector = new SurfaceScrollDetector(this);
		this.mScrollDetector.setEnabled(true);
		
		// Offset 120 px to the right so the picture starts beside the HUD strip on the left.
		Sprite mBackgroundSprite = new Sprite(120, 0, this.mBackgroundTextureRegion);
		// Attached before createSprites runs, so the background draws beneath the hidden objects
		// on the same layer.
		scene.getLastChild().attachChild(mBackgroundSprite);

		// Must come before createTexts, which builds the HUD list from the objectNames this call
		// fills.
		createSprites();
		
		scene.setOnSceneTouchListener(this);
		// Move and up events go to the area that received the down event, even after the finger
		// leaves it.
		scene.setTouchAreaBindingEnabled(true);

		hud = new HUD();
		final Sprite sprite = new Sprite(0,0,this.mMenuTextureRegion);
		hud.attachChild(sprite);
		
		timeText = new ChangeableText(5, 10, this.mFont, "00:00", 5);
		hud.attachChild(timeText);
		
		createTexts();
		
		// Attaching the HUD to the camera keeps the list and clock fixed while the scene scrolls.
		mCamera.setHUD(hud);
		
		//idozito
		this.scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					String t = "";
					// Total engine seconds, truncated; for example 125 gives min 2 and sec 5,
					// shown as "02:05".
					int time = (int)mEngine.getSecondsElapsedTotal();
					int min = time/60;
					int sec = time%60;
					if (min <= 9) {
						t += "0";
					}
					t += min+":";
					if (sec <= 9) {
						t += "0";
					}
					t += sec+"";
					timeText.setText(t);
					
					// Ten matches the number of distinct names added in createSprites.
					if (foundObjects.size() == 10) {
										
						saveNextLevel();
						
						mMenuScene = createMenuScene();
					
						// Modal for updates and touch but not drawing, so the level stays visible
						// behind the menu while this scene's handlers, including this timer, and
						// its touches are held off.
						scene.setChildScene(mMenuScene, false, true, true);
					}
					
				}
			}));

		return scene;
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		// Offsets against the drag distance, so the picture follows the finger; the bounds set in
		// onLoadEngine clamp the result.
		this.mCamera.offsetCenter(-pDistanceX, -pDistanceY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touches that no sprite consumed reach here and drive scrolling; returning true marks
		// them handled.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}
	
	private void createSprites() {
		// Each sprite is an anonymous subclass whose touch handler passes its own name and itself
		// to talalat and returns true to consume the touch.
		sprite1 = new Sprite(148, 337, this.mSprite1TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("woodpecker", this);
				return true;
			}
		};
		// The name string must match the one passed to talalat, since indexOf on it picks the
		// strike line's row.
		objectNames.add("woodpecker");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite1);
		scene.registerTouchArea(sprite1);
		sprite2 = new Sprite(699, 294, this.mSprite2TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("owl", this);
				return true;
			}
		};
		objectNames.add("owl");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite2);
		scene.registerTouchArea(sprite2);
		sprite3 = new Sprite(1057, 604, this.mSprite3TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("mandarin", this);
				return true;
			}
		};
		objectNames.add("mandarin");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite3);
		scene.registerTouchArea(sprite3);
		sprite4 = new Sprite(219, 711, this.mSprite4TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("sparrow", this);
				return true;
			}
		};
		objectNames.add("sparrow");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite4);
		scene.registerTouchArea(sprite4);
		sprite5 = new Sprite(713, 656, this.mSprite5TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("badger", this);
				return true;
			}
		};
		objectNames.add("badger");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite5);
		scene.registerTouchArea(sprite5);
		sprite6 = new Sprite(926, 525, this.mSprite6TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("dog", this);
				return true;
			}
		};
		objectNames.add("dog");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite6);
		scene.registerTouchArea(sprite6);
		sprite7 = new Sprite(455, 527, this.mSprite7TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("cat", this);
				return true;
			}
		};
		objectNames.add("cat");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite7);
		scene.registerTouchArea(sprite7);
		sprite8 = new Sprite(847, 202, this.mSprite8TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("raven", this);
				return true;
			}
		};
		objectNames.add("raven");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite8);
		scene.registerTouchArea(sprite8);
		sprite9 = new Sprite(942, 731, this.mSprite9TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("tennis ball", this);
				return true;
			}
		};
		objectNames.add("tennis ball");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite9);
		scene.registerTouchArea(sprite9);
		sprite10 = new Sprite(1090, 668, this.mSprite10TextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				talalat("basket", this);
				return true;
			}
		};
		objectNames.add("basket");
		scene.getLayer(LAYER_OBJECTS).attachChild(sprite10);
		scene.registerTouchArea(sprite10);
	}
	
	//vonal a találtak mellett
	private void talalat(String objectName, Sprite removable) {
		if (!foundObjects.contains(objectName)) {
			foundObjects.add(objectName);
			createLine(objectNames.indexOf(objectName));
		}
		removeObject(removable);
	}

	private void createLine(int pos) {
		// Row y is (pos+1)*(h+2)+50-h/2, with h the font's line height; with h = 20 and pos 0 that
		// gives 62, two pixels below the middle of row 0's text, which starts at y 50. The line
		// runs from x 5 to 115 with width 3.
		Line l = new Line(5, (pos+1) * (1 + this.mFont.getLineHeight() + 1) +50 -this.mFont.getLineHeight()/2, 115, (pos+1) * (1 + this.mFont.getLineHeight() + 1) + 50 - this.mFont.getLineHeight()/2, 3);
		l.setColor(1.0f, 0, 0);
		hud.attachChild(l);
	}

	private void createTexts() {
		Text t;
		for (int i = 0; i < objectNames.size(); i++) {
			// Row i starts at y 50 + i*(h+2), leaving a pixel above and below each line of text;
			// createLine uses the same spacing.
			t = new Text(5, i * (1 + this.mFont.getLineHeight() + 1) +50, this.mFont, objectNames.get(i));
			hud.attachChild(t);
		}
	}
	
	protected void removeObject(final Sprite removable) {
		// Detaching is queued on the update thread because touch callbacks run outside the
		// engine's update pass, and changing the entity tree or touch-area list during that pass
		// is not done here.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {			
				scene.getLayer(LAYER_OBJECTS).detachChild(removable);
				// Unregistering keeps the removed sprite from still catching touches in its old
				// area.
				scene.unregisterTouchArea(removable);
			}
		});
	}
	
	public void saveNextLevel() {
		
		// Stays 0 when the file is missing or cannot be read, since each catch below ignores the
		// error.
		int last=0;
		
		// try-with-resources closes the file stream even if readInt throws.
		try (FileInputStream fis = openFileInput(FILENAME)) {
			DataInputStream is = new DataInputStream(fis);
			last = is.readInt();
			is.close();
		} catch(FileNotFoundException e) {
		} catch (ObjectStreamException e) {	
		} catch (IOException e) {	
		}
		
		// MODE_PRIVATE replaces the file's contents, so it ends up holding just this one int.
		try (FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE)) {
			DataOutputStream os = new DataOutputStream(fOut);
			// Progress is raised to at least 1 but never lowered: no file gives 1, a stored 3
			// stays 3.
			if (last < 1) {
				last = 1;
			}
			os.writeInt(last);
			os.close();
			fOut.close();
		} catch(FileNotFoundException e) {
		} catch (IOException e) {
			
		}
	}
	
	protected MenuScene createMenuScene() {

		final MenuScene menuScene = new MenuScene(this.mCamera);
		// The decorator shows the text red while selected and white otherwise.
		final IMenuItem newGameMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXTLEVEL, this.mFont2, "Next Level"), 1.0f, 0, 0, 1.0f, 1.0f, 1.0f);
		// Standard alpha blending so the font's edges mix with the level drawn behind it.
		newGameMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.buildAnimations();
		// No backdrop is drawn, so the level shows through around the item.
		menuScene.setBackgroundEnabled(false);
		
		// Centres the text horizontally on x 300 at y 160.
		newGameMenuItem.setPosition(300-mFont2.getStringWidth("Next Level")/2, 160);
		menuScene.addMenuItem(newGameMenuItem);

		menuScene.setOnMenuItemClickListener(this);
		
		return menuScene;
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_NEXTLEVEL:
				  // Finishes this level before launching the next, so Back from that level does
				  // not return here.
				  finish();
				  Intent i = new Intent();
				  // Names the target by package and full class name instead of by class literal.
				  i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level2");
				  startActivity(i);
				
				return true;
			default:
				return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back leaves the level and opens the level menu instead of only closing this activity.
		  if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			  finish();
			  Intent i = new Intent();
			  i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.LevelsMenu");
			  startActivity(i);
			  return true;
		  }
		  // Any other key keeps the default handling.
		  return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onSetContentView() {
        // A RelativeLayout lets the ad banner sit over the game surface.
        final RelativeLayout relativeLayout = new RelativeLayout(this);

        final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

        // Creates the ad view and requests an ad
        this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        // The ad view is built and asked for an ad before the game surface is added to the layout.
        this.adView.loadAd(new AdRequest());
        
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // The engine is the surface's renderer, so it does all of the game drawing.
        this.mRenderSurfaceView.setRenderer(mEngine);
        
        // Render surface centered in the relative layout
        final RelativeLayout.LayoutParams renderSurfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        // The surface keeps the base class's size and is centred, so letterbox space is spread
        // evenly on both sides.
        renderSurfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        // Ad view in the top right corner, wrapping its content
        final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        adViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        relativeLayout.addView(this.mRenderSurfaceView, renderSurfaceViewLayoutParams);
        // Added after the surface, so the banner is drawn on top of the game.
        relativeLayout.addView(this.adView, adViewLayoutParams);
        this.setContentView(relativeLayout, relativeLayoutLayoutParams);
    }
}
