/*
 * Puts the page back into a normal state before opening the settings activity, taking one of three
 * paths. A locked launcher hides the secondary icons, an open folder is collapsed, and otherwise
 * edit mode ends. The activity is started from the owning fragment.
 */
package com.lw.wp8Xlauncher.drawer;

import android.content.Intent;
import android.view.View;

import com.lw.wp8Xlauncher.FolderController;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.otheractivity.NewSettingActivity;

class SettingsClickListener implements View.OnClickListener {
    final AllAppsFragment owner;
    SettingsClickListener(AllAppsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {

        if (PageFragment.launcherLocked) {
            TileUtils.hideSecondaryIcons();
        } else if (PageFragment.folderOpen) {
            FolderController.collapseFolderPanel(Launcher.appContext);
        } else {
            TileUtils.exitEditMode(Launcher.appContext);
        }
        Intent settings = new Intent(Launcher.appContext, NewSettingActivity.class);
        owner.startActivity(settings);
    }
}
