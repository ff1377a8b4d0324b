package com.lw.wp8Xlauncher.otheractivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lenny.kennylauncher.R;

/**
 * Stores the current tiles, folder entries and settings as the theme whose number is typed in.
 * Nothing in the app starts it; it is opened by its intent.
 */
public class ThemeExport extends Activity {

	EditText themeNumberInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		themeNumberInput = new EditText(this);
		themeNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		themeNumberInput.setHint(getResources().getString(R.string.themeNumber));
		root.addView(themeNumberInput);

		Button export = new Button(this);
		export.setText(getResources().getString(R.string.export));
		export.setOnClickListener(new ThemeExportClickListener(this));
		root.addView(export);

		setContentView(root);
	}
}
