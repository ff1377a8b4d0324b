/*
 * Handles a tap in the language list by saving the tapped display name to preferences and passing
 * the matching code to the activity's changeLanguage.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.view.View;
import android.widget.AdapterView;

import com.lw.wp8Xlauncher.Launcher;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	final LanguageActivity activity;
	LanguageItemClickListener(LanguageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// The same position indexes both languageNames and languageCodes, so the two arrays must
		// stay in the same order.
		Launcher.mPrefs.edit().putString("SELECTED_LANGUAGE_NAME", activity.languageNames[position]).apply();
		String languageCode = activity.languageCodes[position];
		activity.changeLanguage(languageCode);
	}
}
