package com.lw.wp8Xlauncher.dragdrop;

import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.FolderController;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;

/**
 * Moves tiles on drop, snapping them to the grid and keeping them inside the margins. It also
 * handles drops onto an open folder and saves the tile after the drag.
 */
public class TileDragListener implements View.OnDragListener {

    @Override
	public boolean onDrag(View v, DragEvent event) {

	// The local state is the dragged tile. When it is null, all tile steps are skipped, but the
	// folder fields are still reset on ACTION_DRAG_ENDED.
	View draggedView = (View) event.getLocalState();
	int draggedAction = event.getAction();
	switch (draggedAction) {
		case DragEvent.ACTION_DRAG_STARTED:
		if (draggedView != null)
		{
			// hide control buttons
			TileUtils.hideTileButtons();
			// hide tile
			draggedView.setVisibility(View.INVISIBLE);
		};
		FolderController.collapseFolderPanel (Launcher.appContext);

        v.invalidate();
		return true;

		case DragEvent.ACTION_DRAG_LOCATION:
		int tX=(int) event.getX();
		int tY=(int) event.getY();

	    // lastDragX and lastDragY hold the last drag point here. Both zero means no check is
	    // pending, so the point is recorded and delayedRunnable is posted.
	    if (PageFragment.lastDragX==0&&PageFragment.lastDragY==0)
	    	{
	    	// wait 100ms , then check for movement (൦̷̷̷_ ൦̷̷̷)
	    	PageFragment.lastDragX=tX;
	    	PageFragment.lastDragY=tY;
	        PageFragment.handler.postDelayed(PageFragment.delayedRunnable, 100);
	    	} 
	    // The pending check is cancelled when x or y changed, so movement along a single axis
	    // counts too.
	    if (PageFragment.lastDragX!=tX||PageFragment.lastDragY!=tY)
	   	{
		   // event changed,there movement
		   PageFragment.lastDragX=0;
		   PageFragment.lastDragY=0;
	       PageFragment.handler.removeCallbacks(PageFragment.delayedRunnable);
	   	};    		    	
		   	
        v.invalidate();
		return true;

		case DragEvent.ACTION_DRAG_ENTERED:
        v.invalidate();
		return false;

		case DragEvent.ACTION_DRAG_EXITED:
        v.invalidate();
		return false;

		case DragEvent.ACTION_DROP:
		if (draggedView != null)
		{

	    // The clip text must start with two comma-separated integers, the grab offset inside the
	    // tile. A missing or non-numeric part throws.
	    String dragData= event.getClipData().getItemAt(0).getText().toString();
	    String[] dragDataItems = dragData.split(","); 
	    int grabOffsetX = Integer.parseInt(dragDataItems[0]);
	    int grabOffsetY = Integer.parseInt(dragDataItems[1]);
	    
	    float dropPointX = event.getX() ;
	    float dropPointY = event.getY() ;
	    // Drop at (300, 420) with offset (40, 60) gives top-left (260, 360).
	    int tileLeft = (int) (dropPointX - grabOffsetX) ;
	    int tileTop = (int) (dropPointY - grabOffsetY) ;
	    
	    int[] snappedPos=snapToGrid (tileLeft, tileTop);

	    placeTile (snappedPos[0], snappedPos[1], draggedView);
	    
	    int x = (int) event.getX();
	    int y = (int) event.getY();

	    // dragActive marks a drag with a folder open. Without it, the tile is just repositioned.
	    if (!PageFragment.dragActive)
		{
		draggedView.setVisibility(View.VISIBLE);

		// update overlapping tiles based on new position
		TileUtils.shiftOverlappingTiles(PageFragment.tileLayer);
		// update container height to show new tile location 
		TileUtils.updateContainerHeight(false, 0);
		// capture layout
		TileUtils.captureTopHalf(PageFragment.tileLayer);
				
		TileUtils.positionTileButtons(draggedView);
		}
	     else
		{
	        //check if put in folder
			int left = (int) (PageFragment.dockLayout.getX() + Launcher.tileGap / 3);
			int top = (int) (PageFragment.dockLayout.getY() + Launcher.tileGap / 3);
			int right = (int) (PageFragment.dockLayout.getX() + PageFragment.dockLayout.getWidth() - Launcher.tileGap / 3);
			int bottom = (int) (PageFragment.dockLayout.getY() + PageFragment.dockLayout.getHeight() - Launcher.tileGap / 3);

			// The bounds are strict and inset by a third of tileGap on every side. With a tileGap
			// of 90, a drop within 30 px of the dock edge misses.
			if (x > left && x < right && y > top && y < bottom) //Try to put in the folder
			{
				TileUtils.saveTileAction(Launcher.appContext, draggedView, PageFragment.folderOpen, null);

				PageFragment.tileLayer.removeView(draggedView);
		
				// update container height to show new tile location
				TileUtils.updateContainerHeight(false, 0);
				// capture layout
				TileUtils.captureTopHalf(PageFragment.tileLayer);

				// save changes
				TileUtils.saveTileOption(Launcher.appContext, PageFragment.dockLayout, PageFragment.folderOpen, null);

				// Clearing dragActive here keeps ACTION_DRAG_ENDED from closing the folder again.
				PageFragment.dockLayout = null;
				PageFragment.dropZone = null;
				PageFragment.dragActive = false;
				
				TileUtils.hideTileButtons();
			}
			else 
			{
				FolderController.closeFolder();
				TileUtils.positionTileButtons(draggedView);
			}
		}

	    }
		
		v.invalidate();
		return true;

		case DragEvent.ACTION_DRAG_ENDED:
		if (draggedView != null)
		{
			// Cancels the pending movement check so it cannot fire after the drag.
			PageFragment.handler.removeCallbacks(PageFragment.delayedRunnable);

			// reset visibility of potentially invisible item
			draggedView.setVisibility(View.VISIBLE);

			if (PageFragment.dragActive)
			{
				FolderController.closeFolder();
				TileUtils.positionTileButtons(draggedView);
			}

			// This assumes the tile is a RelativeLayout with a first child. Any other view throws.
			RelativeLayout tileView = (RelativeLayout) draggedView;
			// folder tiles re-layout their content to the tile size
			if ("FOLDER".equals(String.valueOf(tileView.getChildAt(0).getTag(R.string.TILE_TYPE))))
			{
	        TileUtils.layoutTileByWidth(draggedView.getWidth()+Launcher.halfUnitSize, draggedView.getHeight()+Launcher.halfUnitSize, (RelativeLayout) tileView.getChildAt(0));
			}

			// save changes
			TileUtils.saveTileOption(Launcher.appContext, draggedView, PageFragment.folderOpen, null);

		};

		// These fields are reset even when there was no dragged view.
		PageFragment.dragActive = false;
		PageFragment.dockLayout = null;
		PageFragment.dropZone = null;

        v.invalidate();
		return true;

		default:
		break;
	}

        v.invalidate();
	return false;
	}

	/**
	 * Places a tile at specified coordinates
	 * @param x x pos
	 * @param y y pos
	 * @param t tile view to move
	 */
	private void placeTile(int x, int y, View t)
	{
		// honor margins
		if (x < Launcher.gridMargin) 
			{ x = Launcher.gridMargin; };
		// The top and left margin is gridMargin. y gets no bottom limit.
		if (y < Launcher.gridMargin) 
			{ y = Launcher.gridMargin; };

		// keep the tile inside the right margin
		if ((x + t.getLayoutParams().width) > (Launcher.screenWidth - Launcher.gridMargin))
			{ x = Launcher.screenWidth - Launcher.gridMargin - t.getLayoutParams().width; };
		
		// set current position
		t.setX(x);
		// Example: with screenWidth 1080, gridMargin 20 and a tile width of 300, x is capped at
		// 760.
		t.setY(y);
	}
	
    /**
     * Snaps position of a view to a grid based on grid size
     * @param x The x position of a view being aligned to grid
     * @param y The y position of a view being aligned to grid
     */
    private int[] snapToGrid(int x, int y) {

    	// Integer division rounds toward zero. Example: with tileGap 100 and gridMargin 10, x = 260
    	// gives 210. x = -50 gives cell 0.
    	int cellX = x / Launcher.tileGap;
    	int cellY = y / Launcher.tileGap;

		return new int[]{ (cellX * Launcher.tileGap)+Launcher.gridMargin, (cellY * Launcher.tileGap)+ Launcher.gridMargin } ;
    }
}
