package hu.cyderix.hiddenobjectxmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	@Test
	public void playOpensTheLevelSelect() {
		MainMenu main = Play.start(MainMenu.class);
		System.out.println("surface " + main.getRenderSurfaceView().getWidth() + "x" + main.getRenderSurfaceView().getHeight());
		System.out.println("item " + Play.menu(main).getMenuItem(0).getWidth() + "x" + Play.menu(main).getMenuItem(0).getHeight()+ " at " + Play.menu(main).getMenuItem(0).getX()+","+Play.menu(main).getMenuItem(0).getY());
		Play.tapItem(main, "Play");
		assertEquals("LevelsMenu", Play.started(main));
		assertTrue(main.isFinishing());
	}
}
