// Stand-in for the AdMob ads SDK, which no registry serves: it asks no server and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** An empty banner view that can be laid out over the game. */
public class AdView extends View {
	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
	}

	/** Asks no server and shows no ad. */
	public void loadAd(final AdRequest pAdRequest) {
	}
}
