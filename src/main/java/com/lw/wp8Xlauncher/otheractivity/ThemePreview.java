/*
 * Reads the theme number from the intent and shows that theme's drawable, filling the space above
 * a full-width Apply bar. The theme's stored settings are read from TileDatabase once, while the
 * screen is created. The map goes with this activity to ThemeApplyClickListener, which acts on a
 * tap.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.model.TileItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows the theme whose one-based number comes in the "position" extra, with an Apply button
 * that applies its tiles, entries and settings.
 */
public class ThemePreview extends Activity {

	int themeNumber;
	Context context;
	ArrayList<TileItem> themeTiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// With no position extra the preview falls back to theme 1.
		themeNumber = getIntent().getIntExtra("position", 1);
		int width = getResources().getDisplayMetrics().widthPixels;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.BLACK);

		ImageView preview = new ImageView(this);
		// The drawable is found by name, so theme 3 looks up drawable theme3; getIdentifier gives
		// 0 when no such resource exists.
		preview.setImageResource(getResources().getIdentifier("theme" + themeNumber, "drawable", getPackageName()));
		root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		TileDatabase database = new TileDatabase(this);
		database.open();
		Map settings = database.getThemeSettings(themeNumber);
		database.close();

		TextView apply = new TextView(this);
		apply.setText(getResources().getString(R.string.apply));
		apply.setTextColor(Color.WHITE);
		apply.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 18);
		apply.setGravity(Gravity.CENTER);
		apply.setPadding(0, width / 30, 0, width / 30);
		// The bar takes the saved accent colour, or red when ICON_BACKGROUND_COLOR is unset;
		// Color.parseColor throws on text it cannot read as a colour.
		apply.setBackgroundColor(Color.parseColor(getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE).getString("ICON_BACKGROUND_COLOR", "#FF0000")));
		apply.setOnClickListener(new ThemeApplyClickListener(this, settings));
		root.addView(apply, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}
}
