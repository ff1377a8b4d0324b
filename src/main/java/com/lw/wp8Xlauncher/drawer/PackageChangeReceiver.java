package com.lw.wp8Xlauncher.drawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lw.wp8Xlauncher.Launcher;

/**
 * Has the drawer reload (IS_PACKAGE_ADDED_REMOVED) when a package is added or removed.
 */
public class PackageChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Launcher.mPrefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
	}
}
