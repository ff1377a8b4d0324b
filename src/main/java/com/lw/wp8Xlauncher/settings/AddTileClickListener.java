/*
 * Click handler that, when the shared overlay exists, adds to it a folder rename layout sized to
 * the screen width and filled with the tile name, then makes the overlay visible.
 */
package com.lw.wp8Xlauncher.settings;

import android.view.View;

import com.lw.wp8Xlauncher.dialog.FolderRenameDialog;

class AddTileClickListener implements View.OnClickListener {

	final TileSettingActivity activity;
	
	AddTileClickListener(TileSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(TileSettingActivity.overlay!=null)
		{
		   TileSettingActivity.overlay.addView(FolderRenameDialog.createFolderRenameLayout(TileSettingActivity.screenWidth, TileSettingActivity.tileName, activity));
		   TileSettingActivity.overlay.setVisibility(View.VISIBLE);
		}
	}

}
