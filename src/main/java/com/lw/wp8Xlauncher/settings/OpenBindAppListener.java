/*
 * Click handler that starts BindAppActivity from the tile settings activity. That activity is not
 * finished, so it stays beneath the new one.
 */
package com.lw.wp8Xlauncher.settings;

import android.content.Intent;
import android.view.View;

class OpenBindAppListener implements View.OnClickListener {

	final TileSettingActivity activity;
	OpenBindAppListener(TileSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.startActivity(new Intent(activity, BindAppActivity.class));
	}

}
