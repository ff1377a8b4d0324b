package com.lw.wp8Xlauncher.otheractivity;

import android.view.View;

import com.lw.wp8Xlauncher.database.TileDatabase;

class ThemeExportClickListener implements View.OnClickListener {
	final ThemeExport exporter;

	ThemeExportClickListener(ThemeExport exporter){
		this.exporter = exporter;
	}

	@Override
	public void onClick(View view){
		// An input that is empty or not a whole number exports nothing, before any database is
		// opened.
		int themeNumber;
		try {
			themeNumber = Integer.parseInt(exporter.themeNumberInput.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		TileDatabase database = new TileDatabase(exporter);
		database.open();
		database.exportTheme(themeNumber);
		database.close();
	}
}
