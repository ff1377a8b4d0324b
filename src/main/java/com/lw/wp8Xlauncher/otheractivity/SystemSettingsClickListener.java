/*
 * Opens system settings on a tap: the home-app settings screen on API 21 and later, and the
 * general settings screen on earlier releases.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

class SystemSettingsClickListener implements View.OnClickListener {
	final NewSettingActivity activity;
	SystemSettingsClickListener(NewSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		// Settings.ACTION_HOME_SETTINGS exists only from API 21, so it is not used on older
		// devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			intent = new Intent(Settings.ACTION_HOME_SETTINGS);
		else
			intent = new Intent(Settings.ACTION_SETTINGS);
		NewSettingActivity.context.startActivity(intent);
	}
}
