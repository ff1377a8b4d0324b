/*
 * Click handler that passes the fixed values 0 and 1, together with its prefs, to
 * TileUtils.setRaterState, then hides PanelState.overlayView.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;

class ResetClickListener implements View.OnClickListener {

    final SharedPreferences prefs;

    ResetClickListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {

       TileUtils.setRaterState(0, 1, prefs);
        PanelState.overlayView.setVisibility(View.GONE);
    }
}
