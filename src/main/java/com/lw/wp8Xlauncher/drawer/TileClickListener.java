/*
 * Checks PageFragment's static flags in order. The lock check comes first and only hides secondary
 * icons. Otherwise an open folder panel is collapsed, and with no folder open, edit mode is
 * exited.
 */
package com.lw.wp8Xlauncher.drawer;

import android.view.View;

import com.lw.wp8Xlauncher.FolderController;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.TileUtils;

/**
* Click listener that leaves the current locked, folder or edit state.
*/
class TileClickListener implements View.OnClickListener {

    final PageFragment grid;

    TileClickListener(PageFragment grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(final View view) {
        if (PageFragment.launcherLocked) {
            TileUtils.hideSecondaryIcons();
            return;
        }
        if (PageFragment.folderOpen) {
            FolderController.collapseFolderPanel(Launcher.appContext);
        } else {
            TileUtils.exitEditMode(Launcher.appContext);
        }
    }
}
