/*
 * Parameterised over levels 1 to 9, each case starts the level by class name and plays it to its
 * end menu with the Play helpers; startLevel is shared with LevelRulesTest.
 */
package hu.cyderix.hiddenobjectxmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/** Plays each level through: the clock, every find, the saved progress, the end menu and the back key. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LevelsTest {
	@Parameters(name = "Level{0}")
	public static Collection<Object[]> levels() {
		List<Object[]> levels = new ArrayList<>();
		for (int n = 1; n <= 9; n++) {
			levels.add(new Object[] { n });
		}
		return levels;
	}

	private final int level;

	public LevelsTest(int level) {
		this.level = level;
	}

	static BaseGameActivity startLevel(int n) throws ClassNotFoundException {
		return Play.start(Class.forName("hu.cyderix.hiddenobjectxmas.Level" + n).asSubclass(BaseGameActivity.class));
	}

	@Test
	public void playTheLevelThrough() throws Exception {
		BaseGameActivity game = startLevel(level);
		// The first child of the content view is the game's layout; its second child must be the
		// ad banner.
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(1) instanceof AdView);
		// inHud matches exact classes, so the clock's ChangeableText is not among these ten Texts,
		// one per list row.
		assertEquals(10, Play.inHud(game, Text.class).size());
		Play.idle(65_000);
		// 65 seconds of engine time show as minutes and seconds, 01:05.
		assertEquals("01:05", Play.inHud(game, ChangeableText.class).get(0).getText());

		List<Sprite> objects = Play.objects(game);
		assertEquals(10, objects.size());
		for (int i = 0; i < objects.size(); i++) {
			Play.panToAndTap(game, objects.get(i));
			List<Line> lines = Play.inHud(game, Line.class);
			// Each find adds one strike line, and the i-th line crosses row i; 20 ms later the
			// object has left the picture.
			assertEquals(i + 1, lines.size());
			assertEquals(i, Play.struckRow(game, lines.get(i)));
			Play.idle(20);
			assertFalse(Play.objects(game).contains(objects.get(i)));
		}
		// No end menu right after the last find; after 500 ms the level is saved and the menu is
		// up, and a further second leaves the same menu.
		assertNull(Play.menu(game));
		Play.idle(500);
		assertEquals(level, Play.saved(game));
		MenuScene shown = Play.menu(game);
		Play.idle(1_000);
		assertSame(shown, Play.menu(game));
		// Levels 1 to 8 lead to the next level; level 9 instead opens a view intent for more
		// games.
		if (level < 9) {
			Play.tapItem(game, "Next Level");
			assertEquals("Level" + (level + 1), Play.started(game));
		} else {
			Play.tapItem(game, "More Games");
			Intent store = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
		}
		Play.back(game);
		assertEquals("LevelsMenu", Play.started(game));
	}
}
