/*
 * Handles home-dialog callbacks: the home key returns the pager to page 0 unless it is already
 * there, and recent apps does nothing.
 */
package com.lw.wp8Xlauncher;

import com.lw.wp8Xlauncher.homekey.DialogListener;

class HomeGridListener implements DialogListener {
    final Launcher launcher;

    HomeGridListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onRecentApps() {
    }

    @Override
    public void onHomeKey() {
        if (Launcher.pager.getCurrentItem() != 0) {
            Launcher.pager.setCurrentItem(0);
        }
    }
}
