/*
 * Shows a black two-column grid of twenty labels, made of the theme string followed by 1 to 20,
 * served by ThemeGridAdapter; instance is reset to each new screen.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;

import com.lenny.kennylauncher.R;

import java.util.ArrayList;

/**
 * Grid of the 20 themes; a tap on one opens its preview (ThemeItemClickListener).
 */
public class ThemeActivity extends Activity {

	static ThemeActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ArrayList<String> names = new ArrayList<String>();
		// Labels are one-based, so grid position 0 reads as theme 1.
		for (int i = 1; i <= 20; i++) {
			names.add(getResources().getString(R.string.theme) + " " + i);
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setBackgroundColor(Color.BLACK);
		grid.setAdapter(new ThemeGridAdapter(this, names));
		setContentView(grid);
	}
}
