// Stand-in for the Google Mobile Ads SDK (not available here); it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner view. It stays empty, so with wrap_content it takes no space.
 */
public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Does nothing: no ad is ever loaded. */
	public void loadAd(AdRequest request) {
	}
}
