package com.lw.wp8Xlauncher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A FOLDER tile. Its entries share its folder id and are kept as the same ArrayList that the
 * tile's TILE_FOLDER_LIST tag holds.
 */
public class FolderAppItem extends TileItem {
	private final ArrayList<TileItem> folderList;

	public FolderAppItem(int tileNo, String tileType, int cellX, int cellY, int spanX, int spanY, int hasSettings, int hasDelete, int hasExpand, String tileColor, String name, String packageName, String iconSize, String folderId, List<TileItem> folderList) {
		super(tileNo, tileType, cellX, cellY, spanX, spanY, hasSettings, hasDelete, hasExpand, tileColor, name, packageName, iconSize, folderId);
		this.folderList = folderList == null || folderList instanceof ArrayList ? (ArrayList<TileItem>) folderList : new ArrayList<>(folderList);
	}

	public ArrayList<TileItem> getFolderList() {
		return folderList;
	}
}
