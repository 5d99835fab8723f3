// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

/** A line from (x, y) to (x2, y2) with a width and a colour. */
public class Line extends Entity {
	private final float mX2;
	private final float mY2;
	private final float mLineWidth;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
		this.mLineWidth = pLineWidth;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
