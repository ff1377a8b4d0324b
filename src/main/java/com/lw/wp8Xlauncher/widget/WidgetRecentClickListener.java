/*
 * Adds the "Recently Used App" widget as number 2 through AllWidgetList.addWidget; the title
 * matches the one onCreate checks for its marker.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class WidgetRecentClickListener implements View.OnClickListener {

	final AllWidgetList allWidgetActivity;

	WidgetRecentClickListener(AllWidgetList allWidgetActivity) {
		this.allWidgetActivity = allWidgetActivity;
	}

	@Override
	public void onClick(View v) {

		String title = "Recently Used App";
		int widgetNumber = 2;
		allWidgetActivity.addWidget(title, widgetNumber);

	}
}
