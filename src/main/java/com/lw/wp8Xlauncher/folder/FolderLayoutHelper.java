package com.lw.wp8Xlauncher.folder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.model.FolderAppItem;
import com.lw.wp8Xlauncher.model.TileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the inner view of a FOLDER tile: a grid of its entries' icons. The children are the
 * column dividers, the row dividers, then the icon slots, in the order TileUtils lays out, loads
 * and clears them: 2x2 for a 1x1 tile, 3x3 for 2x2 and six by three for 4x2.
 */
public class FolderLayoutHelper {

	/**
	 * The tags match a SIMPLE tile's, with TILE_FOLDER_LIST holding the folder's own entry list.
	 * loadIcons false leaves the icon slots empty.
	 */
	public static RelativeLayout createFolderTile(Context context, FolderAppItem folder, boolean loadIcons) {
		int width = folder.getSpanX() * Launcher.tileGap;
		int height = folder.getSpanY() * Launcher.tileGap;

		RelativeLayout folderView = new RelativeLayout(context);
		folderView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		folderView.setBackgroundColor(Color.parseColor(folder.getTileColor()));
		folderView.setTag(R.string.TILE_NO, folder.getTileNo());
		folderView.setTag(R.string.TILE_TYPE, "FOLDER");
		folderView.setTag(R.string.TILE_COLOR, folder.getTileColor());
		folderView.setTag(R.string.TILE_NAME, folder.getName());
		folderView.setTag(R.string.TILE_PKG_NAME, folder.getPackageName());
		folderView.setTag(R.string.TILE_ICON_SIZE, folder.getIconSize());
		folderView.setTag(R.string.TILE_FOLDER_ID, folder.getFolderId());
		folderView.setTag(R.string.HAS_SETTINGS, folder.getHasSettings());
		folderView.setTag(R.string.HAS_DELETE, folder.getHasDelete());
		folderView.setTag(R.string.HAS_EXPAND, folder.getHasExpand());
		folderView.setTag(R.string.TILE_FOLDER_LIST, folder.getFolderList());

		List<TileItem> icons = loadIcons ? folder.getFolderList() : new ArrayList<TileItem>();
		// The same width bands as TileUtils.layoutTileByWidth.
		if (width <= Launcher.tileGap + Launcher.unitSize) {
			layoutSmallFolder(context, folderView, width, icons);
		} else if (width <= Launcher.tileGap * 2 + Launcher.unitSize) {
			layoutMediumFolder(context, folderView, width, icons);
		} else {
			layoutWideFolder(context, folderView, width, height, icons);
		}
		return folderView;
	}

	/**
	 * Shows entry index of the list in the icon view, or nothing when the list is shorter.
	 */
	public static void loadFolderIcon(Context context, List<TileItem> folderList, ImageView icon, int index) {
		if (index < folderList.size()) {
			TileUtils.setTileIcon(context, icon, folderList.get(index).getPackageName());
		} else {
			icon.setImageDrawable(null);
		}
	}

	/**
	 * Fills the view with 2 dividers and 4 icons (children 2-5) for a tileWidth wide tile.
	 */
	public static void layoutSmallFolder(Context context, RelativeLayout folderView, int tileWidth, List<TileItem> folderList) {
		addSlots(context, folderView, 1, 1, 4);
		TileUtils.layoutTwoByTwo(folderView, tileWidth);
		loadIcons(context, folderView, 2, folderList);
	}

	/**
	 * Fills the view with 4 dividers and 9 icons (children 4-12) for a tileWidth wide tile.
	 */
	public static void layoutMediumFolder(Context context, RelativeLayout folderView, int tileWidth, List<TileItem> folderList) {
		addSlots(context, folderView, 2, 2, 9);
		TileUtils.layoutThreeByThreeGrid(folderView, tileWidth);
		loadIcons(context, folderView, 4, folderList);
	}

	/**
	 * Fills the view with 7 dividers and 18 icons (children 7-24) for a wide tile.
	 */
	public static void layoutWideFolder(Context context, RelativeLayout folderView, int tileWidth, int tileHeight, List<TileItem> folderList) {
		addSlots(context, folderView, 5, 2, 18);
		TileUtils.layoutFiveByThree(folderView, tileWidth, tileHeight);
		loadIcons(context, folderView, 7, folderList);
	}

	/**
	 * Adds the column dividers, the row dividers and the icon slots, in that child order. The
	 * dividers are 2 px lines, the width of the gaps between the cells.
	 */
	private static void addSlots(Context context, RelativeLayout folderView, int columnDividers, int rowDividers, int iconSlots) {
		for (int i = 0; i < columnDividers + rowDividers; i++) {
			View divider = new View(context);
			if (i < columnDividers) {
				divider.setLayoutParams(new RelativeLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				divider.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
			}
			divider.setBackgroundColor(Color.parseColor("#40000000"));
			folderView.addView(divider);
		}
		for (int i = 0; i < iconSlots; i++) {
			ImageView icon = new ImageView(context);
			icon.setPadding(Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize);
			folderView.addView(icon);
		}
	}

	private static void loadIcons(Context context, RelativeLayout folderView, int firstIcon, List<TileItem> folderList) {
		for (int i = firstIcon; i < folderView.getChildCount(); i++) {
			loadFolderIcon(context, folderList, (ImageView) folderView.getChildAt(i), i - firstIcon);
		}
	}
}
