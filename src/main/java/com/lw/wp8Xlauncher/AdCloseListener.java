/*
 * Each time an ad is closed, TileUtils loads the next interstitial ad.
 */
package com.lw.wp8Xlauncher;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {
    AdCloseListener() {
    }

    @Override
    public void onAdClosed() {
        TileUtils.loadInterstitialAd();
    }
}
