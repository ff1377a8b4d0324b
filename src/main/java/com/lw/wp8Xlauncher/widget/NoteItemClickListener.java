/*
 * Opens AddNotes on a tapped note, passing its sequence number, name and message as the
 * "sequenceno", "name" and "message" extras that AddNotes reads to fill its fields.
 */
package com.lw.wp8Xlauncher.widget;

import android.content.Intent;
import android.view.View;

class NoteItemClickListener implements View.OnClickListener {

	final int sequenceNo;
	final String name, message;
	final NoteListAdapter adapter;

	NoteItemClickListener(NoteListAdapter adapter, int sequenceNo, String name,
			String message) {
		this.adapter = adapter;
		this.sequenceNo = sequenceNo;
		this.name = name;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AddNotes.class);
		intent.putExtra("sequenceno", sequenceNo);
		intent.putExtra("name", name);
		intent.putExtra("message", message);
		adapter.context.startActivity(intent);
	}
}
