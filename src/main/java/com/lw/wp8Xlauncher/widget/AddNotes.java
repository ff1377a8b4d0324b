/*
 * Edits one note and saves it on every way out: the save button, the back icon, the back text and
 * the back key each call saveNote. onCreate fills both fields from the "name" and "message" extras
 * when a "sequenceno" extra other than -1 arrives. saveNote writes the name, the message and
 * today's date through TileDatabase.saveNote and sets PanelState.noteSaved, which
 * ShowNotes.onResume reads to reload its list.
 */
package com.lw.wp8Xlauncher.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.database.TileDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddNotes extends Activity {

	Context context;
	LinearLayout noteNameLayout;
	EditText nameEditText, messageEditText;
	Button saveButton;
	ImageView backIcon;
	TextView backText;
	/**
	 * -1 means no note was passed in; any other value is handed on unchanged to
	 * TileDatabase.saveNote.
	 */
	int sequenceNo = -1;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.BLACK);
		}
		this.setContentView(R.layout.add_notes);
		context = AddNotes.this;
		nameEditText = (EditText) findViewById(R.id.textView4);
		messageEditText = (EditText) findViewById(R.id.editText);
		saveButton = (Button) findViewById(R.id.button);
		noteNameLayout = (LinearLayout) findViewById(R.id.noteNameLay);
		backIcon = (ImageView) findViewById(R.id.backToSaveNoteIv);
		backText = (TextView) findViewById(R.id.backToSaveNoteTv);

		// The bar is a tenth of Launcher.screenHeight, e.g. 192 px on a 1920 px screen, and is
		// coloured from the ICON_BACKGROUND_COLOR preference.
		noteNameLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Launcher.screenHeight / 10));
		noteNameLayout
				.setBackgroundColor(Color.parseColor(Launcher.mPrefs.getString(
						"ICON_BACKGROUND_COLOR", "#FF0050EF")));

		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String message = intent.getStringExtra("message");
		sequenceNo = intent.getIntExtra("sequenceno", -1);
		if (sequenceNo != -1) {
			nameEditText.setText(name);
			messageEditText.setText(message);
		}

		saveButton.setOnClickListener(new SaveNoteIconClickListener(this));
		backIcon.setOnClickListener(new SaveNoteBackClickListener(this));
		backText.setOnClickListener(new SaveNoteTextClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity, but saveNote still runs afterwards in this
		// call, so the back key saves too.
		super.onBackPressed();
		saveNote();
	}

	/* use to save the note in database */
	final void saveNote() {
		String name = nameEditText.getText().toString();
		String message = messageEditText.getText().toString();

		// When both fields are empty, nothing is saved and noteSaved stays unset. A message over
		// 30 characters names the note with its first 10, so a 45-character message gives a
		// 10-character name; a message of 30 or fewer becomes the whole name.
		if (name.equals("") && message.equals(""))
			return;
		else if (name.equals("") && !message.equals("")) {

			// an untitled note takes its name from the message
			if (message.length() > 30)
				name = message.substring(0, 10);
			else
				name = message;

			// The date is stored as text, day/month/four-digit year, taken from the device clock
			// at save time.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			String formattedDate = df.format(c.getTime());
			TileDatabase tileDb = new TileDatabase(context);
			tileDb.open();
			tileDb.saveNote(sequenceNo, name, message, formattedDate);
			tileDb.close();
			PanelState.noteSaved = true;
			Toast.makeText(context,
					getResources().getString(R.string.noteSaveSuccessful),
					Toast.LENGTH_LONG).show();
		} else {

			// Any non-empty name lands here, with or without a message, and is stored as typed.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			String formattedDate = df.format(c.getTime());
			TileDatabase tileDb = new TileDatabase(context);
			tileDb.open();
			tileDb.saveNote(sequenceNo, name, message, formattedDate);
			tileDb.close();
			PanelState.noteSaved = true;
			Toast.makeText(context,
					getResources().getString(R.string.noteSaveSuccessful),
					Toast.LENGTH_LONG).show();
		}
	}

}
