// Stand-in for the Google Mobile Ads SDK (not available here); it never loads an ad.
package com.google.android.gms.ads;

/**
 * Banner size constant.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
