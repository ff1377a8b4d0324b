/*
 * Builds a one-item white menu framed in black whose label offers to set or remove the lock
 * password, depending on the IS_CONFIGURATION_DONE preference; tapping it runs
 * PasswordClickListener. The static prefs field is filled on each call and read later by that
 * listener, so the menu must be built before the listener can run.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;

public class PasswordMenuBuilder {
	/**
	 * Shared with PasswordClickListener; it stays null until createPasswordMenu has run once.
	 */
	static SharedPreferences prefs;

	public static LinearLayout createPasswordMenu(Context context, int width) {
		LinearLayout contextualMenu = new LinearLayout(context);
		// The menu and its label are half the given width, e.g. 540 px for a width of 1080.
		LinearLayout.LayoutParams contextMenuLLP = new LinearLayout.LayoutParams(width / 2, LayoutParams.WRAP_CONTENT);
		TextView configure;
		LinearLayout.LayoutParams clearPasswordLLP;
		contextualMenu.setLayoutParams(contextMenuLLP);
		contextualMenu.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(0);
		shape.setColor(Color.parseColor("#FFFFFF"));
		shape.setStroke(4, Color.parseColor("#000000"));
		contextualMenu.setBackgroundDrawable(shape);
		// Opens the named preferences file directly when Launcher.mPrefs is not set.
		if (Launcher.mPrefs == null) {
			prefs = context.getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		} else {
			prefs = Launcher.mPrefs;
		}
		configure = new TextView(context);
		clearPasswordLLP = new LinearLayout.LayoutParams(width / 2, LayoutParams.WRAP_CONTENT);
		configure.setLayoutParams(clearPasswordLLP);
		// The label reflects the flag at build time and is not refreshed after a tap, so a new
		// menu must be built to show the other text.
		if (prefs.getBoolean("IS_CONFIGURATION_DONE", false)) {
			configure.setText(context.getResources().getString(R.string.removePass));
		} else {
			configure.setText(context.getResources().getString(R.string.setPass));
		}
		configure.setGravity(Gravity.CENTER);
		// The text size and all four paddings are width / 25 px, 43 px for a width of 1080.
		configure.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
		configure.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		configure.setTextColor(Color.BLACK);
		configure.setPadding(width / 25, width / 25, width / 25, width / 25);
		contextualMenu.addView(configure);
		configure.setOnClickListener(new PasswordClickListener(context));
		return contextualMenu;
	}
}
