/*
 * Builds the folder rename dialog: a coloured title, a text field prefilled with the current name,
 * and Save and Cancel buttons. On empty input, Save shows a toast and keeps the dialog open.
 * Otherwise it stores the name as the TILE_NAME tag on the first child of PanelState.tileTemplate,
 * saves the tile, updates the label and tileName in TileSettingActivity, and hides
 * TileSettingActivity.overlay. Cancel only hides that overlay.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.settings.TileSettingActivity;

public class FolderRenameDialog {

	/**
	 * oldName only seeds the field and is never compared with the result, so saving it unchanged
	 * still writes the tile. For width 1080, dialogWidth is 864, the field is 135 tall, the title
	 * text is 60 px and the button text 43 px.
	 */
	public static LinearLayout createFolderRenameLayout(int width,
			String oldName, Context context) {

		int dialogWidth = width - (width / 5);

		// The colour comes from the static TileSettingActivity.tileColor, so it must hold a valid
		// colour string before this runs, or Color.parseColor throws.
		String color = TileSettingActivity.tileColor;

		LinearLayout outerLayout = new LinearLayout(context);
		outerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable ltsDialogWindowBackground = new GradientDrawable();
		ltsDialogWindowBackground.setCornerRadius(0);
		ltsDialogWindowBackground.setColor(Color.parseColor("#151515"));
		ltsDialogWindowBackground.setStroke(4, Color.parseColor(color));

		outerLayout
				.setBackgroundDrawable(ltsDialogWindowBackground);

		// Rename title
		TextView title = new TextView(context);
		title.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		title.setText(context.getResources().getString(
				R.string.changeFolderName));
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 18);
		title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.parseColor(color));
		title.setPadding(0, 15, 0, 15);
		outerLayout.addView(title);

		// editname folder
		final EditText nameInput = new EditText(context);
		nameInput
				.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth,
						width / 8));
		nameInput.setText(oldName);
		// The side padding is one tenth of width / 5, the amount the dialog is narrower than
		// width; for width 1080 that is 216 / 10 = 21 px.
		nameInput.setPadding((width / 5) / 10, 0, (width / 5) / 10, 0);
		nameInput.setTextColor(Color.WHITE);
		nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
		nameInput.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		nameInput.requestFocus();
		outerLayout.addView(nameInput);

		// Buttonlayout
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams obLayoutParams = new LinearLayout.LayoutParams(
				dialogWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		obLayoutParams.setMargins(0, width / 30, 0, width / 30);
		buttonLayout.setLayoutParams(obLayoutParams);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		outerLayout.addView(buttonLayout);

		// Save button
		Button saveButton = new Button(context);
		saveButton.setText(context.getResources().getString(R.string.save));
		saveButton.setTextColor(Color.WHITE);
		saveButton
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
		saveButton.setTypeface(Typeface
				.create("sans-serif", Typeface.NORMAL));
		saveButton.setBackgroundColor(Color.parseColor(color));
		buttonLayout.addView(saveButton);
		// The listener holds this field and reads its text only when clicked, so it gets whatever
		// the user has typed by then.
		saveButton.setOnClickListener(new FolderNameSaveListener(nameInput, context));

		LinearLayout buttonSpace = new LinearLayout(context);
		buttonSpace.setLayoutParams(new LinearLayout.LayoutParams(
				width / 30, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonLayout.addView(buttonSpace);

		// Cancelbutton
		Button cancel = new Button(context);
		cancel.setText(context.getResources().getString(R.string.cancel));
		cancel.setTextColor(Color.WHITE);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
		cancel.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		cancel.setBackgroundColor(Color.parseColor(color));
		buttonLayout.addView(cancel);
		cancel.setOnClickListener(new FolderRenameCancelListener());

		return outerLayout;

	}

}
