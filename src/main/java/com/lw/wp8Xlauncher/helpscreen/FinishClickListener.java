/*
 * Closes the HelpActivity it was given on any click; HelpActivity attaches it to the Skip button.
 */
package com.lw.wp8Xlauncher.helpscreen;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final HelpActivity activity;

	FinishClickListener(HelpActivity helpActivity) {
		activity = helpActivity;
	}

	@Override public void onClick(View v) {
		activity.finish();
	}
}
