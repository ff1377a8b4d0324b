package com.lw.wp8Xlauncher.lockscreen;

import android.view.View;
import android.widget.RelativeLayout;

import com.lw.wp8Xlauncher.dialog.PasswordMenuBuilder;

/**
 * Opens menuOverlay with a freshly built password menu, so its label follows the stored password;
 * closes it when it is open.
 */
class MenuOverlayClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;

	MenuOverlayClickListener(HiddenAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RelativeLayout overlay = HiddenAppsActivity.menuOverlay;
		if (overlay.getVisibility() == View.VISIBLE) {
			overlay.setVisibility(View.GONE);
			return;
		}
		overlay.removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.screenWidth / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		overlay.addView(PasswordMenuBuilder.createPasswordMenu(activity, activity.screenWidth), params);
		overlay.setVisibility(View.VISIBLE);
	}
}
