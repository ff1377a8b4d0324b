/*
 * A click moves the pager to page 0 and shows the overlay holding an alignment panel built with
 * the stored icon background colour.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.dialog.TextAlignmentView;

class IconBackgroundClickListener implements View.OnClickListener {
    final Context context;

    IconBackgroundClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Launcher.pager.setCurrentItem(0);
        // When nothing is stored, the colour defaults to #FF0000.
        String iconBackgroundColor = Launcher.mPrefs.getString("ICON_BACKGROUND_COLOR", "#FF0000");
        RelativeLayout overlay = PanelState.overlayView;
        if (overlay != null) {
            // The overlay's first child is used as the container, and its old content is removed
            // before the new panel goes in.
            RelativeLayout container = (RelativeLayout) overlay.getChildAt(0);
            container.removeAllViews();
            container.addView(TextAlignmentView.buildAlignmentPanel(Launcher.activity, Launcher.screenWidth, iconBackgroundColor));
            // The menu is hidden even when there is no overlay.
            PanelState.overlayView.setVisibility(View.VISIBLE);
        }
        ControlCenter.hide(this.context);
    }
}
