/*
 * A click hides the ControlCenter menu through the application context and does nothing else.
 */
package com.lw.wp8Xlauncher;

import android.view.View;

import com.lw.wp8Xlauncher.menu.ControlCenter;

class OpenMenuClickListener implements View.OnClickListener {
    final Launcher launcher;

    OpenMenuClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        ControlCenter.hide(Launcher.appContext);
    }
}
