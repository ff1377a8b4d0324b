/*
 * Handles the No button of the delete-note dialog; onClick does nothing, so the dialog just closes
 * and the note stays.
 */
package com.lw.wp8Xlauncher.widget;

import android.content.DialogInterface;

class DeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final NoteDeleteClickListener noteDeleteInfo;

	DeleteCancelListener(NoteDeleteClickListener noteDeleteInfo) {
		this.noteDeleteInfo = noteDeleteInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
