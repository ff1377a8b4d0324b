package com.lw.wp8Xlauncher;

import android.graphics.Color;
import android.view.View;

class DimOverlayClickListener implements View.OnClickListener {
    final Launcher launcher;

    DimOverlayClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        // The dim colour is reset here because BackgroundClickListener clears it
        // to transparent.
        PanelState.overlayView.setVisibility(View.GONE);
        PanelState.overlayView.setBackgroundColor(Color.parseColor("#BF000000"));
    }
}
