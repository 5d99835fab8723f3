// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

/** Sizes the render surface to the largest size with the given aspect ratio that the space allows. */
public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	/** Returns the measured width and height for the given measure specs. */
	public int[] measure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		int width = MeasureSpec.getSize(pWidthMeasureSpec);
		int height = MeasureSpec.getSize(pHeightMeasureSpec);
		if (width > height * this.mRatio) {
			width = Math.round(height * this.mRatio);
		} else {
			height = Math.round(width / this.mRatio);
		}
		return new int[] { width, height };
	}
}
