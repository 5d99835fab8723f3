/*
 * An AndEngine activity that shows a level-selection screen sized to the device display: nine
 * numbered entries in a 3×3 grid, plus Back and Next. onLoadResources loads two fonts and the
 * background texture, then reads the saved progress value into lastLevel. createMenuScene uses
 * that value to grey out locked entries, and onMenuItemClicked uses it again to ignore taps on
 * them. A valid choice finishes this activity and starts the target activity by class name.
 * lastLevel must be read before onLoadScene builds the menu, because both the colours and the
 * unlock checks depend on it.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLES20;
import android.view.Display;
import android.view.KeyEvent;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectStreamException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Serves as both the game activity and the click listener of its own MenuScene, so every menu tap
 * is routed to onMenuItemClicked on this instance.
 */
public class LevelsMenu extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================

	protected static final int MENU_1 = 1;
	
	/**
	 * Level item IDs match the number drawn on each entry; ID n is unlocked only when lastLevel is
	 * at least n-1.
	 */
	protected static final int MENU_2 = 2;
	
	protected static final int MENU_3 = 3;
	
	protected static final int MENU_4 = 4;
	
	protected static final int MENU_5 = 5;
	
	protected static final int MENU_6 = 6;
	
	protected static final int MENU_7 = 7;
	
	protected static final int MENU_8 = 8;
	
	protected static final int MENU_9 = 9;
	
	
	
	/**
	 * Back and Next use IDs outside the 1–9 level range, so the switch in onMenuItemClicked cannot
	 * confuse them with level entries.
	 */
	protected static final int MENU_BACK = 13;
	
	protected static final int MENU_NEXT = 14;
	
	

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private Texture mFontTexture;
	private Font mFont;
	/**
	 * The red font draws the "Levels" title, and its line height drives the vertical spacing of
	 * the grid.
	 */
	private Font mFontRed;
	protected MenuScene mMenuScene;
	Scene scene;
	private Texture mTextureBackground;
	private TextureRegion mTextureRegionBackground;
	/**
	 * Resolved in the app's private storage through openFileInput.
	 */
	private final static String fileName = "save.dat";
	/**
	 * Saved progress value; level n+1 opens when this is at least n. It stays 0 when no save can
	 * be read, which leaves only level 1 open.
	 */
	private int lastLevel;
	/**
	 * Defaults only; onLoadEngine replaces both with the real display size before any layout is
	 * computed.
	 */
	private int CAMERA_WIDTH = 480;
	private int CAMERA_HEIGHT = 800;
	private Texture mFontTextureRed;
	private RepeatingSpriteBackground mWoodBackground;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// The camera covers the whole display in pixels, so every position computed later in this
		// class is a screen pixel.
		Display display = this.getWindowManager().getDefaultDisplay(); 
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Fullscreen portrait engine; the ratio policy uses the same size as the camera, so the
		// aspect ratio matches the display.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}

	@Override
	public void onLoadResources() {
		// Each font gets its own texture. The texture goes to the texture manager and the font to
		// the font manager, so the glyphs can be rendered.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTextureRed = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// This base path applies to the later createFromAsset calls, so "Plok.ttf" is taken from
		// the font/ asset folder.
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Plok.ttf", 34, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		this.mFontRed = FontFactory.createFromAsset(this.mFontTextureRed, this, "Plok.ttf",36, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTextureRed);
		this.mEngine.getFontManager().loadFont(this.mFontRed);
		// The background image is placed at 0,0 inside a 512×1024 texture and must fit within that
		// size.
		this.mTextureBackground = new Texture(512, 1024, TextureOptions.BILINEAR);
		this.mTextureRegionBackground = TextureRegionFactory.createFromAsset(this.mTextureBackground, this, "gfx/background.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureBackground);
		// Read here, before onLoadScene calls createMenuScene, because both the item colours and
		// the unlock checks depend on it.
		lastLevel = loadSave();
		
	}

	@Override
	public Scene onLoadScene() {
		
		// Logs the frame rate while this scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mMenuScene = this.createMenuScene();
		int centerX=0;
		int centerY=0;
		
		scene = new Scene(1);
		// The background is stretched to the full camera size, whatever the image's own
		// dimensions.
		scene.attachChild(new Sprite(0, 0,CAMERA_WIDTH, CAMERA_HEIGHT, mTextureRegionBackground));
		// The menu is drawn over the background without hiding it, while updates and touches go
		// only to the menu.
		scene.setChildScene(this.mMenuScene, false, true, true);
		centerX = CAMERA_WIDTH / 2;
		centerY = CAMERA_HEIGHT / 2;
		// Centred horizontally: with a 480-pixel width and a 120-pixel title, x = 240 - 60 = 180,
		// placed 10 pixels from the top.
		Text levels = new Text( centerX - (this.mFontRed.getStringWidth("Levels") / 2), 10, this.mFontRed, "Levels");
		// The title is attached to the scene's last child rather than to the menu, so it is not a
		// menu item and never receives clicks.
		scene.getLastChild().attachChild(levels);
		return scene;
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_1:
				// Level 1 needs lastLevel ≥ 0, which the default 0 from a missing save satisfies.
				// finish() runs first, so this menu does not stay on the back stack under the
				// level.
				if(lastLevel>=0){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level1");
					startActivity(i);
				}
				return true;
			case MENU_2:
				// Locked levels still return true: the tap is consumed and nothing happens. For
				// example, with lastLevel 2, levels 1 to 3 open and level 4 is ignored.
				if(lastLevel>=1){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level2");
					startActivity(i);
				}
				return true;
			case MENU_3:
				if(lastLevel>=2){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level3");
					startActivity(i);
				}
				return true;
			case MENU_4:
				if(lastLevel>=3){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level4");
					startActivity(i);
				}
				return true;
			case MENU_5:
				if(lastLevel>=4){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level5");
					startActivity(i);
				}
				return true;
			case MENU_6:
				if(lastLevel>=5){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level6");
					startActivity(i);
				}
				return true;
			case MENU_7:
				if(lastLevel>=6){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level7");
					startActivity(i);
				}
				return true;
			case MENU_8:
				if(lastLevel>=7){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level8");
					startActivity(i);
				}
				return true;
			case MENU_9:
				if(lastLevel>=8){
					finish();
					Intent i = new Intent();
					i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.Level9");
					startActivity(i);
				}
				return true;
			case MENU_BACK:
				finish();
				// All switch cases share one scope. The earlier cases declare i inside their own
				// if-blocks, so this declaration is the one that MENU_NEXT reuses below.
				Intent i = new Intent();
				i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.MainMenu");
				startActivity(i);
				return true;
			case MENU_NEXT:
				finish();
				i = new Intent();
				i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.LevelsMenu2");
				startActivity(i);
				return true;
			// Unknown IDs return false, reporting the click as unhandled.
			default:
				return false;
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);

		/* Level 1 Button */
		IMenuItem level1MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_1, this.mFont, "1"), 1.0f, 0, 0, 0f, 0f, 0f);
		// Standard alpha blending, so the font's anti-aliased glyph edges mix with the background.
		level1MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* level 2 Button */
		IMenuItem level2MenuItem;
		// Unlocked entries turn red (1,0,0) when selected and use 0,0,0 otherwise. Locked entries
		// use grey 0.5 in both states. The threshold matches the one in onMenuItemClicked.
		if(lastLevel>=1)
				level2MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_2, this.mFont, "2"), 1.0f, 0, 0, 0f, 0f, 0f);
		else
				level2MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_2, this.mFont, "2"), 0.5f,  0.5f, 0.5f, 0.5f,  0.5f, 0.5f);
		level2MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* level 3 Button */
		IMenuItem level3MenuItem;
		if(lastLevel>=2)
				level3MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_3, this.mFont, "3"), 1.0f, 0, 0, 0f, 0f, 0f);
		else
				level3MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_3, this.mFont, "3"), 0.5f,  0.5f, 0.5f, 0.5f,  0.5f, 0.5f);
		level3MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* level 4 Button */
		IMenuItem level4MenuItem;
		if(lastLevel>=3)
				level4MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_4, this.mFont, "4"), 1.0f, 0, 0, 0f, 0f, 0f);
		else
				level4MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_4, this.mFont, "4"), 0.5f,  0.5f, 0.5f, 0.5f,  0.5f, 0.5f);
		level4MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* level 5 Button */
		IMenuItem level5MenuItem;
		if(lastLevel>=4)
				level5MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_5, this.mFont, "5"), 1.0f, 0, 0, 0f, 0f, 0f);
		else
				level5MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_5, this.mFont, "5"), 0.5f,  0.5f, 0.5f, 0.5f,  0.5f, 0.5f);
		level5MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* level 6 Button */
		IMenuItem level6MenuItem;
		if(lastLevel>=5)
				level6MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_6, this.mFont, "6"), 1.0f, 0, 0, 0f, 0f, 0f);
		else
				level6MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_6, this.mFont, "6"), 0.5f,  0.5f, 0.5f, 0.5f,  0.5f, 0.5f);
		level6MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* level 7 Button */
		IMenuItem level7MenuItem;
		if(lastLevel>=6)
				level7MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_7, this.mFont, "7"), 1.0f, 0, 0, 0f, 0f, 0f);
		else
				level7MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_7, this.mFont, "7"), 0.5f,  0.5f, 0.5f, 0.5f,  0.5f, 0.5f);
		level7MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* level 8 Button */
		IMenuItem level8MenuItem;
		if(lastLevel>=7)
				level8MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_8, this.mFont, "8"), 1.0f, 0, 0, 0f, 0f, 0f);
		else
				level8MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_8, this.mFont, "8"), 0.5f,  0.5f, 0.5f, 0.5f,  0.5f, 0.5f);
		level8MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* level 9 Button */
		IMenuItem level9MenuItem;
		if(lastLevel>=8)
				level9MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_9, this.mFont, "9"), 1.0f, 0, 0, 0f, 0f, 0f);
		else
				level9MenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_9, this.mFont, "9"), 0.5f,  0.5f, 0.5f, 0.5f,  0.5f, 0.5f);
		level9MenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* Back Button */
		IMenuItem backMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_BACK, this.mFont, "Back"), 1.0f, 0, 0, 0f, 0f, 0f);
		backMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* Next Button */
		IMenuItem nextMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_NEXT, this.mFont, "Next"), 1.0f, 0, 0, 0f, 0f, 0f);
		nextMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		menuScene.buildAnimations();
		
		/*
		 * Calculating margin top
		 */
		int marginTop=0;
		// Splits the height left after two red-font lines into thirds. For example, height 800 and
		// line height 40 give (800 - 80) / 3 = 240.
		marginTop=(CAMERA_HEIGHT-(this.mFontRed.getLineHeight()*2))/3;
		
		int menuItemsYPos [] = new int[10];
		// Row one sits below the title at 10 + line height + half a margin. With the numbers
		// above, that is 10 + 40 + 120 = 170, so rows two and three land at 411 and 652.
		menuItemsYPos[0]=10+this.mFontRed.getLineHeight()+(marginTop/2); //Level 1
		menuItemsYPos[1]=10+this.mFontRed.getLineHeight()+(marginTop/2); //Level 2
		menuItemsYPos[2]=10+this.mFontRed.getLineHeight()+(marginTop/2); //Level 3
		// Each later row adds one margin plus 1 to the entry directly above in the same column.
		menuItemsYPos[3]=1+(menuItemsYPos[0]+marginTop); //Level 4
		menuItemsYPos[4]=1+(menuItemsYPos[1]+marginTop); //Level 5
		menuItemsYPos[5]=1+(menuItemsYPos[2]+marginTop); //Level 6
		menuItemsYPos[6]=1+(menuItemsYPos[3]+marginTop); //Level 7
		menuItemsYPos[7]=1+(menuItemsYPos[4]+marginTop); //Level 8
		menuItemsYPos[8]=1+(menuItemsYPos[5]+marginTop); //Level 9
		
		
		
		
		final int maxNumWidth = this.mFont.getStringWidth("00");
		int marginStart=0;
		// Splits the width, less 25 pixels, into three columns. For width 480, this gives 151, so
		// the columns start at x = 80, 231 and 382.
		marginStart=((CAMERA_WIDTH-(5*5))/3); //Margin start=((Width-sum(margins))/3)
		int menuItemXPos[]=new int[3];
		menuItemXPos[0]=5+(marginStart/2);
		menuItemXPos[1]=menuItemXPos[0]+marginStart;
		menuItemXPos[2]=menuItemXPos[1]+marginStart;
		
		// Entries fill the grid row by row: levels 1–3 in the top row, 4–6 in the middle, 7–9 at
		// the bottom, always in column order 0, 1, 2.
		level1MenuItem.setPosition(menuItemXPos[0], menuItemsYPos[0]);
		menuScene.addMenuItem(level1MenuItem);
		
		level2MenuItem.setPosition(menuItemXPos[1], menuItemsYPos[1]);
		menuScene.addMenuItem(level2MenuItem);
		
		level3MenuItem.setPosition(menuItemXPos[2], menuItemsYPos[2]);
		menuScene.addMenuItem(level3MenuItem);
		
		level4MenuItem.setPosition(menuItemXPos[0], menuItemsYPos[3]);
		menuScene.addMenuItem(level4MenuItem);
		
		level5MenuItem.setPosition(menuItemXPos[1], menuItemsYPos[4]);
		menuScene.addMenuItem(level5MenuItem);
		
		level6MenuItem.setPosition(menuItemXPos[2], menuItemsYPos[5]);
		menuScene.addMenuItem(level6MenuItem);
		
		level7MenuItem.setPosition(menuItemXPos[0], menuItemsYPos[6]);
		menuScene.addMenuItem(level7MenuItem);
		
		level8MenuItem.setPosition(menuItemXPos[1], menuItemsYPos[7]);
		menuScene.addMenuItem(level8MenuItem);
		
		level9MenuItem.setPosition(menuItemXPos[2], menuItemsYPos[8]);
		menuScene.addMenuItem(level9MenuItem);
		/* Back Button */
		backMenuItem.setPosition(5, CAMERA_HEIGHT-this.mFont.getLineHeight()-5);
		// Back sits at the bottom-left corner, 5 pixels in from the left and bottom edges.
		menuScene.addMenuItem(backMenuItem);
		/* Next Button */
		nextMenuItem.setPosition(CAMERA_WIDTH-this.mFont.getStringWidth("Next")-5, CAMERA_HEIGHT-this.mFont.getLineHeight()-5);
		// Next is right-aligned using the measured width of its label, with the same 5-pixel
		// margin from the right and bottom edges.
		menuScene.addMenuItem(nextMenuItem);
		// Disabling the menu's own background lets the background sprite in the parent scene show
		// through.
		menuScene.setBackgroundEnabled(false);
		// Without this listener, taps on entries would not reach onMenuItemClicked.
		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}

	@Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		boolean _result=false;
		
       // The hardware back key behaves like the Back entry, returning to MainMenu and consuming
       // the event. Every other key goes to the superclass.
       if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
               finish();
               Intent i = new Intent();
   			i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.MainMenu");
   			startActivity(i);
       		
               _result=true;
       }else{
               _result=super.onKeyDown(pKeyCode, pEvent);
       }
       
       return _result;
	}
	/**
	 * Reads one big-endian int from the start of the save file. A missing file, or one shorter
	 * than four bytes (readInt throws an IOException), falls through to the catch blocks. The
	 * method then returns 0, so only level 1 is unlocked.
	 */
	public int loadSave() {
		int readLevel=0;
		// try-with-resources closes the file stream even when reading fails.
		try (FileInputStream fis = openFileInput(fileName)) {
			DataInputStream in = new DataInputStream(fis);
			readLevel=in.readInt();
			in.close();
		} catch (FileNotFoundException e) {
		} catch (ObjectStreamException e) {
		} catch (IOException e) {
		}
		// Holds whatever int was stored; no range check is applied before it gates the levels.
		return readLevel;
	}
}
