package hu.cyderix.hiddenobjectxmas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the game as a player would: taps, drags and keys on a running activity. */
final class Play {
	private Play() {
	}

	static <T extends BaseGameActivity> T start(Class<T> activityClass) {
		T activity = Robolectric.buildActivity(activityClass).setup().get();
		idle(100);
		return activity;
	}

	/** Lets the engine run for the given engine time. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Sends a touch at a point on the screen, given in camera units. */
	static void touch(BaseGameActivity activity, int action, float x, float y) {
		View view = activity.getRenderSurfaceView();
		Camera camera = activity.getEngine().getCamera();
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * view.getWidth() / camera.getWidth(), y * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(BaseGameActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	static MenuScene menu(BaseGameActivity activity) {
		return (MenuScene) activity.getEngine().getScene().getChildScene();
	}

	static void tapItem(BaseGameActivity activity, String text) {
		MenuScene menu = menu(activity);
		for (int i = 0; i < menu.getMenuItemCount(); i++) {
			IMenuItem item = menu.getMenuItem(i);
			if (item.getText().equals(text)) {
				tap(activity, item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2);
				return;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The class of the activity started last and not yet checked, or null. */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	static int saved(Activity activity) throws IOException {
		try (DataInputStream in = new DataInputStream(activity.openFileInput("save.dat"))) {
			return in.readInt();
		}
	}

	/** Writes the save file as the game would find it on the device. */
	static void saveFile(int... bytes) throws IOException {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("save.dat", Activity.MODE_PRIVATE)) {
			for (int b : bytes) {
				out.write(b);
			}
		}
	}

	static Camera camera(BaseGameActivity game) {
		return game.getEngine().getCamera();
	}

	static HUD hud(BaseGameActivity game) {
		return ((ZoomCamera) camera(game)).getHUD();
	}

	/** The HUD's children of one kind, in the order they were attached. */
	static <T> List<T> inHud(BaseGameActivity game, Class<T> kind) {
		HUD hud = hud(game);
		List<T> found = new ArrayList<>();
		for (int i = 0; i < hud.getChildCount(); i++) {
			Entity child = hud.getChild(i);
			if (child.getClass() == kind) {
				found.add(kind.cast(child));
			}
		}
		return found;
	}

	/** The index of the HUD list row that a strike line crosses, or -1. */
	static int struckRow(BaseGameActivity game, Line line) {
		List<Text> rows = inHud(game, Text.class);
		for (int i = 0; i < rows.size(); i++) {
			if (line.getY() >= rows.get(i).getY() && line.getY() < rows.get(i).getY() + rows.get(i).getHeight()) {
				return i;
			}
		}
		return -1;
	}

	/** The hidden objects still in the picture, in the order the level placed them; the background comes first. */
	static List<Sprite> objects(BaseGameActivity game) {
		Entity layer = game.getEngine().getScene().getLayer(1);
		List<Sprite> objects = new ArrayList<>();
		for (int i = 1; i < layer.getChildCount(); i++) {
			objects.add((Sprite) layer.getChild(i));
		}
		return objects;
	}

	/** A point on the screen whose scene point, and that point moved by (dx, dy), lie on no object. */
	private static float[] freePoint(BaseGameActivity game, float dx, float dy) {
		Camera camera = camera(game);
		for (float x = 130; x < 480; x += 10) {
			for (float y = 10; y < 320; y += 10) {
				if (free(game, camera.getMinX() + x, camera.getMinY() + y) && free(game, camera.getMinX() + x + dx, camera.getMinY() + y + dy)) {
					return new float[] { x, y };
				}
			}
		}
		throw new AssertionError("no free point");
	}

	private static boolean free(BaseGameActivity game, float x, float y) {
		for (Sprite object : objects(game)) {
			if (object.contains(x, y)) {
				return false;
			}
		}
		return true;
	}

	/** Drags a finger by (dx, dy) on the screen, touching no object. */
	static void drag(BaseGameActivity game, float dx, float dy) {
		float[] p = freePoint(game, dx, dy);
		touch(game, MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(game, MotionEvent.ACTION_MOVE, p[0] + dx, p[1] + dy);
		p = freePoint(game, 0, 0);
		touch(game, MotionEvent.ACTION_UP, p[0], p[1]);
	}

	/** Pans the picture so the object is in view, then taps its middle. */
	static void panToAndTap(BaseGameActivity game, Sprite object) {
		Camera camera = camera(game);
		float x = object.getSceneX() + object.getWidth() / 2;
		float y = object.getSceneY() + object.getHeight() / 2;
		drag(game, camera.getMinX() - (x - camera.getWidth() / 2), camera.getMinY() - (y - camera.getHeight() / 2));
		tap(game, x - camera.getMinX(), y - camera.getMinY());
	}
}
