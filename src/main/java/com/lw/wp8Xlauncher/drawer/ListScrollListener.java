/*
 * Scroll handler for the drawer list. Each scroll callback resets the list background to fully
 * transparent, and any scroll state change hides the side index.
 */
package com.lw.wp8Xlauncher.drawer;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    // hide the side string bar
    final AllAppsFragment owner;
    ListScrollListener(AllAppsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AllAppsFragment.appList.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The side index is a static field that can be null, so it is checked before hiding.
        if(AllAppsFragment.sideIndexView!=null){
            AllAppsFragment.sideIndexView.setVisibility(View.INVISIBLE);
        }
    }
}
