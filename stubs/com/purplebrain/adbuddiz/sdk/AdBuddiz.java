package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/**
 * Stand-in for the AdBuddiz ad SDK, which is not rebuilt here: it has only the members that the
 * app calls and shows no ad.
 */
public class AdBuddiz {

	private static final AdBuddiz INSTANCE = new AdBuddiz();

	public static AdBuddiz getInstance() {
		return INSTANCE;
	}

	public void cacheAds(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void showAd() {
	}
}
