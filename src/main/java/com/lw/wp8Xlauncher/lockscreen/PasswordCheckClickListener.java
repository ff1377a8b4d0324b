package com.lw.wp8Xlauncher.lockscreen;

import android.view.View;
import android.widget.Toast;

import com.lenny.kennylauncher.R;

/**
 * Shows the hidden apps when the typed password is the stored one; refuses any other.
 */
class PasswordCheckClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;

	PasswordCheckClickListener(HiddenAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String typed = activity.passwordInput.getText().toString();
		if (typed.equals(activity.prefs.getString("SAVED_PASSWORD", null))) {
			activity.showHiddenApps();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.wrongPassword), Toast.LENGTH_SHORT).show();
		}
	}
}
