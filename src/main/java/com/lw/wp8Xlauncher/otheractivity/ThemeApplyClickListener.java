/*
 * Applies the previewed theme. It saves the theme number, loads the theme's tiles and entries from
 * the database and applies them, and optionally overwrites four appearance preferences from the
 * map. It then closes the settings, theme list and preview screens and recreates the launcher so
 * it rebuilds with the new data.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.view.View;
import android.widget.Toast;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.database.TileDatabase;

import java.util.ArrayList;
import java.util.Map;

class ThemeApplyClickListener implements View.OnClickListener {
	final ThemePreview preview;
	final Map settingsMap;

	ThemeApplyClickListener(ThemePreview preview, Map map){
		this.preview = preview;
		this.settingsMap = map;
	}

	@Override
	public void onClick(View view){
		Launcher.mPrefs.edit().putInt("CURRENT_THEME_NUMBER", preview.themeNumber).apply();
		TileDatabase database = new TileDatabase(preview.context);
		// The database is opened and closed around each apply step, so the second step reopens it
		// before loading entries.
		database.open();
		preview.themeTiles = (ArrayList) database.loadThemeTiles(preview.themeNumber);
		database.applyTiles(preview.themeTiles);
		database.close();
		database.open();
		database.applyEntries(database.loadThemeEntries(preview.themeNumber, null));
		database.close();
		// A null or empty map leaves these preferences unchanged; a key missing from the map
		// stores null, which SharedPreferences treats as removing that preference.
		if (settingsMap != null && settingsMap.size() > 0) {
			Launcher.mPrefs.edit().putString("ICON_BACKGROUND_COLOR", (String) settingsMap.get("ICON_BACKGROUND_COLOR")).apply();
			Launcher.mPrefs.edit().putString("BACKGROUND_COLOR", (String) settingsMap.get("BACKGROUND_COLOR")).apply();
			Launcher.mPrefs.edit().putString("TEXT_ALIGNMENT", (String) settingsMap.get("TEXT_ALIGNMENT")).apply();
			Launcher.mPrefs.edit().putString("ALL_TILE_TRANSPARENCY", (String) settingsMap.get("ALL_TILE_TRANSPARENCY")).apply();
		}
		// These static instances are null when those screens are not open, hence the checks.
		if (NewSettingActivity.instance != null) {
			NewSettingActivity.instance.finish();
		}
		if (ThemeActivity.instance != null) {
			ThemeActivity.instance.finish();
		}
		preview.finish();
		Launcher.activity.recreate();
		// RUNNING_THEME_NO is set to the same number as CURRENT_THEME_NUMBER, but only after the
		// recreate call.
		Launcher.mPrefs.edit().putInt("RUNNING_THEME_NO", preview.themeNumber).apply();
		Toast.makeText(preview.context, preview.context.getResources().getString(R.string.themeApplied), Toast.LENGTH_SHORT).show();
	}
}
