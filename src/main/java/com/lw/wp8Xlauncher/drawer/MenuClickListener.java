/*
 * Click handler that opens ControlCenter with Launcher.appContext, whichever view was clicked.
 */
package com.lw.wp8Xlauncher.drawer;

import android.view.View;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.menu.ControlCenter;

class MenuClickListener implements View.OnClickListener {

    final PageFragment grid;

    MenuClickListener(PageFragment grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(final View v) {
        ControlCenter.show(Launcher.appContext);
    }
}
