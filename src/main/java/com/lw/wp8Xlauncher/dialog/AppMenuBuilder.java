/*
 * Builds the long-press menu for an app as a detached vertical LinearLayout: a coloured header
 * showing the title, then four rows for pin, uninstall, hide and app info. Each row is a square
 * accent-coloured icon box followed by a bold white label. The tag is split on "##", and element 1
 * of the result goes to the uninstall and app-info listeners as the package, while the pin and
 * hide listeners get the whole tag. Every listener ends by hiding PanelState.overlayView, so the
 * caller must show the returned menu inside that overlay. Sizes are fractions of
 * Launcher.screenWidth, which must already hold the real width.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;

public class AppMenuBuilder {

	/**
	 * Starts the system app-details settings screen for the package through a "package:" data URI;
	 * it is package-private so the app-info row's listener can reuse it.
	 */
	static void openAppSettings(Context context, String appPackage) {
		Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
		appSettingsIntent.setData(Uri.parse("package:" + appPackage));
		context.startActivity(appSettingsIntent);
	}

	/**
	 * The tag must contain at least one "##" so that index 1 exists when the uninstall or app-info
	 * row is tapped; the title is both the header text and the label given to a pinned tile.
	 */
	public static LinearLayout createAppMenu(Context context, String tag, String title, SharedPreferences prefs) {
		LinearLayout contextualMenu;
		TextView headerTV;
		LinearLayout header;
		LinearLayout pin;
		LinearLayout pinBox;
		ImageView pinImage;
		TextView pinTV;
		LinearLayout uninstall;
		LinearLayout uninstallBox;
		ImageView uninstallImage;
		TextView uninstallTV;

		LinearLayout.LayoutParams contextMenuLLP;
		LinearLayout.LayoutParams headerLLP;
		GradientDrawable shape;
		RelativeLayout.LayoutParams headerTVLLP;
		LinearLayout.LayoutParams pinLLP;
		LinearLayout.LayoutParams uninstallLLP;
		LinearLayout.LayoutParams pinBoxLLP;
		LinearLayout.LayoutParams pinImageLLP;
		LinearLayout.LayoutParams uninstallBoxLLP;
		LinearLayout.LayoutParams uninstallImageLLP;
		RelativeLayout.LayoutParams pinTVLLP;
		RelativeLayout.LayoutParams uninstallTVLLP;
		LinearLayout hideApp;
		LinearLayout hideAppBox;
		ImageView hideAppImage;
		TextView hideAppTV;
		LinearLayout.LayoutParams hideAppLLP;
		LinearLayout.LayoutParams hideAppBoxLLP;
		LinearLayout.LayoutParams hideAppImageLLP;
		RelativeLayout.LayoutParams hideAppTVLLP;
		LinearLayout appInfo;
		LinearLayout appInfoBox;
		ImageView appInfoImage;
		TextView appInfoTV;
		LinearLayout.LayoutParams appInfoLLP;
		LinearLayout.LayoutParams appInfoBoxLLP;
		LinearLayout.LayoutParams appInfoImageLLP;
		RelativeLayout.LayoutParams appInfoTVLLP;

		// With screenWidth 1080, iconWidth is 154 px and width is 216 px, so the menu and each row
		// are 1080 - 216 = 864 px wide and each icon box is 154 px square with a 77 px image.
		int iconWidth = Launcher.screenWidth / 7;
        int width = Launcher.screenWidth / 5;
        // The same accent string colours the frame, header and all four icon boxes;
        // Color.parseColor throws IllegalArgumentException for a stored value it cannot parse, so
        // a bad preference stops the menu from being built.
        String backgroundColor = prefs.getString("ICON_BACKGROUND_COLOR", "#0050EF");
		String[] paramsList = tag.split("##");
		contextualMenu = new LinearLayout(context);
		contextMenuLLP = new LinearLayout.LayoutParams(Launcher.screenWidth - width, LayoutParams.WRAP_CONTENT);

		contextualMenu.setLayoutParams(contextMenuLLP);
		contextualMenu.setOrientation(LinearLayout.VERTICAL);

		// A black fill with a 4 px accent border frames the whole menu.
		shape = new GradientDrawable();
		shape.setColor(Color.parseColor("#000000"));
		shape.setStroke(4, Color.parseColor(backgroundColor));
		contextualMenu.setBackgroundDrawable(shape);

		header = new LinearLayout(context);
		headerLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerLLP.setMargins(0, 0, 0, 0);
		header.setLayoutParams(headerLLP);
		header.setGravity(Gravity.CENTER);
        header.setBackgroundColor(Color.parseColor(backgroundColor));
		header.setOrientation(LinearLayout.HORIZONTAL);
		contextualMenu.addView(header);

		headerTV = new TextView(context);
		headerTVLLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerTV.setLayoutParams(headerTVLLP);
		// Padding is in raw pixels, 15 above and below the title.
		headerTV.setPadding(0, 15, 0, 15);
		headerTV.setText(title);
		// Sizes are in px, so the title is screenWidth / 20 (54 px at 1080) and the row labels
		// below use screenWidth / 25 (43 px at 1080), scaling with screen width rather than
		// density.
		headerTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 20);
		headerTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		headerTV.setTypeface(null, Typeface.BOLD);
		headerTV.setTextColor(Color.WHITE);
		headerTV.setGravity(Gravity.CENTER);
		header.addView(headerTV);

		pin = new LinearLayout(context);
		pinLLP = new LinearLayout.LayoutParams(Launcher.screenWidth - width, LayoutParams.WRAP_CONTENT);
		// Rows get a 20 px left and top margin; only the hide row adds a bottom margin.
		pinLLP.setMargins(20, 20, 0, 0);
		pin.setLayoutParams(pinLLP);
		pin.setGravity(Gravity.LEFT);
		pin.setOrientation(LinearLayout.HORIZONTAL);
		contextualMenu.addView(pin);

		pinBox = new LinearLayout(context);
		pinBoxLLP = new LinearLayout.LayoutParams(iconWidth, iconWidth);
		pinBox.setLayoutParams(pinBoxLLP);
        pinBox.setBackgroundColor(Color.parseColor(backgroundColor));
		// Centre gravity puts the half-size image in the middle of the square box.
		pinBox.setGravity(Gravity.CENTER);
		pin.addView(pinBox);

		pinImage = new ImageView(context);
		pinImageLLP = new LinearLayout.LayoutParams(iconWidth / 2, iconWidth / 2);
		pinImage.setLayoutParams(pinImageLLP);
		pinImage.setImageResource(R.drawable.pin_white);
		pinBox.addView(pinImage);

		pinTV = new TextView(context);
		// The label fills the row height, so its vertical centring
		// lines it up with the icon box.
		pinTVLLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		pinTV.setLayoutParams(pinTVLLP);
		// The 15 px left padding is the gap between the icon box and its text.
		pinTV.setPadding(15, 0, 0, 0);
		pinTV.setText(context.getResources().getString(R.string.pin));
		pinTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 25);
		pinTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		pinTV.setTypeface(null, Typeface.BOLD);
		pinTV.setTextColor(Color.WHITE);
		pinTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		pin.addView(pinTV);

		// The pin listener receives the title as the tile label and the unsplit tag as its package
		// name.
		pin.setOnClickListener(new PinClickListener(context, prefs, title, tag));

			uninstall = new LinearLayout(context);
			uninstallLLP = new LinearLayout.LayoutParams(Launcher.screenWidth - width, LayoutParams.WRAP_CONTENT);
			uninstallLLP.setMargins(20, 20, 0, 0);
			uninstall.setLayoutParams(uninstallLLP);
			uninstall.setGravity(Gravity.LEFT);
			uninstall.setOrientation(LinearLayout.HORIZONTAL);
			contextualMenu.addView(uninstall);

			uninstallBox = new LinearLayout(context);
			uninstallBoxLLP = new LinearLayout.LayoutParams(iconWidth, iconWidth);
			uninstallBox.setLayoutParams(uninstallBoxLLP);
            uninstallBox.setBackgroundColor(Color.parseColor(backgroundColor));
			uninstallBox.setGravity(Gravity.CENTER);
			uninstall.addView(uninstallBox);

			uninstallImage = new ImageView(context);
			uninstallImageLLP = new LinearLayout.LayoutParams(iconWidth / 2, iconWidth / 2);
			uninstallImage.setLayoutParams(uninstallImageLLP);
			uninstallImage.setImageResource(R.drawable.uninstall_white);
			uninstallBox.addView(uninstallImage);

			uninstallTV = new TextView(context);
			uninstallTVLLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			uninstallTV.setLayoutParams(uninstallTVLLP);
			uninstallTV.setPadding(15, 0, 0, 0);
			uninstallTV.setText(context.getResources().getString(R.string.uninstall));
			uninstallTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 25);
			uninstallTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
			uninstallTV.setTypeface(null, Typeface.BOLD);
			uninstallTV.setTextColor(Color.WHITE);
			uninstallTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			uninstall.addView(uninstallTV);

			// Uninstall reads element 1 of the split tag array.
			uninstall.setOnClickListener(new UninstallClickListener(paramsList, context));

		hideApp = new LinearLayout(context);
		hideAppLLP = new LinearLayout.LayoutParams(Launcher.screenWidth - width, LayoutParams.WRAP_CONTENT);
		hideAppLLP.setMargins(20, 20, 0, 20);
		hideApp.setLayoutParams(hideAppLLP);
		hideApp.setGravity(Gravity.LEFT);
		hideApp.setOrientation(LinearLayout.HORIZONTAL);
		contextualMenu.addView(hideApp);

		hideAppBox = new LinearLayout(context);
		hideAppBoxLLP = new LinearLayout.LayoutParams(iconWidth, iconWidth);
		hideAppBox.setLayoutParams(hideAppBoxLLP);
        hideAppBox.setBackgroundColor(Color.parseColor(backgroundColor));
		hideAppBox.setGravity(Gravity.CENTER);
		hideApp.addView(hideAppBox);

		hideAppImage = new ImageView(context);
		hideAppImageLLP = new LinearLayout.LayoutParams(iconWidth / 2, iconWidth / 2);
		hideAppImage.setLayoutParams(hideAppImageLLP);
		hideAppImage.setImageResource(R.drawable.hideapp);
		hideAppBox.addView(hideAppImage);

		hideAppTV = new TextView(context);
		hideAppTVLLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		hideAppTV.setLayoutParams(hideAppTVLLP);
		hideAppTV.setPadding(15, 0, 0, 0);
		hideAppTV.setText(context.getResources().getString(R.string.hideApp));
		hideAppTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 25);
		hideAppTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		hideAppTV.setTypeface(null, Typeface.BOLD);
		hideAppTV.setTextColor(Color.WHITE);
		hideAppTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		hideApp.addView(hideAppTV);

		// Hide receives the unsplit tag and passes that full string to TileDatabase.hideApp.
		hideApp.setOnClickListener(new HideAppClickListener(context, tag));

		appInfo = new LinearLayout(context);
		appInfoLLP = new LinearLayout.LayoutParams(Launcher.screenWidth - width, LayoutParams.WRAP_CONTENT);
		// The top margin is 0 because the hide row above already leaves 20 px below itself, so the
		// gap between rows stays 20 px; this row's 20 px bottom margin spaces it from the frame.
		appInfoLLP.setMargins(20, 0, 0, 20);
		appInfo.setLayoutParams(appInfoLLP);
		appInfo.setGravity(Gravity.LEFT);
		appInfo.setOrientation(LinearLayout.HORIZONTAL);
		contextualMenu.addView(appInfo);

		appInfoBox = new LinearLayout(context);
		appInfoBoxLLP = new LinearLayout.LayoutParams(iconWidth, iconWidth);
		appInfoBox.setLayoutParams(appInfoBoxLLP);
        appInfoBox.setBackgroundColor(Color.parseColor(backgroundColor));
		appInfoBox.setGravity(Gravity.CENTER);
		appInfo.addView(appInfoBox);

		appInfoImage = new ImageView(context);
		appInfoImageLLP = new LinearLayout.LayoutParams(iconWidth / 2, iconWidth / 2);
		appInfoImage.setLayoutParams(appInfoImageLLP);
		appInfoImage.setImageResource(R.drawable.info_app);
		appInfoBox.addView(appInfoImage);

		appInfoTV = new TextView(context);
		appInfoTVLLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		appInfoTV.setLayoutParams(appInfoTVLLP);
		appInfoTV.setPadding(15, 0, 0, 0);
		appInfoTV.setText(context.getResources().getString(R.string.appInfo));
		appInfoTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 25);
		appInfoTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		appInfoTV.setTypeface(null, Typeface.BOLD);
		appInfoTV.setTextColor(Color.WHITE);
		appInfoTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		appInfo.addView(appInfoTV);

		// App info shares the split array with uninstall and also reads element 1.
		appInfo.setOnClickListener(new AppInfoClickListener(context, paramsList));

		// The menu is returned unattached; the caller adds it to a parent.
		return contextualMenu;
	}
}
