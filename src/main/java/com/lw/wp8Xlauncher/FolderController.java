/*
 * Opens, collapses and creates tile folders on the home tile layer, and keeps all of their state
 * in static fields of PageFragment. openFolderPanel builds a panel below the touched tile from the
 * folder's TILE_FOLDER_LIST and pushes lower tiles down by folderShift. collapseFolderPanel
 * removes the panel and lifts those tiles back by the same amount. createFolder turns a target
 * tile into a folder tile and records dockLayout, dropZone and dragActive. closeFolder reads those
 * fields to put the dragged view back into the target layout, and createFolder calls closeFolder
 * before it overwrites them.
 */
package com.lw.wp8Xlauncher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.model.AppTile;
import com.lw.wp8Xlauncher.model.FolderAppItem;
import com.lw.wp8Xlauncher.model.TileItem;
import com.lw.wp8Xlauncher.folder.FolderLayoutHelper;
import com.lw.wp8Xlauncher.tileview.SimpleTileBuilder;
import com.lw.wp8Xlauncher.dragdrop.TileTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FolderController {
    /**
     * Closes the open folder panel and moves the tiles below it back up by
     * PageFragment.folderShift, the amount openFolderPanel pushed them down. Does nothing unless a
     * folder is open, so a repeated call is harmless.
     */
    public static void collapseFolderPanel(Context context) {
        if (PageFragment.folderOpen) {
            TileUtils.hideSecondaryIcons();
            if (PageFragment.folderPanel != null) {
                // The panel comes out first. The folder's icons are then reloaded at its parent's
                // width, which reverses the clearTileIcons call made when the panel opened.
                PageFragment.tileLayer.removeView(PageFragment.folderPanel);
                RelativeLayout folder = PageFragment.openFolder;
                if (folder != null) {
                    TileUtils.loadTileIcons(context, ((RelativeLayout) folder.getParent()).getWidth(), PageFragment.openFolder);
                }
            }
            // Tiles below the folder move back up by the space the open panel took
            int y = (int) ((RelativeLayout) PageFragment.openFolder.getParent()).getY() + ((RelativeLayout) PageFragment.openFolder.getParent()).getHeight();
            // The threshold is the bottom of the folder tile's parent layout, so only tiles that
            // start at or below it are lifted and tiles above it stay where they are.
            int childCount = PageFragment.tileLayer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
                    RelativeLayout child = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
                    if (child.getY() >= ((float) y)) {
                        child.setY(child.getY() - ((float) PageFragment.folderShift));
                    }
                }
            }
            // Passes false and 0, where openFolderPanel passes its noneShifted flag and the shift.
            TileUtils.updateContainerHeight(false, 0);
            // Only the flag is reset here: openFolder, folderPanel and folderShift keep their last
            // values until the next open.
            PageFragment.folderOpen = false;
        }
    }

    /**
     * Reverts a folder that createFolder made and that is still pending, as marked by dragActive.
     * When no folder is pending, nothing changes.
     */
    public static void closeFolder() {
        if (PageFragment.dragActive) {
            PageFragment.dragActive = false;
            RelativeLayout dropped = PageFragment.dropZone;
            // If the dragged view is itself a folder, the last entry of its item list is dropped.
            if (dropped != null && "FOLDER".equals(String.valueOf(dropped.getTag(R.string.TILE_TYPE)))) {
                List<TileItem> list = (List) PageFragment.dropZone.getTag(R.string.TILE_FOLDER_LIST);
                // Assumes the list holds at least one entry; an empty list throws
                // IndexOutOfBoundsException here.
                list.remove(list.size() - 1);
                PageFragment.dropZone.setTag(R.string.TILE_FOLDER_LIST, list);
            }
            // The target layout loses the folder tile that createFolder put in it and gets the
            // dragged view instead. Both references are then cleared.
            RelativeLayout dock = PageFragment.dockLayout;
            if (dock != null) {
                dock.removeAllViews();
                PageFragment.dockLayout.addView(PageFragment.dropZone);
                PageFragment.dockLayout = null;
                PageFragment.dropZone = null;
            }
        }
    }

    /**
     * Builds the panel from top to bottom (header, tile body, footer) inside one vertical
     * LinearLayout, then makes room for it in the tile layer.
     */
    public static void openFolderPanel(RelativeLayout folder) {
        PageFragment.folderOpen = true;
        PageFragment.openFolder = folder;
        // The folder tile's own icons stay cleared while the panel is open, and
        // collapseFolderPanel loads them back.
        TileUtils.clearTileIcons(folder.getWidth(), folder);
        // The panel starts at the bottom edge of the touched tile. Example: tile Y 300 and height
        // 200 give 500.
        int y = (int) PageFragment.touchedTile.getY() + PageFragment.touchedTile.getHeight();
        PageFragment.folderPanel = new LinearLayout(Launcher.appContext);
        PageFragment.folderPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PageFragment.folderPanel.setX(0.0f);
        PageFragment.folderPanel.setY((float) y);
        PageFragment.folderPanel.setOrientation(LinearLayout.VERTICAL);
        PageFragment.folderPanel.setGravity(Gravity.CENTER_VERTICAL);
        PageFragment.tileLayer.addView(PageFragment.folderPanel);
        LinearLayout header = new LinearLayout(Launcher.appContext);
        // The header is half a tileGap high, which is one of the two halves counted in
        // folderShift.
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.tileGap / 2));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        PageFragment.folderPanel.addView(header);
        // The sides are inset by gridMargin plus halfUnitSize, the same inset the footer's margins
        // use.
        header.setPadding(Launcher.gridMargin + Launcher.halfUnitSize, 0, Launcher.gridMargin + Launcher.halfUnitSize, 0);
        String folderName = String.valueOf(folder.getTag(R.string.TILE_NAME));
        TextView title = new TextView(Launcher.appContext);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setText(String.valueOf(folderName));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize);
        title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        String backgroundColor = Launcher.mPrefs.getString("BACKGROUND_COLOR", "#000000");
        // The text is black only for the exact string #FFFFFFFF. The default #000000, a six-digit
        // white such as #FFFFFF, and any value not starting with # all give white.
        if (backgroundColor.startsWith("#")) {
            if (backgroundColor.equals("#FFFFFFFF")) {
                title.setTextColor(Color.BLACK);
            } else {
                title.setTextColor(Color.WHITE);
            }
        } else {
            title.setTextColor(Color.WHITE);
        }
        // Only a non-empty name gets a gap of unitSize before the divider.
        if (!(folderName == null || "".equals(folderName))) {
            title.setPadding(0, 0, Launcher.unitSize, 0);
        }
        header.addView(title);
        TextView divider = new TextView(Launcher.appContext);
        // Weight 1 lets the divider take whatever header width the title leaves.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.halfUnitSize * 4, 1.0f));
        // The divider and the footer both take the folder's TILE_COLOR. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        divider.setBackgroundColor(Color.parseColor(String.valueOf(folder.getTag(R.string.TILE_COLOR))));
        header.addView(divider);
        PageFragment.folderTileLayer = new RelativeLayout(Launcher.appContext);
        PageFragment.folderTileLayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PageFragment.folderPanel.addView(PageFragment.folderTileLayer);
        // A null list leaves the tile body empty, and contentHeight is then measured over zero
        // children.
        ArrayList items = (ArrayList) PageFragment.openFolder.getTag(R.string.TILE_FOLDER_LIST);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // One cell is tileGap pixels, offset by gridMargin. Example: tileGap 100, gridMargin
                // 20, cell (2,1) span 2x2 gives a 200x200 tile at left 220, top 120.
                int width = ((TileItem) items.get(i)).getSpanX() * Launcher.tileGap;
                int height = ((TileItem) items.get(i)).getSpanY() * Launcher.tileGap;
                int left = (((TileItem) items.get(i)).getCellX() * Launcher.tileGap) + Launcher.gridMargin;
                int top = (((TileItem) items.get(i)).getCellY() * Launcher.tileGap) + Launcher.gridMargin;
                RelativeLayout tile = TileUtils.createTileLayout(Launcher.appContext, width, height, left, top, Launcher.unitSize, ((TileItem) items.get(i)).getTileType());
                // Each tile inside the folder gets its own new TileTouchListener.
                tile.setOnTouchListener(new TileTouchListener());
                // Only SIMPLE tiles get content. Tiles of any other type are added as empty
                // layouts at their cells.
                if ("SIMPLE".equals(((TileItem) items.get(i)).getTileType())) {
                    tile.addView(new SimpleTileBuilder().build(Launcher.appContext, (AppTile) items.get(i)));
                }
                PageFragment.folderTileLayer.addView(tile);
            }
        }
        int contentHeight = TileUtils.findLowestTileBottom(PageFragment.folderTileLayer.getChildCount(), false, PageFragment.folderTileLayer);
        // Panel body height is the lowest tile bottom plus one more gridMargin.
        PageFragment.folderTileLayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.gridMargin + contentHeight));
        LinearLayout footer = new LinearLayout(Launcher.appContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.halfUnitSize * 4);
        footer.setLayoutParams(layoutParams);
        // The margins are set on the params object the footer already holds, before the footer is
        // added to the panel, so they take effect at its first layout.
        layoutParams.setMargins(Launcher.gridMargin + Launcher.halfUnitSize, Launcher.unitSize + Launcher.halfUnitSize, Launcher.gridMargin + Launcher.halfUnitSize, 0);
        footer.setBackgroundColor(Color.parseColor(String.valueOf(folder.getTag(R.string.TILE_COLOR))));
        PageFragment.folderPanel.addView(footer);
        // Total push-down amount. Example: content 420, tileGap 100, gridMargin 20 gives
        // 420+50+50+20 = 540. Each half of tileGap rounds down on its own.
        PageFragment.folderShift = contentHeight + (Launcher.tileGap / 2) + (Launcher.tileGap / 2) + Launcher.gridMargin;
        // The panel added above is a LinearLayout, so the RelativeLayout checks in both loops skip
        // it, and only tiles are measured and moved.
        int childCount = PageFragment.tileLayer.getChildCount();
        // The largest overlap of the tiles cut by the panel's top edge is added to the shift
        int overlap = 0;
        for (int i = 0; i < childCount; i++) {
            if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout child = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
                // A tile crosses the panel top when it starts above y and ends below it.
                if (child.getY() + ((float) child.getHeight()) > ((float) y) && child.getY() < ((float) y)) {
                    // The part of the tile above the panel top. Example: tile top 480, panel top
                    // 500 gives 20.
                    overlap = Math.max(overlap, y - ((int) child.getY()));
                }
            }
        }
        // Continuing the example, 540 plus an overlap of 20 gives a folderShift of 560.
        PageFragment.folderShift += overlap;
        // Stays true only if no tile lies at or across the panel top.
        boolean noneShifted = true;
        for (int i = 0; i < childCount; i++) {
            if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout child = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
                // Tiles at or below y, and tiles crossing it, all move down by the full shift.
                // Example: a crossing tile at 480 moves to 1040.
                if (child.getY() >= ((float) y) || (child.getY() + ((float) child.getHeight()) > ((float) y) && child.getY() < ((float) y))) {
                    child.setY(child.getY() + ((float) PageFragment.folderShift));
                    noneShifted = false;
                }
            }
        }
        TileUtils.updateContainerHeight(noneShifted, PageFragment.folderShift);
    }

    /**
     * Turns the tile-layer child at index i into a folder. The dragged tile supplies the number,
     * flags, colour and icon size.
     */
    public static void createFolder(int i, RelativeLayout draggedTile) {
        // Any pending folder is reverted first, because dockLayout, dropZone and dragActive are
        // overwritten at the end of this method.
        closeFolder();
        // These Integer tags are unboxed, so a missing tag throws NullPointerException.
        int tileNo = ((Integer) draggedTile.getTag(R.string.TILE_NO)).intValue();
        // Inverse of the cell mapping in openFolderPanel, truncated. Example: X 220, gridMargin 20,
        // tileGap 100 gives column 2.
        int x = (int) ((PageFragment.tileLayer.getChildAt(i).getX() - ((float) Launcher.gridMargin)) / ((float) Launcher.tileGap));
        int y = (int) ((PageFragment.tileLayer.getChildAt(i).getY() - ((float) Launcher.gridMargin)) / ((float) Launcher.tileGap));
        // Spans come from the layout size by integer division. Example: width 250 and tileGap 100
        // give span 2.
        int spanX = PageFragment.tileLayer.getChildAt(i).getLayoutParams().width / Launcher.tileGap;
        int spanY = PageFragment.tileLayer.getChildAt(i).getLayoutParams().height / Launcher.tileGap;
        int hasSettings = ((Integer) draggedTile.getTag(R.string.HAS_SETTINGS)).intValue();
        int hasDelete = ((Integer) draggedTile.getTag(R.string.HAS_DELETE)).intValue();
        int hasExpand = ((Integer) draggedTile.getTag(R.string.HAS_EXPAND)).intValue();
        String tileColor = (String) draggedTile.getTag(R.string.TILE_COLOR);
        String iconSize = (String) draggedTile.getTag(R.string.TILE_ICON_SIZE);
        // One new UUID is shared by the folder item and by both entries in its list.
        String uuid = UUID.randomUUID().toString();
        List<TileItem> tiles = new ArrayList<>();
        // The target view becomes the first entry and PanelState.tileTemplate the second.
        tiles.add(TileUtils.createTileForView(PageFragment.tileLayer.getChildAt(i), null, 0, 0, 1, uuid));
        tiles.add(TileUtils.createTileForView(PanelState.tileTemplate, null, 2, 0, 2, uuid));
        // Position and span come from the target, while flags, colour and icon size come from the
        // dragged tile. The name is fixed as Folder.
        FolderAppItem folderAppItem = new FolderAppItem(tileNo, "FOLDER", x, y, spanX, spanY, hasSettings, hasDelete, hasExpand, tileColor, "Folder", "", iconSize, uuid, tiles);
        ((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).removeAllViews();
        ((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).addView(FolderLayoutHelper.createFolderTile(Launcher.appContext, folderAppItem, true));
        // The folder tile is laid out one unitSize smaller than the target in each direction.
        // Example: a 200x200 target with unitSize 10 gives 190x190.
        TileUtils.layoutTileByWidth(PageFragment.tileLayer.getChildAt(i).getWidth() - Launcher.unitSize, PageFragment.tileLayer.getChildAt(i).getHeight() - Launcher.unitSize, (RelativeLayout) ((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).getChildAt(0));
        // closeFolder reads these three fields to revert this folder.
        PageFragment.dockLayout = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
        PageFragment.dropZone = draggedTile;
        PageFragment.dragActive = true;
    }
}
