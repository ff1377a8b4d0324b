/*
 * Adds the "Digital Clock" widget as number 3 through AllWidgetList.addWidget; the title matches
 * the one onCreate checks for its marker.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class WidgetDigitalClockClickListener implements View.OnClickListener {

	final AllWidgetList allWidgetActivity;

	WidgetDigitalClockClickListener(AllWidgetList allWidgetActivity) {
		this.allWidgetActivity = allWidgetActivity;
	}

	@Override
	public void onClick(View v) {

		String title = "Digital Clock";
		int widgetNumber = 3;
		allWidgetActivity.addWidget(title, widgetNumber);

	}
}
