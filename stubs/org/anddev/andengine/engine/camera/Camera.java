// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.engine.camera;

/** The part of the scene that the screen shows, from (minX, minY), width by height scene units. */
public class Camera {
	protected float mMinX;
	protected float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
