/*
 * Moves AllAppsFragment's stored touch point by each scroll delta and scrolls the list to follow
 * it.
 */
package com.lw.wp8Xlauncher.drawer;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final AllAppsFragment owner;
    ScrollGestureListener(AllAppsFragment fragment) {
        owner = fragment;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        // The distances are the latest movement reversed, so subtracting them moves the point with
        // the finger: touchX 100 with distX 12 becomes 88. Negative results are kept but skip the
        // scroll.
        AllAppsFragment.touchX = AllAppsFragment.touchX - distX;
        AllAppsFragment.touchY = AllAppsFragment.touchY - distY;
        if (AllAppsFragment.touchX >= 0 && AllAppsFragment.touchY >= 0) {
            AllAppsFragment.scrollToTouch();
        }
        return super.onScroll(e1, e2, distX, distY);
    }
}
