/*
 * Click handler that shows the control center, passing the launcher-wide application context
 * rather than the clicked view's context.
 */
package com.lw.wp8Xlauncher.drawer;

import android.view.View;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.menu.ControlCenter;

class ActionClickListener implements View.OnClickListener {
    final AllAppsFragment owner;
    ActionClickListener(AllAppsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ControlCenter.show(Launcher.appContext);
    }
}
