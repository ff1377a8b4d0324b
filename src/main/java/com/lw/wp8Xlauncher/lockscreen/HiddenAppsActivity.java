package com.lw.wp8Xlauncher.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.database.TileDatabase;

import java.util.ArrayList;

/**
 * Lists the apps hidden from the drawer; each opens on a tap and can be unhidden. When a password
 * is configured the list shows only after it has been typed in. The menu button opens menuOverlay
 * with the password menu.
 */
public class HiddenAppsActivity extends Activity {

	/**
	 * Covers the screen while the password menu shows; a tap outside the menu hides it.
	 */
	public static RelativeLayout menuOverlay;
	SharedPreferences prefs;
	int screenWidth;
	TextView menuButton;
	LinearLayout content;
	EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundColor(Color.BLACK);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		root.addView(column, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout header = new LinearLayout(this);
		column.addView(header);
		TextView title = newText(getResources().getString(R.string.hiddenApp));
		header.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// The menu could remove the password, so it shows only with the list.
		menuButton = newText(getResources().getString(R.string.menu));
		menuButton.setOnClickListener(new MenuOverlayClickListener(this));
		menuButton.setVisibility(View.GONE);
		header.addView(menuButton);

		ScrollView scroll = new ScrollView(this);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(content);
		column.addView(scroll);

		menuOverlay = new RelativeLayout(this);
		menuOverlay.setOnClickListener(new MenuOverlayClickListener(this));
		menuOverlay.setVisibility(View.GONE);
		root.addView(menuOverlay, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(root);

		if (prefs.getBoolean("IS_CONFIGURATION_DONE", false)) {
			passwordInput = new EditText(this);
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordInput.setHint(getResources().getString(R.string.enterPassword));
			passwordInput.setTextColor(Color.WHITE);
			passwordInput.setHintTextColor(Color.GRAY);
			content.addView(passwordInput);
			Button ok = new Button(this);
			ok.setText(getResources().getString(R.string.ok));
			ok.setOnClickListener(new PasswordCheckClickListener(this));
			content.addView(ok);
		} else {
			showHiddenApps();
		}
	}

	/**
	 * Fills the screen with one row per hidden "package##activity" entry: its label, which opens
	 * it, and an Unhide button.
	 */
	void showHiddenApps() {
		content.removeAllViews();
		menuButton.setVisibility(View.VISIBLE);
		TileDatabase database = new TileDatabase(this);
		database.open();
		ArrayList<String> apps = database.getHiddenApps();
		database.close();
		PackageManager packageManager = getPackageManager();
		for (String app : apps) {
			String[] parts = app.split("##");
			String label = app;
			try {
				label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(parts[0], 0)).toString();
			} catch (PackageManager.NameNotFoundException e) {
				// an uninstalled app keeps its stored name
			}
			LinearLayout row = new LinearLayout(this);
			TextView name = newText(label);
			name.setOnClickListener(new HiddenAppClickListener(this, parts[0], parts[1]));
			row.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			TextView unhide = newText(getResources().getString(R.string.unhide));
			unhide.setOnClickListener(new UnhideAppClickListener(this, app));
			row.addView(unhide);
			content.addView(row);
		}
	}

	/**
	 * A white text line sized to the screen, as the other screens draw their labels.
	 */
	private TextView newText(String text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 18);
		view.setPadding(screenWidth / 30, screenWidth / 30, screenWidth / 30, screenWidth / 30);
		return view;
	}
}
