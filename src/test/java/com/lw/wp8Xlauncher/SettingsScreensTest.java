/*
 * Robolectric tests of the settings grid opened from the drawer's button and of the screens,
 * panels and intents its cells lead to, plus the shared helpers that HiddenAppsTest imports
 * statically. Views are found by walking a decor view depth first; a tap climbs from the matching
 * text to the nearest ancestor with a click listener; next() takes the intent the last tap
 * started, checks its class and builds that activity with it. Checks read static fields such as
 * Launcher.pager, Launcher.mPrefs, Launcher.activity and the overlay views, so they see the
 * instance created last, and calling start() again is how a test checks what was saved.
 */
package com.lw.wp8Xlauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.drawer.AllAppsFragment;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.otheractivity.CropImageMessage;
import com.lw.wp8Xlauncher.otheractivity.LanguageActivity;
import com.lw.wp8Xlauncher.otheractivity.NewSettingActivity;
import com.lw.wp8Xlauncher.otheractivity.ThemeActivity;
import com.lw.wp8Xlauncher.otheractivity.ThemeExport;
import com.lw.wp8Xlauncher.otheractivity.ThemePreview;
import com.lw.wp8Xlauncher.settings.BackgroundColorChangeActivity;
import com.lw.wp8Xlauncher.settings.IconColorChangeActivity;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The settings grid and the screens it opens, run from the Launcher's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/** Starts the Launcher with its tasks run in turn and forgets the help screen it opens. */
	static ActivityController<Launcher> start() {
		// AsyncTasks run at once on the calling thread, so their results are in place once setup()
		// and idle() return.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
		idle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return launcher;
	}

	static void idle() {
		// Runs every task already due on the paused main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The first view under view that passes the check. */
	static View find(View view, Predicate<View> check) {
		// Pre-order search: the view itself is tested first, then each child in index order, and
		// the first match wins; null when nothing matches.
		if (check.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), check);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static <T extends View> T first(View root, Class<T> type) {
		// Class.cast returns null for null, so first gives null when no view of the type exists.
		return type.cast(find(root, type::isInstance));
	}

	static TextView text(View root, String text) {
		// The whole text must match exactly; a label that only contains the string is not found.
		return (TextView) find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/** Taps the text, that is the nearest of its views that takes taps. */
	static void tap(View root, String text) {
		View view = text(root, text);
		// Climbs parents until one has a click listener, so a label inside a clickable row taps
		// the row.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		// Idling after the click lets posted work, such as starting the next screen, run before
		// the asserts.
		idle();
	}

	static Intent nextIntent() {
		// Each call removes the returned intent from Robolectric's queue, so a second call gives
		// the next started activity or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen the last tap started. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = nextIntent();
		// Comparing class names makes a wrong screen fail here rather than in a later cast.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens settings from the drawer's button. */
	static NewSettingActivity settings(Launcher launcher) {
		launcher.findViewById(R.id.openSetting).performClick();
		return next(NewSettingActivity.class);
	}

	static void cell(NewSettingActivity settings, int position) {
		// Clicks the grid cell with no view; the position doubles as the item id.
		first(root(settings), GridView.class).performItemClick(null, position, position);
		idle();
	}

	/** The home page's tile at the index. */
	static View tile(int index) {
		// Only RelativeLayout children are counted, and index is decremented only on those, so
		// tile(1) returns the first child of the second RelativeLayout even if other views lie
		// between.
		for (int i = 0;; i++) {
			View group = PageFragment.tileLayer.getChildAt(i);
			if (group instanceof RelativeLayout && index-- == 0) {
				return ((RelativeLayout) group).getChildAt(0);
			}
		}
	}

	static int textGravity(View tile) {
		// Masking keeps only the horizontal gravity bits, so vertical gravity on the tile's label
		// does not change the result.
		return ((TextView) ((ViewGroup) tile).getChildAt(1)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	@Test
	public void settingsCellsOpenScreensPanelsAndIntents() {
		Launcher launcher = start().get();
		NewSettingActivity settings = settings(launcher);
		// The grid is expected to hold 13 cells.
		assertEquals(13, first(root(settings), GridView.class).getCount());
		cell(settings, 0);
		// next() consumes the intent of cell 0, so the later nextIntent() calls see only what
		// later cells start.
		next(ThemeActivity.class);
		cell(settings, 1);
		// Cell 1 opens a panel in NewSettingActivity's own overlay rather than a new screen;
		// tapping the overlay hides it.
		assertNotNull(text(NewSettingActivity.overlayView, launcher.getString(R.string.selectMsgWall)));
		NewSettingActivity.overlayView.performClick();
		assertEquals(View.GONE, NewSettingActivity.overlayView.getVisibility());
		tap(root(settings), launcher.getString(R.string.homeSettings));
		assertEquals(Settings.ACTION_HOME_SETTINGS, nextIntent().getAction());
		cell(settings, 8);
		assertEquals("market://details?id=com.lw.wp8Xlauncher", nextIntent().getDataString());
		cell(settings, 9);
		// The mail and share cells start a chooser; the real intent is read from its EXTRA_INTENT
		// extra.
		Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getData().getScheme());
		cell(settings, 7);
		Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void themeFromGridIsAppliedToRecreatedLauncher() {
		Launcher launcher = start().get();
		cell(settings(launcher), 0);
		ThemeActivity themes = next(ThemeActivity.class);
		GridView grid = first(root(themes), GridView.class);
		assertEquals(20, grid.getCount());
		// Clicks the mainLayTheme view of the fourth theme, made by the adapter, not the grid cell
		// itself.
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.mainLayTheme).performClick();
		ThemePreview preview = next(ThemePreview.class);
		tap(root(preview), launcher.getString(R.string.apply));
		assertTrue(themes.isFinishing() && preview.isFinishing());
		// Launcher.activity no longer refers to the first Launcher, which shows that applying the
		// theme recreated it.
		assertNotSame(launcher, Launcher.activity);
		assertEquals("#FF60A917", tile(0).getTag(R.string.TILE_COLOR));
		assertEquals(0xFFFFFFFF, ((ColorDrawable) Launcher.pager.getBackground()).getColor());
		assertEquals(Gravity.LEFT, textGravity(tile(0)));
		ListView drawer = AllAppsFragment.mainLayout.findViewById(android.R.id.list);
		// The drawer's first row is itself a TextView, so its text colour is read directly.
		assertEquals(0xFF000000, ((TextView) drawer.getAdapter().getView(0, null, drawer)).getCurrentTextColor());
	}

	@Test
	public void exportedThemeBringsBackTheTiles() {
		Launcher launcher = start().get();
		Intent intent = new Intent(launcher, ThemeExport.class);
		// The export screen must be declared for the package manager to resolve it.
		assertNotNull(launcher.getPackageManager().resolveActivity(intent, 0));
		ThemeExport export = Robolectric.buildActivity(ThemeExport.class, intent).setup().get();
		int home = PageFragment.tileLayer.getChildCount();
		// Export is tapped once before and once after text is entered in the first EditText.
		tap(root(export), launcher.getString(R.string.export));
		first(root(export), EditText.class).setText("0");
		tap(root(export), launcher.getString(R.string.export));
		// A restart after exporting under "0" must leave the home page with the same number of
		// tiles.
		start();
		assertEquals(home, PageFragment.tileLayer.getChildCount());
		first(root(export), EditText.class).setText("7");
		tap(root(export), launcher.getString(R.string.export));
		// The preview is built directly with the same position, 7, under which the theme was just
		// exported.
		ThemePreview preview = Robolectric.buildActivity(ThemePreview.class, new Intent().putExtra("position", 7)).setup().get();
		tap(root(preview), launcher.getString(R.string.apply));
		assertEquals("#FF0050EF", tile(0).getTag(R.string.TILE_COLOR));
		// The thirteenth tile is expected to be a folder holding 4 entries.
		assertEquals(4, ((List<?>) tile(12).getTag(R.string.TILE_FOLDER_LIST)).size());
		assertEquals("#FF0050EF", Launcher.mPrefs.getString("ICON_BACKGROUND_COLOR", null));
	}

	@Test
	public void pickedLanguageShowsInRecreatedLauncher() {
		Launcher launcher = start().get();
		cell(settings(launcher), 4);
		LanguageActivity languages = next(LanguageActivity.class);
		// Row 2 of the language list is expected to save the code "zh-rCN".
		first(root(languages), ListView.class).performItemClick(null, 2, 2);
		idle();
		assertEquals("zh-rCN", Launcher.mPrefs.getString("LANGUAGE_CODE", null));
		assertNotSame(launcher, Launcher.activity);
		// The control center label must now appear in the chosen language on the recreated
		// Launcher's bottom bar.
		assertNotNull(text(Launcher.bottomBarContainer, "控制中心"));
	}

	@Test
	public void swatchesChangeBackgroundAndAccentAndAreKept() {
		Launcher launcher = start().get();
		NewSettingActivity settings = settings(launcher);
		cell(settings, 1);
		tap(NewSettingActivity.overlayView, launcher.getString(R.string.setColor));
		View background = root(next(BackgroundColorChangeActivity.class));
		// Swatches are told apart by their COLOR tag, a lower-case "#aarrggbb" string.
		find(background, v -> "#ff00aba9".equals(v.getTag(R.string.COLOR))).performClick();
		assertEquals(0xff00aba9, ((ColorDrawable) Launcher.pager.getBackground()).getColor());
		cell(settings(launcher), 3);
		View accent = root(next(IconColorChangeActivity.class));
		assertNotNull(text(accent, "Accent colour"));
		find(accent, v -> "#ff00a300".equals(v.getTag(R.string.COLOR))).performClick();

		// Restarting the Launcher and reopening settings checks that both colours were saved, not
		// only applied.
		NewSettingActivity restarted = settings(start().get());
		assertEquals(0xff00aba9, ((ColorDrawable) Launcher.pager.getBackground()).getColor());
		// The first cell is made again through the settings adapter, so it shows the saved accent
		// colour.
		View cell = NewSettingActivity.settingsAdapter.getView(0, null, first(root(restarted), GridView.class));
		assertEquals(0xff00a300, ((ColorDrawable) cell.findViewById(R.id.subBackLAy).getBackground()).getColor());
	}

	@Test
	public void alignmentAndTransparencyPanelsWorkFromSettings() {
		Launcher launcher = start().get();
		NewSettingActivity settings = settings(launcher);
		cell(settings, 5);
		tap(NewSettingActivity.overlayView, launcher.getString(R.string.right));
		assertEquals(Gravity.RIGHT, textGravity(tile(0)));
		assertEquals(View.GONE, NewSettingActivity.overlayView.getVisibility());
		cell(settings, 2);
		// Cell 2 closes settings and shows its slider on the Launcher's PanelState overlay
		// instead.
		assertTrue(settings.isFinishing());
		SeekBar bar = first(PanelState.overlayView, SeekBar.class);
		bar.setProgress(50);
		// setProgress does not call onStopTrackingTouch, so the listener is called by hand, as
		// when a finger leaves the bar.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// Only the tile colour's alpha digits are checked: progress 50 must give "#80".
		assertEquals("#80", ((String) tile(0).getTag(R.string.TILE_COLOR)).substring(0, 3));
		assertEquals(View.GONE, PanelState.overlayView.getVisibility());
	}

	@Test
	public void galleryPictureBecomesBackgroundOnOkOnly() throws Exception {
		Launcher launcher = start().get();
		File picture = new File(launcher.getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 60 by 60 PNG written to the cache directory stands as the picked gallery image.
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Each call to cropped runs the whole flow anew, so cancel and OK are tested on separate
		// message screens.
		tap(root(cropped(launcher, picture)), launcher.getString(R.string.cancel));
		// After cancel the pager keeps its colour background.
		assertTrue(Launcher.pager.getBackground() instanceof ColorDrawable);
		tap(root(cropped(launcher, picture)), launcher.getString(R.string.ok));
		assertEquals("galleryWallpaper", Launcher.mPrefs.getString("BACKGROUND_COLOR", null));
		assertTrue(Launcher.pager.getBackground() instanceof BitmapDrawable);
	}

	/** Background, pick picture, grant, pick, crop: the message screen that follows. */
	private static CropImageMessage cropped(Launcher launcher, File picture) {
		// Cropped: opens the background panel, answers the storage permission, returns the picture
		// from the picker and then returns the crop screen's own result.
		cell(settings(launcher), 1);
		tap(NewSettingActivity.overlayView, launcher.getString(R.string.selectMsgWall));
		// The grant is delivered by calling the callback directly with request code 2; 0 is
		// PERMISSION_GRANTED.
		launcher.onRequestPermissionsResult(2, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, new int[] { 0 });
		ShadowActivity shadow = shadowOf(launcher);
		// The picker intent is answered with the file's Uri as if the user had picked it.
		shadow.receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = nextIntent();
		// The crop screen is really built from the Launcher's crop intent, and its result code and
		// data are then fed back to the Launcher.
		ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImage.class, crop).setup().get());
		shadow.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
		return next(CropImageMessage.class);
	}
}
