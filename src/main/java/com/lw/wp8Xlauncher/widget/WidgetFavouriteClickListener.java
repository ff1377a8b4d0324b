/*
 * Adds the "Favourite Contact" widget as number 1 through AllWidgetList.addWidget; the title
 * matches the one onCreate checks for its marker.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class WidgetFavouriteClickListener implements View.OnClickListener {

	final AllWidgetList allWidgetActivity;

	WidgetFavouriteClickListener(AllWidgetList allWidgetActivity) {
		this.allWidgetActivity = allWidgetActivity;
	}

	@Override
	public void onClick(View v) {

		String title = "Favourite Contact";
		int widgetNumber = 1;
		allWidgetActivity.addWidget(title, widgetNumber);

	}
}
