package com.lw.wp8Xlauncher.model;

/**
 * A tile of the home grid or an entry of a folder. Cells and spans are in grid units (tileGap),
 * the package is a "|"-list of "package" or "activity##package" entries, and the folder id links
 * a folder tile to its entries.
 */
public class TileItem {
	private final int tileNo;
	private final String tileType;
	private int cellX;
	private int cellY;
	private final int spanX;
	private final int spanY;
	private final int hasSettings;
	private final int hasDelete;
	private final int hasExpand;
	private String tileColor;
	private String name;
	private String packageName;
	private String iconSize;
	private final String folderId;

	public TileItem(int tileNo, String tileType, int cellX, int cellY, int spanX, int spanY, int hasSettings, int hasDelete, int hasExpand, String tileColor, String name, String packageName, String iconSize, String folderId) {
		this.tileNo = tileNo;
		this.tileType = tileType;
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = spanX;
		this.spanY = spanY;
		this.hasSettings = hasSettings;
		this.hasDelete = hasDelete;
		this.hasExpand = hasExpand;
		this.tileColor = tileColor;
		this.name = name;
		this.packageName = packageName;
		this.iconSize = iconSize;
		this.folderId = folderId;
	}

	public int getTileNo() {
		return tileNo;
	}

	/** "SIMPLE" or "FOLDER". */
	public String getTileType() {
		return tileType;
	}

	public int getCellX() {
		return cellX;
	}

	public void setCellX(int cellX) {
		this.cellX = cellX;
	}

	public int getCellY() {
		return cellY;
	}

	public void setCellY(int cellY) {
		this.cellY = cellY;
	}

	public int getSpanX() {
		return spanX;
	}

	public int getSpanY() {
		return spanY;
	}

	public int getHasSettings() {
		return hasSettings;
	}

	public int getHasDelete() {
		return hasDelete;
	}

	public int getHasExpand() {
		return hasExpand;
	}

	/** Colour as "#AARRGGBB". */
	public String getTileColor() {
		return tileColor;
	}

	public void setTileColor(String tileColor) {
		this.tileColor = tileColor;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** "CENTER" or "STRETCH". */
	public String getIconSize() {
		return iconSize;
	}

	public void setIconSize(String iconSize) {
		this.iconSize = iconSize;
	}

	public String getFolderId() {
		return folderId;
	}
}
