/*
 * Shows the saved notes and keeps that display in step with edits made in AddNotes. onCreate fills
 * the list from the static WidgetPickerFragment.notes without touching the database. onResume
 * reloads from TileDatabase only when PanelState.noteSaved is set, clearing the flag first. The
 * views are published in static fields so DeleteConfirmListener can rebuild the list and show the
 * empty state after a delete.
 */
package com.lw.wp8Xlauncher.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.drawer.WidgetPickerFragment;

/**
 * Lists the notes in the shared WidgetPickerFragment.notes list and opens AddNotes to add or
 * edit one.
 */
public class ShowNotes extends Activity {

	Context context;
	/**
	 * Static so DeleteConfirmListener can change them; each onCreate replaces them with this
	 * screen's views.
	 */
	public static TextView addNotesText, emptyText;
	ImageView addNotesIcon;
	public static ListView notesList;
	public static LinearLayout headerLayout;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from Lollipop, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.BLACK);
		}
		this.setContentView(R.layout.shownotes_layout);
		context = ShowNotes.this;
		addNotesText = (TextView) findViewById(R.id.addNotesTv);
		emptyText = (TextView) findViewById(R.id.textView8);
		notesList = (ListView) findViewById(R.id.listView);
		headerLayout = (LinearLayout) findViewById(R.id.headerShowNotes);
		addNotesIcon = (ImageView) findViewById(R.id.addNotesIV);

		// The header is a tenth of the screen height, and both the header and the add text take
		// the ICON_BACKGROUND_COLOR preference, defaulting to "#FF0050EF".
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Launcher.screenHeight / 10));
		headerLayout.setBackgroundColor(Color.parseColor(Launcher.mPrefs
				.getString("ICON_BACKGROUND_COLOR", "#FF0050EF")));
		addNotesText.setTextColor(Color.parseColor(Launcher.mPrefs.getString(
				"ICON_BACKGROUND_COLOR", "#FF0050EF")));

		// onCreate does not read the database; it shows whatever WidgetPickerFragment.notes
		// holds. An empty list shows the add prompt instead.
		if (WidgetPickerFragment.notes.size() > 0) {
			notesList.setVisibility(View.VISIBLE);
			addNotesText.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			NoteListAdapter notesAdapter = new NoteListAdapter(context,
					WidgetPickerFragment.notes);
			notesList.setAdapter(notesAdapter);
		} else {
			addNotesText.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			notesList.setVisibility(View.GONE);
		}

		// The text and the icon both open AddNotes with no extras, so it starts empty with
		// sequence number -1.
		addNotesText.setOnClickListener(new ShowNotesAddClickListener(this));
		addNotesIcon.setOnClickListener(new ShowNotesIconClickListener(this));
	}

	@Override
	protected void onResume() {

		super.onResume();
		// reload the notes only when one was saved in the meantime
		if (PanelState.noteSaved) {
			PanelState.noteSaved = false;
			// The old contents are cleared, then the static field is pointed at the freshly loaded
			// list, which the adapter below wraps.
			WidgetPickerFragment.notes.clear();
			TileDatabase tileDb = new TileDatabase(context);
			tileDb.open();
			WidgetPickerFragment.notes = tileDb.getAllNotes();
			tileDb.close();
			if (WidgetPickerFragment.notes.size() > 0) {
				notesList.setVisibility(View.VISIBLE);
				addNotesText.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				NoteListAdapter notesAdapter = new NoteListAdapter(context,
						WidgetPickerFragment.notes);
				notesList.setAdapter(notesAdapter);
			} else {
				addNotesText.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.VISIBLE);
				notesList.setVisibility(View.GONE);
			}
			// The summary label follows the same count. For example, 3 notes give "3 " plus the
			// savedNotes and tapToView texts on two lines, while zero notes give the noSavedNote
			// and tapToAdd texts.
			if (WidgetPickerFragment.notes.size() > 0) {
				NoteCountLabel.summaryText.setText(""
						+ WidgetPickerFragment.notes.size() + " "
						+ context.getResources().getString(R.string.savedNotes)
						+ "\n"
						+ context.getResources().getString(R.string.tapToView));
			} else {
				NoteCountLabel.summaryText
						.setText(context.getResources().getString(
								R.string.noSavedNote)
								+ "\n"
								+ context.getResources().getString(
										R.string.tapToAdd));
			}
		}
	}

}
