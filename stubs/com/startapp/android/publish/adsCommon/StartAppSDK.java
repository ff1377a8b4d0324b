// Stand-in for the StartApp ads SDK (not available here); it does nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/**
 * SDK start-up; the stand-in has nothing to start.
 */
public class StartAppSDK {
	private StartAppSDK() {
	}

	public static void init(Activity activity, String appId, boolean returnAdsEnabled) {
	}
}
