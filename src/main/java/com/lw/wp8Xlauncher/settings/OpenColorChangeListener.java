/*
 * Click handler that starts ColorChangeActivity on top of the tile settings activity. That
 * activity is not finished, so it stays beneath the new one.
 */
package com.lw.wp8Xlauncher.settings;

import android.content.Intent;
import android.view.View;

class OpenColorChangeListener implements View.OnClickListener {

	final TileSettingActivity activity;
	
	OpenColorChangeListener(TileSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.startActivity(new Intent(activity, ColorChangeActivity.class));
	}

}
