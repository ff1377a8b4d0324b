/*
 * Builds the delete confirmation dialog as a view tree for the caller to place: a coloured title,
 * the question text and a Yes/No row. Yes goes to DeleteConfirmListener, which sets
 * IS_TILE_DELETED to true, removes PanelState.tileTemplate from the folder or main tile layer and
 * compacts that grid. No goes to DeleteCancelListener, which sets the flag to false. Both then
 * hide PanelState.overlayView. Nothing is removed until Yes is tapped.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;

public class DeleteConfirmDialog {

	/**
	 * color must be a string that Color.parseColor accepts, or building throws before any view is
	 * returned. sPref is not read here; it is only handed to both listeners. With width 720,
	 * dialogWidth is 720 - 144 = 576, the title text 40 px, the message 36 px, the button text 28
	 * px and the gaps 24 px.
	 */
	public static LinearLayout createDeleteConfirmLayout(Context context, int width, String color, SharedPreferences sPref) {
		
		int dialogWidth = width - (width / 5);
		
		LinearLayout outerLayout = new LinearLayout(context);
		outerLayout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		outerLayout.setOrientation(LinearLayout.VERTICAL);

		GradientDrawable ltsDialogWindowBackground = new GradientDrawable();
		ltsDialogWindowBackground.setCornerRadius(0);
		ltsDialogWindowBackground.setColor(Color.parseColor("#151515"));
		ltsDialogWindowBackground.setStroke(4, Color.parseColor(color));

		outerLayout.setBackgroundDrawable(ltsDialogWindowBackground);

		// Delete item title
		TextView title = new TextView(context);
		title.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		title.setText(context.getResources().getString(R.string.confirm));
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 18);
		title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.parseColor(color));
		title.setPadding(0, 10, 0, 10);
		outerLayout.addView(title);

				
		TextView message = new TextView(context);
		message.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT));	
		message.setText(context.getResources().getString(R.string.deleteTile));
		message.setTextColor(Color.WHITE);
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 20);
		message.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		message.setGravity(Gravity.CENTER_VERTICAL);
		message.setPadding(width / 30, width / 30, width / 30, width / 30);
		outerLayout.addView(message);
		
		// Buttonlayout
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams obLayoutParams = new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		obLayoutParams.setMargins(0, width / 30, 0, width / 30);
		buttonLayout.setLayoutParams(obLayoutParams);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		outerLayout.addView(buttonLayout);

		// Confirm button
		Button yesButton = new Button(context);
		yesButton.setText(context.getResources().getString(R.string.yes));
		yesButton.setTextColor(Color.WHITE);
		yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
		yesButton.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		yesButton.setBackgroundColor(Color.parseColor(color));
		buttonLayout.addView(yesButton);
		// Both listeners share one SharedPreferences instance and the same overlay. Yes and No
		// differ only in the stored flag value and in whether the tile is removed.
		yesButton.setOnClickListener(new DeleteConfirmListener(sPref, context));

		// This empty fixed-width view is the only gap between the two buttons, which otherwise
		// keep their default size.
		LinearLayout buttonSpace = new LinearLayout(context);
		buttonSpace.setLayoutParams(new LinearLayout.LayoutParams(width
				/ 30, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonLayout.addView(buttonSpace);

		// Cancel button
		Button cancel = new Button(context);
		cancel.setText(context.getResources().getString(R.string.no));
		cancel.setTextColor(Color.WHITE);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
		cancel.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		cancel.setBackgroundColor(Color.parseColor(color));
		buttonLayout.addView(cancel);
		cancel.setOnClickListener(new DeleteCancelListener(sPref));
		
		return outerLayout;
	}



		
	
	
}
