// Stand-in for the AdMob ads SDK, which no registry serves: it asks no server and shows no ad.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
