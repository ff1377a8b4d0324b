/*
 * Shows and edits the settings of one launcher tile, the one held in PanelState.tileTemplate.
 * onCreate reads the tile's width from the intent extras and its colour, type and name from tags
 * on the template's first child, keeping them in static fields, then builds every view in code
 * through createContentView. That screen shows a preview tile and bordered panels chosen by tile
 * type: folder name for FOLDER, app binding and icon position for SIMPLE, and colour and
 * transparency for every type, each wired to a listener object that is handed this activity. Views
 * and values sit in public static fields, so each new onCreate replaces what another class reads
 * there. setFolderItemIconSize and setFolderItemColor write a change into the item list of the
 * folder tile in PageFragment.tileLayer that holds this tile, then save it through
 * TileUtils.saveTileOption.
 */
package com.lw.wp8Xlauncher.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.folder.FolderLayoutHelper;
import com.lw.wp8Xlauncher.model.TileItem;

import java.util.ArrayList;

@SuppressWarnings("all")
public class TileSettingActivity extends Activity {

    /**
     * Set in onCreate to this activity itself, so it holds the most recently created settings
     * screen.
     */
    public static Context appContext;
    /**
     * Opened in onCreate on the private "com.lw.wp8Xlauncher" preferences file.
     */
    public static SharedPreferences prefs;
    Activity activity;

    int screenHeight;
    /**
     * Width and height in pixels of the preview icon, from TileUtils.calcPaddingOffset.
     */
    int iconSize;
    /**
     * Width passed in the "tileWid" extra, or 0 without extras. createContentView compares it with
     * multiples of Launcher.tileGap to pick the preview shape and the folder layout.
     */
    int tileWid;
    int tileHeight;
    /**
     * Size handed to the folder layout helpers: four times tileGap for a wide preview, otherwise
     * twice tileGap.
     */
    int tileSize;
    /**
     * A sixtieth of the screen width, the base unit for margins and padding; on a 1080 px screen
     * it is 18 px.
     */
    int tilePadding;
    /**
     * Shows the transparency percent next to the seek bar; createContentView first sets it from
     * the tile colour's alpha byte.
     */
    static TextView transparencyValue;
    /**
     * Colour text in #AARRGGBB form, passed to Color.parseColor for the preview, the panel borders
     * and the colour swatch, and cut apart for the transparency value.
     */
    public static String tileColor = "#FFFFFF00";
    /**
     * Either "FOLDER", "SIMPLE" or another type value; it decides which panels createContentView
     * adds.
     */
    public static String tileType = "SIMPLE";
    public static String tileName = "";

    public static TextView titleView;
    public static TextView colorPreview;
    public static RelativeLayout overlay;

    public static LinearLayout positionPanel;
    public static LinearLayout bindAppPanel;
    public static LinearLayout folderPanel;
    public static TextView appNameView;
    public static TextView folderNameValue;
    public static String transparentColor;
    public static LinearLayout colorPanel;
    public static SeekBar transparencySeekBar;
    public static LinearLayout transparencyPanel;
    /**
     * The template tile; its first child carries all the TILE_* tags read on this screen.
     */
    public static RelativeLayout sourceTile;
    /**
     * Coloured layer inside the preview tile; it holds the icon, or the folder's item layout for a
     * folder.
     */
    public static RelativeLayout tileBackground;
    /**
     * Created only when the tile is not a folder, and made to fill the tile when the icon size is
     * STRETCH.
     */
    static ImageView tileIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A static reference to this activity, which later screens replace.
        appContext = this;
        activity = this;
        prefs = appContext.getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);

        // Kept in a static field declared further down; every size on the screen is a fraction of
        // it.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        tilePadding = screenWidth / 60;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // Both cases yield 0 when no width is given, since Bundle.getInt returns 0 for a missing
        // key. A width of 0 matches no multiple of tileGap, so it gives the square preview and,
        // for folders, the wide folder layout.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            tileWid = 0;
        } else {
            tileWid = extras.getInt("tileWid");
        }
        // PanelState.tileTemplate must hold the tile being edited before this activity starts; the
        // tags below are read from its first child.
        sourceTile = PanelState.tileTemplate;
        // String.valueOf turns each tag into text, so these three fields are never null; a missing
        // tag becomes the text "null".
        tileColor = String.valueOf(sourceTile.getChildAt(0).getTag(R.string.TILE_COLOR));
        tileType = String.valueOf(sourceTile.getChildAt(0).getTag(R.string.TILE_TYPE));
        tileName = String.valueOf(sourceTile.getChildAt(0).getTag(R.string.TILE_NAME));
        // The transparency bar's colour is built again from this tile, not the last one edited.
        transparentColor = null;

        TileUtils.setTransparentSystemBars(activity);

        // The view tree is built only after the fields above are set, because createContentView
        // reads them all.
        setContentView(createContentView(this));
    }

    /**
     * Static, so it outlives one screen and is shared with code that reads it after onCreate.
     */
    static int screenWidth;

    /**
     * Builds the screen: a black root with a column of the title and a ScrollView, and the overlay
     * on top. Inside the scroll view the panels are stacked in this order: preview, folder name or
     * app binding, colour, transparency, and for SIMPLE tiles the icon position. Each panel is
     * stored in a static field and gets its click or change listener here.
     */
    private View createContentView(final Context context) {
        final RelativeLayout rootLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rParams);
        rootLayout.setBackgroundColor(Color.BLACK);

        final LinearLayout mainColumn = new LinearLayout(context);
        rootLayout.addView(mainColumn);
        mainColumn.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainColumn.setOrientation(LinearLayout.VERTICAL);
        mainColumn.setBackgroundColor(Color.BLACK);

        titleView = new TextView(context);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0, 0, 0, 0);
        titleView.setLayoutParams(tvParams);
        titleView.setText(context.getResources().getString(R.string.tileSetting));
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.LEFT);
        titleView.setPadding(tilePadding, tilePadding * 2, tilePadding, tilePadding * 2);
        // The title size is set in pixels, an eighth of the screen width; 135 px on a 1080 px
        // screen.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 8);
        Typeface sansSerif = Typeface.create("sans-serif", Typeface.NORMAL);
        titleView.setTypeface(sansSerif);
        mainColumn.addView(titleView);

        // Only the settings below the title scroll; the title stays fixed above them.
        final ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainColumn.addView(scrollView);

        final LinearLayout contentPanel = new LinearLayout(context);
        contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        contentPanel.setBackgroundColor(Color.BLACK);
        scrollView.addView(contentPanel);

        final LinearLayout tileSection = new LinearLayout(context);
        // The preview row is a third of the screen width tall, 360 px on a 1080 px screen.
        tileSection.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenWidth / 3));
        tileSection.setOrientation(LinearLayout.HORIZONTAL);
        contentPanel.addView(tileSection);

        // calcPaddingOffset receives twice Launcher.tileGap for both of its arguments; the result
        // is the icon's side length.
        iconSize = TileUtils.calcPaddingOffset(Launcher.tileGap * 2, Launcher.tileGap * 2);
        //Sample tile
        RelativeLayout tile = new RelativeLayout(context);
        // Wide tiles, where tileWid is four times tileGap, get a preview tileSize wide; any other
        // width, 0 included, gets the square preview in the else branch.
        if (tileWid == Launcher.tileGap * 4) {
            tileSize = Launcher.tileGap * 4;
            tileHeight = Launcher.tileGap * 4;
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(tileSize, LayoutParams.MATCH_PARENT);
            cellParams.width = tileSize;
            // The height replaces MATCH_PARENT with a third of the screen width, so the preview
            // matches the row height.
            cellParams.height = screenWidth / 3;
            cellParams.setMargins(tilePadding, 0, 0, 0);
            tile.setLayoutParams(cellParams);
            tile.setPadding(tilePadding, tilePadding, tilePadding, tilePadding);

            final RelativeLayout tileBorder = new RelativeLayout(context);
            // The border is inset by one tilePadding; with a 360 px row and 18 px padding it is
            // 342 px tall.
            RelativeLayout.LayoutParams tbParams = new RelativeLayout.LayoutParams(tileSize - tilePadding, screenWidth / 3 - tilePadding);
            tileBorder.setLayoutParams(tbParams);
            tileBorder.setBackgroundResource(R.drawable.texture_rect);
            tile.addView(tileBorder);
        } else {
            // In this branch the preview is a third of the screen wide, and tileSize (twice
            // tileGap) only feeds the folder layouts below.
            tileSize = (Launcher.tileGap * 2);
            tileHeight = (Launcher.tileGap * 2);
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(screenWidth / 3, LayoutParams.MATCH_PARENT);
            cellParams.width = screenWidth / 3;
            cellParams.height = screenWidth / 3;
            cellParams.setMargins(tilePadding, 0, 0, 0);
            tile.setLayoutParams(cellParams);
            tile.setPadding(tilePadding, tilePadding, tilePadding, tilePadding);

            final RelativeLayout tileBorder = new RelativeLayout(context);
            RelativeLayout.LayoutParams tbParams = new RelativeLayout.LayoutParams(screenWidth / 3 - tilePadding, screenWidth / 3 - tilePadding);
            tileBorder.setLayoutParams(tbParams);
            tileBorder.setBackgroundResource(R.drawable.texture_square);
            tile.addView(tileBorder);
        }

        tileSection.addView(tile);

        // Folders show their items instead of one icon; both branches give the preview a
        // background filled with the tile colour.
        if ("FOLDER".equals(tileType)) {
            tileBackground = new RelativeLayout(context);
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            tileBackground.setLayoutParams(cellParams);
            tileBackground.setBackgroundColor(Color.parseColor(tileColor));
            tile.addView(tileBackground);

            // The TILE_FOLDER_LIST tag must hold an ArrayList of TileItem; the cast is unchecked.
            ArrayList<TileItem> folderItems = (ArrayList<TileItem>) PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_LIST);
            // A tileGap-wide folder gets the small layout and a 2×tileGap one the medium layout.
            // Any other width, including 0 and 4×tileGap, gets the wide layout with tileSize as
            // width and half of it as height.
            if (tileWid == Launcher.tileGap) {
                FolderLayoutHelper.layoutSmallFolder(context, tileBackground, tileSize, folderItems);
            } else if (tileWid == Launcher.tileGap * 2) {
                FolderLayoutHelper.layoutMediumFolder(context, tileBackground, tileSize, folderItems);
            } else {
                FolderLayoutHelper.layoutWideFolder(context, tileBackground, tileSize, tileSize / 2, folderItems);
            }
        } else {

            tileBackground = new RelativeLayout(context);
            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            tileBackground.setLayoutParams(cellParams);
            tileBackground.setBackgroundColor(Color.parseColor(tileColor));
            tile.addView(tileBackground);
            //icon
            tileIcon = new ImageView(context);
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            ivParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            tileIcon.setLayoutParams(ivParams);
            // R.drawable.phone is set first; TileUtils.setTileIcon then receives the tile's
            // TILE_PKG_NAME tag as text.
            tileIcon.setImageResource(R.drawable.phone);
            TileUtils.setTileIcon(context, tileIcon, String.valueOf(sourceTile.getChildAt(0).getTag(R.string.TILE_PKG_NAME)));
            tileBackground.addView(tileIcon);

            // Added to the preview row to the right of the tile; no children are added to it here.
            final LinearLayout tileTextPanel = new LinearLayout(context);
            tileTextPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tileTextPanel.setOrientation(LinearLayout.VERTICAL);
            tileTextPanel.setPadding(tilePadding, 0, tilePadding, 0);
            tileTextPanel.setGravity(Gravity.TOP);
            tileSection.addView(tileTextPanel);
        }

        //folder name
        if ("FOLDER".equals(tileType)) {
            folderPanel = new LinearLayout(context);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lParams.setMargins(0, 10, 0, 10);
            folderPanel.setLayoutParams(lParams);
            folderPanel.setOrientation(LinearLayout.VERTICAL);
            folderPanel.setGravity(Gravity.TOP);
            contentPanel.addView(folderPanel);

            // Each panel is outlined with a 2 px stroke in the tile colour, so the borders match
            // the tile being edited.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setStroke(2, Color.parseColor(tileColor));

            folderPanel.setBackgroundDrawable(shape);

            TextView boxPrompt = new TextView(context);
            boxPrompt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            boxPrompt.setText(context.getResources().getString(R.string.folderName));
            boxPrompt.setTextColor(Color.WHITE);
            boxPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 20);
            sansSerif = Typeface.create("sans-serif", Typeface.NORMAL);
            boxPrompt.setTypeface(sansSerif);
            boxPrompt.setGravity(Gravity.CENTER_VERTICAL);
            boxPrompt.setPadding(tilePadding * 2, tilePadding * 2, tilePadding * 2, 0);
            folderPanel.addView(boxPrompt);

            folderNameValue = new TextView(context);
            LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            vParams.setMargins(0, 0, 0, tilePadding);
            folderNameValue.setLayoutParams(vParams);
            // Shows the tile name read in onCreate, in grey under the white prompt.
            folderNameValue.setText(tileName);
            folderNameValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize);
            folderNameValue.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            folderNameValue.setTextColor(Color.parseColor("#808080"));
            folderNameValue.setGravity(Gravity.CENTER_VERTICAL);
            folderNameValue.setPadding(tilePadding * 2, 0, tilePadding, tilePadding);
            folderPanel.addView(folderNameValue);

            // The listeners get this activity so they can reach its instance methods, such as
            // setFolderItemIconSize.
            folderPanel.setOnClickListener(new AddTileClickListener(this));
        }
        //bind to an app
        if (tileType.equals("SIMPLE")) {
            bindAppPanel = new LinearLayout(context);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lParams.setMargins(0, 10, 0, 10);
            bindAppPanel.setLayoutParams(lParams);
            bindAppPanel.setOrientation(LinearLayout.VERTICAL);
            bindAppPanel.setGravity(Gravity.TOP);
            contentPanel.addView(bindAppPanel);

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setStroke(2, Color.parseColor(tileColor));

            bindAppPanel.setBackgroundDrawable(shape);

            TextView boxPrompt = new TextView(context);
            boxPrompt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            boxPrompt.setText(context.getResources().getString(R.string.bindApp));
            boxPrompt.setTextColor(Color.WHITE);
            boxPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 20);
            sansSerif = Typeface.create("sans-serif", Typeface.NORMAL);
            boxPrompt.setTypeface(sansSerif);
            boxPrompt.setGravity(Gravity.CENTER_VERTICAL);
            boxPrompt.setPadding(tilePadding * 2, tilePadding * 2, tilePadding * 2, tilePadding);
            bindAppPanel.addView(boxPrompt);

            appNameView = new TextView(context);
            LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            vParams.setMargins(0, 0, 0, tilePadding);
            appNameView.setLayoutParams(vParams);
            // Reads the TILE_NAME tag again from the template; it is the same value as tileName.
            appNameView.setText(String.valueOf(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_NAME)));
            appNameView.setTextColor(Color.parseColor("#808080"));
            appNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize);
            appNameView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            appNameView.setGravity(Gravity.CENTER_VERTICAL);
            appNameView.setPadding(tilePadding * 2, 0, tilePadding, tilePadding);
            bindAppPanel.addView(appNameView);

            bindAppPanel.setOnClickListener(new OpenBindAppListener(this));
        }
        //change color
        colorPanel = new LinearLayout(context);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 10, 0, 10);
        colorPanel.setLayoutParams(lParams);
        colorPanel.setOrientation(LinearLayout.VERTICAL);
        colorPanel.setGravity(Gravity.TOP);
        contentPanel.addView(colorPanel);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(2, Color.parseColor(tileColor));

        colorPanel.setBackgroundDrawable(shape);

        TextView colorBoxPrompt = new TextView(context);
        colorBoxPrompt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        colorBoxPrompt.setText(context.getResources().getString(R.string.backgroundColor));
        colorBoxPrompt.setTextColor(Color.WHITE);
        colorBoxPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 20);
        sansSerif = Typeface.create("sans-serif", Typeface.NORMAL);
        colorBoxPrompt.setTypeface(sansSerif);
        colorBoxPrompt.setGravity(Gravity.CENTER_VERTICAL);
        colorBoxPrompt.setPadding(tilePadding * 2, tilePadding * 2, tilePadding * 2, 0);
        colorPanel.addView(colorBoxPrompt);

        colorPreview = new TextView(context);
        // The swatch is a fixed 40 by 40 pixels, not scaled with the screen width.
        LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(40, 40);
        vParams.setMargins(tilePadding * 2, tilePadding, tilePadding, tilePadding * 2);
        colorPreview.setLayoutParams(vParams);
        colorPreview.setBackgroundColor(Color.parseColor(tileColor));
        colorPreview.setGravity(Gravity.CENTER_VERTICAL);
        colorPanel.addView(colorPreview);

        colorPanel.setOnClickListener(new OpenColorChangeListener(this));

        //change transparency
        transparencyPanel = new LinearLayout(context);
        lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 10, 0, 10);
        transparencyPanel.setLayoutParams(lParams);
        transparencyPanel.setOrientation(LinearLayout.VERTICAL);
        transparencyPanel.setGravity(Gravity.CENTER_VERTICAL);
        contentPanel.addView(transparencyPanel);

        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(2, Color.parseColor(tileColor));

        transparencyPanel.setBackgroundDrawable(shape);

        TextView transparencyBoxPrompt = new TextView(context);
        transparencyBoxPrompt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        transparencyBoxPrompt.setText(context.getResources().getString(R.string.transparency));
        transparencyBoxPrompt.setTextColor(Color.WHITE);
        transparencyBoxPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 20);
        sansSerif = Typeface.create("sans-serif", Typeface.NORMAL);
        transparencyBoxPrompt.setTypeface(sansSerif);
        transparencyBoxPrompt.setGravity(Gravity.CENTER_VERTICAL);
        transparencyBoxPrompt.setPadding(tilePadding * 2, tilePadding, 0, 0);
        transparencyPanel.addView(transparencyBoxPrompt);

        transparencyValue = new TextView(context);
        LinearLayout.LayoutParams transparencyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        transparencyValue.setLayoutParams(transparencyParams);
        // A starting text that is replaced below once the alpha percent is known.
        transparencyValue.setText("0");
        transparencyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize);
        transparencyValue.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        transparencyValue.setTextColor(Color.parseColor("#808080"));
        transparencyValue.setGravity(Gravity.CENTER_VERTICAL);
        transparencyValue.setPadding(tilePadding * 2, 0, tilePadding, tilePadding);
        transparencyPanel.addView(transparencyValue);

        transparencySeekBar = new SeekBar(context);
        // The bar spans the screen width less two paddings, with one padding of left margin: 1044
        // px on a 1080 px screen.
        transparencyParams = new LinearLayout.LayoutParams(screenWidth - tilePadding * 2, LayoutParams.WRAP_CONTENT);
        transparencyParams.setMargins(tilePadding, 0, 0, tilePadding * 2);
        transparencySeekBar.setLayoutParams(transparencyParams);
        transparencySeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.style));
        transparencySeekBar.setThumb(getResources().getDrawable(R.drawable.thumb));
        transparencyPanel.addView(transparencySeekBar);

        // alpha byte of the #AARRGGBB tile color
        int alphaPercent = TileUtils.hexToPercent(tileColor.substring(1, 3).toUpperCase());
        // The bar's maximum is left at the SeekBar default of 100, so the converted value is used
        // directly as progress and as the shown number.
        transparencySeekBar.setProgress(alphaPercent);
        transparencyValue.setText("" + alphaPercent);

        // The listener gets both this activity and the context; the transparency bar's colour in
        // transparentColor starts as null for each new screen.
        transparencySeekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this, context));
        // Side length unit for the radio icons, which are half of it: 67 px on a 1080 px screen.
        int checkArea = screenWidth / 8;


        //position
        if (tileType.equals("SIMPLE")) {
            positionPanel = new LinearLayout(context);
            lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lParams.setMargins(0, 10, 0, 10);
            positionPanel.setLayoutParams(lParams);
            positionPanel.setGravity(Gravity.CENTER_VERTICAL);
            positionPanel.setOrientation(LinearLayout.VERTICAL);
            contentPanel.addView(positionPanel);

            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setStroke(2, Color.parseColor(tileColor));
            positionPanel.setBackgroundDrawable(shape);

            TextView positionBoxPrompt = new TextView(context);
            positionBoxPrompt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            positionBoxPrompt.setText(context.getResources().getString(R.string.position));
            positionBoxPrompt.setTextColor(Color.WHITE);
            positionBoxPrompt.setGravity(Gravity.CENTER_VERTICAL);
            positionBoxPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 20);
            positionBoxPrompt.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            positionBoxPrompt.setPadding(tilePadding * 2, tilePadding, tilePadding * 2, tilePadding);
            positionPanel.addView(positionBoxPrompt);

            LinearLayout centerIconPanel = new LinearLayout(context);
            centerIconPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            centerIconPanel.setOrientation(LinearLayout.HORIZONTAL);
            centerIconPanel.setPadding(tilePadding, 0, tilePadding / 4, tilePadding);
            centerIconPanel.setGravity(Gravity.TOP);
            positionPanel.addView(centerIconPanel);

            // The center and stretch options each take half the screen width, side by side.
            LinearLayout centerOption = new LinearLayout(context);
            centerOption.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, LayoutParams.WRAP_CONTENT));
            centerOption.setOrientation(LinearLayout.HORIZONTAL);
            centerOption.setGravity(Gravity.CENTER_VERTICAL);
            centerIconPanel.addView(centerOption);

            ImageView centerCheck = new ImageView(context);
            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(checkArea / 2, checkArea / 2);
            checkParams.setMargins(tilePadding, 0, tilePadding, 0);
            centerCheck.setLayoutParams(checkParams);
            centerOption.addView(centerCheck);
            // The image is the off state for both options; the on state is drawn as the background
            // set in the check below.
            centerCheck.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);

            TextView centerTxt = new TextView(context);
            centerTxt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            centerOption.addView(centerTxt);
            centerTxt.setGravity(Gravity.CENTER_VERTICAL);
            centerTxt.setText(context.getResources().getString(R.string.center));
            centerTxt.setTextColor(Color.WHITE);
            centerTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize);
            centerTxt.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            LinearLayout stretchOption = new LinearLayout(context);
            stretchOption.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, LayoutParams.WRAP_CONTENT));
            stretchOption.setOrientation(LinearLayout.HORIZONTAL);
            stretchOption.setGravity(Gravity.CENTER_VERTICAL);
            centerIconPanel.addView(stretchOption);

            ImageView stretchCheck = new ImageView(context);
            checkParams = new LinearLayout.LayoutParams(checkArea / 2, checkArea / 2);
            checkParams.setMargins(tilePadding, 0, tilePadding, 0);
            stretchCheck.setLayoutParams(checkParams);
            stretchOption.addView(stretchCheck);
            stretchCheck.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);

            TextView stretchTxt = new TextView(context);
            stretchTxt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            stretchOption.addView(stretchTxt);
            stretchTxt.setGravity(Gravity.CENTER_VERTICAL);
            stretchTxt.setText(context.getResources().getString(R.string.stretch));
            stretchTxt.setTextColor(Color.WHITE);
            stretchTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, PanelState.titleTextSize);
            stretchTxt.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            // Only the exact tag text "STRETCH" selects stretch; any other value, "null" for a
            // missing tag included, selects center.
            if ("STRETCH".equals(String.valueOf(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_ICON_SIZE)))) {
                centerCheck.setBackgroundResource(R.drawable.apptheme_btn_radio_off_holo_dark);
                stretchCheck.setBackgroundResource(R.drawable.apptheme_btn_radio_on_pressed_holo_dark);
                RelativeLayout.LayoutParams stretchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                stretchParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                // In stretch mode the preview icon fills its coloured background instead of
                // keeping iconSize.
                tileIcon.setLayoutParams(stretchParams);
            } else {
                centerCheck.setBackgroundResource(R.drawable.apptheme_btn_radio_on_pressed_holo_dark);
                stretchCheck.setBackgroundResource(R.drawable.apptheme_btn_radio_off_holo_dark);
            }

            // Each listener gets both radio views so it can switch the on and off states together,
            // plus this activity for its instance methods.
            centerOption.setOnClickListener(new CenterIconClickListener(this, centerCheck, stretchCheck, context));
            stretchOption.setOnClickListener(new StretchIconClickListener(this, centerCheck, stretchCheck, context));

        }

        // The overlay is added to rootLayout after mainColumn, so it draws on top of the whole screen. It
        // starts GONE, and tapping it hides it again.
        overlay = new RelativeLayout(context);
        RelativeLayout.LayoutParams oLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        oLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        overlay.setLayoutParams(oLayout);
        overlay.setGravity(Gravity.CENTER);
        // A translucent black layer over the whole screen.
        overlay.setBackgroundColor(Color.parseColor("#80000000"));
        overlay.setVisibility(View.GONE);
        rootLayout.addView(overlay);

        overlay.setOnClickListener(new HideOverlayClickListener(this));

        return rootLayout;
    }

    /**
     * Back first closes the overlay if it is showing; only a second press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    /**
     * Only delegates; nothing of this screen is put in or read from the bundle, so its state lives
     * in the static fields and the template's tags.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Updates this tile's entry in the list of the folder that holds it, then saves the folder.
    public void setFolderItemIconSize(Context context, String iconSizeMode) {
        // The TILE_NO tag must hold an Integer; the cast unboxes it and would throw on null.
        int tileNo = (int) PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_NO);
        // Only an empty folder id skips the update; any other text, including "null" from a
        // missing tag, goes on to the search below.
        String fId = String.valueOf(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID));

        if (!"".equals(fId)) {
            // Scans the page's tile layer; only RelativeLayout children are holders, and each
            // holder's first child is the tile carrying the tags.
            int tileCount = PageFragment.tileLayer.getChildCount();
            for (int i = 0; i < tileCount; i++) {
                if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
                    RelativeLayout tileHolder = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
                    RelativeLayout tile = (RelativeLayout) tileHolder.getChildAt(0);
                    if ("FOLDER".equals(tile.getTag(R.string.TILE_TYPE))) {
                        // The folder's TILE_FOLDER_ID tag must be a String equal to fId; a tag of
                        // another type never matches.
                        if (fId.equals(tile.getTag(R.string.TILE_FOLDER_ID))) {
                            ArrayList<TileItem> folderItems = (ArrayList<TileItem>) tile.getTag(R.string.TILE_FOLDER_LIST);
                            // Only the first item with this tile number is changed; if none
                            // matches, the list is left as it was.
                            for (int k = 0; k < folderItems.size(); k++) {
                                if (tileNo == folderItems.get(k).getTileNo()) {
                                    folderItems.get(k).setIconSize(iconSizeMode);
                                    break;
                                }
                            }
                            // The same list object was changed in place, so setting the tag again
                            // keeps the reference the folder tile already held.
                            tile.setTag(R.string.TILE_FOLDER_LIST, folderItems);
                            // Stops at the first folder with this id, so later folders with the
                            // same id are not touched.
                            break;
                        }
                    }
                }

            }
            // Runs whenever fId is not empty, even if no folder tile matched, passing the
            // template, PageFragment.folderOpen and the folder id.
            TileUtils.saveTileOption(context, PanelState.tileTemplate, PageFragment.folderOpen, fId);
        }
    }

    // Updates this tile's entry in the list of the folder that holds it, then saves the folder.
    public void setFolderItemColor(Context context, String color) {
        int tileNo = (int) PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_NO);
        String fId = String.valueOf(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID));

        // As in setFolderItemIconSize, an empty folder id means the tile is in no folder and
        // nothing is written or saved.
        if (!"".equals(fId)) {
            int tileCount = PageFragment.tileLayer.getChildCount();
            for (int i = 0; i < tileCount; i++) {
                if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
                    RelativeLayout tileHolder = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);
                    RelativeLayout tile = (RelativeLayout) tileHolder.getChildAt(0);
                    if ("FOLDER".equals(tile.getTag(R.string.TILE_TYPE))) {
                        if (fId.equals(tile.getTag(R.string.TILE_FOLDER_ID))) {
                            ArrayList<TileItem> folderItems = (ArrayList<TileItem>) tile.getTag(R.string.TILE_FOLDER_LIST);
                            for (int k = 0; k < folderItems.size(); k++) {
                                if (tileNo == folderItems.get(k).getTileNo()) {
                                    // Same search as setFolderItemIconSize, but the matched item's
                                    // colour is written instead of its icon size.
                                    folderItems.get(k).setTileColor(color);
                                    break;
                                }
                            }
                            // Sets the tag to the same list after the in-place change, then stops
                            // at the first folder with a matching id.
                            tile.setTag(R.string.TILE_FOLDER_LIST, folderItems);
                            break;
                        }
                    }
                }

            }
            // Saved with the same arguments as the icon-size change, so both settings go through
            // one save path.
            TileUtils.saveTileOption(context, PanelState.tileTemplate, PageFragment.folderOpen, fId);
        }
    }
}
