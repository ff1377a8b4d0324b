/*
 * Runs the launcher's home-screen activity. onCreate derives layout sizes from the screen, loads
 * preferences and tiles, builds a two-page pager, adds the bottom control panel, and registers a
 * system-dialog watcher and a package add/remove receiver that onDestroy unregisters. Much of the
 * state sits in public static fields, so it holds the latest instance's values and is only filled
 * once onCreate has run. The back, menu and home keys are handled here, and panels close in a set
 * order. An image flow chains requests: a granted permission request 2 opens a picker as request
 * 1, the pick is copied to a temp file, cropped as request 3 and saved as a PNG before a message
 * screen opens.
 */
package com.lw.wp8Xlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.drawer.AllAppsFragment;
import com.lw.wp8Xlauncher.drawer.PackageChangeReceiver;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.model.TileItem;
import com.lw.wp8Xlauncher.homekey.SystemDialogWatcher;
import com.lw.wp8Xlauncher.menu.ControlCenter;
import com.lw.wp8Xlauncher.helpscreen.HelpActivity;
import com.lw.wp8Xlauncher.otheractivity.CropImageMessage;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each onCreate overwrites the static fields below with this instance's context, views and sizes.
 * Code that reads them before the first onCreate sees null or zero.
 */
public class Launcher extends FragmentActivity {

	/** Context of the launcher activity. */
	public static Context appContext;
	/**
	 * Refers to the same object as appContext, typed as an Activity.
	 */
	public static Activity activity;
	/**
	 * Full-screen panel aligned to the parent's bottom. The back key checks its visibility to
	 * decide whether to hide the control center.
	 */
	public static RelativeLayout bottomControlCenter;
	/**
	 * Built in code rather than inflated, then added as a child of bottomControlCenter. It holds
	 * the view returned by ControlCenter.buildControlCenter.
	 */
	public static RelativeLayout bottomBarContainer;
	/** Global preferences storage */
	public static SharedPreferences mPrefs;
	public static com.google.android.gms.ads.InterstitialAd googleAd;

	/** Tiles loaded from the database */
	public static List<TileItem> tiles;
	public static PackageManager packageManager;
	/**
	 * One sixtieth of the screen width in whole pixels. gridMargin and the bottom bar height are
	 * multiples of it.
	 */
	public static int unitSize;
	public static int halfUnitSize;
	/**
	 * Both screen sizes are read once in onCreate from the display metrics.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int tileHeight;
	public static int gridMargin;
	/**
	 * Starts at 6, and nothing in this class changes it.
	 */
	public static int columnsToDisplay = 6;
	/** Width of one grid cell in pixels, computed by PageFragment from the screen width. */
	public static int tileGap;

	/**
	 * Keys are either a bare package name or a "class##package" entry; values are category names.
	 * The static block fills it once, when the class loads.
	 */
	public static Map<String, String> packageToCategory = new HashMap<>();

	public static ViewPager pager;
	LauncherPagerAdapter pagerAdapter;
	/**
	 * Receives the picked image in request 1, is handed to the crop screen, and is decoded again
	 * after the crop returns.
	 */
	private File tempPhotoFile;
	/**
	 * Both are created in onCreate; onDestroy unregisters them without a null check, so it relies
	 * on onCreate having run.
	 */
	private SystemDialogWatcher dialogWatcher;
	private PackageChangeReceiver packageReceiver;

	// package to category map for group by category
	static {
		{
			// Each pipe-separated entry is a class name, "##", then a package name. split takes a
			// regular expression, so the pipe is escaped. The inner braces scope each array so
			// every category can repeat this pattern.
			String[] phone = "com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts"
					.split("\\|");
			for (String item : phone) {
				packageToCategory.put(item, "phone");
			}
		}
		// Bare package names are added as keys too, so both key forms are present for the same
		// app.
		packageToCategory.put("com.samsung.android.phone", "phone");
		packageToCategory.put("com.android.contacts", "phone");
		packageToCategory.put("com.android.dialer", "phone");
		packageToCategory.put("com.lewa.PIM", "phone");
		packageToCategory.put("com.samsung.android.contacts", "phone");

		{
			String[] contacts = "com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM"
					.split("\\|");
			for (String item : contacts) {
				packageToCategory.put(item, "contacts");
			}
		}

		{
			String[] messaging = "com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms"
					.split("\\|");
			for (String item : messaging) {
				packageToCategory.put(item, "messaging");
			}
		}
		packageToCategory.put("com.samsung.android.messaging", "messaging");
		packageToCategory.put("com.android.mms", "messaging");
		packageToCategory.put("com.android.messaging", "messaging");

		{
			String[] calculator = "com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator"
					.split("\\|");
			for (String item : calculator) {
				packageToCategory.put(item, "calculator");
			}
		}
		packageToCategory.put("com.sec.android.app.popupcalculator", "calculator");
		packageToCategory.put("com.miui.calculator", "calculator");
		packageToCategory.put("com.android.calculator2", "calculator");
		packageToCategory.put("com.oneplus.calculator", "calculator");
		packageToCategory.put("com.android.bbkcalculator", "calculator");
		packageToCategory.put("com.google.android.calculator", "calculator");

		{
			String[] camera = "com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.CameraLauncher##org.cyanogenmod.snap|com.android.camera.CameraLauncher##com.android.camera2|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraActivity##com.android.camera|com.motorola.camera.Camera##com.motorola.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.android.camera.CameraLauncher##com.android.gallery3d"
					.split("\\|");
			for (String item : camera) {
				packageToCategory.put(item, "camera");
			}
		}
		// put replaces any earlier value. com.android.gallery3d and com.lewa.gallery3d are mapped
		// to camera here and to gallery further down, so they end up as gallery. The
		// class##package camera keys for those packages stay camera, because the gallery list uses
		// different class names.
		packageToCategory.put("com.sec.android.app.camera", "camera");
		packageToCategory.put("com.android.camera", "camera");
		packageToCategory.put("com.cyngn.cameranext", "camera");
		packageToCategory.put("com.oneplus.camera", "camera");
		packageToCategory.put("com.huawei.camera", "camera");
		packageToCategory.put("com.android.gallery3d", "camera");
		packageToCategory.put("com.lewa.gallery3d", "camera");
		packageToCategory.put("com.motorola.camera", "camera");

		{
			String[] calendar = "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.MainActivity##com.bbk.calendar"
					.split("\\|");
			for (String item : calendar) {
				packageToCategory.put(item, "calendar");
			}
		}
		packageToCategory.put("com.samsung.android.calendar", "calendar");
		packageToCategory.put("com.android.calendar", "calendar");
		packageToCategory.put("com.boxer.calendar", "calendar");
		packageToCategory.put("com.google.android.calendar", "calendar");
		packageToCategory.put("com.bbk.calendar", "calendar");

		{
			String[] clock = "com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock"
					.split("\\|");
			for (String item : clock) {
				packageToCategory.put(item, "clock");
			}
		}
		packageToCategory.put("com.sec.android.app.clockpackage", "clock");
		packageToCategory.put("com.android.deskclock", "clock");
		packageToCategory.put("com.oneplus.deskclock", "clock");
		packageToCategory.put("com.android.BBKClock", "clock");
		packageToCategory.put("com.google.android.deskclock", "clock");

		{
			// One entry appears twice in this list. The second put just writes the same value
			// again.
			String[] music = "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|com.miui.player.ui.MusicBrowserActivity##com.miui.player|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|net.oneplus.music.activity.MainActivity##net.oneplus.music|com.android.mediacenter.PageActivity##com.android.mediacenter|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio"
					.split("\\|");
			for (String item : music) {
				packageToCategory.put(item, "music");
			}
		}
		packageToCategory.put("com.google.android.music", "music");
		packageToCategory.put("com.miui.player", "music");
		packageToCategory.put("net.oneplus.music", "music");
		packageToCategory.put("com.android.mediacenter", "music");
		packageToCategory.put("com.android.bbkmusic", "music");
		packageToCategory.put("com.lewa.player", "music");
		packageToCategory.put("com.sec.android.mimage.sstudio", "music");

		{
			String[] gallery = "com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2"
					.split("\\|");
			for (String item : gallery) {
				packageToCategory.put(item, "gallery");
			}
		}
		packageToCategory.put("com.sec.android.gallery3d", "gallery");
		packageToCategory.put("com.miui.gallery", "gallery");
		packageToCategory.put("com.cyngn.gallerynext", "gallery");
		packageToCategory.put("com.oneplus.gallery", "gallery");
		packageToCategory.put("com.android.gallery3d", "gallery");
		packageToCategory.put("com.vivo.gallery", "gallery");
		packageToCategory.put("com.lewa.gallery3d", "gallery");
		packageToCategory.put("com.motorola.MotGallery2", "gallery");

		{
			String[] settings = "com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings"
					.split("\\|");
			for (String item : settings) {
				packageToCategory.put(item, "settings");
			}
		}
		packageToCategory.put("com.android.settings", "settings");

		{
			String[] mail = "com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|com.android.email.activity.Welcome##com.android.email|com.boxer.email.activity.Welcome##com.boxer.email|com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|com.vivo.email.activity.Welcome##com.vivo.email"
					.split("\\|");
			for (String item : mail) {
				packageToCategory.put(item, "mail");
			}
		}
		packageToCategory.put("com.samsung.android.email.provider", "mail");
		packageToCategory.put("com.android.email", "mail");
		packageToCategory.put("com.boxer.email", "mail");
		packageToCategory.put("com.google.android.gm", "mail");
		packageToCategory.put("com.vivo.email", "mail");

		{
			String[] browser = "com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|com.vivo.browser.BrowserActivity##com.vivo.browser"
					.split("\\|");
			for (String item : browser) {
				packageToCategory.put(item, "browser");
			}
		}
		packageToCategory.put("com.android.browser", "browser");
		packageToCategory.put("com.cyngn.browser", "browser");
		packageToCategory.put("com.vivo.browser", "browser");

		{
			String[] fileManager = "com.sec.android.app.myfiles.common.MainActivity##com.sec.android.app.myfiles|com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|com.android.documentsui.LauncherActivity##com.android.documentsui|com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|com.android.filemanager.FileManagerActivity##com.android.filemanager|com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|com.sec.android.app.myfiles.MainActivity##com.sec.android.app.myfiles"
					.split("\\|");
			for (String item : fileManager) {
				packageToCategory.put(item, "file_manager");
			}
		}
		packageToCategory.put("com.sec.android.app.myfiles", "file_manager");
		packageToCategory.put("com.android.fileexplorer", "file_manager");
		packageToCategory.put("com.cyanogenmod.filemanager", "file_manager");
		packageToCategory.put("com.android.documentsui", "file_manager");
		packageToCategory.put("com.oneplus.filemanager", "file_manager");
		packageToCategory.put("com.huawei.hidisk", "file_manager");
		packageToCategory.put("com.mediatek.filemanager", "file_manager");
		packageToCategory.put("com.android.filemanager", "file_manager");
		packageToCategory.put("com.lewa.filemanager", "file_manager");
		packageToCategory.put("com.nimblesoft.filemanager", "file_manager");

		{
			String[] downloads = "com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui"
					.split("\\|");
			for (String item : downloads) {
				packageToCategory.put(item, "downloads");
			}
		}
		packageToCategory.put("com.android.providers.downloads.ui", "downloads");
		packageToCategory.put("com.lewa.providers.downloads.ui", "downloads");

		// These two keys use underscores where the other keys use dots, and they get a category of
		// their own.
		packageToCategory.put("com_uc_browser_en", "uc_browser");
		packageToCategory.put("com_ucmobile_intl", "uc_browser");
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 at end of stream. It closes neither stream,
	 * so the caller owns both. An empty input writes nothing.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Does nothing unless a LANGUAGE_CODE has been stored. Otherwise it changes both the JVM
	 * default locale and the base context's resources.
	 */
	private void applyLanguage() {
		String selectedLang = mPrefs.getString("LANGUAGE_CODE", "NOT_FOUND");
		if (!selectedLang.equals("NOT_FOUND")) {
			Locale locale = null;
			selectedLang = mPrefs.getString("LANGUAGE_CODE", "NOT_FOUND");
			locale = new Locale(selectedLang);
			// new Locale takes "zh-rTW" whole as the language, so these two codes are replaced by
			// the predefined Chinese locales. Any other code, such as "fr", stays new
			// Locale("fr").
			if (selectedLang.equals("zh-rTW")) {
				locale = Locale.TRADITIONAL_CHINESE;
			} else if (selectedLang.equals("zh-rCN")) {
				locale = Locale.SIMPLIFIED_CHINESE;
			}
			Locale.setDefault(locale);
			Configuration configuration = new Configuration();
			configuration.locale = locale;
			// Strings looked up after this use the chosen locale. Views that were already inflated
			// keep the text they have.
			getBaseContext().getResources().updateConfiguration(configuration,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}

	/**
	 * Only runs on API 21 and above, where setNavigationBarColor exists.
	 */
	private void applyTransparentNavBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			int flags = w.getAttributes().systemUiVisibility;
			// ORing keeps the flags already set, and these layout flags let content extend under
			// the status and navigation bars.
			w.getAttributes().systemUiVisibility = flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			// The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added
			// because the window only applies the navigation bar colour set below with that flag
			// on and without translucency.
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setNavigationBarColor(Color.BLACK);
		}
	}

	/**
	 * Opens the crop screen on tempPhotoFile with a 2:3 aspect and scaling on. Its result comes
	 * back to onActivityResult as request 3.
	 */
	private void startImageCrop() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", tempPhotoFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 3);
		startActivityForResult(intent, 3);
	}

	/**
	 * The overlay starts hidden. Its click listener receives this activity, and the back key also
	 * hides it.
	 */
	public void setupMessageLayout() {
		PanelState.overlayView = findViewById(R.id.msgLayout);
		PanelState.overlayView.setOnClickListener(new DimOverlayClickListener(this));
		PanelState.overlayView.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result returns here, before super.onActivityResult is called.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 1:
			// Request 1 is the image picker started in onRequestPermissionsResult. The picked
			// content is copied into tempPhotoFile so the crop screen can work on a plain file
			// path. Any failure is only logged, the streams are closed, and then no crop is started.
			try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
				copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				startImageCrop();
			} catch (Exception exception) {
				Log.e("IMAGE_CROP", "Error while creating temp file", exception);
			}
			break;
		// A result for request 2 is accepted and ignored.
		case 2:
			break;
		case 3:
			// Returns early, again without calling super, when the crop screen sends back no
			// image-path. Otherwise the cropped image is read from tempPhotoFile. decodeFile
			// returns null for a file it cannot decode, and saveBitmap then handles that null.
			final String path = data.getStringExtra("image-path");
			if (path == null) { return; }
			Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
			saveBitmap(bitmap);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
		// requestWindowFeature has to come before setContentView, because window features cannot
		// change once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_launcher);

		// These statics are set before any of the helper calls below run.
		appContext = this;
		activity = this;

		screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
		screenHeight = appContext.getResources().getDisplayMetrics().heightPixels;
		// Example: a 1080 px wide screen gives unitSize 18 and halfUnitSize 9.
		unitSize = screenWidth / 60;
		halfUnitSize = unitSize / 2;

		// The first-run check, applyLanguage and the helpers below all read mPrefs, so it must be
		// assigned this early.
		mPrefs = appContext.getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);

		MobileAds.initialize(this, getString(R.string.ads_app_id));
		TileUtils.initInterstitialAd(appContext);
		TileUtils.setTransparentSystemBars(activity);

		// show the help screen on the first run or after an app update
		if (mPrefs.getBoolean("IS_FIRST_TIME_INITIALIZATION", true) || TileUtils.getAppVersionCode(this) > mPrefs.getInt("APP_STORE_VERSION_CODE", 1)) {
			// The check also fires when the installed version code is above the stored one, which
			// defaults to 1. Storing the current code below means the block runs once per update.
			mPrefs.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
			mPrefs.edit().putInt("ADS_COUNT_VALUE_KEY", -5).apply();

			mPrefs.edit().putBoolean("IS_RATING_DONE", false).apply();
			mPrefs.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
			mPrefs.edit().putInt("APP_RATER_TARGET_INDEX", 4).apply();

			mPrefs.edit().putInt("APP_STORE_VERSION_CODE", TileUtils.getAppVersionCode(this)).apply();

			// Apply Default Theme
			int runningThemeNo = mPrefs.getInt("RUNNING_THEME_NO", 2);
			TileDatabase db = new TileDatabase(appContext);
			db.open();
			Map<String, String> settings = db.getThemeSettings(runningThemeNo);
			db.close();
			mPrefs.edit().putString("ALL_TILE_TRANSPARENCY", settings.get("ALL_TILE_TRANSPARENCY")).apply();
			mPrefs.edit().putString("BACKGROUND_COLOR", settings.get("BACKGROUND_COLOR")).apply();
			mPrefs.edit().putString("ICON_BACKGROUND_COLOR", settings.get("ICON_BACKGROUND_COLOR")).apply();
			mPrefs.edit().putString("TEXT_ALIGNMENT", settings.get("TEXT_ALIGNMENT")).apply();

			// The help screen opens on top, and the rest of onCreate still runs underneath it.
			startActivity(new Intent(this, HelpActivity.class));
		}

		// Worked example: a 1080 px wide screen gives unitSize 18 and halfUnitSize 9, so gridMargin
		// is 36 + 18/4 = 36 + 4 = 40 px. Integer division drops the remainders.
		gridMargin = (unitSize * 2) + (unitSize / 4);

		// Setup the ViewPagers
		pager = findViewById(R.id.pager);
		// The pager fills its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pager.setLayoutParams(params);

		bottomControlCenter = findViewById(R.id.bottomControlCenter);
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomControlCenter.setLayoutParams(params);
		// Black at alpha 0x66, which is 102 of 255 or 40 percent.
		bottomControlCenter.setBackgroundColor(Color.parseColor("#66000000"));
		bottomControlCenter.setOnClickListener(new OpenMenuClickListener(this));

		bottomBarContainer = new RelativeLayout(appContext);
		// Example: a 1920 px tall screen with unitSize 18 gives 960 - 162 + 9 = 807 px.
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight / 2) - (unitSize * 9) + (unitSize / 2));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBarContainer.setLayoutParams(params);
		bottomControlCenter.addView(bottomBarContainer);

		TileUtils.applyBackground(appContext);

		setupMessageLayout();

		// Page 0, the tile page, is shown first.
		pagerAdapter = new LauncherPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		// Load all tiles from the database
		TileDatabase db = new TileDatabase(appContext);
		// tiles is replaced by a fresh list on every onCreate, and the database is closed right
		// after the read.
		db.open();
		tiles = db.getTiles();
		db.close();

		applyLanguage();

		// The temp file goes to external storage when it is mounted, and to the app's private
		// files directory otherwise.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		} else {
			tempPhotoFile = new File(this.getFilesDir(), "temp_photo.jpg");
		}

		// The control center is built for the full width and half the screen height.
		bottomBarContainer.addView(ControlCenter.buildControlCenter(appContext, screenWidth, (screenHeight / 2)));

		// Registers the watcher with a listener that acts on home-key style system dialogs. Each
		// onCreate registers a new one, and onDestroy unregisters it.
		dialogWatcher = new SystemDialogWatcher(this);
		dialogWatcher.setListener(new HomeGridListener(this));
		dialogWatcher.register();
		// Package broadcasts carry a package: URI. Without the data scheme, the filter would not
		// match them.
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver = new PackageChangeReceiver(), packageFilter);

		// Runs after TileUtils.setTransparentSystemBars, so these window settings are applied
		// last.
		applyTransparentNavBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home is consumed and does nothing here. Menu opens the control center. Every other key
		// returns false and gets the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			return true;
		case KeyEvent.KEYCODE_BACK:
			// Only one of these three runs. The visibility checks after it run independently, so
			// one back press can do one action from each group.
			if (PageFragment.launcherLocked) {
				TileUtils.hideSecondaryIcons();
			} else if (PageFragment.folderOpen) {
				FolderController.collapseFolderPanel(appContext);
			} else {
				TileUtils.exitEditMode(appContext);
			}
			if (bottomControlCenter.getVisibility() == View.VISIBLE) {
				ControlCenter.hide(appContext);
			} else {
				if (PanelState.overlayView != null && PanelState.overlayView.getVisibility() == View.VISIBLE) {
					PanelState.overlayView.setVisibility(View.GONE);
					TileUtils.exitEditMode(appContext);
				} else if (pager.getCurrentItem() == 1) {
					pager.setCurrentItem(0);
				}
			}
			return true;
		case KeyEvent.KEYCODE_MENU:
			ControlCenter.show(appContext);
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing 0 for both animations turns off the window transition. onStart does the same.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request 2 is handled, and any other code is ignored.
		switch (requestCode) {
		case 2:
			// An empty grantResults, as when the request is interrupted, counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				mPrefs.edit().putBoolean("IS_READ_WRITE_PERMISSION_GRANTED", true).apply();
				try {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					// For example, a device with no app for ACTION_PICK throws here. The message
					// is shown and logged, and the granted flag stays true.
					Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
					Log.e(e.getClass().getName(), e.getMessage(), e);
				}
			} else {
				mPrefs.edit().putBoolean("IS_READ_WRITE_PERMISSION_GRANTED", false).apply();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the launcher, not only on first start.
		TileUtils.showInterstitialAdIfDue(appContext);
		TileUtils.showRatingPrompt(appContext);
	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so this depends on onCreate having completed.
		dialogWatcher.unregister();
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	/**
	 * The file name is the current time in milliseconds plus ".png". It is also stored in
	 * PanelState.cropFileName before the write, so it is set even when the write fails.
	 */
	private void saveBitmap(Bitmap bitmap) {
		File root = Environment.getExternalStorageDirectory();
		PanelState.cropFileName = System.currentTimeMillis() + ".png";
		// The folder is created under the external storage root. mkdirs returns false when the
		// folder already exists, and that result is not checked.
		File dir = new File(root + "/com.lw.wp8Xlauncher/");
		dir.mkdirs();
		File file = new File(dir, PanelState.cropFileName);
		try (FileOutputStream fOut = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect. A null bitmap, for example
			// from a failed decode, throws inside the try, closes the stream and is only printed.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
			// The message screen opens only after the write and flush succeed.
			startActivity(new Intent(this, CropImageMessage.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds two fixed pages. The state adapter can destroy off-screen fragments and rebuild them
	 * through getItem.
	 */
	public static class LauncherPagerAdapter extends FragmentStatePagerAdapter {
		public LauncherPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Any index but 0 gets the app list, and with a count of 2 only index 1 reaches it.
			switch (i) {
			case 0:
				return PageFragment.newInstance(i);
			default:
				return AllAppsFragment.newInstance(i);
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

		// Makes the pager recreate its pages whenever the data set changes
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
