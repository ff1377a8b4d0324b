/*
 * Copies each touch position into AllAppsFragment's static coordinates, shows the side index and
 * scrolls to match; returning false leaves the event unconsumed.
 */
package com.lw.wp8Xlauncher.drawer;

import android.view.MotionEvent;
import android.view.View;

class DragStartListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        AllAppsFragment.touchX = e.getX();
        AllAppsFragment.touchY = e.getY();
        AllAppsFragment.sideIndexView.setVisibility(View.VISIBLE);
        AllAppsFragment.scrollToTouch();
        return false;
    }
}
