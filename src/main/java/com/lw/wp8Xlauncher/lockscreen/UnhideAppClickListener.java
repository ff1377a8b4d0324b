package com.lw.wp8Xlauncher.lockscreen;

import android.view.View;

import com.lw.wp8Xlauncher.database.TileDatabase;

/**
 * Takes the entry off the hidden list, has the drawer reload (IS_PACKAGE_ADDED_REMOVED) and
 * redraws the list.
 */
class UnhideAppClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;
	final String entry;

	UnhideAppClickListener(HiddenAppsActivity activity, String entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(View view) {
		TileDatabase database = new TileDatabase(activity);
		database.open();
		database.unhideApp(entry);
		database.close();
		activity.prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
		activity.showHiddenApps();
	}
}
