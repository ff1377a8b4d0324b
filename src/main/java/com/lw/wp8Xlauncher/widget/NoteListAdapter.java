/*
 * Adapts a list of SavedNote to rows of the note_list_items layout, showing each note's name and
 * date. getView reuses recycled rows through a NoteViewHolder kept in the view's tag and attaches
 * fresh listeners on every bind. A tap on the row opens the note in AddNotes, and the delete area
 * starts the confirm dialog with the row index.
 */
package com.lw.wp8Xlauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;

import java.util.ArrayList;

public class NoteListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, so changes made to the passed list show up in getCount and getView.
	 */
	private ArrayList<SavedNote> notes;

	public NoteListAdapter(Context context, ArrayList<SavedNote> notes) {
		this.notes = notes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {

		NoteViewHolder holder;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.note_list_items, null);

			holder = new NoteViewHolder();

			holder.itemLayout = (LinearLayout) view
					.findViewById(R.id.shownotesitemlayout);
			holder.titleText = (TextView) view.findViewById(R.id.textView10);
			holder.messageText = (TextView) view.findViewById(R.id.textView11);
			holder.deleteLayout = (LinearLayout) view
					.findViewById(R.id.deleteBaseLL);
			view.setTag(holder);
		} else {
			holder = (NoteViewHolder) view.getTag();
		}

		SavedNote note = notes.get(index);
		// Titles stay on one line and end in an ellipsis when too long.
		holder.titleText.setSingleLine(true);
		holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
		holder.titleText.setMaxLines(1);
		holder.titleText.setText(note.getName());
		// The second text line shows the note's date, not its message.
		holder.messageText.setText(note.getDate());

		int sequenceNo = note.getSequenceNo();
		String name = note.getName();
		String message = note.getMessage();

		holder.itemLayout.setOnClickListener(new NoteItemClickListener(this,
				sequenceNo, name, message));
		// Listeners are replaced on each bind, so a recycled row acts on the note now at this
		// index.
		holder.deleteLayout.setOnClickListener(new NoteDeleteClickListener(
				this, name, index));
		return view;
	}

	public class NoteViewHolder {
		LinearLayout itemLayout, deleteLayout;
		TextView titleText, messageText;
	}

}
