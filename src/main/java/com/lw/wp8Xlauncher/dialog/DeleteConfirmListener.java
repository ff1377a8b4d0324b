package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.dragdrop.TileClickHandler;
import com.lw.wp8Xlauncher.drawer.PageFragment;

/**
 * Removes the tile in PanelState.tileTemplate once the user confirms.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final SharedPreferences preferences;
    final Context context;

    DeleteConfirmListener(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    public void onClick(View view) {
        // IS_TILE_DELETED is written true before any removal and again at the end, so the flag
        // reads true throughout.
        this.preferences.edit().putBoolean("IS_TILE_DELETED", true).apply();
        RelativeLayout tile = PanelState.tileTemplate;
        // There are three cases. A tile with a folder id while a folder is open leaves folderTileLayer,
        // then removeTileFromFolder runs. A tile with a folder id while no folder is open has its
        // action saved with that id before it leaves tileLayer. Any tile without a folder id takes
        // the last case, even when a folder is open.
        if (tile != null && tile.getChildAt(0) != null
                && PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID) != null
                && PageFragment.folderOpen) {
            PageFragment.folderTileLayer.removeView(PanelState.tileTemplate);
            TileUtils.compactTileGrid(PageFragment.folderTileLayer);
            TileClickHandler.removeTileFromFolder(this.context);
        } else {
            RelativeLayout folderTile = PanelState.tileTemplate;
            if (folderTile != null && folderTile.getChildAt(0).getTag(R.string.TILE_FOLDER_ID) != null && !PageFragment.folderOpen) {
                String id = String.valueOf(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID));
                // saveTileAction runs while the tile is still in tileLayer. Removal, the height
                // update and compaction follow in that order.
                TileUtils.saveTileAction(this.context, PanelState.tileTemplate, PageFragment.folderOpen, id);
                PageFragment.tileLayer.removeView(PanelState.tileTemplate);
                TileUtils.updateContainerHeight(false, 0);
                TileUtils.compactTileGrid(PageFragment.tileLayer);
            } else {
                RelativeLayout plainTile = PanelState.tileTemplate;
                if (plainTile != null) {
                    TileUtils.saveTileAction(this.context, plainTile, PageFragment.folderOpen, null);
                    PageFragment.tileLayer.removeView(PanelState.tileTemplate);
                    TileUtils.updateContainerHeight(false, 0);
                    TileUtils.compactTileGrid(PageFragment.tileLayer);
                }
            }
        }
        TileUtils.hideTileButtons();
        this.preferences.edit().putBoolean("IS_TILE_DELETED", true).apply();
        if (PanelState.overlayView != null) {
            PanelState.overlayView.setVisibility(View.GONE);
        }
    }
}
