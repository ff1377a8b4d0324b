/*
 * Click handler that opens the store page through RateDialog.openMarketPage with the stored
 * context and prefs, then hides PanelState.overlayView, in that order.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lw.wp8Xlauncher.PanelState;

class ApplyPreferencesClickListener implements View.OnClickListener {

    final Context context;
    final SharedPreferences prefs;

    ApplyPreferencesClickListener(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        RateDialog.openMarketPage(context, prefs);
        PanelState.overlayView.setVisibility(View.GONE);
    }
}
