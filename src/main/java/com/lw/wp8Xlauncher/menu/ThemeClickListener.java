/*
 * A click hides the menu, returns the pager to page 0, and then starts ThemeActivity, in that
 * order.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.otheractivity.ThemeActivity;

class ThemeClickListener implements View.OnClickListener {
    final Context context;

    ThemeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ControlCenter.hide(this.context);
        Launcher.pager.setCurrentItem(0);
        this.context.startActivity(new Intent(this.context, ThemeActivity.class));
    }
}
