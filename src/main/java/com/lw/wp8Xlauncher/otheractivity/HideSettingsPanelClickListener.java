package com.lw.wp8Xlauncher.otheractivity;

import android.view.View;

/**
 * Event handler for the hide settings panel button OnClickListener.
 */
class HideSettingsPanelClickListener implements View.OnClickListener {
	
	final NewSettingActivity activity;
	
	HideSettingsPanelClickListener(NewSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// GONE hides the overlay without leaving space. The overlay must already exist when this
		// runs.
		NewSettingActivity.overlayView.setVisibility(View.GONE);
			
		}

}
