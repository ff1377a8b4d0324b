/*
 * Adds the "Notes" widget as number 5 through AllWidgetList.addWidget; the title matches the one
 * onCreate checks for its marker.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class WidgetNotesClickListener implements View.OnClickListener {

	final AllWidgetList allWidgetActivity;

	WidgetNotesClickListener(AllWidgetList allWidgetActivity) {
		this.allWidgetActivity = allWidgetActivity;
	}

	@Override
	public void onClick(View v) {

		String title = "Notes";
		int widgetNumber = 5;
		allWidgetActivity.addWidget(title, widgetNumber);

	}
}
