/*
 * Robolectric tests that drive the Launcher as a user would. Each test opens the widget picker
 * from the home screen's last widget line and picks widgets. It then pauses and resumes the
 * launcher so the home widgets are rebuilt, and reads the rows of the static
 * WidgetPickerFragment.widgetArea. The tests also read the static AllAppsFragment.mainLayout and
 * ShowNotes.notesList, so a Launcher or ShowNotes must have been set up first. StarredContacts
 * stands in for the contacts provider, and next reads the intents that taps start.
 */
package com.lw.wp8Xlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.drawer.AllAppsFragment;
import com.lw.wp8Xlauncher.drawer.WidgetPickerFragment;
import com.lw.wp8Xlauncher.widget.AddNotes;
import com.lw.wp8Xlauncher.widget.AllWidgetList;
import com.lw.wp8Xlauncher.widget.SavedNote;
import com.lw.wp8Xlauncher.widget.ShowNotes;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home screen's widgets and notes, from the Launcher as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/** The phone's contacts as the test supplies them: each name in names is a starred contact. */
	public static class StarredContacts extends ContentProvider {
		/**
		 * The test swaps this array between resumes; the default empty array makes every query
		 * return a cursor with no rows.
		 */
		String[] names = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Ignores the uri, selection and order and returns every name. Each row is the 1-based
			// index followed by the name, so the caller's projection must have two columns with
			// the id first; names {"Ann"} gives the row (1, "Ann").
			MatrixCursor cursor = new MatrixCursor(columns);
			for (int i = 0; i < names.length; i++) {
				cursor.addRow(new Object[] { i + 1L, names[i] });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are ignored; the widgets under test only read.
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** The activity that the given one started last. */
	private static Intent next(Activity activity) {
		// Returns null when the activity started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Line j of the home screen's widget i. */
	private static View line(int i, int j) {
		// Index i picks a widget row in widgetArea and j a child inside it; the cast fails if that
		// row is not a ViewGroup.
		return ((ViewGroup) WidgetPickerFragment.widgetArea.getChildAt(i)).getChildAt(j);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Taps the home screen's last widget line ("Add widget") and opens the picker it starts. */
	private static AllWidgetList openPicker(Launcher launcher) {
		ViewGroup area = WidgetPickerFragment.widgetArea;
		// Relies on "Add widget" staying the last child; the click starts the picker and does not
		// open it.
		area.getChildAt(area.getChildCount() - 1).performClick();
		// Builds the picker from the intent the click started; setup runs it through create, start
		// and resume.
		return Robolectric.buildActivity(AllWidgetList.class, next(launcher)).setup().get();
	}

	@Test
	public void addedWidgetShowsOnHomeOnceOnly() {
		ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
		AllWidgetList picker = openPicker(home.get());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.imgView4Right).getVisibility());
		picker.findViewById(R.id.widget4).performClick();
		assertTrue(picker.isFinishing());
		// Pausing and resuming is what makes the home screen rebuild its widget rows.
		home.pause().resume();
		// Runs layout work posted to the main looper, so the clock has a non-zero height before it
		// is measured.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(line(0, 0) instanceof AnalogClock);
		assertTrue(line(0, 0).isShown() && line(0, 0).getHeight() > 0);

		picker = openPicker(home.get());
		// After one analog clock is added, its marker is hidden, and picking it again shows a
		// dialog instead of finishing the picker.
		assertEquals(View.GONE, picker.findViewById(R.id.imgView4Right).getVisibility());
		picker.findViewById(R.id.widget4).performClick();
		assertFalse(picker.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void widgetsShowTheirContent() {
		// The favourite-contacts widget needs this permission before it can query the provider.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// Registers the provider under the contacts authority, so the widget's queries reach
		// StarredContacts.
		StarredContacts contacts = Robolectric.setupContentProvider(StarredContacts.class, ContactsContract.AUTHORITY);
		TilePageTest.install("beta.Main##beta");
		// Runs AsyncTasks inline on the calling thread, so their results are in place before the
		// asserts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
		Launcher launcher = home.get();
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
		// Registers a launchable "Mail" app: package info with a label, the activity, and a
		// MAIN/LAUNCHER filter.
		PackageInfo info = new PackageInfo();
		info.packageName = mail.getPackageName();
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = mail.getPackageName();
		info.applicationInfo.nonLocalizedLabel = "Mail";
		ShadowPackageManager packages = shadowOf(launcher.getPackageManager());
		packages.installPackage(info);
		packages.addActivityIfNotPresent(mail);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(mail, filter);
		TileUtils.openTile(launcher, mail.getPackageName());
		// Adds five widgets, one per opened picker; widget5 (notes) is left for the last test.
		for (int id : new int[] { R.id.widget1, R.id.widget2, R.id.widget3, R.id.widget4, R.id.widget6 }) {
			openPicker(launcher).findViewById(id).performClick();
		}
		home.pause().resume();
		// With no starred contacts, row 0 shows the placeholder string instead of a name.
		assertEquals(launcher.getString(R.string.noFavouriteContact), text(line(0, 0)));
		assertTrue(line(2, 0) instanceof TextClock);
		assertTrue(line(3, 0) instanceof AnalogClock);
		// Expects the weekday name on one line, then day, month name and year.
		assertEquals(new SimpleDateFormat("EEEE\nd MMMM yyyy").format(new Date()), text(line(4, 0)));
		assertEquals("Mail", text(line(1, 0)));
		line(1, 0).performClick();
		assertEquals(mail, next(launcher).getComponent());
		ListView list = AllAppsFragment.mainLayout.findViewById(android.R.id.list);
		// Taps item 1 of the all-apps list, passing 1 as both its position and its id; after the
		// resume, row 1 is expected to show "beta" instead of "Mail".
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		home.pause().resume();
		assertEquals("beta", text(line(1, 0)));

		// After the resume the provider returns (1, "Ann"), so tapping the row is expected to open
		// the contact URI ending in "1".
		contacts.names = new String[] { "Ann" };
		home.pause().resume();
		assertEquals("Ann", text(line(0, 0)));
		line(0, 0).performClick();
		assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1"), next(launcher).getData());
	}

	@Test
	public void notesFromWidgetFollowEachStep() {
		ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
		Launcher launcher = home.get();
		openPicker(launcher).findViewById(R.id.widget5).performClick();
		home.pause().resume();
		TextView count = (TextView) line(0, 0);
		// Keeps the count text for the no-notes state, to compare after the delete.
		String none = text(count);
		count.performClick();
		ActivityController<ShowNotes> notes = Robolectric.buildActivity(ShowNotes.class, next(launcher)).setup();
		notes.get().findViewById(R.id.addNotesTv).performClick();
		// Saves once with both fields empty; the count of 1 asserted later expects that save to
		// add nothing.
		Robolectric.buildActivity(AddNotes.class, next(notes.get())).setup().get().findViewById(R.id.button).performClick();
		notes.get().findViewById(R.id.addNotesIV).performClick();
		AddNotes add = Robolectric.buildActivity(AddNotes.class, next(notes.get())).setup().get();
		((EditText) add.findViewById(R.id.textView4)).setText("Shopping");
		((EditText) add.findViewById(R.id.editText)).setText("milk");
		add.findViewById(R.id.button).performClick();
		notes.pause().resume();
		// A static list that ShowNotes fills, read after the resume has refreshed it.
		ListView list = ShowNotes.notesList;
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("1 saved notes\nTap to view", text(count));

		// getView builds a fresh row; tapping its layout opens AddNotes with the saved note's
		// title filled in.
		list.getAdapter().getView(0, null, list).findViewById(R.id.shownotesitemlayout).performClick();
		AddNotes edit = Robolectric.buildActivity(AddNotes.class, next(notes.get())).setup().get();
		assertEquals("Shopping", text(edit.findViewById(R.id.textView4)));
		((EditText) edit.findViewById(R.id.editText)).setText("milk, eggs");
		edit.findViewById(R.id.button).performClick();
		notes.pause().resume();
		// Editing is expected to replace the message of the same note, not add a second one.
		assertEquals("milk, eggs", ((SavedNote) list.getAdapter().getItem(0)).getMessage());

		list.getAdapter().getView(0, null, list).findViewById(R.id.deleteBaseLL).performClick();
		// Confirms the delete through the dialog's positive button, then idles the looper so the
		// posted refresh runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Once the last note is gone the list is hidden and the widget's count returns to its
		// empty text.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(none, text(count));
	}
}
