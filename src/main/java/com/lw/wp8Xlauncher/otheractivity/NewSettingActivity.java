/*
 * Builds the settings screen in code. A black RelativeLayout holds a vertical column, with the
 * Home-settings text above a three-column settings grid. A translucent overlay is added after the
 * column so it draws over it; the overlay starts gone, and its single centred child is where
 * panels are placed. onCreate publishes the instance, context, prefs, overlay and grid adapter
 * through static fields, so they point at the most recently created screen.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;

import java.util.ArrayList;

/**
 * Settings screen: a button for the system's Home settings above a three-column grid of the 13
 * entries SettingsMenuItemClickListener handles, and a hidden overlay whose first child holds the
 * panels that some entries open.
 */
public class NewSettingActivity extends Activity {

	public static NewSettingActivity instance;
	static Context context;
	static SharedPreferences prefs;
	/**
	 * Covers the screen while a panel shows; its child 0 is the RelativeLayout the panel goes in.
	 */
	public static RelativeLayout overlayView;
	public static SettingGridAdapter settingsAdapter;
	int displayWidth;
	int displayHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		prefs = getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		displayWidth = getResources().getDisplayMetrics().widthPixels;
		displayHeight = getResources().getDisplayMetrics().heightPixels;

		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundColor(Color.BLACK);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		root.addView(column, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TextView homeSettings = new TextView(this);
		homeSettings.setText(getResources().getString(R.string.homeSettings));
		homeSettings.setTextColor(Color.WHITE);
		// Sizes are fractions of the screen width in pixels: on a screen 1080 px wide the text is
		// 1080 / 18 = 60 px and the padding 1080 / 30 = 36 px on each side.
		homeSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayWidth / 18);
		homeSettings.setPadding(displayWidth / 30, displayWidth / 30, displayWidth / 30, displayWidth / 30);
		homeSettings.setOnClickListener(new SystemSettingsClickListener(this));
		column.addView(homeSettings);

		// The order is the one of the menu cases 0 to 12, which also pick the icons.
		int[] names = { R.string.themes, R.string.background, R.string.transpAllTile, R.string.changeIconColor,
				R.string.language, R.string.textAlignment, R.string.hiddenApp, R.string.share, R.string.rateourapp,
				R.string.feedback, R.string.moreApps, R.string.removeAdv, R.string.help };
		ArrayList<String> items = new ArrayList<String>();
		// Strings are resolved in array order, so grid position i is menu case i; moving an entry
		// in the array changes which action and icon it gets.
		for (int name : names) {
			items.add(getResources().getString(name));
		}
		settingsAdapter = new SettingGridAdapter(this, items);
		GridView grid = new GridView(this);
		// Thirteen entries over three columns make five rows, and the last row holds a single
		// entry.
		grid.setNumColumns(3);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(settingsAdapter);
		grid.setOnItemClickListener(new SettingsMenuItemClickListener(this));
		column.addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		overlayView = new RelativeLayout(this);
		overlayView.setBackgroundColor(Color.parseColor("#BF000000"));
		RelativeLayout panel = new RelativeLayout(this);
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		overlayView.addView(panel, panelParams);
		// Setting a click listener also makes the overlay clickable, so a tap on the dimmed area
		// reaches HideSettingsPanelClickListener and not the grid beneath.
		overlayView.setOnClickListener(new HideSettingsPanelClickListener(this));
		// While GONE, the overlay neither draws nor takes touches until an entry shows a panel.
		overlayView.setVisibility(View.GONE);
		root.addView(overlayView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		setContentView(root);
	}
}
