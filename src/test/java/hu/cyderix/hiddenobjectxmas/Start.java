/*
 * Finds the activity the package's launch intent names, runs it for two seconds of engine time and
 * prints its class, every Text in its scene, its menu items when the child scene is a menu, and
 * its HUD texts when the camera is a ZoomCamera.
 */
package hu.cyderix.hiddenobjectxmas;

import android.content.Context;
import android.content.Intent;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as its host does: the launcher activity that the manifest names, run for a
 * moment, then prints what its screen holds. Not part of the tests; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException when the launcher is not a BaseGameActivity.
		Class<? extends BaseGameActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(BaseGameActivity.class);
		// The launch intent goes to the activity too, as when the host starts it.
		BaseGameActivity game = Robolectric.buildActivity(launcher, launch).setup().get();
		Play.idle(2000);

		System.out.println("Activity: " + game.getClass().getSimpleName());
		Scene scene = game.getEngine().getScene();
		print("Scene text", scene);
		// Nothing is listed when the child scene is absent or not a menu.
		if (scene.getChildScene() instanceof MenuScene) {
			MenuScene menu = (MenuScene) scene.getChildScene();
			for (int i = 0; i < menu.getMenuItemCount(); i++) {
				System.out.println("Menu item: " + menu.getMenuItem(i).getText());
			}
		}
		if (game.getEngine().getCamera() instanceof ZoomCamera) {
			print("HUD text", ((ZoomCamera) game.getEngine().getCamera()).getHUD());
		}
	}

	/**
	 * Walks depth first, printing a Text before its children, each line with the same label.
	 */
	private static void print(String label, Entity entity) {
		if (entity instanceof Text) {
			System.out.println(label + ": " + ((Text) entity).getText());
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			print(label, entity.getChild(i));
		}
	}
}
