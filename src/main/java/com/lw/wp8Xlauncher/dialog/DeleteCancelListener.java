/*
 * Handles the No button of the delete confirmation: it stores IS_TILE_DELETED as false with an
 * asynchronous apply, then hides PanelState.overlayView, which must already be set.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.lw.wp8Xlauncher.PanelState;

class DeleteCancelListener implements View.OnClickListener {
    final SharedPreferences preferences;

    DeleteCancelListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void onClick(View view) {
        this.preferences.edit().putBoolean("IS_TILE_DELETED", false).apply();
        PanelState.overlayView.setVisibility(View.GONE);
    }
}
