// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

/** A line starting at (x, y); its end, width and colour are not kept, as nothing is drawn. */
public class Line extends Entity {
	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}
}
