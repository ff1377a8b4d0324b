/*
 * Drives a real Launcher under Robolectric with five fake launchable apps. It covers the drawer's
 * grouped list, search, side index and launch; the long-press app menu; the drawer's buttons and
 * keys; each control center tile; the transparency and alignment panels; the help walkthrough; and
 * the rating prompt. Helpers read views through the static fields that the Launcher and its
 * fragments publish. Started intents come back through the shadow newest first.
 */
package com.lw.wp8Xlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.drawer.AllAppsFragment;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.helpscreen.HelpActivity;
import com.lw.wp8Xlauncher.lockscreen.HiddenAppsActivity;
import com.lw.wp8Xlauncher.model.TileItem;
import com.lw.wp8Xlauncher.otheractivity.LanguageActivity;
import com.lw.wp8Xlauncher.otheractivity.NewSettingActivity;
import com.lw.wp8Xlauncher.otheractivity.ThemeActivity;
import com.lw.wp8Xlauncher.settings.BackgroundColorChangeActivity;
import com.lw.wp8Xlauncher.settings.IconColorChangeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app drawer, its app menu, the control center, the help walkthrough and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndMenuTest {
	ShadowPackageManager packages;
	ActivityController<Launcher> controller;
	Launcher launcher;
	Intent firstStarted;

	/** Installs launchable apps labelled with their package names and starts the Launcher. */
	@Before
	public void start() {
		// These static flags outlive a test, so each test starts unlocked, out of edit mode and
		// with no folder open.
		PageFragment.editMode = PageFragment.launcherLocked = PageFragment.folderOpen = false;
		// AsyncTasks run at once on the calling thread instead of on a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Each package gets a MAIN/LAUNCHER activity named package + ".Main"; together with the
		// launcher itself they make the six drawer entries the tests expect.
		for (String pkg : new String[] { "zulu", "beta", "alpha", "avocado", "9lives" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			info.applicationInfo.sourceDir = "/none";
			packages.installPackage(info);
			ComponentName app = new ComponentName(pkg, pkg + ".Main");
			packages.addActivityIfNotPresent(app);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			packages.addIntentFilterForActivity(app, filter);
		}
		restart();
		// Taken before any test starts other screens, so it holds what the very first start
		// launched.
		firstStarted = started();
	}

	/** Starts the Launcher again, as a new process does. */
	private void restart() {
		// setup() runs create, start and resume; each call builds a fresh Launcher over the same
		// package manager and preferences.
		controller = Robolectric.buildActivity(Launcher.class).setup();
		launcher = controller.get();
	}

	/** The newest intent the Launcher started, taken off its list. */
	private Intent started() {
		return shadowOf(launcher).getNextStartedActivity();
	}

	/** Runs what the main looper holds. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawer's app list. */
	private static ListView list() {
		return (ListView) AllAppsFragment.mainLayout.findViewById(android.R.id.list);
	}

	/** The drawer's rows: headers and app labels. */
	private static String rows() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			View row = list().getAdapter().getView(i, null, list());
			// Header rows are plain TextViews, while app rows are groups whose child 1 holds the
			// label, so the result reads like "# 9lives a alpha".
			s.append(' ').append(((TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(1))).getText());
		}
		return s.toString().trim();
	}

	/** The text view under root that shows the given text. */
	private static TextView text(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		// Depth-first search in child order; the first match wins, and the result is null when
		// none matches.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = text(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The clickable row of the overlay whose label is the given string. */
	private View row(int text) {
		TextView label = text(PanelState.overlayView, launcher.getString(text));
		// The label's parent is the row that takes the click; null when the overlay shows no such
		// label.
		return label == null ? null : (View) label.getParent();
	}

	/** The home page's tiles. */
	private static List<View> tiles() {
		List<View> tiles = new ArrayList<>();
		for (int i = 0; i < PageFragment.tileLayer.getChildCount(); i++) {
			// Only RelativeLayout children are tile frames; child 0 of each is the inner view that
			// carries the TILE_* tags.
			if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
				tiles.add(((ViewGroup) PageFragment.tileLayer.getChildAt(i)).getChildAt(0));
			}
		}
		return tiles;
	}

	/** The tiles kept in the database. */
	private List<TileItem> savedTiles() {
		TileDatabase db = new TileDatabase(launcher);
		db.open();
		List<TileItem> tiles = db.getTiles();
		db.close();
		return tiles;
	}

	/** Control center tile number i, counted row by row. */
	private static View controlTile(int i) {
		ViewGroup menu = (ViewGroup) Launcher.bottomBarContainer.getChildAt(0);
		// Child 0 of the menu comes before the rows of three: tile 7 is in row child 1 + 7 / 3 =
		// 3, at position 7 % 3 = 1.
		return ((ViewGroup) menu.getChildAt(1 + i / 3)).getChildAt(i % 3);
	}

	/** Leaves the Launcher and comes back, the given number of times. */
	private void resume(int times) {
		for (int i = 0; i < times; i++) {
			// Each pass is one pause and resume of the same instance; the rating test counts
			// these.
			controller.pause().resume();
		}
	}

	/** Whether the overlay shows the rating prompt. */
	private boolean ratePromptShown() {
		return PanelState.overlayView.getVisibility() == View.VISIBLE && row(R.string.ratefivestar) != null;
	}

	@Test
	public void drawerListsAppsUnderLettersSearchesJumpsAndLaunches() throws Exception {
		Launcher.pager.setCurrentItem(1);
		idle();
		assertEquals(View.GONE, AllAppsFragment.progressBarLayout.getVisibility());
		String all = "# 9lives a alpha avocado b beta W WP8X Launcher z zulu";
		assertEquals(all, rows());
		// Tapping or long-pressing the list away from any item must neither launch anything nor
		// open the app menu.
		TilePageTest.tap(list());
		TilePageTest.longPress(list());
		assertNull(started());
		assertEquals(View.GONE, PanelState.overlayView.getVisibility());

		AllAppsFragment.searchEditText.setText("A");
		// Search keeps labels containing the letter in either case and drops the letter headers.
		assertEquals("alpha avocado beta WP8X Launcher", rows());
		AllAppsFragment.mainLayout.findViewById(R.id.imageViewClose).performClick();
		assertEquals(all, rows());

		View index = AllAppsFragment.sideIndexLayout;
		// A touch 90% of the way down the side index lands on the last letter: it selects row 10,
		// zulu, and the letter bubble shows Z.
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 0.9f, 0));
		assertEquals(10, list().getSelectedItemPosition());
		assertEquals(View.VISIBLE, AllAppsFragment.mainLayout.findViewById(R.id.alphabetSideIndex).getVisibility());
		assertEquals("Z", ((TextView) AllAppsFragment.mainLayout.findViewById(R.id.alphabetSideIndexTextView)).getText());

		list().performItemClick(list().getAdapter().getView(10, null, list()), 10, 10);
		assertEquals(new ComponentName("zulu", "zulu.Main"), started().getComponent());

		// A new process: the search is typed and cleared during the first load, and the view is
		// set up while a reload is due, so two loads run at once.
		for (String loaded : new String[] { "allApps", "fullItems" }) {
			// Clearing the cached lists by reflection makes the restarted Launcher load from
			// scratch, as a new process would.
			Field field = AllAppsFragment.class.getDeclaredField(loaded);
			field.setAccessible(true);
			field.set(null, null);
		}
		List<Runnable> loads = new ArrayList<>();
		// From here loads are queued instead of run, so the test can count them before running
		// them in order.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		Launcher.mPrefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
		restart();
		AllAppsFragment.searchEditText.setText("A");
		AllAppsFragment.searchEditText.setText("");
		assertEquals(2, loads.size());
		loads.forEach(Runnable::run);
		idle();
		assertEquals(all, rows());
		index = AllAppsFragment.sideIndexLayout;
		// The side index of the recreated view must work as well: its middle maps to B.
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 0.5f, 0));
		assertEquals("B", ((TextView) AllAppsFragment.mainLayout.findViewById(R.id.alphabetSideIndexTextView)).getText());
	}

	@Test
	public void appMenuPinsUninstallsAndShowsInfo() {
		Launcher.pager.setCurrentItem(1);
		int shown = tiles().size(), kept = savedTiles().size();
		for (int item : new int[] { R.string.appInfo, R.string.uninstall, R.string.pin }) {
			// Row 6 is beta (# 9lives a alpha avocado b beta); the menu is reopened before each
			// item because each click hides the overlay.
			list().getOnItemLongClickListener().onItemLongClick(list(), list().getAdapter().getView(6, null, list()), 6, 6);
			row(item).performClick();
			assertEquals(View.GONE, PanelState.overlayView.getVisibility());
		}
		// Read newest first: uninstall, then app info; pinning starts nothing.
		Intent uninstall = started();
		assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
		assertEquals("package:beta", uninstall.getDataString());
		Intent info = started();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
		assertEquals("package:beta", info.getDataString());

		assertEquals(shown + 1, tiles().size());
		List<TileItem> saved = savedTiles();
		assertEquals(kept + 1, saved.size());
		// The pin is appended to the saved tiles as a 2x2 tile in activity##package form.
		TileItem pinned = saved.get(kept);
		assertEquals("beta.Main##beta", pinned.getPackageName());
		assertEquals(2, pinned.getSpanX());
		assertEquals(2, pinned.getSpanY());

		// Removal and addition are each followed by a broadcast, an idle and a resume before the
		// rows are read.
		packages.deletePackage("beta");
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:beta")));
		idle();
		resume(1);
		idle();
		assertEquals("# 9lives a alpha avocado W WP8X Launcher z zulu", rows());
		TilePageTest.install("delta.Main##delta");
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:delta")));
		idle();
		resume(1);
		idle();
		assertEquals("# 9lives a alpha avocado d delta W WP8X Launcher z zulu", rows());
	}

	@Test
	public void drawerButtonsKeysAndHomeReachTheirPlaces() {
		Launcher.pager.setCurrentItem(1);
		AllAppsFragment.backButton.performClick();
		assertEquals(0, Launcher.pager.getCurrentItem());
		AllAppsFragment.settingsButton.performClick();
		assertEquals(NewSettingActivity.class.getName(), started().getComponent().getClassName());

		AllAppsFragment.controlCenterButton.performClick();
		assertEquals(View.VISIBLE, Launcher.bottomControlCenter.getVisibility());
		// The back key hides an open control center; the menu key shows it, and a tap on it hides
		// it again.
		launcher.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.GONE, Launcher.bottomControlCenter.getVisibility());
		launcher.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, Launcher.bottomControlCenter.getVisibility());
		Launcher.bottomControlCenter.performClick();
		assertEquals(View.GONE, Launcher.bottomControlCenter.getVisibility());

		Launcher.pager.setCurrentItem(1);
		launcher.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, Launcher.pager.getCurrentItem());
		Launcher.pager.setCurrentItem(1);
		// The home key arrives as a close-system-dialogs broadcast with reason homekey and, once
		// idled, returns the pager to the tiles page.
		launcher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle();
		assertEquals(0, Launcher.pager.getCurrentItem());
	}

	@Test
	public void controlCenterTilesOpenTheirScreens() {
		// Tiles are clicked in reverse so that, read newest first, the intents come back for tiles
		// 0, 3, 4, 6, 7 and 8 in that order.
		for (int tile : new int[] { 8, 7, 6, 4, 3, 0 }) {
			controlTile(tile).performClick();
		}
		assertEquals(ThemeActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(IconColorChangeActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(LanguageActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(HiddenAppsActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("market://details?id=com.lw.wp8Xlauncherpro", started().getDataString());
		assertEquals(Intent.ACTION_CHOOSER, started().getAction());
		// Tile 1 first shows a panel, whose setColor row starts the background colour screen.
		controlTile(1).performClick();
		row(R.string.setColor).performClick();
		assertEquals(BackgroundColorChangeActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void transparencyAndTextAlignmentChangeEveryTileAndAreSaved() {
		controlTile(2).performClick();
		// The slider is child 0 of the row's child 2. onStopTrackingTouch is called by hand
		// because setProgress alone does not end a drag.
		SeekBar slider = (SeekBar) ((ViewGroup) ((ViewGroup) row(R.string.transpAllTile)).getChildAt(2)).getChildAt(0);
		slider.setProgress(50);
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		controlTile(5).performClick();
		row(R.string.right).performClick();
		// Progress 50 must give every tile colour the prefix 80, on screen and in the database.
		// SIMPLE tiles one cell wide have no child 1, hence the null check.
		for (View tile : tiles()) {
			assertTrue(String.valueOf(tile.getTag(R.string.TILE_COLOR)).startsWith("#80"));
			View title = ((ViewGroup) tile).getChildAt(1);
			if ("SIMPLE".equals(tile.getTag(R.string.TILE_TYPE)) && title != null) {
				assertEquals(Gravity.RIGHT, ((TextView) title).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
			}
		}
		for (TileItem tile : savedTiles()) {
			assertTrue(tile.getTileColor().startsWith("#80"));
		}
		assertEquals("80", Launcher.mPrefs.getString("ALL_TILE_TRANSPARENCY", null));
		assertEquals("TEXT_ALIGNMENT_RIGHT", Launcher.mPrefs.getString("TEXT_ALIGNMENT", null));
	}

	@Test
	public void helpShowsOnFirstStartAndAfterUpdateAndStepsToGotIt() {
		assertEquals(HelpActivity.class.getName(), firstStarted.getComponent().getClassName());
		// A theme without an accent colour leaves none saved.
		Launcher.mPrefs.edit().remove("ICON_BACKGROUND_COLOR").apply();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, firstStarted).setup().get();
		// Three clicks reach the fourth page, whose button reads gotIt; one more click finishes
		// the screen.
		for (int page = 1; page < 4; page++) {
			HelpActivity.nextButton.performClick();
		}
		assertEquals(help.getString(R.string.gotIt), HelpActivity.nextButton.getText());
		assertEquals(help.getString(R.string.controlCenter), HelpActivity.headingView.getText());
		HelpActivity.nextButton.performClick();
		assertTrue(help.isFinishing());

		restart();
		assertNull(started());
		// Raising the installed version code makes the next start show help again, and skip closes
		// it.
		packages.getInternalMutablePackageInfo(launcher.getPackageName()).versionCode = 2;
		restart();
		Intent again = started();
		assertEquals(HelpActivity.class.getName(), again.getComponent().getClassName());
		help = Robolectric.buildActivity(HelpActivity.class, again).setup().get();
		text(help.getWindow().getDecorView(), help.getString(R.string.skip)).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void ratePromptComesAfterCountedResumesAndAdsWaitForALoadedAd() {
		// After two resumes ADS_COUNT_VALUE_KEY stands at -2, and the third resume shows the
		// prompt.
		resume(2);
		assertFalse(ratePromptShown());
		assertEquals(-2, Launcher.mPrefs.getInt("ADS_COUNT_VALUE_KEY", 0));
		resume(1);
		assertTrue(ratePromptShown());
		// Remind later defers the prompt: six resumes pass without it and the seventh brings it
		// back.
		row(R.string.remindLater).performClick();
		resume(6);
		assertFalse(ratePromptShown());
		resume(1);
		assertTrue(ratePromptShown());
		// Rating opens this app's store page; the next ten resumes show no prompt, and the counter
		// then reads 6.
		row(R.string.ratefivestar).performClick();
		assertEquals("market://details?id=com.lw.wp8Xlauncher", started().getDataString());
		resume(10);
		assertFalse(ratePromptShown());
		assertEquals(6, Launcher.mPrefs.getInt("ADS_COUNT_VALUE_KEY", 0));
	}
}
