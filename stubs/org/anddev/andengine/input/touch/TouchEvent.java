// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/** A touch on the render surface: where it is in the scene, and where on the screen in camera units. */
public class TouchEvent {
	private final float mX;
	private final float mY;
	private final float mSurfaceX;
	private final float mSurfaceY;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final float pX, final float pY, final float pSurfaceX, final float pSurfaceY, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mSurfaceX = pSurfaceX;
		this.mSurfaceY = pSurfaceY;
		this.mMotionEvent = pMotionEvent;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	/** The x on the screen, in camera units, whatever the camera's position. */
	public float getSurfaceX() {
		return this.mSurfaceX;
	}

	public float getSurfaceY() {
		return this.mSurfaceY;
	}

	/** One of MotionEvent's ACTION_DOWN, ACTION_MOVE, ACTION_UP and ACTION_CANCEL. */
	public int getAction() {
		return this.mMotionEvent.getActionMasked();
	}
}
