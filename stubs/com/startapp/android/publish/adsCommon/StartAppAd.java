// Stand-in for the StartApp ads SDK (not available here); it does nothing.
package com.startapp.android.publish.adsCommon;

/**
 * StartApp ads; the stand-in shows none, the splash ad included.
 */
public class StartAppAd {
	private StartAppAd() {
	}

	public static void disableSplash() {
	}
}
