/*
 * Adds the "Analog Clock" widget as number 4 through AllWidgetList.addWidget; the title matches
 * the one onCreate checks for its marker.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class WidgetAnalogClockClickListener implements View.OnClickListener {

	final AllWidgetList allWidgetActivity;

	WidgetAnalogClockClickListener(AllWidgetList allWidgetActivity) {
		this.allWidgetActivity = allWidgetActivity;
	}

	@Override
	public void onClick(View v) {

		String title = "Analog Clock";
		int widgetNumber = 4;
		allWidgetActivity.addWidget(title, widgetNumber);

	}
}
