// Stand-in for the Google Mobile Ads SDK (not available here); it never loads an ad.
package com.google.android.gms.ads;

/**
 * Ad event callbacks; subclasses override the ones they need.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
