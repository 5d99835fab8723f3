// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.opengl.texture;

/** Nothing is drawn, so textures need no loading onto a graphics device. */
public class TextureManager {
	public void loadTexture(final Texture pTexture) {
	}
}
