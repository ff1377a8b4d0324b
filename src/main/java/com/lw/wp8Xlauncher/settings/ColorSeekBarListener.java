/*
 * Seek bar listener that sets the alpha of the tile color being edited. While the user drags, it
 * rebuilds the color string from the progress and updates only the preview background and the
 * number shown. When the drag ends, it applies that color to the edited tile, tags the tile with
 * it and saves it.
 */
package com.lw.wp8Xlauncher.settings;

import android.content.Context;
import android.graphics.Color;
import android.widget.SeekBar;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;

class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final TileSettingActivity activity;
	final Context ctx;
	int transparency;
	
	ColorSeekBarListener(TileSettingActivity activity, Context ctx)
	{
		this.activity = activity;
		this.ctx = ctx;
		this.transparency=0;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{
                // Keeps tileColor from its fourth character on and puts the hex from percentToHex
                // in front of it. For tileColor "#FF1E90FF", the kept part is "1E90FF".
                TileSettingActivity.transparentColor = "#"+TileUtils.percentToHex(progress)+TileSettingActivity.tileColor.substring(3);
                transparency = progress;
                TileSettingActivity.tileBackground.setBackgroundColor(Color.parseColor(TileSettingActivity.transparentColor));
                TileSettingActivity.transparencyValue.setText(""+progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
            	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		  // If the drag never changed the value, the color is built from the current progress so
		  // that parseColor gets a string.
		  if(TileSettingActivity.transparentColor==null)
		   TileSettingActivity.transparentColor = "#"+TileUtils.percentToHex(seekBar.getProgress())+TileSettingActivity.tileColor.substring(3);
		
		  PanelState.tileTemplate.getChildAt(0).setBackgroundColor(Color.parseColor(TileSettingActivity.transparentColor));
		  PanelState.tileTemplate.getChildAt(0).setTag(R.string.TILE_COLOR, TileSettingActivity.transparentColor);
		  
		  // Folder members are saved through the activity, and standalone tiles and folder tiles
		  // save the whole template.
		  if(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID)!=null && !"FOLDER".equals(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE)))
	      	 activity.setFolderItemColor(ctx, TileSettingActivity.transparentColor);
		  
		  else
		     TileUtils.saveTileOption(ctx, PanelState.tileTemplate, PageFragment.folderOpen, null);
    }
}
