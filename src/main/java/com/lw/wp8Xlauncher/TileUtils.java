/*
 * Static helpers for a tile-based home screen. Tile targets are strings of entries joined by "|",
 * where each entry is a package name or "activity##package". They are resolved to explicit
 * activity or package launch intents, icons and labels, and the not-found panel is shown in
 * PanelState.overlayView when nothing opens. Tile views carry their model in view tags;
 * saveTileLayout, tileFromView and the saveTile* helpers turn those tags and the view geometry
 * into TileItem rows in TileDatabase. Edit mode is entered with startTileAnimations →
 * enterEditMode and left with exitEditMode, while compactTileGrid, shiftOverlappingTiles and
 * updateContainerHeight keep tiles on the tileGap grid. All state is shared through static fields
 * of Launcher, PageFragment and PanelState, and preference counters pace the interstitial ads and
 * the rating prompt.
 */
package com.lw.wp8Xlauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.dialog.AppNotFoundView;
import com.lw.wp8Xlauncher.dialog.RateDialog;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.folder.FolderLayoutHelper;
import com.lw.wp8Xlauncher.dragdrop.TileClickHandler;
import com.lw.wp8Xlauncher.model.AppTile;
import com.lw.wp8Xlauncher.model.FolderAppItem;
import com.lw.wp8Xlauncher.model.TileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Has no fields of its own. The helpers read and change static fields of Launcher, PageFragment
 * and PanelState, so preferences, the tile layer, the scroll view, tileGap and gridMargin must be
 * set up before most methods are called. Because they touch views, they belong on the UI thread.
 */
public class TileUtils {

    /**
     * Shows the ad only when one has already finished loading. Showing it resets the counter to 1,
     * so showInterstitialAdIfDue then lets five calls pass (1→2 … 5→6) and is due again on the
     * sixth. If nothing is loaded, the counter is left as it is, so every later due call tries
     * again.
     */
    public static void showInterstitialAd() {
        if (Launcher.googleAd.isLoaded()) {
            Launcher.googleAd.show();
            Launcher.mPrefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
        }
    }

    /**
     * Uses a default request with no extra targeting. Launcher.googleAd must already exist, which
     * showInterstitialAdIfDue ensures by calling initInterstitialAd first.
     */
    static void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Launcher.googleAd.loadAd(adRequest);
    }

    /**
     * Replaces any existing Launcher.googleAd with a new instance tied to the given context, so
     * any ad loaded on the previous instance is dropped.
     */
    public static void initInterstitialAd(Context context) {
        Launcher.googleAd = new InterstitialAd(context);
        Launcher.googleAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        Launcher.googleAd.setAdListener(new AdCloseListener());
    }

    /**
     * Counts calls in ADS_COUNT_VALUE_KEY. Because the default is 6, the first call on a fresh
     * install is already due. Below 6, the call only increments and stores the count.
     */
    public static void showInterstitialAdIfDue(Context context) {
        int adsCount = Launcher.mPrefs.getInt("ADS_COUNT_VALUE_KEY", 6);
        if (adsCount >= 6) {
            if (Launcher.googleAd == null) {
                initInterstitialAd(context);
            }
            // The ad library loads asynchronously, so the show call right after it only succeeds
            // if an ad requested by an earlier due call has finished loading.
            loadInterstitialAd();
            showInterstitialAd();
        } else {
            adsCount++;
            Launcher.mPrefs.edit().putInt("ADS_COUNT_VALUE_KEY", adsCount).apply();
        }
    }

    /**
     * Looks up a fixed package name instead of context.getPackageName(). When that package is not
     * installed, the NameNotFoundException is swallowed and the result is 0.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo("com.lw.wp8Xlauncher", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // package not found, version code stays 0
        }
        return versionCode;
    }

    /**
     * Works on the smaller side s and returns s - s/2 - s/7 using integer division. For example, a
     * 200×300 tile gives 200 - 100 - 28 = 72. Equal sides take the second branch, which gives the
     * same result.
     */
    public static int calcPaddingOffset(int tileWidth, int tileHeight) {
        if (tileWidth < tileHeight) {
            return tileWidth - (tileWidth / 2) - (tileWidth / 7);
        } else {
            return tileHeight - (tileHeight / 2) - (tileHeight / 7);
        }
    }

    /**
     * Dispatches on the shape of the tile string. A single "activity##package" entry first tries
     * the exact activity, then the package's launch intent, then shows the not-found panel. A
     * single plain package goes through openTileTarget. A string with several entries tries every
     * entry as an activity first, then hands the whole string to openTarget.
     */
    public static void openTile(Context context, String tileApp) {
        // The bar is escaped because split takes a regular expression, and an unescaped "|" would
        // split between every character.
        String[] entries = tileApp.split("\\|");
        if (entries.length == 1) {
            if (entries[0].contains("##")) {
                if (!tryOpenActivity(context, entries[0]) && !openTarget(context, entries[0], true)) {
                    showAppNotFound(context, tileApp);
                }
            } else {
                openTileTarget(context, entries[0]);
            }
        } else if (entries.length > 1) {
            // try each activity first, then fall back to the packages
            boolean activityOpened = false;
            // Plain package entries fail tryOpenActivity at once because splitting them on "##"
            // yields one part, so only "activity##package" entries can succeed in this loop.
            for (int i = 0; i < entries.length; i++) {
                if (tryOpenActivity(context, entries[i])) {
                    activityOpened = true;
                    break;
                }
            }
            // openTarget with false only launches "activity##package" entries by their package, so
            // a string whose installed entries are all plain packages ends on the not-found panel
            // here.
            if (!activityOpened && !openTarget(context, tileApp, false)) {
                showAppNotFound(context, tileApp);
            }
        }
    }

    /**
     * Opens a plain package target by its launch intent. When the string holds several entries,
     * the first installed one is chosen; otherwise selectedTarget stays the whole string. The
     * not-found panel names selectedTarget, not the original tile string.
     */
    private static void openTileTarget(Context context, String tileApp) {
        String[] entries = tileApp.split("\\|");
        String selectedTarget = tileApp;
        if (entries.length > 1) {
            // Tile contains more than one app
            for (int i = 0; i < entries.length; i++) {
                if (isPackageInstalled(entries[i], context)) {
                    selectedTarget = entries[i];
                    break;
                }
            }
        }
        PackageManager packageManager = context.getPackageManager();
        // launchTarget returns false when the package has no launch intent or the start fails, and
        // only that result decides whether the panel is shown.
        boolean launched = launchTarget(context, packageManager, null, selectedTarget, "OPEN_FOR_PACKAGE");
        if (launched == false) {
            if (PanelState.overlayView != null) {
                // The overlay's first child is used as the panel host. Clearing it first means
                // only one panel is ever stacked inside it. With no overlay, a failed launch gives
                // no feedback here.
                RelativeLayout panel = (RelativeLayout) PanelState.overlayView.getChildAt(0);
                panel.removeAllViews();
                panel.addView(AppNotFoundView.buildAppNotFound(context, Launcher.screenWidth, Launcher.screenHeight, selectedTarget, Launcher.mPrefs));
                PanelState.overlayView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns whether the resolved activity was started, as launchTarget reports it.
     */
    private static boolean tryOpenActivity(Context context, String currentTarget) {
        // target is written as activity##package
        String[] activityAndPackage = currentTarget.split("##");
        // check if parts of activity is okay
        if (activityAndPackage.length == 2) {
            String currentActivity = activityAndPackage[0];
            String currentPackage = activityAndPackage[1];
            // Resolving before launching means a missing or renamed activity makes this return
            // false without calling startActivity, so openTile can fall back to the package. An
            // entry with more or fewer than one "##" also returns false.
            boolean activityIsValid = TileUtils.canResolveActivity(context, currentActivity, currentPackage);
            if (activityIsValid == true) {
                return launchTarget(context,
                        context.getPackageManager(),
                        currentActivity,
                        currentPackage,
                        "OPEN_FOR_ACTIVITY");
            }
        }

        return false;
    }

    // shows the "application not found" panel for the tile
    private static void showAppNotFound(Context context, String tileApp) {
        // Receives the full tile string, so the panel can show every entry of a multi-app tile.
        // When PanelState.overlayView is null nothing happens.
        if (PanelState.overlayView != null) {
            RelativeLayout panel = (RelativeLayout) PanelState.overlayView.getChildAt(0);
            panel.removeAllViews();
            panel.addView(AppNotFoundView.buildAppNotFound(context, Launcher.screenWidth, Launcher.screenHeight, tileApp, Launcher.mPrefs));
            PanelState.overlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects "activity##package" and reads part [1] directly, so callers must only pass strings
     * that contain "##". A category mapping for the package replaces the package as the drawable
     * name. If no drawable exists, the activity's own icon is used, and if the activity does not
     * resolve, the arrow_back drawable is used.
     */
    private static void setActivityIcon(Context context, ImageView icon, String tile) {
        String[] activityAndPackage = tile.split("##");
        String currentPackage = activityAndPackage[1];
        String iconId = Launcher.packageToCategory.get(currentPackage) == null ? currentPackage : Launcher.packageToCategory.get(currentPackage);
        // Builds a resource name by lower-casing and turning dots into underscores; for example,
        // "com.Foo.Bar" becomes "drawable/com_foo_bar". getIdentifier returns 0 when no drawable
        // of that name ships with this app.
        String iconName = "drawable/" + iconId.toLowerCase().replace(".", "_");
        int imageResource = context.getResources().getIdentifier(iconName, null, context.getPackageName());
        if (imageResource == 0) {
            // load activity icon if no icon included
            Intent activityIntent = new Intent();
            activityIntent.setComponent(new ComponentName(currentPackage, activityAndPackage[0]));
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(activityIntent, 0);
            if (resolveInfo != null) {
                Drawable appIcon = resolveInfo.loadIcon(context.getPackageManager());
                if (appIcon != null) {
                    icon.setImageDrawable(appIcon);
                } else {
                    icon.setImageResource(R.drawable.arrow_back);
                }
            } else {
                icon.setImageResource(R.drawable.arrow_back);
            }
        } else {
            icon.setImageResource(imageResource);
        }
    }

    /**
     * Tries a bundled drawable named after the package (dots to underscores, lower case) first,
     * then the installed app's icon from PackageManager. If the package is unknown,
     * arrow_back_white is shown instead.
     */
    private static void setPackageIcon(Context context, ImageView icon, String pkg) {
        final String iconName = pkg.toLowerCase().replace(".", "_");
        String fullIconName = "drawable/" + iconName;
        int imageResource = context.getResources().getIdentifier(fullIconName, null, context.getPackageName());
        if (imageResource == 0) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Drawable appIcon = packageManager.getApplicationIcon(pkg);
                icon.setImageDrawable(appIcon);
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageResource(R.drawable.arrow_back_white);
                e.printStackTrace();
            }

        } else {
            icon.setImageResource(imageResource);
        }
    }

    /**
     * Does nothing once IS_RATING_DONE is set. With the default counters (running 1, target 2),
     * the first call only raises running to 2 and the second call shows the dialog. After that the
     * target is 6 and running restarts at 0, so six calls only count and the seventh shows it
     * again.
     */
    public static void showRatingPrompt(Context context) {
        SharedPreferences prefs = Launcher.mPrefs;
        boolean isRatingDone = prefs.getBoolean("IS_RATING_DONE", false);
        if (isRatingDone == false) {
            int runningIndex = prefs.getInt("APP_RATER_RUNNING_INDEX", 1);
            int targetIndex = prefs.getInt("APP_RATER_TARGET_INDEX", 2);
            if (runningIndex >= targetIndex) {
                // Counters are reset before the overlay check, so the cycle restarts even when no
                // overlay exists to show the dialog in.
                setRaterState(0, 4, prefs);
                if (PanelState.overlayView != null) {
                    RelativeLayout panel = (RelativeLayout) PanelState.overlayView.getChildAt(0);
                    panel.removeAllViews();
                    panel.addView(RateDialog.createRateLayout(context, prefs));
                    PanelState.overlayView.setVisibility(View.VISIBLE);
                }
            } else {
                setRaterState(runningIndex + 1, 0, prefs);
            }
        }
    }

    /**
     * Rebuilds the full tile list from the views on the tile layer and passes it to insertTiles.
     * Tile numbers are reassigned 1, 2, 3… in child order, and each view's TILE_NO tag takes its
     * new number.
     */
    public static void saveTileLayout(Context context) {
        List<TileItem> tiles = new ArrayList<TileItem>();
        TileItem appTile;
        RelativeLayout tileTemplate;
        int tileNo = 1;
        String tileType;
        int widthFactor;
        int heightFactor;
        int gridPosX;
        int gridPosY;
        int hasSettings;
        int hasDelete;
        int hasExpand;
        String bgColor;
        String tileName;
        String tilePkgName;
        String viewIconSize;
        String folderDbId;
        // Only RelativeLayout children are tiles. The settings, delete and expand buttons added in
        // edit mode are ImageViews and are skipped.
        int childCount = PageFragment.tileLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
                tileTemplate = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
                // The tags live on the tile's first child, not on the outer container that carries
                // the position and size.
                tileTemplate = (RelativeLayout) tileTemplate.getChildAt(0);
                tileType = (String) tileTemplate.getTag(R.string.TILE_TYPE);
                // Sizes and positions are turned into grid units by integer division. For example,
                // with tileGap 100 and gridMargin 10, a 200-wide tile at X 210 stores widthFactor
                // 2 and gridPosX (210 - 10) / 100 = 2. Any partial offset is dropped.
                widthFactor = PageFragment.tileLayer.getChildAt(i).getLayoutParams().width / Launcher.tileGap;
                heightFactor = PageFragment.tileLayer.getChildAt(i).getLayoutParams().height / Launcher.tileGap;
                gridPosX = (int) ((PageFragment.tileLayer.getChildAt(i).getX() - Launcher.gridMargin) / Launcher.tileGap);
                gridPosY = (int) ((PageFragment.tileLayer.getChildAt(i).getY() - Launcher.gridMargin) / Launcher.tileGap);
                // These unboxing casts need HAS_SETTINGS, HAS_DELETE and HAS_EXPAND to be set on
                // every tile, or a NullPointerException stops the whole save.
                hasSettings = (Integer) tileTemplate.getTag(R.string.HAS_SETTINGS);
                hasDelete = (Integer) tileTemplate.getTag(R.string.HAS_DELETE);
                hasExpand = (Integer) tileTemplate.getTag(R.string.HAS_EXPAND);
                bgColor = (String) tileTemplate.getTag(R.string.TILE_COLOR);
                tileName = (String) tileTemplate.getTag(R.string.TILE_NAME);
                tilePkgName = (String) tileTemplate.getTag(R.string.TILE_PKG_NAME);
                viewIconSize = (String) tileTemplate.getTag(R.string.TILE_ICON_SIZE);
                folderDbId = (String) tileTemplate.getTag(R.string.TILE_FOLDER_ID);

                // Only FOLDER tiles keep their folder list tag; every other type is stored as a
                // plain AppTile.
                if ("FOLDER".equals(tileType)) {
                    List<TileItem> folderList = (List<TileItem>) tileTemplate.getTag(R.string.TILE_FOLDER_LIST);
                    appTile = new FolderAppItem(tileNo, tileType, gridPosX, gridPosY, widthFactor, heightFactor, hasSettings, hasDelete, hasExpand, bgColor, tileName, tilePkgName, viewIconSize, folderDbId, folderList);
                } else {
                    appTile = new AppTile(tileNo, tileType, gridPosX, gridPosY, widthFactor, heightFactor, hasSettings, hasDelete, hasExpand, bgColor, tileName, tilePkgName, viewIconSize, folderDbId);
                }
                tiles.add(appTile);
                // Writes the new number back onto the view so later calls to saveTileAction,
                // saveTileOption and tileFromView use the same number as the rows just saved.
                tileTemplate.setTag(R.string.TILE_NO, tileNo);
                tileNo++;
            }
        }
        // Opens a fresh database handle for each save and closes it right after the insert.
        TileDatabase db = new TileDatabase(context);
        db.open();
        db.insertTiles(tiles);
        db.close();
    }

    /**
     * Starts edit mode. An open folder panel is collapsed first, and the rotation animation from
     * startRotationAnimation is cancelled so no tile flips while tiles are being edited;
     * exitEditMode restarts it.
     */
    public static void startTileAnimations(Context context) {
        if (PageFragment.folderOpen) {
            FolderController.collapseFolderPanel(context);
        }

        if (PageFragment.tileAnimator != null) {
            PageFragment.tileAnimator.cancel();
        }

        // Loads the four floating animations once per call; enterEditMode then shares each
        // Animation object among all tiles that draw the same random index.
        Animation animationTopRight = AnimationUtils.loadAnimation(context, R.anim.anim_top_right_floating);
        Animation animationTopLeft = AnimationUtils.loadAnimation(context, R.anim.anim_top_left_floating);
        Animation animationBottomRight = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_right_floating);
        Animation animationBottomLeft = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_left_floating);

        AnimatorSet zoomOutAnim = new AnimatorSet();
        // Scales the scroll view back from the 1.07/1.04 zoom that exitEditMode and
        // hideSecondaryIcons apply, over 200 ms.
        ObjectAnimator animX = ObjectAnimator.ofFloat(PageFragment.scrollView, View.SCALE_X, 1.07f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(PageFragment.scrollView, View.SCALE_Y, 1.04f, 1f);
        zoomOutAnim.play(animX).with(animY);
        zoomOutAnim.setDuration(200);
        zoomOutAnim.start();

        enterEditMode(context, animationTopRight, animationTopLeft, animationBottomRight, animationBottomLeft, PageFragment.tileLayer);
    }

    /**
     * Positions the settings, delete and expand buttons around the tile
     * according to the tile's button properties
     */
    public static void positionTileButtons(View tile) {
        // A null tile leaves all buttons unchanged. A tile that is not a RelativeLayout keeps all
        // three flags at 0, so every button is made invisible.
        if (tile != null) {
            int hasSettings = 0;
            int hasDelete = 0;
            int hasExpand = 0;
            int tileWidth = tile.getLayoutParams().width;
            int tileHeight = tile.getLayoutParams().height;
            float tileXPos = tile.getX();
            float tileYPos = tile.getY();
            // check tile for button properties
            if (tile instanceof RelativeLayout) {
                RelativeLayout tileTemplate = (RelativeLayout) tile;
                View tileContent = tileTemplate.getChildAt(0);
                hasSettings = (Integer) tileContent.getTag(R.string.HAS_SETTINGS);
                hasDelete = (Integer) tileContent.getTag(R.string.HAS_DELETE);
                hasExpand = (Integer) tileContent.getTag(R.string.HAS_EXPAND);
            }

            // Each button is offset tileGap/4 up or left of its corner. With the tileGap/2 button
            // size set in enterEditMode, this centres the button on the corner: for tileGap 100, a
            // 50 px button starts 25 px before the corner.
            ImageView settingsIcon = PageFragment.settingsButton;
            if (settingsIcon != null) {
                if (hasSettings == 1) {
                    settingsIcon.setVisibility(View.VISIBLE);
                    settingsIcon.setX(tileXPos - Launcher.tileGap / 4);
                    settingsIcon.setY(tileYPos - Launcher.tileGap / 4);
                } else {
                    settingsIcon.setVisibility(View.INVISIBLE);
                }
            }

            ImageView deleteIcon = PageFragment.deleteButton;
            if (deleteIcon != null) {
                if (hasDelete == 1) {
                    deleteIcon.setVisibility(View.VISIBLE);
                    // The delete button sits on the top-right corner. For example, with tileGap
                    // 100, a 200-wide tile at X 110 puts it at 110 + 200 - 25 = 285.
                    deleteIcon.setX(tileXPos + tileWidth - Launcher.tileGap / 4);
                    deleteIcon.setY(tileYPos - Launcher.tileGap / 4);
                } else {
                    deleteIcon.setVisibility(View.INVISIBLE);
                }
            }

            ImageView expandIcon = PageFragment.expandButton;
            if (expandIcon != null) {
                if (hasExpand == 1) {
                    expandIcon.setVisibility(View.VISIBLE);
                    // Sets the arrow's direction from the current tile size before it is placed on
                    // the bottom-right corner.
                    rotateExpandButton(tileWidth, tileHeight);
                    // position expand icon on the bottom right corner
                    expandIcon.setX(tileXPos + tileWidth - Launcher.tileGap / 4);
                    expandIcon.setY(tileYPos + tileHeight - Launcher.tileGap / 4);
                } else {
                    expandIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Uses GONE, unlike the INVISIBLE in positionTileButtons, so the buttons take no layout space.
     * They stay attached to their parent layer.
     */
    public static void hideTileButtons() {
        ImageView settingsIcon = PageFragment.settingsButton;
        if (settingsIcon != null) {
            settingsIcon.setVisibility(View.GONE);
        }
        ImageView deleteIcon = PageFragment.deleteButton;
        if (deleteIcon != null) {
            deleteIcon.setVisibility(View.GONE);
        }
        ImageView expandIcon = PageFragment.expandButton;
        if (expandIcon != null) {
            expandIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rotate the expand button icon
     */
    public static void rotateExpandButton(int tileWidth, int tileHeight) {
        // Sizes are compared to exact multiples of tileGap. One unit of width gives 45°, 2×2 gives
        // 235° and 4×2 gives 180°. Any other size keeps the previous rotation, and
        // PageFragment.expandButton must not be null.
        if (Launcher.tileGap == tileWidth) {
            PageFragment.expandButton.setRotation(45f);
        } else if ((Launcher.tileGap * 2 == tileWidth) && (Launcher.tileGap * 2 == tileHeight)) {
            PageFragment.expandButton.setRotation(235f);
        } else if (Launcher.tileGap * 2 == tileHeight) {
            if ((Launcher.tileGap * 4) == tileWidth) {
                PageFragment.expandButton.setRotation(180f);
            }
        }
    }

    /**
     * Flips the tile once around its X axis, 0° to 360° over 1.8 s after a 3 s delay. The animator
     * is kept in PageFragment.tileAnimator so startTileAnimations can cancel it and exitEditMode
     * can start it again.
     */
    public static void startRotationAnimation(View tile) {
        PageFragment.tileAnimator = ObjectAnimator.ofFloat(tile, "rotationX", 0f, 360f);
        PageFragment.tileAnimator.setDuration(1800);
        PageFragment.tileAnimator.setStartDelay(3000);
        PageFragment.tileAnimator.start();

        PageFragment.tileAnimator.addListener(new RotationAnimatorListener());
    }

    /**
     * Closes empty grid rows by scanning downwards one tileGap at a time up to
     * scrollContentHeight. A row counts as empty when no tile overlaps the row band inset by
     * gridMargin. Every tile whose Y lies below the row's top then moves up one tileGap, and the
     * method restarts from the top whenever something moved, until no gap remains.
     */
    public static void compactTileGrid(RelativeLayout container) {
        // loop through area checking if area is empty or not
        // if empty move all tiles below area 1-row up
        // maximum x position
        int tileCount = container.getChildCount();
        // The row band spans the full column count. For example, with tileGap 100, gridMargin 10
        // and 4 columns, row y = 100 is tested as the rectangle 10..390 × 110..190.
        int maxXPosition = Launcher.tileGap * Launcher.columnsToDisplay;
        int gridSize = Launcher.tileGap;
        for (int y = 0; y < PageFragment.scrollContentHeight; y += Launcher.tileGap) {
            // check if rect is empty
            boolean isEmptyRect = true;
            int rectLeft = Launcher.gridMargin;
            int rectTop = y + Launcher.gridMargin;
            int rectRight = maxXPosition - Launcher.gridMargin;
            int rectBottom = gridSize + y - Launcher.gridMargin;
            Rect rowRect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
            for (int l = 0; l < tileCount; l++) {
                if (container.getChildAt(l) instanceof RelativeLayout) {
                    RelativeLayout viewTile = (RelativeLayout) container.getChildAt(l);
                    int tileXPos = (int) viewTile.getX();
                    int tileYPos = (int) viewTile.getY();
                    int tileWidth = viewTile.getLayoutParams().width;
                    int tileHeight = viewTile.getLayoutParams().height;
                    Rect tileRect = new Rect(tileXPos, tileYPos, tileXPos + tileWidth, tileYPos + tileHeight);
                    // Rect.intersect shrinks tileRect to the overlap. This is harmless because
                    // the rect is rebuilt for every child.
                    if (tileRect.intersect(rowRect)) {
                        isEmptyRect = false;
                        break;
                    }
                }
            }

            if (isEmptyRect) {
                // move all tiles below area up by 1 tileGap
                // checking if any tile is moved
                boolean tileMoved = false;
                for (int k = 0; k < tileCount; k++) {
                    if (container.getChildAt(k) instanceof RelativeLayout) {
                        RelativeLayout currentTile = (RelativeLayout) container.getChildAt(k);
                        // Compares against the row's top y without the margin. For example, with
                        // tileGap 100, a tile at Y 210 below an empty row at y = 100 moves to 110.
                        if (currentTile.getY() > y) {
                            // move tile 1 tileGap up if tile Y is below the empty row
                            currentTile.setY(currentTile.getY() - Launcher.tileGap);
                            // tile has been moved
                            tileMoved = true;
                        }
                    }
                }
                // after loop, update the container height
                TileUtils.updateContainerHeight(false, 0);
                if (tileMoved) {
                    // checking for moved tile
                    TileUtils.compactTileGrid(container);
                }
            }
        }
    }

    /**
     * Expects at least six children: 0 and 1 are the vertical and horizontal cell borders, and 2–5
     * are the four icon cells. For example, with width 200 and halfUnitSize 5, squareSize is (200
     * - 10) / 2 = 95, the borders sit at 95, and the icons start at 0 and 97, leaving a 2 px gap.
     */
    public static void layoutTwoByTwo(RelativeLayout tileView, int tileWidth) {
        RelativeLayout.LayoutParams layoutParams;
        int squareSize = (tileWidth - Launcher.halfUnitSize * 2) / 2;

        // position children 0-1 on the cell borders
        tileView.getChildAt(0).setX(squareSize);
        tileView.getChildAt(1).setY(squareSize);

        // top row icons
        layoutParams = new RelativeLayout.LayoutParams(squareSize, squareSize);
        tileView.getChildAt(2).setLayoutParams(layoutParams);
        tileView.getChildAt(2).setX(0);
        tileView.getChildAt(3).setLayoutParams(layoutParams);
        tileView.getChildAt(3).setX(squareSize + 2);
        // bottom row icons
        tileView.getChildAt(4).setLayoutParams(layoutParams);
        tileView.getChildAt(4).setX(0);
        tileView.getChildAt(4).setY(squareSize + 2);
        tileView.getChildAt(5).setLayoutParams(layoutParams);
        tileView.getChildAt(5).setX(squareSize + 2);
        tileView.getChildAt(5).setY(squareSize + 2);
    }

    /**
     * Needs 13 children: 0–3 are borders and 4–12 are the nine icons in row order. For example,
     * with width 300 and halfUnitSize 5, squareSize is 290 / 3 = 96, the borders are at 96 and
     * 194, and the icons start at 0, 98 and 196.
     */
    public static void layoutThreeByThreeGrid(RelativeLayout tileView, int tileWidth) {
        RelativeLayout.LayoutParams layoutParams;
        int squareSize = (tileWidth - Launcher.halfUnitSize * 2) / 3;

        // position children 0-3 on the cell borders
        tileView.getChildAt(0).setX(squareSize);
        tileView.getChildAt(1).setX(squareSize + 2 + squareSize);
        tileView.getChildAt(2).setY(squareSize);
        tileView.getChildAt(3).setY(squareSize + squareSize + 2);
        // top row icons
        layoutParams = new RelativeLayout.LayoutParams(squareSize, squareSize);
        tileView.getChildAt(4).setLayoutParams(layoutParams);
        tileView.getChildAt(4).setX(0);
        tileView.getChildAt(5).setLayoutParams(layoutParams);
        tileView.getChildAt(5).setX(squareSize + 2);
        tileView.getChildAt(6).setLayoutParams(layoutParams);
        tileView.getChildAt(6).setX(squareSize + 2 + squareSize + 2);
        // middle row icons
        tileView.getChildAt(7).setLayoutParams(layoutParams);
        tileView.getChildAt(7).setX(0);
        tileView.getChildAt(7).setY(squareSize + 2);
        tileView.getChildAt(8).setLayoutParams(layoutParams);
        tileView.getChildAt(8).setX(squareSize + 2);
        tileView.getChildAt(8).setY(squareSize + 2);
        tileView.getChildAt(9).setLayoutParams(layoutParams);
        tileView.getChildAt(9).setX(squareSize + 2 + squareSize + 2);
        tileView.getChildAt(9).setY(squareSize + 2);
        // bottom row icons
        tileView.getChildAt(10).setLayoutParams(layoutParams);
        tileView.getChildAt(10).setX(0);
        tileView.getChildAt(10).setY(squareSize + 2 + squareSize + 2);
        tileView.getChildAt(11).setLayoutParams(layoutParams);
        tileView.getChildAt(11).setX(squareSize + 2);
        tileView.getChildAt(11).setY(squareSize + 2 + squareSize + 2);
        tileView.getChildAt(12).setLayoutParams(layoutParams);
        tileView.getChildAt(12).setX(squareSize + 2 + squareSize + 2);
        tileView.getChildAt(12).setY(squareSize + 2 + squareSize + 2);
    }

    /**
     * Needs 25 children: 0–4 are vertical borders, 5–6 are horizontal borders, and 7–24 are
     * eighteen icons in six columns and three rows. For example, a 400×200 tile with halfUnitSize
     * 5 gets cells of (400 - 20) / 6 = 63 by (200 - 10) / 3 = 63, and columns start at 0, 65, 128,
     * 191, 254 and 317.
     */
    public static void layoutFiveByThree(RelativeLayout tileView, int tileWidth, int tileHeight) {
        RelativeLayout.LayoutParams layoutParams;
        int squareSize = (tileWidth - Launcher.halfUnitSize * 3 - Launcher.halfUnitSize) / 6;
        int rectHeight = (tileHeight - Launcher.halfUnitSize * 2) / 3;

        // position children 0-6 on the cell borders
        tileView.getChildAt(0).setX(squareSize);
        tileView.getChildAt(1).setX(squareSize + squareSize + 2);
        tileView.getChildAt(2).setX(squareSize + squareSize + squareSize + 4);
        tileView.getChildAt(3).setX(squareSize + squareSize + squareSize + squareSize + 6);
        tileView.getChildAt(4).setX(squareSize + squareSize + squareSize + squareSize + squareSize + 8);

        tileView.getChildAt(5).setY(rectHeight);
        tileView.getChildAt(6).setY(rectHeight + rectHeight + 2);
        // top row icons
        layoutParams = new RelativeLayout.LayoutParams(squareSize, rectHeight);
        tileView.getChildAt(7).setLayoutParams(layoutParams);
        tileView.getChildAt(7).setX(0);
        tileView.getChildAt(7).setY(0);
        tileView.getChildAt(8).setLayoutParams(layoutParams);
        tileView.getChildAt(8).setX(squareSize + 2);
        tileView.getChildAt(8).setY(0);
        tileView.getChildAt(9).setLayoutParams(layoutParams);
        tileView.getChildAt(9).setX(squareSize + squareSize + 4);
        tileView.getChildAt(9).setY(0);
        tileView.getChildAt(10).setLayoutParams(layoutParams);
        tileView.getChildAt(10).setX(squareSize + squareSize + squareSize + 6);
        tileView.getChildAt(10).setY(0);
        tileView.getChildAt(11).setLayoutParams(layoutParams);
        tileView.getChildAt(11).setX(squareSize + squareSize + squareSize + squareSize + 8);
        tileView.getChildAt(11).setY(0);
        tileView.getChildAt(12).setLayoutParams(layoutParams);
        tileView.getChildAt(12).setX(squareSize + squareSize + squareSize + squareSize + squareSize + 10);
        tileView.getChildAt(12).setY(0);
        // middle row icons
        tileView.getChildAt(13).setLayoutParams(layoutParams);
        tileView.getChildAt(13).setX(0);
        tileView.getChildAt(13).setY(rectHeight + 2);
        tileView.getChildAt(14).setLayoutParams(layoutParams);
        tileView.getChildAt(14).setX(squareSize + 2);
        tileView.getChildAt(14).setY(rectHeight + 2);
        tileView.getChildAt(15).setLayoutParams(layoutParams);
        tileView.getChildAt(15).setX(squareSize + squareSize + 4);
        tileView.getChildAt(15).setY(rectHeight + 2);
        tileView.getChildAt(16).setLayoutParams(layoutParams);
        tileView.getChildAt(16).setX(squareSize + squareSize + squareSize + 6);
        tileView.getChildAt(16).setY(rectHeight + 2);
        tileView.getChildAt(17).setLayoutParams(layoutParams);
        tileView.getChildAt(17).setX(squareSize + squareSize + squareSize + squareSize + 8);
        tileView.getChildAt(17).setY(rectHeight + 2);
        tileView.getChildAt(18).setLayoutParams(layoutParams);
        tileView.getChildAt(18).setX(squareSize + squareSize + squareSize + squareSize + squareSize + 10);
        tileView.getChildAt(18).setY(rectHeight + 2);
        // bottom row icons
        tileView.getChildAt(19).setLayoutParams(layoutParams);
        tileView.getChildAt(19).setX(0);
        tileView.getChildAt(19).setY(rectHeight + rectHeight + 4);
        tileView.getChildAt(20).setLayoutParams(layoutParams);
        tileView.getChildAt(20).setX(squareSize + 2);
        tileView.getChildAt(20).setY(rectHeight + rectHeight + 4);
        tileView.getChildAt(21).setLayoutParams(layoutParams);
        tileView.getChildAt(21).setX(squareSize + squareSize + 4);
        tileView.getChildAt(21).setY(rectHeight + rectHeight + 4);
        tileView.getChildAt(22).setLayoutParams(layoutParams);
        tileView.getChildAt(22).setX(squareSize + squareSize + squareSize + 6);
        tileView.getChildAt(22).setY(rectHeight + rectHeight + 4);
        tileView.getChildAt(23).setLayoutParams(layoutParams);
        tileView.getChildAt(23).setX(squareSize + squareSize + squareSize + squareSize + 8);
        tileView.getChildAt(23).setY(rectHeight + rectHeight + 4);
        tileView.getChildAt(24).setLayoutParams(layoutParams);
        tileView.getChildAt(24).setX(squareSize + squareSize + squareSize + squareSize + squareSize + 10);
        tileView.getChildAt(24).setY(rectHeight + rectHeight + 4);
    }

    /**
     * Fills icon children 2–5 from folder entries 0–3, matching the cell order of layoutTwoByTwo.
     * The folder list is read from a tag on the view passed in, so this must be the inner template
     * that carries TILE_FOLDER_LIST.
     */
    public static void loadSmallFolderIcons(Context context, RelativeLayout appTile) {
        ArrayList<TileItem> folderList = (ArrayList<TileItem>) appTile.getTag(R.string.TILE_FOLDER_LIST);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(2), 0);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(3), 1);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(4), 2);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(5), 3);
    }

    /**
     * With openSingle true, only an "activity##package" entry can succeed, and it is opened
     * through its package's launch intent. The result follows the install check alone, so an
     * installed package reports true whatever launchTarget returns. With openSingle false, each
     * "|" entry is tried this way in order, and the loop stops at the first true result.
     */
    public static boolean openTarget(Context context, String tileApps, boolean openSingle) {
        boolean appOpened = false;
        if (openSingle == true) {
            String[] activityAndPackage = tileApps.split("##");
            if (activityAndPackage.length == 2) {    // activity##package - open the package's launch intent
                boolean packageOkay = isPackageInstalled(activityAndPackage[1], context);
                if (packageOkay == true) {
                    PackageManager packageManager = context.getPackageManager();
                    launchTarget(context, packageManager, null, activityAndPackage[1], "OPEN_FOR_PACKAGE");
                    appOpened = true;
                }
            }
        } else {
            String[] apps = tileApps.split("\\|");
            for (int j = 0; j < apps.length; j++) {
                boolean singleAppOpened = openTarget(context, apps[j], true);
                if (singleAppOpened == true) {
                    appOpened = true;
                    break;
                }
            }
        }
        return appOpened;
    }

    /**
     * Uses the same width bands as layoutTileByWidth and clearTileIcons, and they must stay in
     * sync because each band fills different child indexes. For example, with tileGap 100 and
     * unitSize 10: a width of 110 or less loads small icons, up to 210 loads medium, up to 410
     * loads large, and a wider tile loads nothing.
     */
    public static void loadTileIcons(Context context, int tileWidth, RelativeLayout tileView) {
        if (tileWidth <= Launcher.tileGap + Launcher.unitSize) {
            loadSmallFolderIcons(context, tileView);
        } else if ((tileWidth > Launcher.tileGap) && (tileWidth <= Launcher.tileGap * 2 + Launcher.unitSize)) {
            loadFolderPreviews(context, tileView);
        } else if ((tileWidth > Launcher.tileGap * 2) && (tileWidth <= Launcher.tileGap * 4 + Launcher.unitSize)) {
            loadLargeFolderIcons(context, tileView);
        }
    }

    /**
     * Clears the same child indexes that loadTileIcons fills for the matching width band. A wider
     * tile than the largest band is left untouched.
     */
    public static void clearTileIcons(int tileWidth, RelativeLayout tileView) {
        if (tileWidth <= Launcher.tileGap + Launcher.unitSize) {
            clearSmallIcons(tileView);
        } else if ((tileWidth > Launcher.tileGap) && (tileWidth <= Launcher.tileGap * 2 + Launcher.unitSize)) {
            clearMediumIcons(tileView);
        } else if ((tileWidth > Launcher.tileGap * 2) && (tileWidth <= Launcher.tileGap * 4 + Launcher.unitSize)) {
            clearLargeIcons(tileView);
        }
    }

    /**
     * Centres the inner template in its tile at the given size, then places borders and icon cells
     * for the matching width band. Because enterEditMode passes a reduced size, the inner grid can
     * shrink while the outer tile keeps its size.
     */
    public static void layoutTileByWidth(int tileWidth, int tileHeight, RelativeLayout tileView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tileWidth, tileHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        tileView.setLayoutParams(layoutParams);

        if (tileWidth <= Launcher.tileGap + Launcher.unitSize) {
            // draw unit image icons - 2x2 tile
            layoutTwoByTwo(tileView, tileWidth);
        } else if ((tileWidth > Launcher.tileGap) && (tileWidth <= Launcher.tileGap * 2 + Launcher.unitSize)) {
            // draw 3x3 medium image grid
            layoutThreeByThreeGrid(tileView, tileWidth);
        } else if ((tileWidth > Launcher.tileGap * 2) && (tileWidth <= Launcher.tileGap * 4 + Launcher.unitSize)) {
            // draw large image grid
            layoutFiveByThree(tileView, tileWidth, tileHeight);
        }
    }

    /**
     * Creates an empty tile container with halfUnitSize padding on every side, placed at absolute
     * pixel coordinates through setX and setY. Callers add the content view as child 0, where the
     * tag-reading helpers look for it.
     */
    public static RelativeLayout createTileLayout(Context context, int tileWidth, int tileHeight, int xPos, int yPos, int tileNumber, String tileName) {

        RelativeLayout containerView = new RelativeLayout(context);
        containerView.setLayoutParams(new RelativeLayout.LayoutParams(tileWidth, tileHeight));
        containerView.setPadding(Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize);
        containerView.setX(xPos);
        containerView.setY(yPos);

        return containerView;
    }

    /**
     * Saves the folder's contents under sourceName through a short-lived database handle.
     */
    public static void saveFolder(Context context, ArrayList<TileItem> folderList, String sourceName) {
        TileDatabase db = new TileDatabase(context);
        db.open();
        db.saveFolderList(true, folderList, sourceName);
        db.close();
    }

    /**
     * Does the folder-layer counterpart of leaving edit mode. This only happens while
     * launcherLocked is set: the buttons are removed, the normal halfUnitSize padding is restored,
     * the view zooms back in, and the flag is cleared, so a second call does nothing.
     */
    public static void hideSecondaryIcons() {
        if (PageFragment.launcherLocked) {
            PageFragment.folderTileLayer.removeView(PageFragment.settingsButton);
            PageFragment.folderTileLayer.removeView(PageFragment.deleteButton);
            PageFragment.folderTileLayer.removeView(PageFragment.expandButton);

            int viewCount = PageFragment.folderTileLayer.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                if (PageFragment.folderTileLayer.getChildAt(i) instanceof RelativeLayout) {
                    PageFragment.folderTileLayer.getChildAt(i).setPadding(Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize);
                }
            }
            AnimatorSet zoomInAnim = new AnimatorSet();
            ObjectAnimator animX = ObjectAnimator.ofFloat(PageFragment.scrollView, View.SCALE_X, 1f, 1.07f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(PageFragment.scrollView, View.SCALE_Y, 1f, 1.04f);
            zoomInAnim.play(animX).with(animY);
            zoomInAnim.setDuration(200);
            zoomInAnim.start();

            PageFragment.launcherLocked = false;
        }
    }

    /**
     * Leaves edit mode only when editMode is set. It drops the selection references, removes the
     * three buttons, stops each tile's floating animation, restores padding, and re-lays folder
     * tiles at their full measured size after enterEditMode shrank them. It then zooms back in,
     * saves the whole layout (which also renumbers tiles) and resumes the rotation animator.
     */
    public static void exitEditMode(Context context) {
        if (PageFragment.editMode) {
            PanelState.tileTemplate = null;
            PageFragment.touchedTile = null;
            PageFragment.lastTouchEvent = null;

            // clear edit views from tile layer
            PageFragment.tileLayer.removeView(PageFragment.settingsButton);
            PageFragment.tileLayer.removeView(PageFragment.deleteButton);
            PageFragment.tileLayer.removeView(PageFragment.expandButton);

            int viewCount = PageFragment.tileLayer.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
                    // clear animation
                    PageFragment.tileLayer.getChildAt(i).clearAnimation();
                    PageFragment.tileLayer.getChildAt(i).setPadding(Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize, Launcher.halfUnitSize);
                    // check tile type and change padding
                    String tileType = String.valueOf(((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).getChildAt(0).getTag(R.string.TILE_TYPE));
                    if ("FOLDER".equals(tileType)) {
                        // Uses the measured width and height, not the layout params, so this must
                        // run after the tiles have been laid out at least once.
                        TileUtils.layoutTileByWidth(PageFragment.tileLayer.getChildAt(i).getWidth(),
                                PageFragment.tileLayer.getChildAt(i).getHeight(), (RelativeLayout) ((RelativeLayout) PageFragment.tileLayer.getChildAt(i)).getChildAt(0));
                    }
                }
            }

            AnimatorSet zoomInAnim = new AnimatorSet();
            ObjectAnimator animX = ObjectAnimator.ofFloat(PageFragment.scrollView, View.SCALE_X, 1f, 1.07f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(PageFragment.scrollView, View.SCALE_Y, 1f, 1.04f);
            zoomInAnim.play(animX).with(animY);
            zoomInAnim.setDuration(200);
            zoomInAnim.start();

            // The flag is cleared before saving, and the save happens after the buttons are gone,
            // so the stored grid reflects only the tiles.
            PageFragment.editMode = false;
            saveTileLayout(context);
            if (PageFragment.tileAnimator != null)
                PageFragment.tileAnimator.start();
        }
    }

    /**
     * Builds a list row with an icon cell and a label. Sizes come from the width: for example,
     * width 700 and padding 5 give iconSize 100, a row height of 115, a 105 px icon cell and text
     * of 700 / 30 = 23 px.
     */
    public static LinearLayout createIconRow(Context context, int width, int padding) {
        int iconSize = width / 7;
        LinearLayout listItem = new LinearLayout(context);
        listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, iconSize + padding * 3));
        listItem.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout iconLayout = new RelativeLayout(context);
        iconLayout.setLayoutParams(new AbsListView.LayoutParams(iconSize + padding, iconSize + padding));
        listItem.addView(iconLayout);
        // Color.parseColor throws IllegalArgumentException for a stored value that is not a colour
        // string, so ICON_BACKGROUND_COLOR must hold one.
        iconLayout.setBackgroundColor(Color.parseColor(Launcher.mPrefs.getString("ICON_BACKGROUND_COLOR", "#d3d3d3")));

        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new AbsListView.LayoutParams(iconSize + padding, iconSize + padding));
        iconLayout.addView(icon);
        icon.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, iconSize + padding));
        listItem.addView(textView);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 30);
        // Only the exact string "#FFFFFFFF" gets black text; every other stored background,
        // including other spellings of white, gets white text.
        if (Launcher.mPrefs.getString("BACKGROUND_COLOR", "#000000").equals("#FFFFFFFF")) {
            textView.setTextColor(Color.parseColor("#000000"));
        } else {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return listItem;
    }

    /**
     * The height is the lowest tile bottom plus gridMargin, but never less than the screen height
     * minus a fifth of its width. For example, on a 1080×1920 screen the minimum is 1920 - 216 =
     * 1704, and extraSpace is added on top only when addSpace is true.
     */
    public static void updateContainerHeight(boolean addSpace, int extraSpace) {
        int neededHeight = findLowestTileBottom(PageFragment.tileLayer.getChildCount(), true, PageFragment.tileLayer);
        if (neededHeight < Launcher.screenHeight - (Launcher.screenWidth / 5)) {
            neededHeight = Launcher.screenHeight - (Launcher.screenWidth / 5);
        }
        PageFragment.scrollContentHeight = addSpace ? neededHeight + extraSpace : neededHeight;
        // Writes the same height into the three layouts' existing LayoutParams objects without
        // calling requestLayout, so the new height applies at their next layout pass.
        PageFragment.scrollView.getLayoutParams().height = PageFragment.scrollContentHeight;
        PageFragment.contentLayout.getLayoutParams().height = PageFragment.scrollContentHeight;
        PageFragment.tileLayer.getLayoutParams().height = PageFragment.scrollContentHeight;
    }

    /**
     * Reports installation by whether getPackageInfo throws NameNotFoundException.
     */
    public static boolean isPackageInstalled(String targetPackage, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Resolves overlaps after a drag by comparing the dragged tile against each other tile. At the
     * first overlap, if the other tile lies higher, the dragged tile moves down one tileGap. Every
     * other tile at or below the dragged tile's Y then moves down one tileGap, and the method
     * calls itself until no overlap is left. Nothing happens when no tile is being dragged.
     */
    public static void shiftOverlappingTiles(RelativeLayout container) {
        int viewCount = container.getChildCount();
        boolean collisionDetected = false;
        if (PageFragment.touchedTile != null) {
            Rect moveTileRect = new Rect((int) PageFragment.touchedTile.getX(),
                    (int) PageFragment.touchedTile.getY(),
                    (int) PageFragment.touchedTile.getX() + PageFragment.touchedTile.getLayoutParams().width,
                    (int) PageFragment.touchedTile.getY() + PageFragment.touchedTile.getLayoutParams().height);
            // start collision check and detection
            for (int s = 0; s < viewCount; s++) {
                if (container.getChildAt(s) instanceof RelativeLayout) {
                    RelativeLayout currentTile = (RelativeLayout) container.getChildAt(s);
                    Rect currentTileRect = new Rect((int) currentTile.getX(),
                            (int) currentTile.getY(),
                            (int) currentTile.getX() + currentTile.getLayoutParams().width,
                            (int) currentTile.getY() + currentTile.getLayoutParams().height);
                    // make sure compared tile is not the touched tile
                    if ((currentTile != PageFragment.touchedTile) && (currentTileRect.intersect(moveTileRect))) {
                        // check tile. if tile is above or below touchedTile
                        collisionDetected = true;
                        // For example, with tileGap 100, a dragged tile at Y 200 overlapping a
                        // tile at Y 100 moves to 300, and then every other tile at Y 300 or more
                        // moves down by 100.
                        if (currentTile.getY() < PageFragment.touchedTile.getY()) {
                            PageFragment.touchedTile.setY(PageFragment.touchedTile.getY() + Launcher.tileGap);
                        }
                        break;
                    }
                }
            }

            if (collisionDetected) {
                for (int j = 0; j < viewCount; j++) {
                    if (container.getChildAt(j) instanceof RelativeLayout) {
                        RelativeLayout currentTile = (RelativeLayout) container.getChildAt(j);
                        if ((currentTile != PageFragment.touchedTile) && (currentTile.getY() >= PageFragment.touchedTile.getY())) {
                            currentTile.setY(currentTile.getY() + Launcher.tileGap);
                        }
                    }
                }
                // The recursive call rebuilds the dragged tile's rectangle from its new position;
                // within one call that rectangle is computed only once.
                shiftOverlappingTiles(container);
            }
        }
    }

    /**
     * Converts one of 21 fixed two-character uppercase hex strings to a percentage in steps of 5.
     * Any other string, including lowercase spellings, returns 0.
     */
    public static int hexToPercent(String hexValue) {
        switch (hexValue) {
            case "00":
                return 0;
            case "0D":
                return 5;
            case "1A":
                return 10;
            case "26":
                return 15;
            case "33":
                return 20;
            case "40":
                return 25;
            case "4D":
                return 30;
            case "59":
                return 35;
            case "66":
                return 40;
            case "73":
                return 45;
            case "80":
                return 50;
            case "8C":
                return 55;
            case "99":
                return 60;
            case "A6":
                return 65;
            case "B3":
                return 70;
            case "BF":
                return 75;
            case "CC":
                return 80;
            case "D9":
                return 85;
            case "E6":
                return 90;
            case "F2":
                return 95;
            case "FF":
                return 100;
            default:
                return 0;
        }
    }

    /**
     * Maps a percentage to one of the hex strings hexToPercent accepts, bucketing each value up to
     * the next multiple of 5. For example, 42 gives "73", the string hexToPercent maps to 45.
     * Values above 95 or below 0 keep the starting value "FF".
     */
    public static String percentToHex(int percent) {
        String hexValue = "FF";
        if (percent >= 0 && percent <= 5) {
            hexValue = "0D";
        } else if (percent >= 6 && percent <= 10) {
            hexValue = "1A";
        } else if (percent >= 11 && percent <= 15) {
            hexValue = "26";
        } else if (percent >= 16 && percent <= 20) {
            hexValue = "33";
        } else if (percent >= 21 && percent <= 25) {
            hexValue = "40";
        } else if (percent >= 25 && percent <= 30) {
            hexValue = "4D";
        } else if (percent >= 31 && percent <= 35) {
            hexValue = "59";
        } else if (percent >= 36 && percent <= 40) {
            hexValue = "66";
        } else if (percent >= 41 && percent <= 45) {
            hexValue = "73";
        } else if (percent >= 46 && percent <= 50) {
            hexValue = "80";
        } else if (percent >= 51 && percent <= 55) {
            hexValue = "8C";
        } else if (percent >= 56 && percent <= 60) {
            hexValue = "99";
        } else if (percent >= 61 && percent <= 65) {
            hexValue = "A6";
        } else if (percent >= 66 && percent <= 70) {
            hexValue = "B3";
        } else if (percent >= 71 && percent <= 75) {
            hexValue = "BF";
        } else if (percent >= 76 && percent <= 80) {
            hexValue = "CC";
        } else if (percent >= 81 && percent <= 85) {
            hexValue = "D9";
        } else if (percent >= 86 && percent <= 90) {
            hexValue = "E6";
        } else if (percent >= 91 && percent <= 95) {
            hexValue = "F2";
        }
        return hexValue;
    }

    /**
     * Reads BACKGROUND_COLOR as a mode. "Wallpaper" uses the system wallpaper, names starting with
     * lowercase "wallpaper" are looked up as bundled drawables, and "galleryWallpaper" decodes
     * GALLERY_IMAGE_FILE_PATH. Anything else is parsed as a colour. Since the prefix check is
     * case-sensitive, "Wallpaper" and "galleryWallpaper" never fall into the drawable branch.
     */
    public static void applyBackground(Context context) {
        String backColor = Launcher.mPrefs.getString("BACKGROUND_COLOR", "#000000");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            if (backColor.equals("Wallpaper")) {
                WallpaperManager manager = WallpaperManager.getInstance(context);
                Drawable wallpaperDrawable = manager.getDrawable();
                Launcher.pager.setBackground(wallpaperDrawable);
            } else if (backColor.startsWith("wallpaper")) {
                // getIdentifier returns 0 when no bundled drawable has this name, and
                // setBackgroundResource(0) then removes the pager's background.
                int resourceID = context.getResources().getIdentifier(backColor, "drawable", context.getPackageName());
                Launcher.pager.setBackgroundResource(resourceID);
            } else if (backColor.equals("galleryWallpaper")) {
                String galleryPath = Launcher.mPrefs.getString("GALLERY_IMAGE_FILE_PATH", "none");
                setBackgroundFromFile(galleryPath, context);
            } else {
                Launcher.pager.setBackgroundColor(Color.parseColor(backColor));
            }
        } else {
            // Below API 16 setBackground does not exist, so setBackgroundDrawable is used. A value
            // matching none of the four cases leaves the background unchanged here.
            if (backColor.startsWith("#")) {
                Launcher.pager.setBackgroundColor(Color.parseColor(backColor));
            } else if (backColor.startsWith("wallpaper")) {
                int resourceID = context.getResources().getIdentifier(backColor, "drawable", context.getPackageName());
                Launcher.pager.setBackgroundResource(resourceID);
            } else if (backColor.equals("Wallpaper")) {
                WallpaperManager manager = WallpaperManager.getInstance(context);
                Drawable wallpaperDrawable = manager.getDrawable();
                Launcher.pager.setBackgroundDrawable(wallpaperDrawable);
            } else if (backColor.equals("galleryWallpaper")) {
                String galleryPath = Launcher.mPrefs.getString("GALLERY_IMAGE_FILE_PATH", "none");
                setBackgroundFromFile(galleryPath, context);
            }
        }
    }

    /**
     * Decodes in two passes to limit memory use. The first pass reads only the bounds; the sample
     * size then doubles until both sides fall below 1024. For example, a 4000×3000 image halves to
     * 2000×1500 and then 1000×750, so inSampleSize is 4.
     */
    public static void setBackgroundFromFile(String galleryPath, Context context) {
        // Get the dimensions of the gallery image
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(galleryPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int divider = 1;
        while ((photoW >= 1024) || (photoH >= 1024)) {
            photoW /= 2;
            photoH /= 2;
            divider *= 2;
        }
        // Decode the image file into a Bitmap sized to fill the view
        bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = divider;
        Bitmap galleryBitmap = BitmapFactory.decodeFile(galleryPath, bmOptions);
        // create gallery drawable
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), galleryBitmap);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // set gallery image as background drawable
            Launcher.pager.setBackgroundDrawable(drawable);
        } else {
            // older devices
            Launcher.pager.setBackgroundColor(Color.parseColor("#FF000000"));
        }
    }

    /**
     * Returns the largest Y + layout height among the RelativeLayout children within the first
     * viewCount children, or 0 when there are none. addPadding adds gridMargin. For example,
     * bottoms of 300 and 510 with gridMargin 10 give 520.
     */
    public static int findLowestTileBottom(int viewCount, boolean addPadding, RelativeLayout layer) {
        int neededHeight = 0;
        int tileYPos;
        int tileHeight;
        int tileBottom;
        for (int i = 0; i < viewCount; i++) {
            if (layer.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout currentTile = (RelativeLayout) layer.getChildAt(i);
                tileYPos = (int) currentTile.getY();
                tileHeight = currentTile.getLayoutParams().height;
                tileBottom = tileYPos + tileHeight;
                if (neededHeight < tileBottom) {
                    neededHeight = tileBottom;
                }
            }
        }

        return addPadding ? neededHeight + Launcher.gridMargin : neededHeight;
    }

    /**
     * Draws the whole root view's drawing cache onto a bitmap that is screen-wide and half the
     * screen height, so only the top half of the screen survives, clipped by the bitmap's bounds.
     */
    public static Bitmap captureTopHalf(View viewToBlur) {
        View rootView = viewToBlur.getRootView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap bitmapWithAllViewsLayout = rootView.getDrawingCache();

        Bitmap resultBitmap = Bitmap.createBitmap(Launcher.screenWidth, Launcher.screenHeight / 2, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Canvas canvas = new Canvas(resultBitmap);
        float yEnd = viewToBlur.getLayoutParams().height / 2;

        canvas.drawBitmap(bitmapWithAllViewsLayout, 0, 0, null);
        canvas.drawRect(0, yEnd, 0, 0, paint);

        return resultBitmap;
    }

    // stack blur: scales the bitmap, then blurs it with a horizontal and a vertical pass
    public static Bitmap blurBitmap(Bitmap sentBitmap, float scale, int radius) {
        // Works on a scaled-down mutable copy, so the input bitmap is not changed. For example,
        // scale 0.25 turns 1080×960 into 270×240, which makes both passes much cheaper.
        int scaledWidth = Math.round(sentBitmap.getWidth() * scale);
        int scaledHeight = Math.round(sentBitmap.getHeight() * scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sentBitmap, scaledWidth, scaledHeight, false);
        Bitmap bitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = w * h;
        int[] pix = new int[wh];
        Log.e("pix", w + " " + h + " " + pix.length);
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int lastColumn = w - 1;
        int lastRow = h - 1;
        // div is the window width. divsum is ((div + 1) / 2)², which equals (radius + 1)², the sum
        // of the triangular weights. For example, radius 2 gives weights 1, 2, 3, 2, 1 summing to
        // 9.
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];

        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // Lookup table for dividing a weighted channel sum by divsum. Its size 256 × divsum covers
        // the largest possible sum, 255 × divsum.
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = i / divsum;
        }

        // Ring buffer holding the RGB of the div pixels currently in the window. The "out" sums
        // cover the centre and left half, and the "in" sums cover the right half.
        int[][] stack = new int[div][3];
        int radiusPlusOne = radius + 1;
        int yi = 0;
        int yw = 0;

        // horizontal pass
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Seeds the window for each row. Left-edge samples are clamped to column 0, so the
            // first pixel is repeated radius times, and each sample is weighted radius + 1 - |i|.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[yi + Math.min(lastColumn, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = p & 0x0000ff;
                int weight = radiusPlusOne - Math.abs(i);
                rsum += sir[0] * weight;
                gsum += sir[1] * weight;
                bsum += sir[2] * weight;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Sliding right lowers the weight of every centre and left sample by one, which
                // subtracting the out-sums does in a single step.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                // This slot holds the leftmost sample, which leaves the window now. For example,
                // with radius 2 and div 5, stackPointer 2 points at slot 0, and that slot is
                // reused for the incoming sample.
                int[] sir = stack[(stackPointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (y == 0) {
                    // Caches the clamped column of the sample entering at x. It is computed only
                    // on row 0 and reused for every row, because it does not depend on y.
                    vmin[x] = Math.min(x + radius + 1, lastColumn);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = p & 0x0000ff;

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // After advancing, this slot is the new centre sample, which moves from the
                // in-sums to the out-sums.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += w;
        }

        // vertical pass
        for (int x = 0; x < w; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // The vertical seed starts radius rows above the top. Math.max(0, yp) clamps those to
            // row 0, and yp stops advancing once i reaches lastRow, so short bitmaps never index past
            // the last row.
            int yp = -radius * w;
            // The seed index steps down one row per sample from radius rows above the top.
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = r[index];
                sir[1] = g[index];
                sir[2] = b[index];
                int weight = radiusPlusOne - Math.abs(i);
                rsum += r[index] * weight;
                gsum += g[index] * weight;
                bsum += b[index] * weight;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if (i < lastRow) {
                    yp += w;
                }
            }
            int pixelIndex = x;
            int stackPointer = radius;
            for (int y = 0; y < h; y++) {
                // keep the alpha channel
                pix[pixelIndex] = (0xff000000 & pix[pixelIndex]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                int[] sir = stack[(stackPointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // vmin now stores row offsets (row × w) instead of column indexes. This works
                    // because the array has max(w, h) entries and the horizontal pass no longer
                    // needs it.
                    vmin[y] = Math.min(y + radiusPlusOne, lastRow) * w;
                }
                int p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                pixelIndex += w;
            }
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Index 1 to 3 pick the top-right, top-left and bottom-right animations. Any other value,
     * including 4 from randomAnimationIndex, picks bottom-left.
     */
    public static Animation loadFloatingAnimation(Context context, int childFloatAnimIndex) {
        Animation animation;
        if (childFloatAnimIndex == 1) {
            animation = AnimationUtils.loadAnimation(context, R.anim.anim_top_right_floating);
        } else if (childFloatAnimIndex == 2) {
            animation = AnimationUtils.loadAnimation(context, R.anim.anim_top_left_floating);
        } else if (childFloatAnimIndex == 3) {
            animation = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_right_floating);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_left_floating);
        }
        return animation;
    }

    /**
     * Returns true only when the start and the database record both complete. OPEN_FOR_PACKAGE
     * uses the package's launch intent and returns false when there is none. OPEN_FOR_ACTIVITY
     * starts the exact component and returns false on any exception. Any other option returns
     * false without doing anything.
     */
    public static boolean launchTarget(Context context, PackageManager packageManager, String currentActivity, String currentPackage, String tileOption) {
        boolean taskLaunched = false;
        if ("OPEN_FOR_PACKAGE".equals(tileOption)) {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(currentPackage);
            if (launchIntent != null) {
                try {
                    // NEW_TASK lets the launch succeed when context is not an Activity, which
                    // Android requires for startActivity from other contexts.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(currentPackage, 0);

                    TileDatabase tileDatabase = new TileDatabase(context);
                    tileDatabase.open();
                    // Records the launch with the app's label only after startActivity returned,
                    // so failed starts are never logged.
                    tileDatabase.saveLaunchedApp(currentPackage, (String) packageManager.getApplicationLabel(applicationInfo));
                    tileDatabase.close();
                    PanelState.hasAds = true;
                    taskLaunched = true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, context.getResources().getString(R.string.application_not_found), Toast.LENGTH_LONG).show();
                } catch (PackageManager.NameNotFoundException e) {
                    taskLaunched = false;
                    e.printStackTrace();
                }
            }
        } else if ("OPEN_FOR_ACTIVITY".equals(tileOption)) {
            // Intent explicit with activity
            Intent activityIntent = new Intent();
            // The explicit component skips intent matching, so only that exact activity in that
            // package can start.
            activityIntent.setComponent(new ComponentName(currentPackage, currentActivity));
            try {
                context.startActivity(activityIntent);
                TileDatabase tileDatabase = new TileDatabase(context);
                tileDatabase.open();
                tileDatabase.saveLaunchedApp(currentPackage, packageManager.getApplicationLabel(packageManager.getApplicationInfo(currentPackage, 0)).toString());
                tileDatabase.close();
                taskLaunched = true;
            } catch (Exception e) {
                e.printStackTrace();
                taskLaunched = false;
            }
        }
        return taskLaunched;
    }

    /**
     * Entries with "##" whose package is installed return the activity label, or the app label
     * when the activity does not resolve. Uninstalled entries are skipped, with or without "##".
     */
    public static String resolveTileLabel(Context context, String tileApp, String defaultLabel) {
        String[] apps = tileApp.split("\\|");
        for (int j = 0; j < apps.length; j++) {
            // Plain and "##" entries are both gated on the package being installed, so the first
            // installed entry decides the label. For example, "x.Main##com.x|com.y" with only
            // com.y installed returns com.y's app label.
            if (apps[j] != null && apps[j].contains("##")) {
                // tile contains activity
                String[] activityAndPackage = apps[j].split("##");
                String currentActivity = activityAndPackage[0];
                String currentPackage = activityAndPackage[1];
                boolean packageOkay = TileUtils.isPackageInstalled(currentPackage, context);
                if (packageOkay == true) {
                    String actLabel = getActivityLabel(context, currentPackage, currentActivity);
                    if (actLabel != null) {
                        return actLabel;
                    } else {
                        String appName = getAppLabel(context, currentPackage);
                        return appName;
                    }
                }
            } else {
                // check if app is installed
                boolean packageOkay = TileUtils.isPackageInstalled(apps[j], context);
                if (packageOkay == true) {
                    String appName = getAppLabel(context, apps[j]);
                    return appName;
                }
            }
        }
        return defaultLabel;
    }

    /**
     * Returns an empty string instead of null when the package is not found, so callers can always
     * concatenate or display the result.
     */
    private static String getAppLabel(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        String appLabel = "";
        ApplicationInfo info;
        try {
            info = packageManager.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        appLabel = (String) (info != null ? packageManager.getApplicationLabel(info) : "");
        return appLabel;
    }

    /**
     * Returns null when the component does not resolve or has no label; resolveTileLabel then
     * falls back to the app label.
     */
    public static String getActivityLabel(Context context, String currentPackage, String activityName) {
        // Intent explicit with activity
        Intent activityIntent = new Intent();
        activityIntent.setComponent(new ComponentName(currentPackage, activityName));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(activityIntent, 0);
        if (resolveInfo == null)
            return null;
        CharSequence actLabel = resolveInfo.loadLabel(context.getPackageManager());
        if (actLabel == null) {
            return null;
        } else {
            return String.valueOf(actLabel);
        }
    }

    /**
     * Checks only that PackageManager can resolve the explicit component; it does not check
     * whether the activity can be started.
     */
    public static boolean canResolveActivity(Context context, String currentActivity, String currentPackage) {
        // Intent explicit with activity
        Intent activityIntent = new Intent();
        activityIntent.setComponent(new ComponentName(currentPackage, currentActivity));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(activityIntent, 0);
        if (resolveInfo == null)
            return false;

        return true;
    }

    /**
     * Runs only on API 21 and above. The layout flags let the content extend behind the status and
     * navigation bars. Clearing the translucent flags and adding DRAWS_SYSTEM_BAR_BACKGROUNDS are
     * what allow the two setXxxBarColor calls to take effect, and both bars are then painted
     * black.
     */
    public static void setTransparentSystemBars(Activity scrollingActivity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = scrollingActivity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();

            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            attributes.systemUiVisibility |= flags;

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    /**
     * The first entry found in Launcher.packageToCategory decides the icon, using the mapped
     * value. Otherwise the first entry's own activity or package icon is used.
     */
    public static void setTileIcon(Context context, ImageView iconView, String tileApp) {
        String handledPkg = "";
        String[] entries = tileApp.split("\\|");
        for (int i = 0; i < entries.length; i++) {
            // Looks up each whole entry string, so an "activity##package" entry only matches if
            // the map has a key in that exact form.
            if (Launcher.packageToCategory.get(entries[i]) != null) {
                // package specified in categories list
                handledPkg = Launcher.packageToCategory.get(entries[i]);
                // The mapped value is passed as if it were a package, so it is first tried as a
                // bundled drawable name and then as an installed package.
                setPackageIcon(context, iconView, handledPkg);
                break;
            }
        }

        // An empty handledPkg means no entry had a mapping, and only the first entry's own icon is
        // tried.
        if (handledPkg.isEmpty()) {
            // package not handled, setting up default icon
            if (entries[0].contains("##")) {
                // tile contains activity
                setActivityIcon(context, iconView, entries[0]);
            } else {
                setPackageIcon(context, iconView, entries[0]);
            }
        }
    }

    /**
     * Actions 1 and 4 set the target to 6 and restart the count at 0, action 2 sets the target to
     * 15, and action 3 stops all future prompts. Action 0 stores the given running index. Any
     * other value changes nothing.
     */
    public static void setRaterState(int runningIndex, int actionIndex, SharedPreferences prefs) {
        if (actionIndex == 0) {
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", runningIndex).apply();
        } else if (actionIndex == 1) {
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 6).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        } else if (actionIndex == 2) {
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 15).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        } else if (actionIndex == 3) {
            prefs.edit().putBoolean("IS_RATING_DONE", true).apply();
        } else if (actionIndex == 4) {
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 6).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        }
    }

    /**
     * Visits the tiles that exist before the buttons are added, so the new buttons are never
     * treated as tiles. Only the tile equal to PageFragment.touchedTile is selected; if none
     * matches, no buttons are created and editMode is not set.
     */
    public static void enterEditMode(Context context, Animation animationTopRight, Animation animationTopLeft, Animation animationBottomRight, Animation animationBottomLeft, RelativeLayout tileLayer) {
        // Buttons are half a grid unit square. Together with the tileGap/4 offsets in
        // positionTileButtons, this centres them on the tile's corners.
        int buttonSize = Launcher.tileGap / 2;
        RelativeLayout innerTileTemplate;
        int viewCount = tileLayer.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            if (tileLayer.getChildAt(i) instanceof RelativeLayout) {

                RelativeLayout currentTile = (RelativeLayout) tileLayer.getChildAt(i);
                if (PageFragment.touchedTile == currentTile) {
                    // selected tile
                    // select for edit
                    PanelState.tileTemplate = PageFragment.touchedTile;
                    PageFragment.editMode = true;
                    // Creates three new buttons on every entry and appends them as the last
                    // children of the tile layer; exitEditMode removes them through these same
                    // static references.
                    PageFragment.settingsButton = new ImageView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    PageFragment.settingsButton.setLayoutParams(layoutParams);
                    PageFragment.settingsButton.setImageResource(R.drawable.setting);
                    tileLayer.addView(PageFragment.settingsButton);

                    PageFragment.expandButton = new ImageView(context);
                    layoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    PageFragment.expandButton.setLayoutParams(layoutParams);
                    PageFragment.expandButton.setImageResource(R.drawable.exapnd);
                    tileLayer.addView(PageFragment.expandButton);

                    PageFragment.deleteButton = new ImageView(context);
                    layoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                    PageFragment.deleteButton.setLayoutParams(layoutParams);
                    PageFragment.deleteButton.setImageResource(R.drawable.delete);
                    tileLayer.addView(PageFragment.deleteButton);

                    // attach click events to buttons
                    PageFragment.settingsButton.setOnClickListener(new TileClickHandler());
                    PageFragment.expandButton.setOnClickListener(new TileClickHandler());
                    PageFragment.deleteButton.setOnClickListener(new TileClickHandler());

                    // The selected tile drops its padding and so looks larger than the others. For
                    // example, with unitSize 10, every unselected tile is inset 10 px on each
                    // side.
                    currentTile.setPadding(0, 0, 0, 0);
                    // check tile type and change padding
                    String tileType = String.valueOf(currentTile.getChildAt(0).getTag(R.string.TILE_TYPE));
                    if ("FOLDER".equals(tileType)) {
                        innerTileTemplate = (RelativeLayout) currentTile.getChildAt(0);
                        // Uses measured sizes, so the selected folder's inner grid fills the whole
                        // tile.
                        layoutTileByWidth(currentTile.getWidth(), currentTile.getHeight(), innerTileTemplate);
                    }

                    positionTileButtons(currentTile);
                } else {
                    // unselected tile
                    // restart the floating animation
                    currentTile.setPadding(Launcher.unitSize, Launcher.unitSize, Launcher.unitSize, Launcher.unitSize);

                    String tileType = String.valueOf(currentTile.getChildAt(0).getTag(R.string.TILE_TYPE));
                    if ("FOLDER".equals(tileType)) {
                        innerTileTemplate = (RelativeLayout) currentTile.getChildAt(0);
                        // Re-lays a folder's inner grid at the measured size minus unitSize to
                        // follow the padding just added to the tile.
                        layoutTileByWidth(currentTile.getWidth() - Launcher.unitSize, currentTile.getHeight() - Launcher.unitSize, innerTileTemplate);
                    }

                    currentTile.clearAnimation();
                    // Each tile draws its own random direction, so neighbouring tiles tend to
                    // float differently.
                    int childFloatAnimIndex = randomAnimationIndex();
                    if (childFloatAnimIndex == 1) {
                        currentTile.startAnimation(animationTopRight);
                    } else if (childFloatAnimIndex == 2) {
                        currentTile.startAnimation(animationTopLeft);
                    } else if (childFloatAnimIndex == 3) {
                        currentTile.startAnimation(animationBottomRight);
                    } else {
                        currentTile.startAnimation(animationBottomLeft);
                    }
                }
            }
        }
    }

    /**
     * Reads the tile number from the TILE_NO tag, which saveTileLayout keeps in step with the
     * database. That tag must be set, or the unboxing throws. Views other than RelativeLayout are
     * ignored.
     */
    public static void saveTileAction(Context context, View currentTile, boolean tileDeleted, String folderId) {
        if (currentTile instanceof RelativeLayout) {
            RelativeLayout actualTile = (RelativeLayout) currentTile;
            actualTile = (RelativeLayout) actualTile.getChildAt(0);

            int tileNo = (Integer) actualTile.getTag(R.string.TILE_NO);

            TileDatabase db = new TileDatabase(context);
            db.open();

            // Deleted tiles only get their folder updated. A non-deleted tile with a folder id gets
            // the folder update followed by deletion. Otherwise the tile row alone is deleted.
            if (tileDeleted) {
                db.updateTileFolder(tileNo, folderId);
            } else if (!tileDeleted && folderId != null) {
                db.updateTileFolder(tileNo, folderId);
                db.deleteTile(tileNo);
            } else {
                db.deleteTile(tileNo);
            }

            db.close();
        }
    }

    /**
     * Builds the row from the tile's own tags, since null keeps the tag type. multiSaving inserts
     * a new row with tileType passed separately; otherwise the existing row is updated.
     */
    public static void saveTileOption(Context context, View currentTile, boolean multiSaving, String tileType) {
        if (currentTile instanceof RelativeLayout) {
            TileDatabase db = new TileDatabase(context);
            db.open();
            if (multiSaving) {
                db.saveTile(tileFromView(currentTile, null), tileType);
            } else {
                db.updateTile(tileFromView(currentTile, null));
            }
            db.close();
        }
    }

    /**
     * Returns a TileItem built from the tags of a tile view, or null if the view is not a RelativeLayout
     */
    public static TileItem tileFromView(View currentTile, String tileType) {
        TileItem tileInstance = null;
        if (currentTile instanceof RelativeLayout) {
            RelativeLayout actualTile = (RelativeLayout) currentTile;
            actualTile = (RelativeLayout) actualTile.getChildAt(0);

            int tileNo = (Integer) actualTile.getTag(R.string.TILE_NO);
            // A non-null tileType overrides the tag, and it also decides whether a FolderAppItem
            // with the folder list is built.
            String currentTileType = tileType == null ? (String) actualTile.getTag(R.string.TILE_TYPE) : tileType;
            // Uses the same grid conversion as saveTileLayout; both must change together, or
            // single-tile saves and full saves will disagree.
            int widthFactor = currentTile.getLayoutParams().width / Launcher.tileGap;
            int heightFactor = currentTile.getLayoutParams().height / Launcher.tileGap;
            int gridPosX = (int) ((currentTile.getX() - Launcher.gridMargin) / Launcher.tileGap);
            int gridPosY = (int) ((currentTile.getY() - Launcher.gridMargin) / Launcher.tileGap);
            int hasSettings = (Integer) actualTile.getTag(R.string.HAS_SETTINGS);
            int hasDelete = (Integer) actualTile.getTag(R.string.HAS_DELETE);
            int hasExpand = (Integer) actualTile.getTag(R.string.HAS_EXPAND);
            String bgColor = (String) actualTile.getTag(R.string.TILE_COLOR);
            String tileName = (String) actualTile.getTag(R.string.TILE_NAME);
            String tilePkgName = (String) actualTile.getTag(R.string.TILE_PKG_NAME);
            String viewIconSize = (String) actualTile.getTag(R.string.TILE_ICON_SIZE);
            String folderDbId = (String) actualTile.getTag(R.string.TILE_FOLDER_ID);

            if ("FOLDER".equals(currentTileType)) {
                List<TileItem> folderList = (List<TileItem>) actualTile.getTag(R.string.TILE_FOLDER_LIST);
                tileInstance = new FolderAppItem(tileNo, currentTileType, gridPosX, gridPosY, widthFactor, heightFactor, hasSettings, hasDelete, hasExpand, bgColor, tileName, tilePkgName, viewIconSize, folderDbId, folderList);
            } else {
                tileInstance = new AppTile(tileNo, currentTileType, gridPosX, gridPosY, widthFactor, heightFactor, hasSettings, hasDelete, hasExpand, bgColor, tileName, tilePkgName, viewIconSize, folderDbId);
            }

            return tileInstance;
        }

        return tileInstance;
    }

    /**
     * Builds a new 2×2 entry at the caller's grid position and number, with the expand flag forced
     * to 0. It always creates an AppTile, so a FOLDER type gets no folder list here.
     */
    public static TileItem createTileForView(View currentTile, String tileType, int gridPosX, int gridPosY, int tileNo, String folderDbId) {
        TileItem tileInstance = null;
        if (currentTile instanceof RelativeLayout) {
            RelativeLayout actualTile = (RelativeLayout) currentTile;
            actualTile = (RelativeLayout) actualTile.getChildAt(0);

            String currentTileType = tileType == null ? (String) actualTile.getTag(R.string.TILE_TYPE) : tileType;
            int widthFactor = 2;
            int heightFactor = 2;
            int hasSettings = (Integer) actualTile.getTag(R.string.HAS_SETTINGS);
            int hasDelete = (Integer) actualTile.getTag(R.string.HAS_DELETE);
            int hasExpand = 0;
            String bgColor = (String) actualTile.getTag(R.string.TILE_COLOR);
            String tileName = (String) actualTile.getTag(R.string.TILE_NAME);
            String tilePkgName = (String) actualTile.getTag(R.string.TILE_PKG_NAME);
            String viewIconSize = (String) actualTile.getTag(R.string.TILE_ICON_SIZE);
            tileInstance = new AppTile(tileNo, currentTileType, gridPosX, gridPosY, widthFactor, heightFactor, hasSettings, hasDelete, hasExpand, bgColor, tileName, tilePkgName, viewIconSize, folderDbId);
        }

        return tileInstance;
    }

    /**
     * Fills icon children 4–12 from folder entries 0–8, matching the cell order of
     * layoutThreeByThreeGrid.
     */
    public static void loadFolderPreviews(Context context, RelativeLayout appTile) {
        ArrayList<TileItem> folderList = (ArrayList<TileItem>) appTile.getTag(R.string.TILE_FOLDER_LIST);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(4), 0);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(5), 1);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(6), 2);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(7), 3);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(8), 4);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(9), 5);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(10), 6);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(11), 7);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(12), 8);
    }

    /**
     * Fills icon children 7–24 from folder entries 0–17, matching the six-by-three cell order of
     * layoutFiveByThree.
     */
    public static void loadLargeFolderIcons(Context context, RelativeLayout appTile) {
        ArrayList<TileItem> folderList = (ArrayList<TileItem>) appTile.getTag(R.string.TILE_FOLDER_LIST);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(7), 0);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(8), 1);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(9), 2);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(10), 3);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(11), 4);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(12), 5);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(13), 6);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(14), 7);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(15), 8);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(16), 9);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(17), 10);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(18), 11);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(19), 12);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(20), 13);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(21), 14);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(22), 15);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(23), 16);
        FolderLayoutHelper.loadFolderIcon(context, folderList, (ImageView) appTile.getChildAt(24), 17);
    }

    /**
     * Clears the four icon cells that loadSmallFolderIcons fills; the border children 0 and 1 are
     * left alone.
     */
    public static void clearSmallIcons(RelativeLayout tileView) {
        ((ImageView) tileView.getChildAt(2)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(3)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(4)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(5)).setImageDrawable(null);
    }

    /**
     * Clears icon children 7–24, the eighteen cells loadLargeFolderIcons fills; border children
     * 0–6 are left alone.
     */
    public static void clearLargeIcons(RelativeLayout tileView) {
        ((ImageView) tileView.getChildAt(7)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(8)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(9)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(10)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(11)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(12)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(13)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(14)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(15)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(16)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(17)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(18)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(19)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(20)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(21)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(22)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(23)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(24)).setImageDrawable(null);
    }

    /**
     * Clears icon children 4–12, the nine cells loadFolderPreviews fills; border children 0–3 are
     * left alone.
     */
    public static void clearMediumIcons(RelativeLayout tileView) {
        ((ImageView) tileView.getChildAt(4)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(5)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(6)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(7)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(8)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(9)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(10)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(11)).setImageDrawable(null);
        ((ImageView) tileView.getChildAt(12)).setImageDrawable(null);
    }

    /**
     * Returns 1, 2, 3 or 4 with equal odds, matching the branches in enterEditMode and
     * loadFloatingAnimation. A new Random is created on each call.
     */
    public static int randomAnimationIndex() {
        Random random = new Random();
        return random.nextInt(4) + 1;
    }
}
