/*
 * Saves the note and then closes AddNotes when the save button is tapped.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class SaveNoteIconClickListener implements View.OnClickListener {

	final AddNotes addNotesActivity;

	SaveNoteIconClickListener(AddNotes addNotes) {
		this.addNotesActivity = addNotes;
	}

	@Override
	public void onClick(View v) {
		addNotesActivity.saveNote();
		addNotesActivity.finish();
	}
}
