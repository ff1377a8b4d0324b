/*
 * Long-press handler for app drawer rows that fills the shared overlay with an app menu for the
 * pressed row. It reads the row's package/activity string and its display name from view tags. It
 * then swaps them into the overlay's first child in place of whatever that child held, and makes
 * the overlay visible.
 */
package com.lw.wp8Xlauncher.drawer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.dialog.AppMenuBuilder;

class AppLongClickListener implements AdapterView.OnItemLongClickListener {
    final AllAppsFragment owner;
    
    AppLongClickListener(AllAppsFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // With no overlay view the press still counts as handled, so nothing is shown and no other
        // handler runs.
        if(PanelState.overlayView!=null){
            RelativeLayout panel = (RelativeLayout)PanelState.overlayView.getChildAt(0);
            panel.removeAllViews();
            panel.addView(AppMenuBuilder.createAppMenu(
                    Launcher.appContext,
                    String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)),
                    String.valueOf(view.getTag(R.string.ALL_APP_APP_NAME)),
                    Launcher.mPrefs));
            PanelState.overlayView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
