/*
 * Ends the held crop activity when the view this listener is attached to is clicked, with no other
 * effect.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.view.View;

class CropCancelClickListener implements View.OnClickListener {
	final CropImageMessage activity;

	CropCancelClickListener(CropImageMessage activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
