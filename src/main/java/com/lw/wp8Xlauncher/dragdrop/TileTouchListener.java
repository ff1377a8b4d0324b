/*
 * Every touch on a tile first records the tile in PageFragment.touchedTile and the event in
 * lastEvent, then goes through a gesture detector whose listener reads and changes shared
 * PageFragment and PanelState fields. A long press while the launcher is unlocked enters edit
 * mode: the scroll view eases back to normal scale, the launcher locks, and settings, expand and
 * delete buttons are added for the touched tile in folderTileLayer. While locked, a long press or
 * tap on a different tile moves the selection to it. Other taps open the package stored on the
 * tile's first child. PanelState.tileTemplate holds the currently selected tile.
 */
package com.lw.wp8Xlauncher.dragdrop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;

public class TileTouchListener implements View.OnTouchListener {
	private GestureDetectorCompat gestureDetector;
	/**
	 * Static, so every instance shares it; it holds the most recent event seen by onTouch or a
	 * gesture callback and is null once an up event has been handled.
	 */
	static MotionEvent lastEvent;

	class TileGestureListener implements GestureDetector.OnGestureListener {

		public boolean onDown(MotionEvent event) {
		    return true;
		}

		public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
			 return true;
		}

		public void onLongPress(MotionEvent e) {
		    lastEvent = e;
		    
			 // The first long press on an unlocked launcher sets up edit mode; after that, long
			 // presses only change the selection.
			 if ( !PageFragment.launcherLocked )
			 {
				 // animate scroll view zoom
				 AnimatorSet zoomOut = new AnimatorSet();
				 // Scaling from 1.07 and 1.04 down to 1 makes the page appear to settle back to
				 // normal size over 200 ms.
				 zoomOut.play(ObjectAnimator.ofFloat(PageFragment.scrollView, View.SCALE_X, 1.07f, 1f))
				 .with(ObjectAnimator.ofFloat(PageFragment.scrollView, View.SCALE_Y, 1.04f, 1f));
				 zoomOut.setDuration(200);
				 zoomOut.start();

				 // Buttons are half a grid step square, so a tileGap of 200 gives 100-pixel
				 // buttons.
				 int buttonSize=Launcher.tileGap/2;
				 int childCount = PageFragment.folderTileLayer.getChildCount();
		
				 for ( int i=0; i < childCount; i++ )
				 {
				 	 // Only RelativeLayout children are treated as tiles, so ImageView buttons in
				 	 // the same layer are skipped.
				 	 if 	( PageFragment.folderTileLayer.getChildAt (i) instanceof RelativeLayout )
				 	 {
				 	 if ( PageFragment.folderTileLayer.getChildAt (i) == PageFragment.touchedTile )
				 	 {
						 PanelState.tileTemplate = PageFragment.touchedTile;
						 
						 // next long press on a tile only selects it
						 PageFragment.launcherLocked = true;
						 
					     // settings button
						 PageFragment.settingsButton = new ImageView(Launcher.appContext);
					     RelativeLayout.LayoutParams iParams;
					     iParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
						 PageFragment.settingsButton.setLayoutParams(iParams);
					     
					     PageFragment.settingsButton.setImageResource(R.drawable.setting);
					     PageFragment.folderTileLayer.addView(PageFragment.settingsButton);
						 
					     // expand button
						 PageFragment.expandButton = new ImageView(Launcher.appContext);
					     RelativeLayout.LayoutParams mParams;
					     mParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
						 PageFragment.expandButton.setLayoutParams(mParams);
						 PageFragment.expandButton.setImageResource(R.drawable.exapnd);
						 PageFragment.folderTileLayer.addView(PageFragment.expandButton);

					     // delete button
						 PageFragment.deleteButton = new ImageView(Launcher.appContext);
					     RelativeLayout.LayoutParams dParams;
					     dParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
						 PageFragment.deleteButton.setLayoutParams(dParams);						 
						 PageFragment.deleteButton.setImageResource(R.drawable.delete);
						 PageFragment.folderTileLayer.addView(PageFragment.deleteButton);

					     // click handlers for the buttons
					     PageFragment.settingsButton.setOnClickListener(new TileClickHandler());
					     PageFragment.expandButton.setOnClickListener(new TileClickHandler());
					     PageFragment.deleteButton.setOnClickListener(new TileClickHandler());

					     // The selected tile has no padding while the others are inset by unitSize
					     // on every side, so the selected one looks larger.
					     PageFragment.touchedTile.setPadding(0, 0, 0, 0);
					     
					     // Runs after the three buttons are added to folderTileLayer.
					     TileUtils.positionTileButtons (PageFragment.touchedTile);
				 	 }
				 	 else 
				 		 ((RelativeLayout) PageFragment.folderTileLayer.getChildAt (i)).setPadding(Launcher.unitSize, Launcher.unitSize, Launcher.unitSize, Launcher.unitSize);
				 	 }
				 }
			 }
			 else
				 {
				 // While locked, a long press on the tile that is already selected does nothing.
				 if ( PageFragment.launcherLocked 
					&& PageFragment.touchedTile != null && PageFragment.touchedTile != PanelState.tileTemplate )
					 {
						 // get selected
						 selectTile (e);
					 };
				 }
		}

		/**
		 * Moves the selection: the new tile loses its padding, the previous template gets unitSize
		 * padding back, and the buttons follow the new tile.
		 */
		private void selectTile(MotionEvent event) {
			lastEvent = event;
			TileUtils.positionTileButtons (PageFragment.touchedTile);

			PageFragment.touchedTile.setPadding(0, 0, 0, 0);

			if (PanelState.tileTemplate!=null)
			PanelState.tileTemplate.setPadding(Launcher.unitSize, Launcher.unitSize, Launcher.unitSize, Launcher.unitSize);

			PanelState.tileTemplate = null;
			PanelState.tileTemplate = PageFragment.touchedTile;
		}

		public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
			 return true;
		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapUp(MotionEvent e) {

			 // When locked and another tile is tapped, the tap only selects it and returns early.
			 if ( PageFragment.launcherLocked )
				 if (PageFragment.touchedTile != null && PageFragment.touchedTile != PanelState.tileTemplate)
					 {
						 // get selected
						 lastEvent = e;
						 selectTile (e);
						 return true;
					 };

				 // Reached when unlocked, or when locked and the tapped tile is already the
				 // template, so tapping the selected tile opens its package. String.valueOf turns
				 // a missing tag into the text "null".
				 if (PageFragment.touchedTile != null && PageFragment.touchedTile.getChildAt(0) != null)
				 {
				 String packageName= String.valueOf((PageFragment.touchedTile).getChildAt(0).getTag(R.string.TILE_PKG_NAME));
				 TileUtils.openTile(Launcher.appContext, packageName);

				// update selected template
				PanelState.tileTemplate = PageFragment.touchedTile;
				 }

				return true;
		}

	}
	
    /**
     * Launcher.appContext must be set before any listener is built.
     */
    public TileTouchListener() {
    	gestureDetector = new GestureDetectorCompat(Launcher.appContext, new TileGestureListener());
  }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    lastEvent = event;

	    // Each view this listener is attached to must be a RelativeLayout, or the cast throws
	    // ClassCastException.
	    PageFragment.touchedTile = (RelativeLayout) v;

		// The detector's result is ignored; onTouch always returns true so the view keeps
		// receiving the rest of the gesture.
		gestureDetector.onTouchEvent(event);

	    if (MotionEventCompat.getActionMasked(lastEvent)==MotionEvent.ACTION_UP)
	    	{
	    	lastEvent=null;
	    	}    
		return true;
	}

}
