/*
 * Robolectric tests that hide apps through the drawer's long-press menu and then check the hidden
 * apps screen, opened from the control center and from settings cell 6. They use the static
 * helpers of SettingsScreensTest (start, tap, next, root, text, first) and the Launcher's static
 * views, so each test begins with startAndHide, which builds a new Launcher before any lookup. The
 * password tests set a password through the screen's menu or by writing its preference keys
 * directly, then reopen the screen to see that the list stays hidden until the right password is
 * entered.
 */
package com.lw.wp8Xlauncher;

import static com.lw.wp8Xlauncher.SettingsScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.ListView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.lockscreen.ConfigureActivity;
import com.lw.wp8Xlauncher.lockscreen.HiddenAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The hidden apps screen and its password, reached from the Launcher. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
	/**
	 * Fake package names; startAndHide gives each a launcher activity named package + ".Main".
	 */
	static final String NOTES = "com.example.notes", MAPS = "com.example.maps";

	/** Installs both apps, starts the Launcher and hides the given ones from the drawer's app menu. */
	private static ActivityController<Launcher> startAndHide(String... apps) {
		// The apps are registered before start(), so they are present when the Launcher builds its
		// drawer.
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String app : new String[] { NOTES, MAPS }) {
			ComponentName main = new ComponentName(app, app + ".Main");
			packages.addActivityIfNotPresent(main);
			packages.getInternalMutablePackageInfo(app).applicationInfo.sourceDir = "/data/app/" + app;
			// A MAIN plus LAUNCHER filter is what makes the package manager return the activity to
			// a query for launchable apps.
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			packages.addIntentFilterForActivity(main, filter);
		}
		ActivityController<Launcher> launcher = start();
		ListView list = launcher.get().findViewById(android.R.id.list);
		for (String app : apps) {
			// The row is looked up again for each app, because hiding the previous app changes the
			// list.
			int i = drawerRow(list, app);
			// The long-click listener is called directly with a newly made row view; position and
			// id are both i.
			list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
			// The hide option is shown in PanelState.overlayView, not in the list.
			tap(PanelState.overlayView, launcher.get().getString(R.string.hideApp));
		}
		return launcher;
	}

	/** The drawer's row of the app, -1 when it has none. */
	private static int drawerRow(ListView list, String app) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// String.valueOf turns a missing tag into "null", which never matches; the suffix "##"
			// + package picks the row whatever activity name comes before it.
			if (String.valueOf(list.getAdapter().getView(i, null, list).getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)).endsWith("##" + app)) {
				return i;
			}
		}
		return -1;
	}

	/** Opens Hidden apps from the control center. */
	private static HiddenAppsActivity open(Launcher launcher) {
		// next() asserts that the started intent names HiddenAppsActivity before building it.
		tap(Launcher.bottomBarContainer, launcher.getString(R.string.hiddenApp));
		return next(HiddenAppsActivity.class);
	}

	private static boolean lists(HiddenAppsActivity hidden, String app) {
		// An app counts as listed when some TextView shows exactly its package string.
		return text(root(hidden), app) != null;
	}

	private static void enter(HiddenAppsActivity hidden, String password) {
		// The first EditText on the screen is taken as the password field.
		first(root(hidden), EditText.class).setText(password);
		tap(root(hidden), hidden.getString(R.string.ok));
	}

	@Test
	public void hiddenAppsListsBothFromControlCenterAndSettings() {
		Launcher launcher = startAndHide(NOTES, MAPS).get();
		ListView list = launcher.findViewById(android.R.id.list);
		assertEquals(-1, drawerRow(list, NOTES));
		assertEquals(-1, drawerRow(list, MAPS));
		HiddenAppsActivity hidden = open(launcher);
		assertTrue(lists(hidden, NOTES) && lists(hidden, MAPS));

		// Cell 6 of the settings grid opens the same screen; next() fails if any other activity
		// was started.
		cell(settings(launcher), 6);
		hidden = next(HiddenAppsActivity.class);
		assertTrue(lists(hidden, NOTES) && lists(hidden, MAPS));
	}

	@Test
	public void passwordIsAskedOnReturn() {
		Launcher launcher = startAndHide(NOTES).get();
		HiddenAppsActivity hidden = open(launcher);
		tap(root(hidden), hidden.getString(R.string.menu));
		tap(root(hidden), hidden.getString(R.string.setPass));
		ConfigureActivity configure = next(ConfigureActivity.class);
		first(root(configure), EditText.class).setText("1234");
		tap(root(configure), configure.getString(R.string.setPass));
		assertTrue(configure.isFinishing());
		// Finishing this instance makes the next open() build a new one, which must ask for the
		// password.
		hidden.finish();

		hidden = open(launcher);
		assertFalse(lists(hidden, NOTES));
		enter(hidden, "4321");
		assertEquals(hidden.getString(R.string.wrongPassword), ShadowToast.getTextOfLatestToast());
		assertFalse(lists(hidden, NOTES));
		enter(hidden, "1234");
		assertTrue(lists(hidden, NOTES));
	}

	@Test
	public void removedPasswordIsNotAsked() {
		Launcher launcher = startAndHide(NOTES).get();
		// Writes the password and the configured flag straight into preferences, skipping
		// ConfigureActivity.
		Launcher.mPrefs.edit().putString("SAVED_PASSWORD", "1234").putBoolean("IS_CONFIGURATION_DONE", true).apply();
		HiddenAppsActivity hidden = open(launcher);
		enter(hidden, "1234");
		tap(root(hidden), hidden.getString(R.string.menu));
		tap(root(hidden), hidden.getString(R.string.removePass));
		assertEquals(hidden.getString(R.string.passRemoved), ShadowToast.getTextOfLatestToast());
		hidden.finish();
		assertTrue(lists(open(launcher), NOTES));
	}

	@Test
	public void hiddenAppOpensAndUnhideBringsItBack() {
		// The controller is kept so the Launcher can be paused and resumed after unhiding.
		ActivityController<Launcher> launcher = startAndHide(NOTES);
		HiddenAppsActivity hidden = open(launcher.get());
		tap(root(hidden), NOTES);
		assertEquals(new ComponentName(NOTES, NOTES + ".Main"), shadowOf(hidden).getNextStartedActivity().getComponent());
		tap(root(hidden), hidden.getString(R.string.unhide));
		assertFalse(lists(hidden, NOTES));

		hidden.finish();
		// Pause and resume, then idle, is what the test relies on to make the drawer list the app
		// again.
		launcher.pause().resume();
		idle();
		assertTrue(drawerRow(launcher.get().findViewById(android.R.id.list), NOTES) >= 0);
	}
}
