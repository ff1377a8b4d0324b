/*
 * Saves the note and then closes AddNotes when the back icon is tapped.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class SaveNoteBackClickListener implements View.OnClickListener {

	final AddNotes addNotesActivity;

	SaveNoteBackClickListener(AddNotes addNotes) {
		this.addNotesActivity = addNotes;
	}

	@Override
	public void onClick(View v) {
		addNotesActivity.saveNote();
		addNotesActivity.finish();
	}
}
