/*
 * Shows the second level select page: a stretched background, a red "Levels" title and one Back
 * item. AndEngine calls onLoadEngine, onLoadResources and onLoadScene in that order, and each step
 * reads fields the one before set: first the display size for the camera, then the fonts and
 * background region. The Back item and the hardware back key both go through openLevelsMenu, which
 * closes this page and starts LevelsMenu.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLES20;
import android.view.Display;
import android.view.KeyEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The second level select page. There is no level after Level9, so it lists none: only the
 * title and a Back item that returns to LevelsMenu.
 */
public class LevelsMenu2 extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener {
	/**
	 * ID carried by the Back item and matched in onMenuItemClicked; the two must stay equal.
	 */
	protected static final int MENU_BACK = 13;

	private Camera mCamera;
	private Texture mFontTexture;
	private Font mFont;
	private Texture mFontTextureRed;
	private Font mFontRed;
	private Texture mTextureBackground;
	private TextureRegion mTextureRegionBackground;
	private int CAMERA_WIDTH = 480;
	private int CAMERA_HEIGHT = 800;

	@Override
	public Engine onLoadEngine() {
		Display display = this.getWindowManager().getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		// The camera spans the whole display, so one scene unit is one pixel, and the resolution
		// policy keeps that same ratio.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}

	@Override
	public void onLoadResources() {
		// Each font gets its own 256 by 256 texture: white at 34 for the menu item, red at 36 for
		// the title.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTextureRed = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Plok.ttf", 34, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		this.mFontRed = FontFactory.createFromAsset(this.mFontTextureRed, this, "Plok.ttf", 36, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTextureRed);
		this.mEngine.getFontManager().loadFont(this.mFontRed);
		// The background image goes at (0, 0) in a 512 by 1024 texture; onLoadScene stretches its
		// region to the camera size.
		this.mTextureBackground = new Texture(512, 1024, TextureOptions.BILINEAR);
		this.mTextureRegionBackground = TextureRegionFactory.createFromAsset(this.mTextureBackground, this, "gfx/background.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureBackground);
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = new Scene(1);
		scene.attachChild(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mTextureRegionBackground));
		final MenuScene menuScene = new MenuScene(this.mCamera);
		IMenuItem backMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_BACK, this.mFont, "Back"), 1.0f, 0, 0, 0f, 0f, 0f);
		backMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Bottom-left corner, inset 5 px, as on the first page.
		backMenuItem.setPosition(5, CAMERA_HEIGHT-this.mFont.getLineHeight()-5);
		// With an 800 pixel display and a 40 pixel line height, the position set above puts the
		// item's top at 755.
		menuScene.addMenuItem(backMenuItem);
		// Turned off so the parent scene's background sprite shows behind the item.
		menuScene.setBackgroundEnabled(false);
		menuScene.setOnMenuItemClickListener(this);
		scene.setChildScene(menuScene, false, true, true);
		// Centred by halving in integers: a 480 pixel width and a 120 pixel string give x = 240 -
		// 60 = 180.
		Text levels = new Text(CAMERA_WIDTH / 2 - (this.mFontRed.getStringWidth("Levels") / 2), 10, this.mFontRed, "Levels");
		// Up to here the only entity attached with attachChild is the background sprite at (0, 0),
		// and the title goes under the scene's last child.
		scene.getLastChild().attachChild(levels);
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_BACK:
				openLevelsMenu();
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Only the press of the back key is taken; every other key goes on to the default
		// handling.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			openLevelsMenu();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	private void openLevelsMenu() {
		// The page finishes as LevelsMenu opens, named by package and class string.
		finish();
		Intent i = new Intent();
		i.setClassName("hu.cyderix.hiddenobjectxmas", "hu.cyderix.hiddenobjectxmas.LevelsMenu");
		startActivity(i);
	}
}
