/*
 * A click moves the pager to page 1, unlike the other menu items, which use page 0, then starts
 * IconColorChangeActivity and hides the menu.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.settings.IconColorChangeActivity;

class IconColorClickListener implements View.OnClickListener {
    final Context context;

    IconColorClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Launcher.pager.setCurrentItem(1);
        this.context.startActivity(new Intent(this.context, IconColorChangeActivity.class));
        ControlCenter.hide(this.context);
    }
}
