/*
 * Cancel button of the folder rename dialog: it hides TileSettingActivity.overlay and leaves the
 * tile's name unchanged.
 */
package com.lw.wp8Xlauncher.dialog;

import android.view.View;

import com.lw.wp8Xlauncher.settings.TileSettingActivity;

class FolderRenameCancelListener implements View.OnClickListener {
    FolderRenameCancelListener() {
    }

    public void onClick(View view) {
        TileSettingActivity.overlay.setVisibility(View.GONE);
    }
}
