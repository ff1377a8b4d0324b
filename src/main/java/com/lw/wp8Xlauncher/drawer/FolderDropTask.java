/*
 * Runs once a drag ends and scans the tile layer for the tile whose inset bounds contain the last
 * drag point (PageFragment.lastDragX, lastDragY). On a hit it either appends the dragged tile to
 * the target folder's entry list and rebuilds that folder's view, or hands the target to
 * FolderController.createFolder. All state is read from and written to static fields of
 * PageFragment and PanelState.
 */
package com.lw.wp8Xlauncher.drawer;

import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.FolderController;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.folder.FolderLayoutHelper;
import com.lw.wp8Xlauncher.model.FolderAppItem;
import com.lw.wp8Xlauncher.model.TileItem;

import java.util.List;

class FolderDropTask implements Runnable
{
    final PageFragment grid;

    FolderDropTask(PageFragment grid)
    {
        this.grid = grid;
    }

    public void run()
    {
        // Children are checked in order and run returns on the first hit. Each child tested before
        // that hit triggers a closeFolder call.
        for (int i = 0; i < PageFragment.tileLayer.getChildCount(); i++) {

            if (!(PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout))
                continue;

            // the tile on which our tile is dropped
            final RelativeLayout dropTarget = (RelativeLayout) ((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).getChildAt(0);
            // Bounds shrink by tileGap/3 on each side so that drops in the gaps do not count. For
            // example, with tileGap 90, a tile at x 100 that is 180 wide accepts x strictly
            // between 130 and 250.
            int tileLeft = (int) (PageFragment.tileLayer.getChildAt(i).getX() + Launcher.tileGap / 3);
            int tileTop = (int) (PageFragment.tileLayer.getChildAt(i).getY() + Launcher.tileGap / 3);
            int tileRight = (int) (PageFragment.tileLayer.getChildAt(i).getX() + PageFragment.tileLayer.getChildAt(i).getWidth() - Launcher.tileGap / 3);
            int tileBottom = (int) (PageFragment.tileLayer.getChildAt(i).getY() + PageFragment.tileLayer.getChildAt(i).getHeight() - Launcher.tileGap / 3);

            // tile that is currently being dragged
            final RelativeLayout currentTile = PanelState.tileTemplate;


            // The drop point is PageFragment.lastDragX on x and PageFragment.lastDragY on y. The
            // dragged tile must not be the tile under test.
            if (currentTile != null &&
                    currentTile != PageFragment.tileLayer.getChildAt(i) &&
                    PageFragment.lastDragX > tileLeft && PageFragment.lastDragX < tileRight &&
                    PageFragment.lastDragY > tileTop && PageFragment.lastDragY < tileBottom) {

                final int tileIndex = i;

                // String.valueOf turns a missing tag into "null", so this value is never null.
                // Dragging a folder only shows a toast, so folders never nest.
                final String oldTileType = String.valueOf(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE));

                // return if we are dragging something that can't be put into folder
                if (oldTileType != null && ("FOLDER".equals(oldTileType))) {
                    Toast.makeText(Launcher.appContext, Launcher.appContext.getResources().getString(R.string.folderAdd), Toast.LENGTH_SHORT).show();
                    return;
                }

                // if we are dropping onto a folder
                if ("FOLDER".equals(String.valueOf(dropTarget.getTag(R.string.TILE_TYPE)))) {

                    // The open folder is closed before the target folder's view is replaced.
                    FolderController.closeFolder();

                    // update drop target in tag: TILE_FOLDER_LIST by adding drag and drop view
                    final int tileNum = (Integer) dropTarget.getTag(R.string.TILE_NO);
                    final String tileType = (String) dropTarget.getTag(R.string.TILE_TYPE);
                    // Cell position is (offset minus gridMargin) / tileGap. For example, x 370
                    // with margin 10 and gap 90 gives cell 4; spans are the layout size divided by
                    // tileGap.
                    final int xCell = (int) ((PageFragment.tileLayer.getChildAt(i).getX() - Launcher.gridMargin) / Launcher.tileGap);
                    final int yCell = (int) ((PageFragment.tileLayer.getChildAt(i).getY() - Launcher.gridMargin) / Launcher.tileGap);
                    final int spanX = PageFragment.tileLayer.getChildAt(i).getLayoutParams().width / Launcher.tileGap;
                    final int spanY = PageFragment.tileLayer.getChildAt(i).getLayoutParams().height / Launcher.tileGap;
                    // These unboxing casts throw if the folder tile lacks the HAS_* or TILE_NO
                    // tags, so every folder tile must carry them.
                    final int hasSetting = (Integer) dropTarget.getTag(R.string.HAS_SETTINGS);
                    final int hasDelete = (Integer) dropTarget.getTag(R.string.HAS_DELETE);
                    final int hasExpand = (Integer) dropTarget.getTag(R.string.HAS_EXPAND);
                    final String color = (String) dropTarget.getTag(R.string.TILE_COLOR);
                    final String iconSize = (String) dropTarget.getTag(R.string.TILE_ICON_SIZE);
                    final String folderId = (String) dropTarget.getTag(R.string.TILE_FOLDER_ID);
                    List<TileItem> folderAppList = (List<TileItem>) dropTarget.getTag(R.string.TILE_FOLDER_LIST);

                    // The folder grid is columnsToDisplay/2 wide, and the new entry goes right
                    // after the last slot. For example, 8 columns with 6 entries gives rowNum 1
                    // and colNum 2, which is placed at (4, 2) after doubling.
                    int rowNum = folderAppList.size() / (Launcher.columnsToDisplay / 2);
                    int colNum = folderAppList.size() - (Launcher.columnsToDisplay / 2) * rowNum;
                    // The new entry takes the highest number in the folder plus one, as entries
                    // are found by number and deleted ones leave gaps.
                    int entryNo = 0;
                    for (TileItem entry : folderAppList) {
                        entryNo = Math.max(entryNo, entry.getTileNo());
                    }
                    // The list is the object stored in the TILE_FOLDER_LIST tag, so this add
                    // changes the tag's list in place.
                    folderAppList.add(TileUtils.createTileForView(PanelState.tileTemplate, null, colNum * 2, rowNum * 2, entryNo + 1, folderId));
                    FolderAppItem folderItem = new FolderAppItem(tileNum, tileType, xCell, yCell, spanX, spanY, hasSetting, hasDelete, hasExpand, color, (String) dropTarget.getTag(R.string.TILE_NAME), "", iconSize, folderId, folderAppList);


                    ((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).removeAllViews();

                    // The container is emptied first so that the rebuilt folder becomes its only
                    // child, at index 0, which the next lines read back.
                    RelativeLayout folderTile = FolderLayoutHelper.createFolderTile(Launcher.appContext, folderItem, true);

                    ((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).addView(folderTile);
                    // The folder view is laid out to the container's size minus Launcher.unitSize
                    // on each axis.
                    TileUtils.layoutTileByWidth(PageFragment.tileLayer.getChildAt(i).getWidth() - Launcher.unitSize,
                            PageFragment.tileLayer.getChildAt(i).getHeight() - Launcher.unitSize,
                            (RelativeLayout) ((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).getChildAt(0));

                    // This records the container and drop target and marks a drag as active in
                    // PageFragment statics.
                    PageFragment.dockLayout = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
                    PageFragment.dropZone = dropTarget;
                    PageFragment.dragActive = true;
                }
                else {
                    // A non-folder target is turned into a folder by FolderController, using the
                    // tile's index in the layer.
                    FolderController.createFolder(tileIndex, dropTarget);
                }

                return;
            }
            // The drop is not on this tile.
            FolderController.closeFolder();
        }
    }
}
