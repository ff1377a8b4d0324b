/*
 * Robolectric tests of the home tile page on a 360 by 640 dp xhdpi screen with native graphics,
 * driven by touch, key and drag events. start() resets PageFragment's static flags and builds a
 * new Launcher, which reads the tiles again, so a second start() is how a test checks that a
 * change was saved. Tiles are found by the TILE_NAME tag on the inner view of each RelativeLayout
 * in PageFragment.tileLayer; long presses and held drags move the paused main looper's clock; fake
 * apps are installed from "activity##package" strings. Assertions read static fields of
 * PageFragment, PanelState, Launcher and TileSettingActivity rather than the activity instance.
 */
package com.lw.wp8Xlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.model.TileItem;
import com.lw.wp8Xlauncher.settings.BindAppActivity;
import com.lw.wp8Xlauncher.settings.ColorChangeActivity;
import com.lw.wp8Xlauncher.settings.TileSettingActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The tile page of the Launcher: the start (drawn to target/launcher.png), taps, edit mode, resize, drag, folders, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TilePageTest {
	/**
	 * Set by each start(); back() sends its keys to this instance.
	 */
	Launcher launcher;

	/** Starts the Launcher, as a new process does, and forgets the help screen it opens. */
	void start() {
		// These static flags would carry over from the previous Launcher of the same test, so they
		// are set back to false and zero as in a new process.
		PageFragment.editMode = PageFragment.launcherLocked = PageFragment.folderOpen = PageFragment.dragActive = false;
		PageFragment.lastDragX = PageFragment.lastDragY = 0;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		wait(0);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	static void wait(int ms) {
		// Moves the paused looper's clock forward by ms and runs every task due by then; wait(0)
		// only runs what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The home tile with the name, as laid on the page. */
	static RelativeLayout tile(String name) {
		for (int i = 0; i < PageFragment.tileLayer.getChildCount(); i++) {
			View tile = PageFragment.tileLayer.getChildAt(i);
			// The name is read from the inner view's tag, not from the outer RelativeLayout.
			if (tile instanceof RelativeLayout && name.equals(inner(tile).getTag(R.string.TILE_NAME))) {
				return (RelativeLayout) tile;
			}
		}
		return null;
	}

	static ViewGroup inner(View tile) {
		// The tile's content, with its tags, background, icon and label, is the first child of the
		// outer layout.
		return (ViewGroup) ((ViewGroup) tile).getChildAt(0);
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// The event is at (10,10) in the view's own coordinates, with down time equal to event
		// time and no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		// Down and up come with no clock change between them, so this is a tap and not a long
		// press.
		touch(view, MotionEvent.ACTION_UP);
		wait(0);
	}

	static void longPress(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		// 1000 ms is longer than the platform long-press timeout, so the long-click fires before
		// the up.
		wait(1000);
		touch(view, MotionEvent.ACTION_UP);
	}

	void back() {
		// Only a key-down event is sent.
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		wait(0);
	}

	/** Drags the long-pressed tile, held at (10,10), to the point; held there, it makes a folder. */
	static void drag(View tile, int x, int y, boolean hold) {
		// The clip carries the point where the tile was held, the same (10,10) that touch() uses.
		ClipData clip = ClipData.newPlainText("TOUCH_POINTS", "10,10");
		// Started, two locations, drop and ended, all at the same point on tileLayer; with hold
		// each location waits 200 ms, so the tile stays 400 ms over the target in total.
		for (int action : new int[] { DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED }) {
			PageFragment.tileLayer.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(tile).setClipData(clip).build());
			wait(hold && action == DragEvent.ACTION_DRAG_LOCATION ? 200 : 0);
		}
	}

	/** The view under root whose text is the given one. */
	static View find(View root, String text) {
		// EditTexts are TextViews too, so a field can be found by the text it holds.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the overlay panel's button with the text. */
	void press(int text) {
		click(PanelState.overlayView, launcher.getString(text));
	}

	/** Taps the clickable view under root that shows the text. */
	static void click(View root, String text) {
		View button = find(root, text);
		// Climbs from the text to the nearest ancestor with a click listener.
		while (!button.hasOnClickListeners()) {
			button = (View) button.getParent();
		}
		button.performClick();
		wait(0);
	}

	static View child(View view, int... path) {
		// Follows child indexes in turn: child(v, 0, 1) is the second child of v's first child.
		for (int i : path) {
			view = ((ViewGroup) view).getChildAt(i);
		}
		return view;
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static ComponentName install(String entry) {
		// For "atlas.Main##atlas" parts is {"atlas.Main", "atlas"}, giving package atlas with
		// activity atlas.Main.
		String[] parts = entry.split("##");
		ComponentName app = new ComponentName(parts[1], parts[0]);
		PackageInfo info = new PackageInfo();
		info.packageName = parts[1];
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = parts[1];
		info.applicationInfo.sourceDir = "/none";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
		// A MAIN plus LAUNCHER filter makes the activity appear in the package manager's query for
		// launchable apps.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
		// The component is returned so tests can compare it with the intent a tap starts.
		return app;
	}

	static String[] apps(View tile) {
		// The package tag holds several "activity##package" entries joined by '|', escaped here
		// because split takes a regex; a missing tag gives {"null"}.
		return String.valueOf(inner(tile).getTag(R.string.TILE_PKG_NAME)).split("\\|");
	}

	static int cell(float pos) {
		// The float is cut to int before the division, so the integer division floors the offset;
		// with a margin of 10 and a gap of 100, position 215 gives cell 2.
		return (int) (pos - Launcher.gridMargin) / Launcher.tileGap;
	}

	@Test
	public void startShowsSavedTiles() throws Exception {
		start();
		// Eleven RelativeLayouts or other children are the least the saved page must give.
		assertTrue(PageFragment.tileLayer.getChildCount() >= 11);
		View root = launcher.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The summary names each tile by its TILE_NAME tag, next to the number of pages in the
		// pager.
		StringBuilder shown = new StringBuilder("Home screen: page 1 of " + Launcher.pager.getAdapter().getCount() + ", tiles:");
		for (int i = 0; i < PageFragment.tileLayer.getChildCount(); i++) {
			if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
				shown.append(" [").append(inner(PageFragment.tileLayer.getChildAt(i)).getTag(R.string.TILE_NAME)).append(']');
			}
		}
		System.out.println(shown + "; screenshot target/launcher.png");
		ViewGroup phone = inner(tile("Phone"));
		assertNotNull(((ImageView) phone.getChildAt(0)).getDrawable());
		assertEquals("Phone", ((TextView) phone.getChildAt(1)).getText().toString());
		// The tile's background must be the colour its TILE_COLOR tag names.
		assertEquals(Color.parseColor((String) phone.getTag(R.string.TILE_COLOR)), ((ColorDrawable) phone.getBackground()).getColor());
		assertEquals(R.drawable.mail, shadowOf(((ImageView) inner(tile("Mail")).getChildAt(0)).getDrawable()).getCreatedFromResId());
		TileDatabase db = new TileDatabase(launcher);
		db.open();
		for (TileItem item : db.getTiles()) {
			if ("Phone".equals(item.getName())) {
				// Phone is given two apps, the first not installed and the second installed, and
				// is saved to the tile database.
				item.setPackageName("not.installed|" + install("atlas.Main##atlas").getPackageName());
				db.updateTile(item);
			}
		}
		db.close();
		start();
		// After the restart the Phone tile shows "atlas" in place of its saved name.
		assertEquals("atlas", ((TextView) inner(tile("Phone")).getChildAt(1)).getText().toString());
		ViewGroup tools = inner(tile("Tools"));
		// The Tools folder tile shows images in its children 4 to 7 and none in child 8.
		for (int i = 4; i < 8; i++) {
			assertNotNull(((ImageView) tools.getChildAt(i)).getDrawable());
		}
		assertNull(((ImageView) tools.getChildAt(8)).getDrawable());

		// The animator that flips tiles targets the eleventh child of tileLayer.
		assertSame(PageFragment.tileLayer.getChildAt(10), PageFragment.tileAnimator.getTarget());
		int[] flips = { 0 };
		PageFragment.tileAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				flips[0]++;
			}
		});
		// Over 15 seconds the flip animation must start more than once.
		wait(15000);
		assertTrue(flips[0] > 1);
	}

	@Test
	public void tapOpensAppOrOffersBindAndInstall() throws Exception {
		start();
		String[] phoneApps = apps(tile("Phone"));
		// Only the second and third apps of Phone are installed, so the tap must start the second,
		// the first installed one in list order.
		install(phoneApps[2]);
		ComponentName second = install(phoneApps[1]);
		tap(tile("Phone"));
		assertEquals(second, started().getComponent());

		install("atlas.Main##atlas");
		ComponentName mailer = install("mailer.Main##mailer");
		// None of Mail's apps is installed, so a tap shows the panel offering install or bind.
		tap(tile("Mail"));
		press(R.string.installapp);
		assertEquals("market://details?id=com.google.android.gm", started().getDataString());
		tap(tile("Mail"));
		assertEquals(View.VISIBLE, PanelState.overlayView.getVisibility());
		press(R.string.bindApp);
		// The bind screen is built from the intent the panel started.
		BindAppActivity bind = Robolectric.buildActivity(BindAppActivity.class, started()).setup().get();
		wait(0);
		((EditText) bind.findViewById(R.id.bindappsearch)).setText("mail");
		ListView list = bind.findViewById(R.id.bindAppsListView);
		// The search result may be filled after a delay, so the loop sleeps and idles, up to 200
		// rounds of 10 ms, until exactly one row is left.
		for (int i = 0; i < 200 && list.getAdapter().getCount() != 1; i++) {
			Thread.sleep(10);
			wait(0);
		}
		list.getAdapter().getView(0, null, list).findViewById(R.id.llContainer).performClick();
		assertTrue(bind.isFinishing());
		// Opened again with no tile left to bind to, as after the process was restarted.
		PanelState.tileTemplate = TileSettingActivity.sourceTile = null;
		// Built with no intent; its first row is still clicked and it must still finish.
		bind = Robolectric.buildActivity(BindAppActivity.class).setup().get();
		wait(0);
		list = bind.findViewById(R.id.bindAppsListView);
		list.getAdapter().getView(0, null, list).findViewById(R.id.llContainer).performClick();
		assertTrue(bind.isFinishing());
		tap(tile("mailer"));
		assertEquals(mailer, started().getComponent());
		// Once the package is removed, tapping the tile offers the store page for that package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("mailer");
		tap(tile("mailer"));
		press(R.string.installapp);
		assertEquals("market://details?id=mailer", started().getDataString());
		tap(tile("Settings"));
		press(R.string.installapp);
		assertEquals("market://details?id=com.google.android.apps.enterprise.cpanel", started().getDataString());
	}

	@Test
	public void longPressEntersEditModeAndBackLeavesIt() {
		start();
		RelativeLayout phone = tile("Phone");
		longPress(phone);
		// The pressed tile has no animation while the others have one.
		assertTrue(PageFragment.editMode);
		assertNull(phone.getAnimation());
		assertNotNull(tile("Mail").getAnimation());
		for (View badge : new View[] { PageFragment.settingsButton, PageFragment.expandButton, PageFragment.deleteButton }) {
			// The settings, expand and delete badges are added to tileLayer itself and shown.
			assertSame(PageFragment.tileLayer, badge.getParent());
			assertEquals(View.VISIBLE, badge.getVisibility());
		}
		// In edit mode a tap selects another tile: its animation stops and Phone's starts.
		tap(tile("Mail"));
		assertNull(tile("Mail").getAnimation());
		assertNotNull(phone.getAnimation());
		// The delete badge sits at the selected tile's right edge minus a quarter of a cell,
		// within 1 px.
		assertEquals(tile("Mail").getX() + tile("Mail").getWidth() - Launcher.tileGap / 4, PageFragment.deleteButton.getX(), 1);

		back();
		assertFalse(PageFragment.editMode);
		assertNull(phone.getAnimation());
		// Leaving edit mode takes the badges off the page.
		assertNull(PageFragment.deleteButton.getParent());
	}

	@Test
	public void resizeCyclesAndIsSaved() {
		start();
		RelativeLayout clock = tile("Clock");
		longPress(clock);
		// Each press of the expand badge moves Clock to the next size in this list of cells, width
		// by height, and the fourth press comes back to 4 by 2.
		int[][] sizes = { { 4, 2 }, { 2, 2 }, { 1, 1 }, { 4, 2 } };
		for (int[] size : sizes) {
			PageFragment.expandButton.performClick();
			assertEquals(size[0] * Launcher.tileGap, clock.getLayoutParams().width);
			assertEquals(size[1] * Launcher.tileGap, clock.getLayoutParams().height);
			// The label is kept only when the tile is more than one cell wide.
			assertEquals(size[0] > 1, inner(clock).getChildAt(1) instanceof TextView);
		}
		start();
		// After a restart the last size, 4 cells wide, is still in place.
		assertEquals(4 * Launcher.tileGap, tile("Clock").getLayoutParams().width);
	}

	@Test
	public void dragMovesTilePushesOthersAndIsSaved() {
		start();
		RelativeLayout clock = tile("Clock");
		longPress(clock);
		// Dropping at (15,15) must snap Clock to the first cell, at the grid margin.
		drag(clock, 15, 15, false);
		assertEquals(Launcher.gridMargin, (int) clock.getX());
		assertEquals(Launcher.gridMargin, (int) clock.getY());
		// Phone is pushed down into row 1 to make room.
		assertEquals(1, cell(tile("Phone").getY()));
		back();
		start();
		assertEquals(0, cell(tile("Clock").getY()));
		assertEquals(1, cell(tile("Phone").getY()));
		assertEquals(0, cell(tile("Phone").getX()));
	}

	@Test
	public void heldOverTileMakesFolderAndOverFolderJoinsIt() {
		start();
		RelativeLayout calendar = tile("Calendar");
		RelativeLayout clock = tile("Clock");
		longPress(clock);
		// The target is one cell inside from Calendar's top-left corner, held long enough to make
		// a folder.
		drag(clock, (int) calendar.getX() + Launcher.tileGap, (int) calendar.getY() + Launcher.tileGap, true);
		assertNull(clock.getParent());
		// Calendar's inner view is retagged as a folder, and Clock is taken off the page.
		assertEquals("FOLDER", inner(calendar).getTag(R.string.TILE_TYPE));

		back();
		RelativeLayout tools = tile("Tools");
		tap(tools);
		// Removes the second entry of Tools, leaving three, so that Music can join as the fourth.
		longPress(PageFragment.folderTileLayer.getChildAt(1));
		PageFragment.deleteButton.performClick();
		press(R.string.yes);
		back();
		RelativeLayout music = tile("Music");
		longPress(music);
		drag(music, (int) tools.getX() + Launcher.tileGap, (int) tools.getY() + Launcher.tileGap, true);
		assertNull(music.getParent());

		start();
		assertNull(tile("Clock"));
		// The folder made from Calendar and Clock is named "Folder" and holds both tiles.
		assertEquals(2, ((List<?>) inner(tile("Folder")).getTag(R.string.TILE_FOLDER_LIST)).size());
		assertEquals(4, ((List<?>) inner(tile("Tools")).getTag(R.string.TILE_FOLDER_LIST)).size());
		tap(tile("Tools"));
		// Deleting the entry at index 3 leaves three, of which the third is expected to be
		// Downloads.
		longPress(PageFragment.folderTileLayer.getChildAt(3));
		PageFragment.deleteButton.performClick();
		press(R.string.yes);
		start();
		List<?> entries = (List<?>) inner(tile("Tools")).getTag(R.string.TILE_FOLDER_LIST);
		assertEquals(3, entries.size());
		assertEquals("Downloads", ((TileItem) entries.get(2)).getName());
	}

	@Test
	public void folderPanelOpensEntriesAndCloses() {
		start();
		RelativeLayout tools = tile("Tools");
		RelativeLayout below = tile("File manager");
		// The tile below Tools is recorded so the test can see it move down while the folder is
		// open.
		float belowY = below.getY();
		tap(tools);
		assertTrue(PageFragment.folderOpen);
		assertEquals(4, PageFragment.folderTileLayer.getChildCount());
		assertTrue(below.getY() > belowY);

		View entry = PageFragment.folderTileLayer.getChildAt(0);
		// The first app of the entry is installed so tapping it starts that component.
		ComponentName app = install(apps(entry)[0]);
		tap(entry);
		assertEquals(app, started().getComponent());

		longPress(entry);
		// In a folder the badges go to folderTileLayer instead of tileLayer.
		assertSame(PageFragment.folderTileLayer, PageFragment.deleteButton.getParent());
		assertEquals(View.VISIBLE, PageFragment.expandButton.getVisibility());
		PageFragment.expandButton.performClick();
		// The first expand press makes the entry one cell wide.
		assertEquals(Launcher.tileGap, entry.getLayoutParams().width);
		float phoneY = tile("Phone").getY();
		// Further resizes inside the folder must not move Phone, within 1 px.
		for (int size = 0; size < 3; size++) {
			PageFragment.expandButton.performClick();
			assertEquals(phoneY, tile("Phone").getY(), 1);
		}
		PageFragment.settingsButton.performClick();
		assertEquals(TileSettingActivity.class.getName(), started().getComponent().getClassName());

		tap(tools);
		assertFalse(PageFragment.folderOpen);
		// Closing the folder puts the tile below back at its old height.
		assertEquals(belowY, below.getY(), 1);
		tap(tools);
		assertTrue(PageFragment.folderOpen);
		assertEquals(Launcher.tileGap, PageFragment.folderTileLayer.getChildAt(0).getLayoutParams().width);
		back();
		assertFalse(PageFragment.folderOpen);

		start();
		tap(tile("Tools"));
		// The entry's one-cell width survives a restart, so it was saved.
		assertEquals(Launcher.tileGap, PageFragment.folderTileLayer.getChildAt(0).getLayoutParams().width);
	}

	@Test
	public void deleteAsksAndYesRemovesTileOrFolderEntries() {
		start();
		RelativeLayout phone = tile("Phone");
		longPress(phone);
		PageFragment.deleteButton.performClick();
		assertEquals(View.VISIBLE, PanelState.overlayView.getVisibility());
		// 100 ms lets the panel's layout and animation settle before its place is measured.
		wait(100);
		View panel = PanelState.overlayView.getChildAt(0);
		assertTrue(panel.getTop() > 0);
		// Top plus bottom equal to the overlay's height means equal space above and below: an
		// overlay of 1000 with the panel from 300 to 700 passes.
		assertEquals(PanelState.overlayView.getHeight(), panel.getTop() + panel.getBottom(), 1);
		press(R.string.no);
		// Answering no leaves Phone on the page.
		assertSame(PageFragment.tileLayer, phone.getParent());
		PageFragment.deleteButton.performClick();
		press(R.string.yes);
		assertNull(phone.getParent());
		back();
		longPress(tile("Mail"));
		PageFragment.deleteButton.performClick();
		press(R.string.yes);
		start();
		assertNull(tile("Mail"));
		// Gallery is still there after Mail is gone.
		assertNotNull(tile("Gallery"));

		tap(tile("Tools"));
		// Each pass deletes the first remaining entry; after four the folder itself is gone.
		for (int left = 4; left > 0; left--) {
			longPress(PageFragment.folderTileLayer.getChildAt(0));
			PageFragment.deleteButton.performClick();
			press(R.string.yes);
		}
		assertNull(tile("Tools"));
		start();
		assertNull(tile("Phone"));
		assertNull(tile("Tools"));
	}

	/** Long-presses the tile and opens its settings badge. */
	static TileSettingActivity settings(View tile) {
		longPress(tile);
		PageFragment.settingsButton.performClick();
		// The tile settings screen is built from the intent the settings badge started.
		return Robolectric.buildActivity(TileSettingActivity.class, started()).setup().get();
	}

	@Test
	public void tileSettingsRenameColourTransparencyAndIconSurviveRestart() {
		start();
		TileSettingActivity settings = settings(tile("Tools"));
		TileSettingActivity.folderPanel.performClick();
		// The folder name field is found by the text it holds, "Tools".
		EditText name = (EditText) find(TileSettingActivity.overlay, "Tools");
		name.setText("");
		click(TileSettingActivity.overlay, settings.getString(R.string.save));
		// An empty name is refused with a toast, and the panel stays open.
		assertEquals(settings.getString(R.string.folderNameEmpty), ShadowToast.getTextOfLatestToast());
		name.setText("Work");
		click(TileSettingActivity.overlay, settings.getString(R.string.save));
		assertEquals(View.GONE, TileSettingActivity.overlay.getVisibility());
		assertNotNull(tile("Work"));
		TileSettingActivity.folderPanel.performClick();
		// Reopening the panel shows the new name in the overlay's last child.
		assertNotNull(find(TileSettingActivity.overlay.getChildAt(TileSettingActivity.overlay.getChildCount() - 1), "Work"));

		start();
		View root = (settings = settings(tile("Phone"))).getWindow().getDecorView();
		click(root, settings.getString(R.string.stretch));
		// Stretch makes the icon fill the tile's width; center undoes it.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, inner(tile("Phone")).getChildAt(0).getLayoutParams().width);
		click(root, settings.getString(R.string.center));
		assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, inner(tile("Phone")).getChildAt(0).getLayoutParams().width);
		click(root, settings.getString(R.string.stretch));
		TileSettingActivity.colorPanel.performClick();
		ColorChangeActivity colors = Robolectric.buildActivity(ColorChangeActivity.class, started()).setup().get();
		// Picks a swatch by its child path in the colour screen's layout; choosing one finishes
		// that screen.
		child(colors.findViewById(android.R.id.content), 0, 0, 0, 1, 2, 0).performClick();
		assertTrue(colors.isFinishing());
		touchBar(TileSettingActivity.transparencySeekBar.getWidth() / 2);

		start();
		ViewGroup phone = inner(tile("Phone"));
		// Half way along the bar gives alpha 0x80, and the saved colour keeps the chosen swatch.
		assertEquals("#801e7145", phone.getTag(R.string.TILE_COLOR));
		assertEquals(0x801e7145, ((ColorDrawable) phone.getBackground()).getColor());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, phone.getChildAt(0).getLayoutParams().width);
		assertNotNull(tile("Work"));

		settings(tile("Mail"));
		touchBar(TileSettingActivity.transparencySeekBar.getWidth());
		// Touching the far end of the bar gives Mail a fully opaque background.
		assertEquals(0xFF0050EF, ((ColorDrawable) inner(tile("Mail")).getBackground()).getColor());
		RelativeLayout messaging = tile("Messaging");
		// Holding Mail over Messaging makes a folder named "Folder" from the two.
		drag(tile("Mail"), (int) messaging.getX() + Launcher.tileGap, (int) messaging.getY() + Launcher.tileGap, true);
		settings(tile("Folder"));
		TileSettingActivity.colorPanel.performClick();
		colors = Robolectric.buildActivity(ColorChangeActivity.class, started()).setup().get();
		child(colors.findViewById(android.R.id.content), 0, 0, 0, 1, 2, 0).performClick();
		touchBar(TileSettingActivity.transparencySeekBar.getWidth() / 2);
		// After the folder's colour and transparency change, each entry is expected to hold the
		// colour "#FF0050EF".
		for (Object entry : (List<?>) inner(tile("Folder")).getTag(R.string.TILE_FOLDER_LIST)) {
			assertEquals("#FF0050EF", ((TileItem) entry).getTileColor());
		}
	}

	static void touchBar(int x) {
		// Down then up at x and height 5 moves the bar to the touched point with no drag between.
		SeekBar bar = TileSettingActivity.transparencySeekBar;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
		}
	}
}
