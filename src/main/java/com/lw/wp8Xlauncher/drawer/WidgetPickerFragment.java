package com.lw.wp8Xlauncher.drawer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.ContactsContract.Contacts;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.widget.AllWidgetList;
import com.lw.wp8Xlauncher.widget.NoteCountLabel;
import com.lw.wp8Xlauncher.widget.SavedNote;
import com.lw.wp8Xlauncher.widget.ShowNotes;

/**
 * Holds the state of the widgets that the tile page shows below its tiles: the saved notes and the
 * widget area, which showWidgets fills.
 */
public class WidgetPickerFragment extends Fragment {
	/**
	 * Static, so every instance of this fragment shares the list.
	 */
	public static ArrayList<SavedNote> notes;
	public static LinearLayout widgetArea;

	/**
	 * The widget titles as AllWidgetList stores them; a widget's number is its index plus one.
	 */
	static final String[] TITLES = { "Favourite Contact", "Recently Used App",
			"Digital Clock", "Analog Clock", "Notes", "Calender" };

	/**
	 * Creates the empty widget area of a newly built tile page.
	 */
	public static LinearLayout createWidgetArea(Context context) {
		widgetArea = new LinearLayout(context);
		widgetArea.setOrientation(LinearLayout.VERTICAL);
		widgetArea.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth
				- Launcher.gridMargin * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
		return widgetArea;
	}

	/**
	 * Refills the widget area with each added widget, in the picker's order, then the "Add widget"
	 * entry, and reloads the notes that ShowNotes lists. After AllWidgetList added a widget, the
	 * page scrolls down to it.
	 */
	public static void showWidgets(Context context) {
		widgetArea.removeAllViews();
		View added = null;
		TileDatabase tileDb = new TileDatabase(context);
		tileDb.open();
		notes = tileDb.getAllNotes();
		for (int i = 0; i < TITLES.length; i++) {
			if (!tileDb.isWidgetAdded(TITLES[i]))
				continue;
			LinearLayout widget = new LinearLayout(context);
			widget.setOrientation(LinearLayout.VERTICAL);
			addBox(widget);
			if (i == 0) {
				addStarredContacts(context, widget);
			} else if (i == 1) {
				for (String[] app : tileDb.getRecentApps(3))
					widget.addView(newLine(context, app[1], null, app[0]));
			} else if (i == 2) {
				TextClock clock = new TextClock(context);
				clock.setTextColor(Color.WHITE);
				clock.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize * 2);
				widget.addView(clock);
			} else if (i == 3) {
				widget.addView(new AnalogClock(context));
			} else if (i == 4) {
				String summary = notes.size() > 0 ? notes.size() + " "
						+ context.getString(R.string.savedNotes) + "\n"
						+ context.getString(R.string.tapToView) : context
						.getString(R.string.noSavedNote) + "\n" + context.getString(R.string.tapToAdd);
				NoteCountLabel.summaryText = newLine(context, summary, new Intent(context,
						ShowNotes.class), null);
				widget.addView(NoteCountLabel.summaryText);
			} else {
				widget.addView(newLine(context,
						new SimpleDateFormat("EEEE\nd MMMM yyyy").format(new Date()), null, null));
			}
			if (i + 1 == PanelState.addedWidgetNumber)
				added = widget;
		}
		tileDb.close();
		addBox(newLine(context, context.getString(R.string.addWidget), new Intent(context,
				AllWidgetList.class), null));

		if (PanelState.widgetAdded && added != null) {
			PanelState.widgetAdded = false;
			PanelState.addedWidgetNumber = -1;
			final View shown = added;
			PageFragment.scrollView.post(() -> PageFragment.scrollView.smoothScrollTo(0,
					widgetArea.getTop() + shown.getTop()));
		}
	}

	/**
	 * Gives a widget the tile colour and puts it in the widget area.
	 */
	private static void addBox(View box) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, Launcher.unitSize);
		box.setLayoutParams(params);
		box.setPadding(Launcher.unitSize, Launcher.unitSize, Launcher.unitSize, Launcher.unitSize);
		box.setBackgroundColor(Color.parseColor(Launcher.mPrefs.getString(
				"ICON_BACKGROUND_COLOR", "#FF0050EF")));
		widgetArea.addView(box);
	}

	/**
	 * Makes a line of text; a tap opens the package's app, or else starts the intent when one is
	 * given.
	 */
	private static TextView newLine(Context context, String text, Intent intent, String packageName) {
		TextView line = new TextView(context);
		line.setText(text);
		line.setTextColor(Color.WHITE);
		line.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize);
		if (intent != null || packageName != null)
			line.setOnClickListener(new WidgetLineClickListener(context, intent, packageName));
		return line;
	}

	/**
	 * Adds a line per starred contact, which opens that contact, or one line saying that none is
	 * starred. Without the contacts permission, the widget just added asks for it; the launcher
	 * resumes after the answer and shows the widget again.
	 */
	private static void addStarredContacts(Context context, LinearLayout widget) {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			if (PanelState.addedWidgetNumber == 1)
				ActivityCompat.requestPermissions(Launcher.activity,
						new String[] { Manifest.permission.READ_CONTACTS }, 3);
		} else {
			Cursor cursor = context.getContentResolver().query(Contacts.CONTENT_URI,
					new String[] { Contacts._ID, Contacts.DISPLAY_NAME }, Contacts.STARRED + "=?",
					new String[] { "1" }, Contacts.DISPLAY_NAME);
			while (cursor != null && cursor.moveToNext())
				widget.addView(newLine(context, cursor.getString(1), new Intent(Intent.ACTION_VIEW,
						ContentUris.withAppendedId(Contacts.CONTENT_URI, cursor.getLong(0))), null));
			if (cursor != null)
				cursor.close();
		}
		if (widget.getChildCount() == 0)
			widget.addView(newLine(context, context.getString(R.string.noFavouriteContact), null, null));
	}

}
