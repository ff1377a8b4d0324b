/*
 * Toggles the lock password from the password menu. When IS_CONFIGURATION_DONE is set, it clears
 * the flag, overwrites SAVED_PASSWORD with a fixed literal and shows a toast; otherwise it opens
 * ConfigureActivity to set a password. Either way it hides HiddenAppsActivity.menuOverlay, and it
 * reads PasswordMenuBuilder.prefs, which createPasswordMenu fills.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.lockscreen.ConfigureActivity;
import com.lw.wp8Xlauncher.lockscreen.HiddenAppsActivity;

class PasswordClickListener implements View.OnClickListener {

	final Context context;

	PasswordClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (PasswordMenuBuilder.prefs.getBoolean("IS_CONFIGURATION_DONE", false)) {
			PasswordMenuBuilder.prefs.edit().putBoolean("IS_CONFIGURATION_DONE", false).apply();
			PasswordMenuBuilder.prefs.edit().putString("SAVED_PASSWORD", "aaaaa").apply();
			Toast.makeText(this.context, this.context.getResources().getString(R.string.passRemoved), Toast.LENGTH_LONG).show();
		} else {
			this.context.startActivity(new Intent(this.context, ConfigureActivity.class));
		}
		HiddenAppsActivity.menuOverlay.setVisibility(View.GONE);
	}
}
