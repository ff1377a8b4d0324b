/*
 * Builds the rating prompt as a view tree, and offers a helper that opens the app's store page.
 * createRateLayout stacks a coloured title, a message and a divider, then two tappable rows (five
 * stars and remind later), each followed by a divider in the theme colour. The two rows' clicks go
 * to ApplyPreferencesClickListener and ResetClickListener. openMarketPage is a separate static
 * helper that the layout itself does not call.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.TileUtils;

public class RateDialog {

	/**
	 * The dialog width comes from the context's display metrics, but its margin and every text
	 * size and padding come from Launcher.screenWidth, so that field must be set first. With both
	 * at 1080, dialogWidth is 1080 - 216 = 864, the title text 60 px, the row labels 49 px, the
	 * message 43 px and paddingFull 30 px.
	 */
	public static LinearLayout createRateLayout(Context context,
			SharedPreferences sPref) {

		int screenWidth = context.getResources()
				.getDisplayMetrics().widthPixels;
		// The fallback colour differs from the one the background dialog uses, so with no stored
		// colour the two dialogs are tinted differently. A stored value that Color.parseColor
		// rejects throws before anything is returned.
		String color = sPref.getString("ICON_BACKGROUND_COLOR", "#FF0000");

		int dialogWidth = screenWidth - (Launcher.screenWidth / 5);
		int fontSize = Launcher.screenWidth / 18;
		int fontSizeBig = Launcher.screenWidth / 22;
		int fontSizeMedium = Launcher.screenWidth / 25;
		int paddingFull = Launcher.screenWidth / 35;

		LinearLayout outerLayout = new LinearLayout(context);
		outerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
		outerLayout.setOrientation(LinearLayout.VERTICAL);

		GradientDrawable dialogBackground = new GradientDrawable();
		dialogBackground.setCornerRadius(0);
		dialogBackground.setColor(Color.parseColor("#151515"));
		dialogBackground.setStroke(4, Color.parseColor(color));

		outerLayout
				.setBackgroundDrawable(dialogBackground);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout.setPadding(0, 0, 0, 0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// Only the title goes inside contentLayout. The message and everything after it are added
		// straight to outerLayout, and since both are vertical, the order of the addView calls is
		// the order on screen.
		outerLayout.addView(contentLayout);
		
		TextView title = new TextView(context); 
		title.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

		title.setText(context.getResources()
				.getString(R.string.rateourapp));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.parseColor(color));
		title.setGravity(Gravity.CENTER);
		title.setPadding(paddingFull, paddingFull, paddingFull, paddingFull);
		contentLayout.addView(title);

		TextView message = new TextView(context); 
		message.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

		message.setText(context.getResources()
				.getString(R.string.ratemessage));
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeMedium);
		message.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

		message.setTextColor(Color.WHITE);
		message.setGravity(Gravity.CENTER);
		// Top and bottom padding are doubled, 60 px each at width 1080, to set the message apart
		// from the title and the first divider.
		message.setPadding(paddingFull, paddingFull * 2, paddingFull, paddingFull * 2);
		outerLayout.addView(message);

		LinearLayout layoutLine = new LinearLayout(context);
		// Each divider is a fixed 2 px tall and spans the full dialog width; one sits below the
		// message and one below each option row.
		layoutLine.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, 2));
		layoutLine.setBackgroundColor(Color.parseColor(color));
		outerLayout.addView(layoutLine);

		// Buttonlayout
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.setGravity(Gravity.CENTER);
		outerLayout.addView(buttonLayout);

		LinearLayout fiveStarRow = new LinearLayout(context);
		fiveStarRow.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		fiveStarRow.setOrientation(LinearLayout.HORIZONTAL);
		fiveStarRow.setGravity(Gravity.CENTER);
		buttonLayout.addView(fiveStarRow);

		// The listener is on the whole row, not the text, so a tap anywhere across the dialog
		// width counts.
		fiveStarRow.setOnClickListener(new ApplyPreferencesClickListener(context, sPref));
		TextView fiveStars = new TextView(context);
		fiveStars.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		fiveStars.setText(context.getResources().getString(
				R.string.ratefivestar));
		fiveStars.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeBig);
		fiveStars.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		fiveStars.setTextColor(Color.WHITE);
		fiveStars.setGravity(Gravity.CENTER);
		fiveStars.setTypeface(null, Typeface.NORMAL);
		fiveStars.setPadding(paddingFull, paddingFull, paddingFull, paddingFull);
		fiveStarRow.addView(fiveStars);

		LinearLayout layoutLine1 = new LinearLayout(context);
		layoutLine1.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, 2));
		layoutLine1.setBackgroundColor(Color.parseColor(color));
		buttonLayout.addView(layoutLine1);

		LinearLayout remindLaterRow = new LinearLayout(context);
		remindLaterRow.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		remindLaterRow.setGravity(Gravity.CENTER);
		remindLaterRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.addView(remindLaterRow);

		// Remind later option
		remindLaterRow.setOnClickListener(new ResetClickListener(sPref));
		TextView maybeLater = new TextView(context);
		maybeLater.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		maybeLater.setPadding(paddingFull,paddingFull,paddingFull,paddingFull);
		maybeLater.setText(context.getResources().getString(
				R.string.remindLater));
		maybeLater.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeBig);
		maybeLater.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		maybeLater.setTypeface(null, Typeface.NORMAL);
		maybeLater.setTextColor(Color.WHITE);
		maybeLater.setGravity(Gravity.CENTER);
		remindLaterRow.addView(maybeLater);
		
		LinearLayout layoutLine2 = new LinearLayout(context);
		layoutLine2.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, 2));
		layoutLine2.setBackgroundColor(Color.parseColor(color));
		buttonLayout.addView(layoutLine2);

		return outerLayout;

	}
	
	
	/**
	 * Opens the store details page for the package named in the URI through an ACTION_VIEW intent.
	 * setRaterState runs only if startActivity returns normally. If it throws, for example when no
	 * installed app handles market URIs, the exception is printed and swallowed, and the rater
	 * state is not updated.
	 */
	static void openMarketPage(Context context, SharedPreferences sPref) {

		try {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,Uri.parse("market://details?id=com.lw.wp8Xlauncher")));
			TileUtils.setRaterState(0, 3, sPref);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
