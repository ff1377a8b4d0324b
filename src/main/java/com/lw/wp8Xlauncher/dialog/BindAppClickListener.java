/*
 * Click handler that starts BindAppActivity from the stored context and then hides
 * PanelState.overlayView. The overlay is hidden only after startActivity returns, so a throw from
 * startActivity leaves it shown.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.settings.BindAppActivity;

class BindAppClickListener implements View.OnClickListener {

    final Context context;

    BindAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // mở Activity để bind apps
        context.startActivity(new Intent(context, BindAppActivity.class));
        PanelState.overlayView.setVisibility(View.GONE);
        // bỏ overlayView
    }
}
