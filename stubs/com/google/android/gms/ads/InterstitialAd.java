// Stand-in for the Google Mobile Ads SDK (not available here); it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad that is never loaded: isLoaded is always false and show does nothing.
 */
public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
