package com.lw.wp8Xlauncher.model;

/**
 * A SIMPLE tile: one app (or a list of alternatives) on the home grid or inside a folder.
 */
public class AppTile extends TileItem {

	public AppTile(int tileNo, String tileType, int cellX, int cellY, int spanX, int spanY, int hasSettings, int hasDelete, int hasExpand, String tileColor, String name, String packageName, String iconSize, String folderId) {
		super(tileNo, tileType, cellX, cellY, spanX, spanY, hasSettings, hasDelete, hasExpand, tileColor, name, packageName, iconSize, folderId);
	}
}
