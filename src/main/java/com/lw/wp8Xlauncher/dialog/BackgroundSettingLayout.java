/*
 * Builds the background options dialog as a plain view tree, and starts the image picker that one
 * of its options leads to. createBackgroundLayout returns a framed box with a coloured title bar
 * and two tappable rows, each an icon square plus a label. The first row starts
 * BackgroundColorChangeActivity and hides PanelState.overlayView. The second row calls pickImage
 * (after a storage permission check on API 23 and up), hides the same overlay and finishes
 * NewSettingActivity.instance if it is set. pickImage needs a non-null Launcher.activity, which
 * gets the chosen image back through its activity result under request code 1.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;

public class BackgroundSettingLayout {
	
	static void pickImage() {

		Intent pictureIntent = new Intent(Intent.ACTION_PICK);

		pictureIntent.setType("image/*");
		pictureIntent.setAction(Intent.ACTION_GET_CONTENT);

		Launcher.activity.startActivityForResult(
				Intent.createChooser(pictureIntent, "Select Picture"),
				1);
	}

	/**
	 * Every size is scaled from width in pixels and truncated by integer division. With width
	 * 1080, iconWidth is 154, dialogWidth 864, each icon image 77 square, the title text 60 px and
	 * the option labels 49 px. sPref is read once, so a colour change shows only in a layout built
	 * after it.
	 */
	public static LinearLayout createBackgroundLayout(Context context, int width, SharedPreferences sPref) {
		int iconWidth = width / 7;
		int dialogWidth = width - (width / 5);

		// This one colour tints the frame, the title bar and both icon squares. If the stored
		// string is not a valid colour, Color.parseColor throws and no layout is returned.
		String color = sPref.getString("ICON_BACKGROUND_COLOR", "#0050EF");
		
		LinearLayout outerLayout = new LinearLayout(context);
		outerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
		outerLayout.setOrientation(LinearLayout.VERTICAL);

		GradientDrawable dialogBackground = new GradientDrawable();
		dialogBackground.setColor(Color.parseColor("#000000"));
		// The 4 px stroke around the black fill is in raw pixels and does not scale with width.
		dialogBackground.setStroke(4, Color.parseColor(color));

		outerLayout
				.setBackgroundDrawable(dialogBackground);

		LinearLayout layoutTitle = new LinearLayout(context);
		LinearLayout.LayoutParams layoutinfoParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutinfoParam.setMargins(0, 0, 0, 0);
		layoutTitle.setLayoutParams(layoutinfoParam);	
		layoutTitle.setGravity(Gravity.CENTER);
		layoutTitle.setBackgroundColor(Color.parseColor(color));
		layoutTitle.setOrientation(LinearLayout.HORIZONTAL);
		outerLayout.addView(layoutTitle);

		// Title text
		TextView renameTextView = new TextView(context);
		renameTextView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));		
		renameTextView.setPadding(0, 15, 0, 15);
		renameTextView.setText(context.getResources().getString(R.string.background));
		renameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 18);
		renameTextView.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
		// With a null family, this call sets the face that is actually drawn: the default family
		// in bold.
		renameTextView.setTypeface(null, Typeface.BOLD);
		renameTextView.setTextColor(Color.WHITE);
		renameTextView.setGravity(Gravity.CENTER);

		layoutTitle.addView(renameTextView);
		
		LinearLayout colorRow = new LinearLayout(context);
		LinearLayout.LayoutParams colorRowParams = new LinearLayout.LayoutParams(
				dialogWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Row margins are raw pixels. Only the last row adds a bottom margin of 20, which keeps it
		// off the frame's lower edge.
		colorRowParams.setMargins(20, 20, 0, 0);
		colorRow.setLayoutParams(colorRowParams);	
		colorRow.setGravity(Gravity.LEFT);
		colorRow.setOrientation(LinearLayout.HORIZONTAL);
		outerLayout.addView(colorRow);
		
		LinearLayout layoutIconWallpaper = new LinearLayout(context);
		layoutIconWallpaper.setLayoutParams(new LinearLayout.LayoutParams(
				iconWidth,iconWidth));
		layoutIconWallpaper.setBackgroundColor(Color.parseColor(color));
		layoutIconWallpaper.setGravity(Gravity.CENTER);
		colorRow.addView(layoutIconWallpaper);
		
		ImageView wallpaperIcon = new ImageView(context);
		wallpaperIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth/2,iconWidth/2));
		
		wallpaperIcon.setImageResource(R.drawable.theme_white);
		layoutIconWallpaper.addView(wallpaperIcon);
		
		// Option label
		TextView SetColorTextView = new TextView(context);
		SetColorTextView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));		
		SetColorTextView.setPadding(15,0, 0, 0);
		SetColorTextView.setText(context.getResources().getString(R.string.setColor));
		SetColorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 22);
		SetColorTextView.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
		SetColorTextView.setTypeface(null, Typeface.BOLD);
		SetColorTextView.setTextColor(Color.WHITE);
		SetColorTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		colorRow.addView(SetColorTextView);
		// The listener sits on the row, so a tap on either the icon or the label triggers it.
		colorRow.setOnClickListener(new BackgroundColorClickListener(context));

		LinearLayout layoutWallpaperPick1 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutWallpaperParam1 = new LinearLayout.LayoutParams(
				dialogWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutWallpaperParam1.setMargins(20, 20, 0, 20);
		layoutWallpaperPick1.setLayoutParams(layoutWallpaperParam1);	
		layoutWallpaperPick1.setGravity(Gravity.LEFT);
		layoutWallpaperPick1.setOrientation(LinearLayout.HORIZONTAL);
		outerLayout.addView(layoutWallpaperPick1);

		LinearLayout layoutIconWallpaper1 = new LinearLayout(context);
		layoutIconWallpaper1.setLayoutParams(new LinearLayout.LayoutParams(
				iconWidth,iconWidth));
		layoutIconWallpaper1.setBackgroundColor(Color.parseColor(color));
		layoutIconWallpaper1.setGravity(Gravity.CENTER);
		layoutWallpaperPick1.addView(layoutIconWallpaper1);

		ImageView wallpaperIcon1 = new ImageView(context);
		wallpaperIcon1.setLayoutParams(new LinearLayout.LayoutParams(iconWidth/2,iconWidth/2));

		wallpaperIcon1.setImageResource(R.drawable.gallery);
		layoutIconWallpaper1.addView(wallpaperIcon1);

		// Option label
		TextView wallpaperLabel = new TextView(context);
		wallpaperLabel.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));		
		wallpaperLabel.setPadding(15,0, 0, 0);
		wallpaperLabel.setText(context.getResources().getString(R.string.selectMsgWall));
		wallpaperLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 22);
		wallpaperLabel.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
		wallpaperLabel.setTypeface(null, Typeface.BOLD);
		wallpaperLabel.setTextColor(Color.WHITE);
		wallpaperLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		layoutWallpaperPick1.addView(wallpaperLabel);
		// A tap here may not open the picker at once. On API 23 and up without storage permission,
		// it only requests that permission, yet it still hides the overlay and finishes the
		// settings activity.
		layoutWallpaperPick1.setOnClickListener(new GalleryPickClickListener());

		return outerLayout;
	}

	
	
}
