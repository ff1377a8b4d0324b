/*
 * Asks the system to uninstall the package at element 1 of the split menu tag by starting an
 * ACTION_UNINSTALL_PACKAGE intent with a "package:" URI, then hides the shared app-menu overlay;
 * the constructor takes the array before the context.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lw.wp8Xlauncher.PanelState;

class UninstallClickListener implements View.OnClickListener {
	final Context context;
	final String[] packageInfo;

	UninstallClickListener(String[] packageInfo, Context context) {
		this.packageInfo = packageInfo;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// opens dialog to uninstall a package
		Uri packageURI = Uri.parse("package:" + this.packageInfo[1]);
		Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
		this.context.startActivity(uninstallIntent);
		PanelState.overlayView.setVisibility(View.GONE);
	}
}
