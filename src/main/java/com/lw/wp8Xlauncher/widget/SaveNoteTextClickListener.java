/*
 * Saves the note and then closes AddNotes when the back text is tapped.
 */
package com.lw.wp8Xlauncher.widget;

import android.view.View;

class SaveNoteTextClickListener implements View.OnClickListener {

	final AddNotes addNotesActivity;

	SaveNoteTextClickListener(AddNotes addNotes) {
		this.addNotesActivity = addNotes;
	}

	@Override
	public void onClick(View v) {
		addNotesActivity.saveNote();
		addNotesActivity.finish();
	}
}
