/*
 * Shows language names as text rows by restyling the TextView that the base ArrayAdapter builds
 * for each position: size scaled to screen width, sans-serif, white.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lw.wp8Xlauncher.Launcher;

import java.util.List;

class LanguageListAdapter extends ArrayAdapter<String>{
	final LanguageActivity activity;

	LanguageListAdapter(LanguageActivity activity, Context context, int resource, List objects){
		super(context, resource, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds only while the resource passed to the constructor inflates to a TextView.
		TextView text = (TextView)super.getView(position, convertView, parent);

		// Size is in pixels: a width of 1080 gives 1080 / 18 = 60 px, with integer division
		// dropping any remainder.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 18);
		text.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		text.setTextColor(Color.WHITE);

		return text;
	}
}
