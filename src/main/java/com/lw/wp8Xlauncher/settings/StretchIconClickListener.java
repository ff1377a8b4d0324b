/*
 * Click handler for the stretch icon option in tile settings, the counterpart of the center
 * option. It turns the stretch radio on and the center radio off. It makes the preview icon and
 * the edited tile's icon fill their parents, and tags the tile with "STRETCH". Tiles that have a
 * folder id are then saved through the activity; all other tiles save the whole template.
 */
package com.lw.wp8Xlauncher.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;

class StretchIconClickListener implements View.OnClickListener {

	final TileSettingActivity activity;
	final ImageView centerRadio; 
	final ImageView stretchRadio;
	final Context ctx;
	
	 StretchIconClickListener(TileSettingActivity activity, 
			 				ImageView centerRadio, ImageView stretchRadio, Context ctx)
	{
		   this.activity = activity;
		   this.centerRadio = centerRadio;
		   this.stretchRadio = stretchRadio;
		   this.ctx = ctx;
	}
	
	@Override
	public void onClick(View v) 
	{
		 centerRadio.setBackgroundResource(R.drawable.apptheme_btn_radio_off_holo_dark);
	     stretchRadio.setBackgroundResource(R.drawable.apptheme_btn_radio_on_pressed_holo_dark);
	
	      RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	      iconParam.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
	     
	      TileSettingActivity.tileIcon.setLayoutParams(iconParam);
	      PanelState.tileTemplate.getChildAt(0).setTag(R.string.TILE_ICON_SIZE, "STRETCH");
	      
	      // The edited tile's icon is the first child of the template's first child, and both
	      // casts assume that layout.
	      ImageView tileTempIcon = (ImageView)((RelativeLayout)PanelState.tileTemplate.getChildAt(0)).getChildAt(0);
	      RelativeLayout.LayoutParams tileIconParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	      tileIconParam.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
	      tileTempIcon.setLayoutParams(tileIconParam);
	      
	      // Only the folder id tag picks the path, so a folder tile itself also goes through
	      // setFolderItemIconSize.
	      if(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID)!=null)
	      	 activity.setFolderItemIconSize(ctx, "STRETCH");
	      
	      else
	      TileUtils.saveTileOption(ctx, PanelState.tileTemplate, PageFragment.folderOpen, null);
	}

}
