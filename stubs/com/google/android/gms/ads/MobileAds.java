// Stand-in for the Google Mobile Ads SDK (not available here); it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Start-up entry of the ads SDK. The stand-in has nothing to initialise.
 */
public class MobileAds {
	private MobileAds() {
	}

	public static void initialize(Context context, String appId) {
	}
}
