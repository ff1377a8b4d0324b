/*
 * Hides an app from the drawer: it marks the given string hidden in TileDatabase and shows a
 * toast. It then reloads the app list through AllAppsFragment.LoadAppsTask with the application
 * context, rebuilds the side index and hides the shared overlay.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.drawer.AllAppsFragment;

class HideAppClickListener implements View.OnClickListener {
	final String packageName;
	final Context context;

	HideAppClickListener(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		// hides the app
		TileDatabase tdb = new TileDatabase(this.context);
		// The database is opened for this single update and closed straight after.
		tdb.open();
		tdb.hideApp(this.packageName);
		tdb.close();

		PanelState.dragging = true;
		Toast.makeText(this.context, this.context.getResources().getString(R.string.hidden), Toast.LENGTH_SHORT).show();
		new AllAppsFragment.LoadAppsTask(Launcher.appContext).execute(new String[0]);
		AllAppsFragment.buildSideIndex();
		PanelState.overlayView.setVisibility(View.GONE);
	}
}
