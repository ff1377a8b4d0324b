// Stand-in for the Google Mobile Ads SDK (not available here); it never loads an ad.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing.
 */
public final class AdRequest {
	private AdRequest() {
	}

	/** Builds an empty request. */
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
