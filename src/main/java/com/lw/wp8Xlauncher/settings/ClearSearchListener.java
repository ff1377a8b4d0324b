package com.lw.wp8Xlauncher.settings;

import android.view.View;
import android.view.View.OnClickListener;

class ClearSearchListener implements OnClickListener {
	final BindAppActivity activity;
	
	ClearSearchListener(final BindAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		this.activity.searchBox.setText("");
		// Must follow setText, whose watcher callback makes the icon visible again.
		this.activity.searchIcon.setVisibility(View.GONE);
	}
}
