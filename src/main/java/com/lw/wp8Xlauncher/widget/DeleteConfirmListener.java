/*
 * Deletes a note once the user confirms. It removes the note by name from TileDatabase, then drops
 * it from the shared WidgetPickerFragment.notes list at the row's position. It then rebuilds the
 * ShowNotes list and rewrites the NoteCountLabel summary, reaching the screen only through those
 * static views.
 */
package com.lw.wp8Xlauncher.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.drawer.WidgetPickerFragment;

class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	private final NoteDeleteClickListener noteDeleteInfo;

	DeleteConfirmListener(NoteDeleteClickListener noteDeleteInfo) {
		this.noteDeleteInfo = noteDeleteInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TileDatabase tileDb = new TileDatabase(noteDeleteInfo.adapter.context);
		tileDb.open();
		// The database row is found by name, while the list entry below is found by the position
		// captured at bind time.
		tileDb.deleteNote(noteDeleteInfo.noteName);
		tileDb.close();
		Toast.makeText(
				noteDeleteInfo.adapter.context,
				noteDeleteInfo.adapter.context.getResources().getString(
						R.string.deleteNoteSuccess), Toast.LENGTH_LONG).show();
		noteDeleteInfo.adapter.notifyDataSetChanged();
		if (WidgetPickerFragment.notes.size() > 0) {
			WidgetPickerFragment.notes.remove(noteDeleteInfo.position);
			// A fresh adapter wraps the shortened list. For example, with 3 notes and position 1
			// confirmed, 2 remain, and the label reads "2 " plus the savedNotes text, with
			// tapToView on the next line.
			NoteListAdapter notesAdapter = new NoteListAdapter(
					noteDeleteInfo.adapter.context,
					WidgetPickerFragment.notes);
			ShowNotes.notesList.setAdapter(notesAdapter);
			if (WidgetPickerFragment.notes.size() > 0) {
				NoteCountLabel.summaryText.setText(""
						+ WidgetPickerFragment.notes.size()
						+ " "
						+ noteDeleteInfo.adapter.context.getResources()
								.getString(R.string.savedNotes)
						+ "\n"
						+ noteDeleteInfo.adapter.context.getResources()
								.getString(R.string.tapToView));
			} else {
				NoteCountLabel.summaryText.setText(noteDeleteInfo.adapter.context.getResources()
						.getString(R.string.noSavedNote)
						+ "\n"
						+ noteDeleteInfo.adapter.context.getResources()
								.getString(R.string.tapToAdd));
			}
		}
		if (WidgetPickerFragment.notes.size() == 0) {
			ShowNotes.addNotesText.setVisibility(View.VISIBLE);
			ShowNotes.emptyText.setVisibility(View.VISIBLE);
			ShowNotes.notesList.setVisibility(View.GONE);
		}
		PanelState.pageIndex -= 1;
	}

}
