/*
 * Checks where each menu leads; Play.started consumes the intent it reads, so each assertion sees
 * only the activity started since the last one.
 */
package hu.cyderix.hiddenobjectxmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start screen and the two level select pages. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	@Test
	public void playOpensTheLevelSelect() {
		MainMenu main = Play.start(MainMenu.class);
		Play.tapItem(main, "Play");
		assertEquals("LevelsMenu", Play.started(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aLevelOpensOnceTheOneBeforeItIsSaved() throws Exception {
		// Progress 3 opens levels up to 4: tapping 5 starts nothing and keeps the page open.
		Play.saveFile(0, 0, 0, 3);
		LevelsMenu menu = Play.start(LevelsMenu.class);
		Play.tapItem(menu, "5");
		assertNull(Play.started(menu));
		assertFalse(menu.isFinishing());
		Play.tapItem(menu, "4");
		assertEquals("Level4", Play.started(menu));
	}

	@Test
	public void aMissingOrShortSaveFileOpensOnlyLevelOne() throws Exception {
		LevelsMenu menu = Play.start(LevelsMenu.class);
		Play.tapItem(menu, "2");
		assertNull(Play.started(menu));
		Play.tapItem(menu, "1");
		assertEquals("Level1", Play.started(menu));

		// Two bytes are too few for the stored int, and that too leaves level 2 closed.
		Play.saveFile(0, 5);
		menu = Play.start(LevelsMenu.class);
		Play.tapItem(menu, "2");
		assertNull(Play.started(menu));
	}

	@Test
	public void theLevelSelectLeadsBackAndOn() {
		LevelsMenu menu = Play.start(LevelsMenu.class);
		Play.tapItem(menu, "Back");
		assertEquals("MainMenu", Play.started(menu));
		// The back key leads to the same place as the Back item.
		Play.back(menu);
		assertEquals("MainMenu", Play.started(menu));
		Play.tapItem(menu, "Next");
		assertEquals("LevelsMenu2", Play.started(menu));
	}

	@Test
	public void theSecondPageLeadsBack() {
		// The second page has only Back, leading to LevelsMenu by tap and by key.
		LevelsMenu2 menu = Play.start(LevelsMenu2.class);
		Play.tapItem(menu, "Back");
		assertEquals("LevelsMenu", Play.started(menu));
		Play.back(menu);
		assertEquals("LevelsMenu", Play.started(menu));
	}
}
