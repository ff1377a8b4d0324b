package com.lw.wp8Xlauncher.otheractivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.lw.wp8Xlauncher.Launcher;

import java.util.Arrays;

/**
 * Lists the languages the launcher knows; a tap stores the language's code and recreates the
 * Launcher in it.
 */
public class LanguageActivity extends Activity {

	/**
	 * Names and codes share one order; the codes are those Launcher.applyLanguage reads.
	 */
	final String[] languageNames = { "English", "繁體中文", "简体中文" };
	final String[] languageCodes = { "en", "zh-rTW", "zh-rCN" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setBackgroundColor(Color.BLACK);
		list.setAdapter(new LanguageListAdapter(this, this, android.R.layout.simple_list_item_1, Arrays.asList(languageNames)));
		list.setOnItemClickListener(new LanguageItemClickListener(this));
		setContentView(list);
	}

	/**
	 * Stores code as LANGUAGE_CODE, closes this screen and recreates the Launcher, which applies it.
	 */
	void changeLanguage(String code) {
		Launcher.mPrefs.edit().putString("LANGUAGE_CODE", code).apply();
		finish();
		Launcher.activity.recreate();
	}
}
