// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.entity.scene.menu.item;

/** An item of a MenuScene, placed in screen (camera) coordinates. */
public interface IMenuItem {
	int getID();

	String getText();

	float getX();

	float getY();

	float getWidth();

	float getHeight();

	void setPosition(float pX, float pY);

	void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);
}
