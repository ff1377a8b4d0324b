/*
 * Shows a 7 by 7 grid of preset colors and stores the tapped one in shared preferences as the icon
 * background color. onCreate loads the preferences and screen size, then builds the view, which
 * reads both. A tap saves the color under ICON_BACKGROUND_COLOR and sets the
 * IS_PACKAGE_ADDED_REMOVED flag. It then refreshes NewSettingActivity's list if its adapter
 * exists, shows a toast and closes.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.otheractivity.NewSettingActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IconColorChangeActivity extends Activity implements OnClickListener {

	/**
	 * margin is screenWidth / 60, set in onCreate and used for the title padding.
	 */
	int margin;
	int screenWidth;
	int screenHeight;	
	List<RelativeLayout> colorCells;
	List<String> colors;
	/**
	 * This field is static and reassigned in every onCreate, and both buildContentView and onClick
	 * use it.
	 */
	public static SharedPreferences prefs;
	public static Context context;
	Activity activity;

	/**
	 * Builds the view in code, so prefs, screenWidth, screenHeight and margin must already be set.
	 * The outer height is screenHeight - screenWidth / 2, for example 1920 - 540 = 1380 px on a
	 * 1080 by 1920 screen.
	 */
	private View buildContentView(Context context) {
		colorCells = new LinkedList<RelativeLayout>();
		String color;
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				screenHeight - (screenWidth / 2));

		LinearLayout mainContainer = new LinearLayout(context);
		mainContainer.setLayoutParams(params);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setGravity(Gravity.CENTER);
		mainContainer.setPadding(5, 5, 5, 5);
		
		// The current icon color styles both the border and the title. A saved value that cannot
		// be parsed makes Color.parseColor throw IllegalArgumentException.
		color = prefs.getString("ICON_BACKGROUND_COLOR",
				"#FF0000");
		
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setColor(Color.BLACK);
		gd.setStroke(8, Color.parseColor(color));
		mainContainer.setBackgroundDrawable(gd);

		ScrollView scrollView = new ScrollView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(params);
		mainContainer.addView(scrollView);

		LinearLayout linearLayout = new LinearLayout(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		linearLayout.setBackgroundColor(Color.BLACK);
		scrollView.addView(linearLayout);

		TextView title = new TextView(context);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(params);
		title.setText(context.getResources().getString(
				R.string.changeIconColor));
		title.setTextColor(Color.WHITE);
		// Title size and padding scale with width, giving 1080 / 18 = 60 px text and margin * 2 =
		// 36 px padding on a 1080 px screen.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 18);
		title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		title.setGravity(Gravity.CENTER);
		title.setBackgroundColor(Color.parseColor(prefs.getString(
				"ICON_BACKGROUND_COLOR", "#FF0000")));
		title.setPadding(0, margin * 2, 0, margin * 2);
		linearLayout.addView(title);

		// 7x7 grid of color cells
		colors = loadColors();
		// Cells take colors in row order at index row * 7 + column, so the 49 cells use all 49
		// entries from loadColors.
		int colorIndex = 0;
		for (int i = 0; i < 7; i++) {
			LinearLayout.LayoutParams param = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout row = new LinearLayout(context);
			row.setLayoutParams(param);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER);
			linearLayout.addView(row);
			for (int x = 0; x < 7; x++) {

				RelativeLayout container = new RelativeLayout(context);
				// At screenWidth / 8 per cell, 135 px on a 1080 px screen, seven cells come to 945
				// px and fit within the width.
				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
						screenWidth / 8, screenWidth / 8);
				container.setLayoutParams(containerParams);
				container.setPadding(5, 5, 5, 5);
				row.addView(container);

				RelativeLayout cell = new RelativeLayout(context);
				RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(screenWidth / 8,
						screenWidth / 8);
				cell.setLayoutParams(cellParams);
				GradientDrawable bgShape = new GradientDrawable();
				bgShape.setStroke(1, Color.WHITE);
				bgShape.setColor(Color.parseColor(colors.get(colorIndex)));
				cell.setBackgroundDrawable(bgShape);
				cell.setGravity(Gravity.CENTER);
				// The tag carries the color string that onClick saves.
				cell.setTag(R.string.COLOR, colors.get(colorIndex));
				colorCells.add(cell);
				container.addView(cell);
				cell.setOnClickListener(this);
				colorIndex++;
			}
		}

		return mainContainer;

	}

	@Override
	public void onClick(View v) {
		// The tapped view is matched by reference against colorCells, and any other view is
		// ignored.
		for (int i = 0; i < colorCells.size(); i++) {
			if (v == colorCells.get(i)) {
				String color;
				color = String.valueOf(v.getTag(R.string.COLOR));
				// Two separate apply calls write the color and the flag asynchronously as two
				// distinct edits.
				prefs.edit()
						.putString("ICON_BACKGROUND_COLOR", color)
						.apply();
				prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true)
						.apply();
				// notifyDataSetChanged runs only when NewSettingActivity's static adapter is set.
				if (NewSettingActivity.settingsAdapter != null)
					NewSettingActivity.settingsAdapter.notifyDataSetChanged();

				Toast.makeText(
						IconColorChangeActivity.this,
						getResources().getString(
								R.string.iconColorChange), Toast.LENGTH_SHORT)
						.show();

				// The screen closes right after saving, and break ends the scan.
				finish();
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		// Preferences and screen metrics are set before buildContentView because it depends on
		// them.
		prefs = context.getSharedPreferences(
				"com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		margin = screenWidth / 60;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		TileUtils.setTransparentSystemBars(activity);
		setContentView(buildContentView(this));
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Holds the palette as #AARRGGBB strings in grid order, and the 49-cell grid reads all 49
	 * entries.
	 */
	private List<String> loadColors() {

		List<String> colorCode = new ArrayList<String>();

		colorCode.add("#ff99b433");
		colorCode.add("#ff00a300");
		colorCode.add("#ff1e7145");
		colorCode.add("#ffff0097");
		colorCode.add("#ff9f00a7");
		colorCode.add("#ff7e3878");
		colorCode.add("#ff603cba");
		colorCode.add("#FF000000");
		colorCode.add("#ff00aba9");
		colorCode.add("#FFFA8072");
		colorCode.add("#ff2d89ef");
		colorCode.add("#ff2b5797");
		colorCode.add("#ffffc40d");
		colorCode.add("#ffe3a21a");
		colorCode.add("#ffda532c");
		colorCode.add("#ffee1111");
		colorCode.add("#ffb91d47");
		colorCode.add("#FFFFFFFF");
		colorCode.add("#ffFF2A68");
		colorCode.add("#ffFF5E3A");
		colorCode.add("#ffFFCD02");
		colorCode.add("#ff0BD318");
		colorCode.add("#ff5AC8FB");
		colorCode.add("#ff1D62F0");
		colorCode.add("#ff5856D6");
		colorCode.add("#ffC643FC");
		colorCode.add("#ff898C90");
		colorCode.add("#ffFF3B30");
		colorCode.add("#ffFF3B30");
		colorCode.add("#ffFFCC00");
		colorCode.add("#ff4CD964");
		colorCode.add("#ff34AADC");
		colorCode.add("#ff007AFF");
		colorCode.add("#ff5856D6");
		colorCode.add("#ffFF2D55");
		colorCode.add("#ff8E8E93");
		colorCode.add("#ffC7C7CC");
		colorCode.add("#FF00897B");
		colorCode.add("#ffC86EDF");
		colorCode.add("#ffFF5B37");
		colorCode.add("#ff1D77EF");
		colorCode.add("#ffD6CEC3");
		colorCode.add("#ffFF4981");
		colorCode.add("#ffFFD3E0");
		colorCode.add("#ffFF1300");
		colorCode.add("#ffBDBEC2");
		colorCode.add("#ffFF3A2D");
		colorCode.add("#ffFF9500");
		colorCode.add("#ff52EDC7");

		return colorCode;

		
	}

}
