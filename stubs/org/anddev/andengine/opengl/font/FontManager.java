// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.opengl.font;

/** Nothing is drawn, so fonts need no loading onto a graphics device. */
public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
