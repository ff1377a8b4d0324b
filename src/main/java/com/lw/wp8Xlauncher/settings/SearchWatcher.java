/*
 * Reruns the bind-app adapter's filter on the whole current text after every change to the search
 * box, then shows the clear icon even when the text is now empty. Only onTextChanged acts, and the
 * other two callbacks are empty.
 */
package com.lw.wp8Xlauncher.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchWatcher implements TextWatcher {
	final BindAppActivity activity;
	SearchWatcher(final BindAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		this.activity.adapter.getFilter().filter(s.toString());
		this.activity.searchIcon.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void afterTextChanged(final Editable s) {}
	
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
}
