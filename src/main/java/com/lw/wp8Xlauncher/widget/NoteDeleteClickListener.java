/*
 * Opens the confirm dialog for deleting one note row. It passes itself to DeleteConfirmListener
 * and DeleteCancelListener so they can read the note name, the position and the adapter.
 */
package com.lw.wp8Xlauncher.widget;

import android.app.AlertDialog;
import android.view.View;

import com.lenny.kennylauncher.R;

class NoteDeleteClickListener implements View.OnClickListener {

	final String noteName;
	final int position;
	/**
	 * The adapter supplies the context for the dialog, the toasts and the database.
	 */
	final NoteListAdapter adapter;

	/**
	 * position is the row index at bind time, and it indexes WidgetPickerFragment.notes once the
	 * delete is confirmed.
	 */
	NoteDeleteClickListener(NoteListAdapter adapter, String noteName,
			int position) {
		this.adapter = adapter;
		this.noteName = noteName;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The dialog only asks; nothing is deleted until the Yes listener runs.
		new AlertDialog.Builder(adapter.context)
				.setTitle(
						adapter.context.getResources().getString(
								R.string.deleteNote))
				.setMessage(
						adapter.context.getResources().getString(
								R.string.deleteNoteMsg))
				.setPositiveButton(android.R.string.yes,
						new DeleteConfirmListener(this))
				.setNegativeButton(android.R.string.no,
						new DeleteCancelListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

}
