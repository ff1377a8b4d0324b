package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.model.AppTile;
import com.lw.wp8Xlauncher.tileview.SimpleTileBuilder;

/**
 * Pins an app from the app menu as a new 2x2 SIMPLE tile placed below the lowest existing tile.
 * The tile is stored in the database and the pager returns to the first page.
 */
class PinClickListener implements View.OnClickListener {
	final String label;
	final String packageName;
	final Context context;
	final SharedPreferences preferences;

	PinClickListener(Context context, SharedPreferences preferences, String label, String packageName) {
		this.context = context;
		this.preferences = preferences;
		this.label = label;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		// calculates tile position
		int top = TileUtils.findLowestTileBottom(PageFragment.tileLayer.getChildCount(), false, PageFragment.tileLayer);
		int left = 0;
		// The new tile always starts at the left edge. l is its pixel x; dividing by tileGap gives
		// the grid column, e.g. gridMargin 200 and tileGap 100 give x = 2.
		int l = left + Launcher.gridMargin;
		int x = l / Launcher.tileGap;
		// Converts the pixel top into a grid row offset by one gridMargin, e.g. top 600, gridMargin
		// 200, tileGap 100 gives y = 4.
		int y = (top - Launcher.gridMargin) / Launcher.tileGap;

		// gets database id
		TileDatabase mdb = new TileDatabase(this.context);
		mdb.open();
		// The new tile's id is one past the last stored id.
		int id = mdb.getLastId();
		mdb.close();

		// creates AppTile and adds it to the database
		int background = 1;
        // use default icon color background
        String iconbackground = preferences.getString("ICON_BACKGROUND_COLOR", "#d3d3d3");


        // The 2x2 span matches the layout's tileGap*2 by tileGap*2 pixel size built next.
        AppTile tile = new AppTile(id+1, "SIMPLE", x, y, 2 , 2, background,1, 1, iconbackground, this.label, this.packageName, "CENTER", "");
		RelativeLayout RL = TileUtils.createTileLayout(this.context, Launcher.tileGap*2, Launcher.tileGap*2, l, top, Launcher.unitSize, "SIMPLE");

		// builds a tile
		SimpleTileBuilder builder = new SimpleTileBuilder();
		RL.addView(builder.build(this.context, tile));
		RL.setOnTouchListener(new PageFragment());
		mdb.open();
		mdb.addTile(tile);
		mdb.close();

		// adds a tile and refreshes the container
		PageFragment.tileLayer.addView(RL);
		// Recomputes the container height after the view is added, so it accounts for the new
		// tile.
		TileUtils.updateContainerHeight(false, 0);
		Launcher.pager.setCurrentItem(0);

		Toast.makeText(this.context, this.context.getResources().getString(R.string.pin), Toast.LENGTH_SHORT).show();
		PanelState.overlayView.setVisibility(View.GONE);
	}
}
