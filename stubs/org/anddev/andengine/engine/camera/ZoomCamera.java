// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

/** A camera that can be moved, kept inside its bounds when they are enabled, and carries a HUD. */
public class ZoomCamera extends Camera {
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;
	private boolean mBoundsEnabled;
	private HUD mHUD;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void offsetCenter(final float pX, final float pY) {
		this.mMinX += pX;
		this.mMinY += pY;
		if (this.mBoundsEnabled) {
			this.mMinX = Math.max(this.mBoundsMinX, Math.min(this.mMinX, this.mBoundsMaxX - this.getWidth()));
			this.mMinY = Math.max(this.mBoundsMinY, Math.min(this.mMinY, this.mBoundsMaxY - this.getHeight()));
		}
	}

	/** The HUD's entities are placed in screen (camera) coordinates, so they stay put while the camera moves. */
	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public HUD getHUD() {
		return this.mHUD;
	}
}
