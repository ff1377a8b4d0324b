package com.lw.wp8Xlauncher.drawer;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lw.wp8Xlauncher.TileUtils;

/**
 * Tap on a line of a home screen widget: opens the app of a package as a tile does, which records
 * the launch, or else starts the given intent.
 */
class WidgetLineClickListener implements View.OnClickListener {

	final Context context;
	final Intent intent;
	final String packageName;

	WidgetLineClickListener(Context context, Intent intent, String packageName) {
		this.context = context;
		this.intent = intent;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		if (packageName != null)
			TileUtils.openTile(context, packageName);
		else
			context.startActivity(intent);
	}
}
