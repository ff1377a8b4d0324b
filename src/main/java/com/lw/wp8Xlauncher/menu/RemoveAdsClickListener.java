package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the paid, ad-free version, as the settings grid's "no ads" entry does,
 * then hides the control center.
 */
class RemoveAdsClickListener implements View.OnClickListener {
    final Context context;

    RemoveAdsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Without a store app the start fails; the menu is hidden either way.
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lw.wp8Xlauncherpro")));
        } catch (Exception e) {
            // ignored
        }
        ControlCenter.hide(this.context);
    }
}
