/*
 * Touch handler that shows the side index when the index view itself is pressed, hides it when a
 * pointer lifts, and passes every event to the owning fragment's gesture detector.
 */
package com.lw.wp8Xlauncher.drawer;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

    final AllAppsFragment owner;
    OverlayTouchListener(AllAppsFragment fragment) {
        owner = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if(MotionEvent.ACTION_UP == event.getAction()) {
            AllAppsFragment.sideIndexView.setVisibility(View.INVISIBLE);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Presses on any other view using this listener leave the index as it is.
            if (AllAppsFragment.sideIndexView == v){
                AllAppsFragment.sideIndexView.setVisibility(View.VISIBLE);
            }
        }

        // Matches only the first pointer going up. Unlike the ACTION_UP branch above, this
        // one checks for null.
        if(MotionEvent.ACTION_POINTER_UP == event.getAction()) {
            if(AllAppsFragment.sideIndexView!=null){
                AllAppsFragment.sideIndexView.setVisibility(View.INVISIBLE);
            }
        }

        if (owner.gestureDetector.onTouchEvent(event)) {
        }
        // Every event is consumed, whatever the detector returns.
        return true;
    }
}
