/*
 * Filters the drawer's app list on each edit of the search field, and switches between the clear
 * button and the search layout depending on whether the query is empty.
 */
package com.lw.wp8Xlauncher.drawer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final AllAppsFragment owner;
    SearchTextWatcher(AllAppsFragment fragment) {
        owner = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering waits until both the adapter and the app list exist.
        if(AllAppsFragment.adapter!=null&& AllAppsFragment.allApps!=null){

            owner.filterApps(s.toString());
            AllAppsFragment.searchLayout.setVisibility(View.GONE);
        }
        // This block runs last and decides what stays visible: an empty query brings the search
        // layout back and hides the clear button, overriding the hide just above.
        if (s.toString().isEmpty()) {
            AllAppsFragment.closeButton.setVisibility(View.GONE);
            AllAppsFragment.searchLayout.setVisibility(View.VISIBLE);
        } else {
            AllAppsFragment.closeButton.setVisibility(View.VISIBLE);
            AllAppsFragment.searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
