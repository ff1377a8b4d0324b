/*
 * Adds the "Calender" widget as number 6 through AllWidgetList.addWidget; the spelling matches the
 * title onCreate checks for its marker.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class WidgetCalendarClickListener implements View.OnClickListener {

	final AllWidgetList allWidgetActivity;

	WidgetCalendarClickListener(AllWidgetList allWidgetActivity) {
		this.allWidgetActivity = allWidgetActivity;
	}

	@Override
	public void onClick(View v) {

		String title = "Calender";
		int widgetNumber = 6;
		allWidgetActivity.addWidget(title, widgetNumber);

	}
}
