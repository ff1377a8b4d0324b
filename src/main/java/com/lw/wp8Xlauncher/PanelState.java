/*
 * Holds mutable static UI state shared between classes, such as the dim overlay view, the tile
 * template and widget flags.
 */
package com.lw.wp8Xlauncher;

import android.widget.RelativeLayout;

public class PanelState {
    public static boolean dragging = false;
    public static boolean widgetAdded = false;
    public static boolean hasAds = false;
    public static boolean noteSaved = false;
    public static int pageIndex = 1;
    public static int addedWidgetNumber = -1;
    public static String cropFileName;
    public static RelativeLayout overlayView;
    /**
     * Computed once, when the class first loads, from the screen width at that moment. Example: a
     * width of 1080 gives 36.
     */
    public static final int titleTextSize = (Launcher.screenWidth / 30);
    public static RelativeLayout tileTemplate;
}
