package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.settings.BackgroundColorChangeActivity;

/**
 * Opens the background colour screen, then hides the shared overlay, so the
 * dialog is gone when the user comes back.
 */
class BackgroundColorClickListener implements View.OnClickListener {
    final Context context;

    BackgroundColorClickListener(Context context) {
        this.context = context;
    }

    public void onClick(View view) {
        this.context.startActivity(new Intent(this.context, BackgroundColorChangeActivity.class));
        PanelState.overlayView.setVisibility(View.GONE);
    }
}
