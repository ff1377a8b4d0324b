package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lw.wp8Xlauncher.PanelState;

/**
 * Opens the store page for packageName through an ACTION_VIEW intent. If no activity can handle
 * it, the exception is ignored and the overlay is still hidden.
 */
class InstallAppClickListener implements View.OnClickListener {

    final Context context;
    final String packageName;

    InstallAppClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // mở store để cài app
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception ignore) {
        }
        //  bỏ overlay đi
        PanelState.overlayView.setVisibility(View.GONE);
    }
}
