/*
 * Handles a tap on one row of the bind-app list by binding that row's app to the tile being
 * edited, saving the tile and closing the BindAppActivity. Along the way it updates the settings
 * screen's preview. The app is identified by the key activityName + "##" + packageName, which
 * serves as the tile tag, the icon lookup and the folder update alike. Data flows from
 * adapter.items at the captured position into static views of TileSettingActivity and into the
 * tile held in PanelState.tileTemplate.
 */
package com.lw.wp8Xlauncher.settings;

import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;

class BindAppClickListener implements OnClickListener {

	final AppListAdapter adapter;
	/**
	 * This is the index into adapter.items fixed when the listener is created, and it must still
	 * be in range when the click arrives.
	 */
	final int position;

	BindAppClickListener(final AppListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		Toast.makeText(
				adapter.context,
				adapter.items.get(position).getLabel()
						+ " "
						+ adapter.context.getResources().getString(
								R.string.app_bind_successful),
				Toast.LENGTH_SHORT).show();

		// The preview is refreshed only when both static views exist, so binding still proceeds
		// without them.
		if (TileSettingActivity.appNameView != null
				&& TileSettingActivity.tileIcon != null) {
			TileSettingActivity.appNameView.setText((adapter.items.get(position)
					.getLabel()));

			TileSettingActivity.tileIcon.invalidate();
			TileSettingActivity.tileIcon.setImageResource(0);
			TileUtils.setTileIcon(adapter.context, TileSettingActivity.tileIcon,
					adapter.items.get(position).getActivityName()
							+ "##" + adapter.items.get(position).getPackageName());

		}

		// fall back to the tile being edited when no template tile is set
		if (PanelState.tileTemplate == null
				|| PanelState.tileTemplate.getChildAt(0) == null) {
			if (TileSettingActivity.sourceTile != null)
				PanelState.tileTemplate = TileSettingActivity.sourceTile;
		}

		// The real tile is the first child of the template wrapper, and the tile's own first child
		// is the icon ImageView.
		RelativeLayout tile = PanelState.tileTemplate != null ? (RelativeLayout) PanelState.tileTemplate
				.getChildAt(0) : null;
		// With no tile to bind to, nothing is saved and the screen closes.
		if (tile == null) {
			((BindAppActivity) adapter.context).finish();
			return;
		}

		tile.setTag(
				R.string.TILE_PKG_NAME,
				adapter.items.get(position).getActivityName() + "##"
						+ adapter.items.get(position).getPackageName());
		tile.setTag(R.string.TILE_NAME, adapter.items.get(position).getLabel());

		TileUtils.setTileIcon(adapter.context, (ImageView) tile.getChildAt(0),
				adapter.items.get(position).getActivityName()
						+ "##" + adapter.items.get(position).getPackageName());

		// A tile that belongs to a folder is saved through the adapter's folder update. Any other
		// tile is saved directly with a null folder id.
		if (PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID) != null) {
			adapter.updateFolderItem(
					adapter.items.get(position).getActivityName()
							+ "##" + adapter.items.get(position).getPackageName(),
					adapter.items.get(position).getLabel());
		} else {
			TileUtils.saveTileOption(adapter.context,
					PanelState.tileTemplate, PageFragment.folderOpen,
					null);		
		}

		// The title is restyled and relabelled only when the tile's width differs from
		// Launcher.tileGap and its second child is a TextView.
		if (!(PanelState.tileTemplate.getChildAt(0).getWidth() == Launcher.tileGap)) {
			if ((((RelativeLayout) PanelState.tileTemplate.getChildAt(0))
					.getChildAt(1)) != null
					&& (((RelativeLayout) PanelState.tileTemplate.getChildAt(0))
							.getChildAt(1)) instanceof TextView) {

				TextView title = (TextView) (((RelativeLayout) PanelState.tileTemplate
						.getChildAt(0)).getChildAt(1));
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						PanelState.titleTextSize);
				title.setTypeface(adapter.typeface);
				title.setText(adapter.items.get(position).getLabel());

			}

		}

		((BindAppActivity) adapter.context).finish();
	}

}
