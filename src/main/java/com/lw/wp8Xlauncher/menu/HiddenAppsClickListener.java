/*
 * A click starts HiddenAppsActivity and then hides the menu, so the menu closes after the launch
 * request.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lw.wp8Xlauncher.lockscreen.HiddenAppsActivity;

class HiddenAppsClickListener implements View.OnClickListener {
    final Context context;

    HiddenAppsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.context.startActivity(new Intent(this.context, HiddenAppsActivity.class));
        ControlCenter.hide(this.context);
    }
}
