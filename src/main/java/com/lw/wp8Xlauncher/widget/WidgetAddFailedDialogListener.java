/*
 * Handles OK on the widget-could-not-be-added dialog; onClick does nothing, so the dialog closes
 * and the picker stays open.
 */
package com.lw.wp8Xlauncher.widget;

import android.content.DialogInterface;

class WidgetAddFailedDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final AllWidgetList allWidgetActivity;

	WidgetAddFailedDialogListener(AllWidgetList allWidgetActivity) {
		this.allWidgetActivity = allWidgetActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
