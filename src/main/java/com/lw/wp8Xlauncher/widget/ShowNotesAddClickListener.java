/*
 * Opens AddNotes with no extras when the add text is tapped, so it starts empty with sequence
 * number -1.
 */
package com.lw.wp8Xlauncher.widget;

import android.content.Intent;
import android.view.View;

class ShowNotesAddClickListener implements View.OnClickListener {

	final ShowNotes showNotesActivity;

	ShowNotesAddClickListener(ShowNotes showNotes) {
		this.showNotesActivity = showNotes;
	}

	@Override
	public void onClick(View v) {
		showNotesActivity.startActivity(new Intent(showNotesActivity,
				AddNotes.class));
	}
}
