/*
 * Builds one scrollable home tile page and turns touches on its tiles into launcher actions.
 * onCreateView derives the grid gap and content height from Launcher's screen values and adds a
 * layout for each entry in Launcher.tiles, then empties that list. It finishes with a widget area
 * and a row holding the page arrow and a banner ad. Each tile touch goes through onTouch, which
 * stores the event and the tile in static fields; TileGestureListener reads these to open folders,
 * launch apps, select tiles or start a drag. Most state sits in public static fields, so every
 * instance writes to the same views and flags.
 */
package com.lw.wp8Xlauncher.drawer;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.FolderController;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.dragdrop.TileDragListener;
import com.lw.wp8Xlauncher.dragdrop.TileDragShadow;
import com.lw.wp8Xlauncher.model.AppTile;
import com.lw.wp8Xlauncher.model.FolderAppItem;
import com.lw.wp8Xlauncher.folder.FolderLayoutHelper;
import com.lw.wp8Xlauncher.tileview.SimpleTileBuilder;

/*
  Fragment that represents a tile page.
  Handles tile behaviour, tile click actions, tile rotation animations and tile drag-n-drop.
 */
public class PageFragment extends androidx.fragment.app.Fragment implements View.OnTouchListener{


    /**
     * Banner ad built in onCreateView and placed inside the arrow row.
     */
    AdView adView;
    Bundle savedState;
    /**
     * Page index taken from the "val" argument.
     */
    int pageNumber;
    /**
     * Root view returned by onCreateView; being static, each new page replaces the reference.
     */
    public static ScrollView scrollView;

    /**
     * Latest tile touch; its coordinates become the drag anchor in startTileDrag, and onTouch
     * resets it to null on lift after the detector has seen it.
     */
    public static MotionEvent lastTouchEvent;
    /**
     * Container that places tile layouts by margins; it is also the drop target for tile drags.
     */
    public static RelativeLayout tileLayer;
    /**
     * Tile layout that got the latest touch; every gesture callback acts on it.
     */
    public static RelativeLayout touchedTile;
    public static RelativeLayout openFolder;
    public static RelativeLayout dropZone;
    public static RelativeLayout dockLayout;
    public static RelativeLayout folderTileLayer;

    public static ImageView pageArrow;
    public static ImageView deleteButton;
    public static ImageView settingsButton;
    public static ImageView expandButton;

    /**
     * Handler tied to the thread that ran onCreateView, paired with the folder-drop task below;
     * both are rebuilt on each onCreateView.
     */
    public static Handler handler;
    public static Runnable delayedRunnable;

    public static View.DragShadowBuilder dragShadow;
    /**
     * onTouch uses this detector directly, so it must exist before any tile is touched;
     * onCreateView builds it before returning the view.
     */
    private static androidx.core.view.GestureDetectorCompat gestureDetector;
    public static ObjectAnimator tileAnimator;

    public static LinearLayout folderPanel;
    public static LinearLayout contentLayout;

    /**
     * Shared height of the scroll view, content column and tile layer.
     */
    public static int scrollContentHeight;
    public static int lastDragY;
    public static int lastDragX;
    public static int folderShift;

    /**
     * When set, a folder tap first collapses the open panel.
     */
    public static boolean folderOpen;
    public static boolean launcherLocked;
    /**
     * Switches taps and long presses from opening tiles to selecting and dragging them.
     */
    public static boolean editMode;
    public static boolean dragActive;

    /**
     * The index is stored under "val" in the arguments bundle, which survives fragment recreation,
     * and onCreate reads it back.
     */
    public static PageFragment newInstance(int val) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a platform drag of the selected tile, but only when the touched tile is that tile,
     * and lastTouchEvent must be non-null. The touch point inside the tile goes into the clip data
     * as "x,y" and into the shadow, so the shadow keeps its offset under the finger. For example,
     * a touch at (40.7, 12.2) is truncated and sent as "40,12".
     */
    private void startTileDrag(){
        if (PanelState.tileTemplate!=null && touchedTile == PanelState.tileTemplate) {
            int x = (int) lastTouchEvent.getX();
            int y = (int) lastTouchEvent.getY();
            ClipData clipData = ClipData.newPlainText("TOUCH_POINTS", x + "," + y);
            Point point = new Point(x, y);
            dragShadow = new TileDragShadow(PanelState.tileTemplate, point);
            PanelState.tileTemplate.startDrag(clipData, dragShadow, PanelState.tileTemplate, 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        lastTouchEvent = event;
        touchedTile = (RelativeLayout) v;
        gestureDetector.onTouchEvent(event);
        // handle the lift event here...
        if (androidx.core.view.MotionEventCompat.getActionMasked(lastTouchEvent)== MotionEvent.ACTION_UP) {
            // The check uses the masked action so pointer index bits cannot hide the lift.
            lastTouchEvent = null;
        }
        return true;
    }



    /**
     * Maps detected gestures to launcher actions, always acting on the touchedTile and
     * lastTouchEvent that onTouch set.
     */
    class TileGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // allows dragging the selected tile while in edit mode
            if (PanelState.tileTemplate!=null && PanelState.tileTemplate == touchedTile && editMode) {
                lastTouchEvent = e;
                startTileDrag();
            }
           return true;
        }
        @Override
        public void onShowPress(MotionEvent e) {
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // In edit mode a tap on any tile other than the selected one moves the selection to
            // it. A tap on the selected tile falls through and does nothing, since the block below
            // needs edit mode off.
            if (editMode && touchedTile!=null && touchedTile != PanelState.tileTemplate) {
                    lastTouchEvent = e;
                    selectTile(e);
                    return true;
            }

            if(!editMode) {
                // Tile content sits in the layout's first child, whose TILE_TYPE tag picks the
                // action.
                RelativeLayout childLayout = (RelativeLayout) touchedTile.getChildAt(0);
                String tileType = String.valueOf(childLayout.getTag(R.string.TILE_TYPE));
                if("FOLDER".equals(tileType)) {
                    // The open panel is collapsed first, and the tapped folder opens only if it is
                    // not the one already open, so a second tap on the same folder closes it.
                    if (folderOpen) {
                        // Close any open panels
                        FolderController.collapseFolderPanel(Launcher.appContext);
                        if(childLayout!=openFolder){
                            // Open this folder's panel instead
                            FolderController.openFolderPanel(childLayout);
                        }
                    } else {
                        // Open the panel for this folder
                        FolderController.openFolderPanel(childLayout);
                    }
                } else if("SIMPLE".equals(tileType)){
                    // A simple tile closes any folder panel and launches the package named in its
                    // TILE_PKG_NAME tag, then becomes the selected tile.
                    FolderController.collapseFolderPanel(Launcher.appContext);
                    // launch the associated package activity
                    TileUtils.openTile(Launcher.appContext, String.valueOf(childLayout.getTag(R.string.TILE_PKG_NAME)));
                    PanelState.tileTemplate = touchedTile;
                }
            }
            return true;
        }
    /**
     * Flings and scrolls are consumed with no action, so swipes over a tile do nothing here.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }


    /**
     * Outside edit mode a long press starts the tile animations. In edit mode it selects the
     * pressed tile unless that tile is already selected. A drag is then tried in both cases, but
     * startTileDrag only goes ahead if the pressed tile is the selected template at that point.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        lastTouchEvent = e;
        if (!editMode) {
            TileUtils.startTileAnimations(Launcher.appContext);
        } else if (editMode && touchedTile!=null && touchedTile != PanelState.tileTemplate) {
            selectTile(e);
        }
        startTileDrag();
    }

    }



    /**
     * Builds the page from the top down: scroll view, vertical content column, tile layer, widget
     * area, then the arrow row with the ad. The grid gap is written to Launcher's static field as
     * a side effect.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // calculate grid
        Launcher.tileGap = (Launcher.screenWidth - Launcher.gridMargin*2) / Launcher.columnsToDisplay;
        // tileGap above is integer-divided; e.g. width 1080, gridMargin 40 and 6 columns give
        // 1000/6 = 166. With unitSize 20 and halfUnit 10, height = 80 + 10 + 11*166 = 1916.
        scrollContentHeight = (Launcher.unitSize * 4) + Launcher.halfUnitSize+(Launcher.tileGap*11);

        scrollView = new ScrollView(Launcher.appContext);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(Launcher.screenWidth,scrollContentHeight);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Enlarges the scroll view by 7% in width and 3.5% in height around its centre.
        scrollView.setScaleX(1.07f);
        scrollView.setScaleY(1.035f);
        
        contentLayout = new LinearLayout(Launcher.appContext);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(Launcher.screenWidth, scrollContentHeight);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
        // fitsSystemWindows is set only on API 14 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            contentLayout.setFitsSystemWindows(true);
        }


        tileLayer = new RelativeLayout(Launcher.appContext);
        RelativeLayout.LayoutParams tileContainerParams = new RelativeLayout.LayoutParams(Launcher.screenWidth, scrollContentHeight);
        tileLayer.setLayoutParams(tileContainerParams);
        contentLayout.addView(tileLayer);
        // The widget area sits under the tile layer in the same vertical column.
        contentLayout.addView(WidgetPickerFragment.createWidgetArea(Launcher.appContext));
        // The tile layer takes tile drops and clicks on its empty space.
        tileLayer.setOnDragListener(new TileDragListener());
        tileLayer.setOnClickListener(new TileClickListener(this));


        // The ad's load is requested now; the view joins the arrow row further down.
        adView = new AdView(getActivity());
        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        handler = new Handler();
        delayedRunnable = new FolderDropTask(this);


        /*
          Generates an appropriate tile for the given tile type and adds it to the
          tile layer for display.

         */
        if(Launcher.tiles!=null){
            // Launcher's package manager is set only while the tiles are built and is cleared
            // afterwards.
            Launcher.packageManager = Launcher.appContext.getPackageManager();
            for (int i = 0; i < Launcher.tiles.size(); i++) {

                // Size and position of tile
                int width = Launcher.tiles.get(i).getSpanX()*Launcher.tileGap;
                int height = Launcher.tiles.get(i).getSpanY()*Launcher.tileGap;

                // Spans and cells are in tileGap units, and cells are offset by gridMargin. E.g.
                // gap 166, gridMargin 40, span (2,1) and cell (1,2) give width,height = 332,166 and
                // left,top = 206,372.
                int left = (Launcher.tiles.get(i).getCellX() * Launcher.tileGap)+Launcher.gridMargin;
                int top = (Launcher.tiles.get(i).getCellY() * Launcher.tileGap)+Launcher.gridMargin;

                RelativeLayout tileLayout = TileUtils.createTileLayout(Launcher.appContext, width, height, left, top, Launcher.unitSize, Launcher.tiles.get(i).getTileType());
                // Routes this tile's touches to onTouch and from there to TileGestureListener.
                tileLayout.setOnTouchListener(this);

                // Only SIMPLE and FOLDER types get content; a tile of any other type stays an
                // empty layout.
                if("SIMPLE".equals(Launcher.tiles.get(i).getTileType())) {

                    SimpleTileBuilder simpleTileBuilder = new SimpleTileBuilder();
                    View tile = simpleTileBuilder.build(Launcher.appContext, (AppTile)Launcher.tiles.get(i));
                    tileLayout.addView(tile);

                } else if("FOLDER".equals(Launcher.tiles.get(i).getTileType())){

                    View tile = FolderLayoutHelper.createFolderTile(Launcher.appContext, (FolderAppItem) Launcher.tiles.get(i), true);
                    tileLayout.addView(tile);

                }
                // Only the eleventh tile (index 10) gets the rotation; a page with fewer tiles has
                // none.
                if(i==10) {
                    // start the rotation
                    TileUtils.startRotationAnimation(tileLayout);
                }
                tileLayer.addView(tileLayout);
            }
            // The shared list is emptied once laid out, so a later onCreateView adds no tiles from
            // it.
            Launcher.tiles.clear();
            Launcher.packageManager = null;
        }

        // Built after the tile listeners are set; no touch can be delivered before this method
        // returns.
        gestureDetector = new androidx.core.view.GestureDetectorCompat(Launcher.appContext, new TileGestureListener());
      /*
        Page arrow row.
        */
        LinearLayout arrowLayout = new LinearLayout(Launcher.appContext);
        // Row height is a fifth of the screen width plus 8 units, with weight 3. For example,
        // width 1080 and unit 20 give 216 + 160 = 376.
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(Launcher.screenWidth, ((Launcher.screenWidth/5) + Launcher.unitSize * 8) ,3f);
        arrowLayout.setLayoutParams(arrowLayoutParams);
        arrowLayout.setGravity(Gravity.TOP|Gravity.RIGHT);
        arrowLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(arrowLayout);
        
        // Side padding of 2.5 units, using integer division: unit 20 gives 40 + 10 = 50, and unit
        // 15 gives 30 + 7 = 37.
        int padding = Launcher.unitSize*2;
        padding += Launcher.unitSize/2; // 2.5 U

        pageArrow = new ImageView(Launcher.appContext);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(Launcher.screenWidth/6, Launcher.screenWidth/6);
        arrowParams.setMargins(0, 0, (Launcher.gridMargin/2), 0);
        pageArrow.setLayoutParams(arrowParams);
        pageArrow.setImageResource(R.drawable.arrow_right_white);
        pageArrow.setPadding(padding,0,padding,0);
        // Turning the right-pointing image by 270 degrees makes it point up.
        pageArrow.setRotation(270);
        arrowLayout.addView(pageArrow);

        LinearLayout adWrapper = new LinearLayout(Launcher.appContext);
        adWrapper.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
        // At 0.935 the wrapper cancels most of the scroll view's scale: 1.07 × 0.935 ≈ 1.0 across
        // and 1.035 × 0.935 ≈ 0.97 down.
        adWrapper.setScaleX(0.935F);
        adWrapper.setScaleY(0.935F);
        arrowLayout.addView(adWrapper);
        adWrapper.addView(adView);

        pageArrow.setOnClickListener(new MenuClickListener(this));
        
        String backgroundColor = Launcher.mPrefs.getString("BACKGROUND_COLOR", "#000000");


        // The black arrow is used only for the exact string "#FFFFFFFF". Any other value,
        // including the "#000000" default or lowercase hex, keeps the white arrow.
        if(backgroundColor.equals("#FFFFFFFF")) {
            pageArrow.setImageResource(R.drawable.arrow_right_black);
        } else {
            pageArrow.setImageResource(R.drawable.arrow_right_white);
        }

        TileUtils.updateContainerHeight(false, 0);



        // The scroll view, not contentLayout, is the fragment's root.
        return scrollView;
    }



    /**
     * Shows the widgets again on each return to the home screen, so an added widget, a note or a
     * launch shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        WidgetPickerFragment.showWidgets(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // pageNumber falls back to 1 when the fragment has no arguments.
        pageNumber = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    /**
     * Moves the selection from PanelState.tileTemplate, which must be non-null, to touchedTile.
     * The new tile stops animating, gets the tile buttons and loses its padding. The old tile gets
     * unitSize padding on every side and a random floating animation. For folder tiles the inner
     * layout grows by one unit on the new tile and shrinks by one unit on the old. The template is
     * reassigned last because the steps before still work on the old tile.
     */
    private void selectTile(MotionEvent e){
        lastTouchEvent = e;
        // replace old tile with selected tile
        touchedTile.clearAnimation();
        TileUtils.positionTileButtons(touchedTile);
        touchedTile.setPadding(0, 0, 0, 0);

        if("FOLDER".equals(String.valueOf(touchedTile.getChildAt(0).getTag(R.string.TILE_TYPE)))){
            TileUtils.layoutTileByWidth(touchedTile.getWidth()+Launcher.unitSize,touchedTile.getHeight()+Launcher.unitSize,(RelativeLayout)touchedTile.getChildAt(0));
        }

        PanelState.tileTemplate.setPadding(Launcher.unitSize,Launcher.unitSize,Launcher.unitSize,Launcher.unitSize);

        if("FOLDER".equals(String.valueOf(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE)))){
            TileUtils.layoutTileByWidth(PanelState.tileTemplate.getWidth() - Launcher.unitSize,PanelState.tileTemplate.getHeight()-Launcher.unitSize,(RelativeLayout)PanelState.tileTemplate.getChildAt(0));

        }


        int animationIndex = TileUtils.randomAnimationIndex();
        Animation animation = TileUtils.loadFloatingAnimation(Launcher.appContext, animationIndex);
        PanelState.tileTemplate.startAnimation(animation);

        PanelState.tileTemplate = touchedTile;
    }

}
