/*
 * Opens the system app-details screen for element 1 of the split menu tag through
 * AppMenuBuilder.openAppSettings, then hides the shared app-menu overlay.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.view.View;

import com.lw.wp8Xlauncher.PanelState;

class AppInfoClickListener implements View.OnClickListener {
	final Context context;
	final String[] packageInfo;

	AppInfoClickListener(Context context, String[] packageInfo) {
		this.context = context;
		this.packageInfo = packageInfo;
	}

	@Override
	public void onClick(View v) {
		AppMenuBuilder.openAppSettings(this.context, this.packageInfo[1]);
		PanelState.overlayView.setVisibility(View.GONE);
	}
}
