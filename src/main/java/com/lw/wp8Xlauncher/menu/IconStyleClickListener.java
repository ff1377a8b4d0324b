/*
 * A click fills the overlay with a background settings layout sized to the width given at
 * construction, then hides the menu.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.dialog.BackgroundSettingLayout;

class IconStyleClickListener implements View.OnClickListener {
    final Context context;
    final int panelWidth;

    IconStyleClickListener(int panelWidth, Context context) {
        this.panelWidth = panelWidth;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // This item leaves the pager page unchanged, and the layout reads its values from
        // Launcher.mPrefs.
        RelativeLayout overlay = PanelState.overlayView;
        if (overlay != null) {
            RelativeLayout container = (RelativeLayout) overlay.getChildAt(0);
            container.removeAllViews();
            // panelWidth is fixed when the listener is built, so later width changes do not reach
            // this layout.
            container.addView(BackgroundSettingLayout.createBackgroundLayout(Launcher.appContext, this.panelWidth, Launcher.mPrefs));
            // The menu is hidden even when there is no overlay.
            PanelState.overlayView.setVisibility(View.VISIBLE);
        }
        ControlCenter.hide(this.context);
    }
}
