/*
 * Checks three rules of a level through the Play helpers: a found object counts once, a finished
 * level does not lower saved progress, and dragging pans the picture only within its edges.
 */
package hu.cyderix.hiddenobjectxmas;

import static org.junit.Assert.assertEquals;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the levels rest on: finds, saved progress and panning. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
	@Test
	public void aRepeatTapOnAFoundObjectCountsOnce() throws Exception {
		BaseGameActivity game = LevelsTest.startLevel(1);
		Sprite first = Play.objects(game).get(0);
		Play.panToAndTap(game, first);
		Play.panToAndTap(game, first);
		Play.idle(20);
		// The third tap comes after the object has had 20 ms to leave; still only one strike line,
		// and nine of ten objects remain.
		Play.panToAndTap(game, first);
		assertEquals(1, Play.inHud(game, Line.class).size());
		assertEquals(9, Play.objects(game).size());
	}

	@Test
	public void finishingALevelKeepsHigherStoredProgress() throws Exception {
		// These four bytes read as the int 7, above level 2, so finishing level 2 must leave 7.
		Play.saveFile(0, 0, 0, 7);
		BaseGameActivity game = LevelsTest.startLevel(2);
		for (Sprite object : Play.objects(game)) {
			Play.panToAndTap(game, object);
			Play.idle(20);
		}
		Play.idle(500);
		assertEquals(7, Play.saved(game));
	}

	@Test
	public void aDragPansThePictureAndStopsAtItsEdges() throws Exception {
		BaseGameActivity game = LevelsTest.startLevel(1);
		Camera camera = Play.camera(game);
		Play.drag(game, -100, -50);
		assertEquals(100, camera.getMinX(), 0.01);
		assertEquals(50, camera.getMinY(), 0.01);
		Play.drag(game, -5000, -5000);
		// The camera is 480 by 320 on a 1144 by 768 picture, so its farthest corner is at 664,
		// 448.
		assertEquals(1144 - 480, camera.getMinX(), 0.01);
		assertEquals(768 - 320, camera.getMinY(), 0.01);
		Play.drag(game, 5000, 5000);
		assertEquals(0, camera.getMinX(), 0.01);
		assertEquals(0, camera.getMinY(), 0.01);
	}
}
