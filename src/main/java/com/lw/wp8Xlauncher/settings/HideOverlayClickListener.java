/*
 * Click handler that hides the shared settings overlay with GONE, so the overlay also stops taking
 * layout space.
 */
package com.lw.wp8Xlauncher.settings;

import android.view.View;

class HideOverlayClickListener implements View.OnClickListener {

	final TileSettingActivity activity;
	
	HideOverlayClickListener(TileSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		TileSettingActivity.overlay.setVisibility(View.GONE);
	}

}
