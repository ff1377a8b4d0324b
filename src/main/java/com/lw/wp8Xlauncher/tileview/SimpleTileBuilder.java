package com.lw.wp8Xlauncher.tileview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.model.AppTile;

/**
 * Builds the inner view of a SIMPLE tile: the tile colour as background, the icon as child 0 and,
 * above 1x1, the title as child 1. The tags carry everything TileUtils.tileFromView saves.
 */
public class SimpleTileBuilder {

	/**
	 * The icon is a centred calcPaddingOffset square, or fills the tile for "STRETCH". A tile one
	 * tileGap wide gets no title, as TileClickHandler leaves it at 1x1.
	 */
	public RelativeLayout build(Context context, AppTile appTile) {
		int width = appTile.getSpanX() * Launcher.tileGap;
		int height = appTile.getSpanY() * Launcher.tileGap;

		RelativeLayout tile = new RelativeLayout(context);
		tile.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tile.setBackgroundColor(Color.parseColor(appTile.getTileColor()));
		tile.setTag(R.string.TILE_NO, appTile.getTileNo());
		tile.setTag(R.string.TILE_TYPE, appTile.getTileType());
		tile.setTag(R.string.TILE_COLOR, appTile.getTileColor());
		tile.setTag(R.string.TILE_NAME, appTile.getName());
		tile.setTag(R.string.TILE_PKG_NAME, appTile.getPackageName());
		tile.setTag(R.string.TILE_ICON_SIZE, appTile.getIconSize());
		// Only folder entries carry a folder id; the settings screens save a tile without one
		// directly.
		String folderId = appTile.getFolderId();
		tile.setTag(R.string.TILE_FOLDER_ID, folderId == null || folderId.isEmpty() ? null : folderId);
		tile.setTag(R.string.HAS_SETTINGS, appTile.getHasSettings());
		tile.setTag(R.string.HAS_DELETE, appTile.getHasDelete());
		tile.setTag(R.string.HAS_EXPAND, appTile.getHasExpand());

		ImageView icon = new ImageView(context);
		RelativeLayout.LayoutParams iconParams;
		if ("STRETCH".equals(appTile.getIconSize())) {
			iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			int iconSize = TileUtils.calcPaddingOffset(width, height);
			iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		}
		iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		icon.setLayoutParams(iconParams);
		TileUtils.setTileIcon(context, icon, appTile.getPackageName());
		tile.addView(icon);

		if (width != Launcher.tileGap) {
			TextView title = new TextView(context);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			title.setLayoutParams(titleParams);
			title.setPadding(Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize);
			title.setTextColor(Color.WHITE);
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setSingleLine(true);
			String alignment = Launcher.mPrefs.getString("TEXT_ALIGNMENT", "TEXT_ALIGNMENT_LEFT");
			if ("TEXT_ALIGNMENT_CENTER".equals(alignment)) {
				title.setGravity(Gravity.CENTER);
			} else if ("TEXT_ALIGNMENT_RIGHT".equals(alignment)) {
				title.setGravity(Gravity.RIGHT);
			} else {
				title.setGravity(Gravity.LEFT);
			}
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize);
			title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
			title.setText(TileUtils.resolveTileLabel(context, appTile.getPackageName(), appTile.getName()));
			tile.addView(title);
		}
		return tile;
	}
}
