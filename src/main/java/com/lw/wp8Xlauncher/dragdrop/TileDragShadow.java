package com.lw.wp8Xlauncher.dragdrop;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow with the size of the dragged view, held at the given touch offset
 */
public class TileDragShadow extends View.DragShadowBuilder {
 
        private Point offset;
 
        public TileDragShadow(View view, Point point) {
            super(view);
            offset=point;
        }
 
        @Override
        public void onProvideShadowMetrics (Point size, Point touch) {
            // The shadow takes the view's current size, not its layout params.
            size.set(getView().getWidth(), getView().getHeight());
            // The touch point in the shadow is the given offset, so the tile stays where it was
            // grabbed under the finger.
            touch.set(offset.x, offset.y);

        }
        
	}
