/*
 * Shows a bordered, scrollable 7 by 7 grid of color swatches. When one is tapped, it stores that
 * swatch's hex string under BACKGROUND_COLOR in shared preferences, calls
 * TileUtils.applyBackground, and switches the static back, settings, search and arrow controls of
 * AllAppsFragment and PageFragment to black or white images. onCreate must set prefs, context and
 * the screen size before buildView runs, because buildView reads all of them. buildView fills
 * colorViews and colorList; onClick then finds the tapped view in colorViews and reads its color
 * from the view's tag. After a pick it finishes itself and any registered NewSettingActivity
 * instance.
 */
package com.lw.wp8Xlauncher.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.drawer.AllAppsFragment;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.otheractivity.NewSettingActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BackgroundColorChangeActivity extends Activity implements
		OnClickListener {

	Activity activity;
	Context context;
	int screenWidth;
	/**
	 * Holds every swatch made by buildView, in grid order; onClick uses it to recognize which view
	 * was tapped.
	 */
	List<RelativeLayout> colorViews;
	List<String> colorList;
	/**
	 * Static, so each onCreate reassigns it; buildView and onClick both read it and need it set
	 * first.
	 */
	public static SharedPreferences prefs;

	int screenHeight;

	/**
	 * Builds the view tree in code: a black container with a colored border, then a ScrollView, a
	 * title and seven rows of seven swatches. Sizes scale from the screen; on a 1080 by 1920
	 * screen the container is 1920 - 540 = 1380 px tall, each cell is 135 px square and each
	 * swatch is 135 - 18 = 117 px, so a row spans 945 px.
	 */
	private View buildView(Context context) {
		colorViews = new LinkedList<RelativeLayout>();
		LinearLayout mainContainer = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, screenHeight - (screenWidth/2));
		mainContainer.setLayoutParams(lp);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setGravity(Gravity.CENTER);
		mainContainer.setPadding(5, 5, 5, 5);

		// The accent color sets both the container border and the title background; a missing key
		// falls back to #FF0000.
		String iconBackgroundColor = prefs.getString("ICON_BACKGROUND_COLOR", "#FF0000");

		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setColor(Color.BLACK);
		gd.setStroke(8, Color.parseColor(iconBackgroundColor));
		mainContainer.setBackgroundDrawable(gd);

		ScrollView scrollView = new ScrollView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(layoutParams);
		mainContainer.addView(scrollView);

		LinearLayout contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(Color.BLACK);
		scrollView.addView(contentLayout);

		TextView title = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(titleParams);
		title.setText(context.getResources().getString(
				R.string.changeBackColor));
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.parseColor(iconBackgroundColor));
		// Raw pixel size of width / 18, e.g. 60 px on a 1080 px wide screen, with width / 30 (36
		// px) of padding above and below.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 18);
		Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
		title.setTypeface(tf);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, screenWidth / 30, 0, screenWidth / 30);
		contentLayout.addView(title);

		// count walks colorList from 0 to 48 across both loops, so the list must hold at least 49
		// entries; createColorList supplies exactly 49.
		colorList = createColorList();
		int count = 0;
		// 7 x 7 grid of color swatches
		for (int i = 0; i < 7; i++) {
			LinearLayout row = new LinearLayout(context);
			LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			row.setLayoutParams(layParam);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER);
			contentLayout.addView(row);
			for (int j = 0; j < 7; j++) {
				RelativeLayout cell = new RelativeLayout(context);
				RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(
						screenWidth / 8, screenWidth / 8);
				cell.setLayoutParams(cellParams);
				cell.setPadding(5, 5, 5, 5);
				row.addView(cell);

				// The swatch is width / 60 smaller than its cell and centered in it, which leaves
				// a gap between neighbors.
				RelativeLayout swatch = new RelativeLayout(context);
				RelativeLayout.LayoutParams swatchParams = new RelativeLayout.LayoutParams(
						(screenWidth / 8) - (screenWidth / 60),
						(screenWidth / 8) - (screenWidth / 60));
				swatchParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				swatch.setLayoutParams(swatchParams);

				GradientDrawable swatchShape = new GradientDrawable();
				swatchShape.setStroke(1, Color.WHITE);
				swatchShape.setColor(Color.parseColor(colorList.get(count)));
				swatch.setBackgroundDrawable(swatchShape);
				swatch.setGravity(Gravity.CENTER);
				// The hex string is kept on the view under the R.string.COLOR key, so onClick can
				// recover it without indexing colorList.
				swatch.setTag(R.string.COLOR, colorList.get(count));

				colorViews.add(swatch);
				cell.addView(swatch);

				swatch.setOnClickListener(this);

				count++;
			}
		}

		return mainContainer;
	}

	@Override
	public void onClick(View view) {
		// Compares by identity against colorViews. Only swatches get this listener, so one of them
		// matches and break ends the loop.
		for (int i = 0; i < colorViews.size(); i++) {
			if (view == colorViews.get(i)) {
				String color = String.valueOf(view.getTag(R.string.COLOR));
				// The color is saved before TileUtils.applyBackground runs; apply() writes to disk
				// asynchronously.
				prefs.edit().putString("BACKGROUND_COLOR", color).apply();
				TileUtils.applyBackground(context);
				// Two light values, compared case-insensitively, give the drawer and page controls
				// black images and black search text; any other color gives the white set.
				if (color.equalsIgnoreCase("#FFFFFFFF")
						|| color.equalsIgnoreCase("#ffeff4ff")) {
					// The fragments' static views may not exist yet; the AllAppsFragment fields
					// are only touched when backButton is non-null, and pageArrow is checked on
					// its own.
					if (AllAppsFragment.backButton != null) {
						AllAppsFragment.backButton
								.setImageResource(R.drawable.arrow_left_black);
						AllAppsFragment.settingsButton
								.setImageResource(R.drawable.settings_black);
						AllAppsFragment.searchEditText.setTextColor(Color.parseColor("#FF000000"));
						AllAppsFragment.searchEditText.setHintTextColor(Color.parseColor("#FF000000"));
						AllAppsFragment.closeButton.setImageResource(R.drawable.cross_black);
						AllAppsFragment.searchIcon.setImageResource(R.drawable.search_black);
						AllAppsFragment.controlCenterButton.setImageResource(R.drawable.arrow_left_black);
					}
					if (PageFragment.pageArrow != null) {
						PageFragment.pageArrow
								.setImageResource(R.drawable.arrow_right_black);
					}
				} else {
					if (AllAppsFragment.backButton != null) {
						AllAppsFragment.backButton
								.setImageResource(R.drawable.arrow_left_white);
						AllAppsFragment.settingsButton
								.setImageResource(R.drawable.settings_white);
						AllAppsFragment.searchEditText.setTextColor(Color.parseColor("#FFFFFFFF"));
						AllAppsFragment.searchEditText.setHintTextColor(Color.parseColor("#FFFFFFFF"));
						AllAppsFragment.closeButton.setImageResource(R.drawable.cross_white);
						AllAppsFragment.searchIcon.setImageResource(R.drawable.search);
						AllAppsFragment.controlCenterButton.setImageResource(R.drawable.arrow_left_white);
					}
					if (PageFragment.pageArrow != null) {
						PageFragment.pageArrow
								.setImageResource(R.drawable.arrow_right_white);
					}
				}

				prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true)
						.apply();

				// Closes this screen and then the registered settings screen, so both close after
				// a single pick.
				this.finish();
				if (NewSettingActivity.instance != null) {
					NewSettingActivity.instance.finish();
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.activity = this;
		// Same preferences file as BindAppActivity.
		this.prefs = context.getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		this.screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// screenWidth and screenHeight must be read before this call, since buildView sizes every
		// view from them.
		setContentView(buildView(this));
		TileUtils.setTransparentSystemBars(activity);
	}

	/**
	 * No extra state is kept; onCreate rebuilds the grid from preferences.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * Returns the 49 swatch colors as #AARRGGBB strings in grid order, left to right and top to
	 * bottom. buildView parses every entry with Color.parseColor, so each must be in a format it
	 * accepts.
	 */
	private List<String> createColorList() {
		List<String> colList = new ArrayList<String>();
		String[] colorsArr = new String[] { "#ff99b433",
				"#ff00a300",
				"#ff1e7145",
				"#ffff0097",
				"#ff9f00a7",
				"#ff7e3878",
				"#ff603cba",
				"#FF000000",
				"#ff00aba9",
				"#FFFA8072",
				"#ff2d89ef",
				"#ff2b5797",
				"#ffffc40d",
				"#ffe3a21a",
				"#ffda532c",
				"#ffee1111",
				"#ffb91d47",
				"#FFFFFFFF",

				"#ffFF2A68", "#ffFF5E3A", "#ffFFCD02", "#ff0BD318",
				"#ff5AC8FB", "#ff1D62F0", "#ff5856D6", "#ffC643FC",
				"#ff898C90", "#ffFF3B30", "#ffFF3B30", "#ffFFCC00",
				"#ff4CD964", "#ff34AADC", "#ff007AFF", "#ff5856D6",
				"#ffFF2D55", "#ff8E8E93", "#ffC7C7CC", "#FF00897B",
				"#ffC86EDF", "#ffFF5B37", "#ff1D77EF", "#ffD6CEC3",
				"#ffFF4981", "#ffFFD3E0", "#ffFF1300", "#ffBDBEC2",
				"#ffFF3A2D", "#ffFF9500", "#ff52EDC7", };
		for (int i = 0; i < colorsArr.length; i++) {
			colList.add(colorsArr[i]);
		}

		return colList;
	}

}
