/*
 * Holds the activity and the two name parts of one hidden entry. Each tap builds a launcher intent
 * from them and starts it through the activity.
 */
package com.lw.wp8Xlauncher.lockscreen;

import android.content.Intent;
import android.view.View;

/**
 * Launches the hidden app's activity.
 */
class HiddenAppClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;
	final String packageName;
	final String activityName;

	HiddenAppClickListener(HiddenAppsActivity activity, String packageName, String activityName) {
		this.activity = activity;
		this.packageName = packageName;
		this.activityName = activityName;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Naming the exact component opens that activity directly, with no intent resolution among
		// apps.
		intent.setClassName(packageName, activityName);
		activity.startActivity(intent);
	}
}
