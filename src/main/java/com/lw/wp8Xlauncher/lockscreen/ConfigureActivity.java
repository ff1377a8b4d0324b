/*
 * Builds a one-column screen in code, with a masked text field above a save button and the
 * activity itself as the button's listener. A tap checks the field, writes the password and the
 * done flag to the shared preferences file, then closes the screen.
 */
package com.lw.wp8Xlauncher.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lenny.kennylauncher.R;

/**
 * Sets the hidden apps password: stores SAVED_PASSWORD and IS_CONFIGURATION_DONE and closes. An
 * empty password is refused.
 */
public class ConfigureActivity extends Activity implements View.OnClickListener {

	EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		passwordInput = new EditText(this);
		// The password variation hides the typed characters.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setHint(getResources().getString(R.string.enterPassword));
		root.addView(passwordInput);
		Button save = new Button(this);
		save.setText(getResources().getString(R.string.setPass));
		save.setOnClickListener(this);
		root.addView(save);
		setContentView(root);
	}

	@Override
	public void onClick(View view) {
		String password = passwordInput.getText().toString();
		// Only the empty string is refused; a password of spaces alone passes.
		if (password.isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.emptyPassword), Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences prefs = getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		// Both keys go in one edit. HiddenAppsActivity asks for a password once
		// IS_CONFIGURATION_DONE is set, so the flag is never stored without one.
		prefs.edit().putString("SAVED_PASSWORD", password).putBoolean("IS_CONFIGURATION_DONE", true).apply();
		finish();
	}
}
