package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.otheractivity.NewSettingActivity;

// click listener to set text align center on items
class TextAlignCenterClickListener implements View.OnClickListener {
	/**
	 * Context used for the confirmation toast.
	 */
	final Context context;

	TextAlignCenterClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// save text alignment to preferences
		Launcher.mPrefs.edit().putString("TEXT_ALIGNMENT", "TEXT_ALIGNMENT_CENTER").apply();
		// Only current children of tileLayer are realigned. The saved preference is the stored
		// setting.
		int childCount = PageFragment.tileLayer.getChildCount();
		// cycle through all items
		for (int i = 0; i < childCount; i++) {
			// if item is a group
			if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
				// Each group's first child is the tile. An empty group makes getChildAt(0) null
				// and the tag lookup throws.
				RelativeLayout group = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
				// if this is a group with simpletiles
				if (String.valueOf(group.getChildAt(0).getTag(R.string.TILE_TYPE)).equals("SIMPLE")) {
					// Groups exactly 1 px wide are left unchanged.
					if (PageFragment.tileLayer.getChildAt(i).getWidth() != 1) {
						// align their text to the center
						RelativeLayout tile = (RelativeLayout) group.getChildAt(0);
						// Child 1 of the tile must be a TextView or the cast throws. It is null
						// when the tile has only one child.
						TextView label = (TextView) tile.getChildAt(1);
						if(label != null) label.setGravity(Gravity.CENTER);
					}
				}
			}
		}
		Toast.makeText(this.context, this.context.getResources().getString(R.string.textAlignedMsg), Toast.LENGTH_LONG).show();
		// hides appmenu overlay
		if (PanelState.overlayView != null) {
			PanelState.overlayView.setVisibility(View.GONE);
		}
		// hides setting overlay
		if (NewSettingActivity.overlayView != null) {
			NewSettingActivity.overlayView.setVisibility(View.GONE);
		}
	}
}
