package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.settings.TileSettingActivity;

/**
 * Saves the text from the rename field as the folder name.
 */
class FolderNameSaveListener implements View.OnClickListener {
    final EditText nameInput;
    final Context context;

    FolderNameSaveListener(EditText nameInput, Context context) {
        this.nameInput = nameInput;
        this.context = context;
    }

    public void onClick(View view) {
        String tileName = String.valueOf(this.nameInput.getText());
        // Empty input shows a short toast and returns with the overlay still up, so
        // the user can type again. A name made only of spaces passes this check.
        if (tileName.isEmpty() || tileName == "") {
            Toast.makeText(this.context, this.context.getResources().getString(R.string.folderNameEmpty), Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is kept as the TILE_NAME tag on the tile's first child, then the tile is passed
        // to saveTileOption. The settings label, the name the next rename starts from and the
        // overlay change only after that.
        PanelState.tileTemplate.getChildAt(0).setTag(R.string.TILE_NAME, tileName);
        TileUtils.saveTileOption(this.context, PanelState.tileTemplate, PageFragment.folderOpen, null);
        TileSettingActivity.folderNameValue.setText(tileName);
        TileSettingActivity.tileName = tileName;
        TileSettingActivity.overlay.setVisibility(View.GONE);
    }
}
