/*
 * Click handler that hides the clear button and empties the drawer's search field, both held in
 * AllAppsFragment's static fields.
 */
package com.lw.wp8Xlauncher.drawer;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final AllAppsFragment owner;
    ClearSearchListener(AllAppsFragment fragment) {
        owner = fragment;
    }
    @Override
    public void onClick(View v) {
        AllAppsFragment.closeButton.setVisibility(View.GONE);
        AllAppsFragment.searchEditText.setText("");
    }
}
