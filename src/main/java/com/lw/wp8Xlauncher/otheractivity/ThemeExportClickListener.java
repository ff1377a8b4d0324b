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
		// Throws NumberFormatException when the input is empty or not a whole number, before any
		// database is opened.
		int themeNumber = Integer.parseInt(exporter.themeNumberInput.getText().toString());
		TileDatabase database = new TileDatabase(exporter);
		database.open();
		database.exportTheme(themeNumber);
		database.close();
	}
}
