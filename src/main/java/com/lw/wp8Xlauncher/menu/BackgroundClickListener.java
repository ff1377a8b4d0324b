/*
 * A click hides the menu, returns the pager to page 0, and shows the overlay with a transparency
 * panel in place of its previous content.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.dialog.TransparencyPanel;

class BackgroundClickListener implements View.OnClickListener {
    final Context context;

    BackgroundClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ControlCenter.hide(this.context);
        Launcher.pager.setCurrentItem(0);
        RelativeLayout overlay = PanelState.overlayView;
        if (overlay != null) {
            // The dim background is cleared so the panel shows without it. DimOverlayClickListener
            // restores the dim colour later.
            overlay.setBackgroundColor(Color.TRANSPARENT);
            // Assumes the overlay's first child is a RelativeLayout container. Emptying it first
            // means repeated clicks never stack panels.
            RelativeLayout container = (RelativeLayout) PanelState.overlayView.getChildAt(0);
            container.removeAllViews();
            container.addView(TransparencyPanel.buildPanel(Launcher.activity, Launcher.screenWidth, Launcher.screenHeight));
            // Here the menu is hidden before the overlay is checked.
            PanelState.overlayView.setVisibility(View.VISIBLE);
        }
    }
}
