/*
 * Builds the panel that changes the alpha of all tiles at once: a dark box holding a title, a
 * number label and a seek bar. The seek bar starts at the position given by the saved
 * ALL_TILE_TRANSPARENCY value. The static fields are shared with TransparencySeekListener, which
 * on each move repaints the tiles, writes the new number into valueLabel and records the last
 * colour in colorHex. Each buildPanel call replaces those fields, so the listener always updates
 * the label of the panel built last.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.TileUtils;

public class TransparencyPanel {

    /**
     * Written by buildPanel and then by TransparencySeekListener on every progress change; it must
     * be set before the seek bar can report a change.
     */
    static TextView valueLabel;
    static SeekBar seekBar;
    /**
     * Holds the "#AARRGGBB" string the listener last wrote to a tile, which is the colour of the
     * last RelativeLayout child in tileLayer.
     */
    static String colorHex;

    public static LinearLayout buildPanel(final Context context, int width, int height) {
        LinearLayout parent, transpPanel;

        parent = new LinearLayout(context);
        parent.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);

        // nền cho panel
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setCornerRadius(0);
        mGradientDrawable.setColor(Color.parseColor("#151515"));
        parent.setBackgroundDrawable(mGradientDrawable);

        transpPanel = new LinearLayout(context);
        // The inner column is nine tenths of width, e.g. 1000 gives 900 px, with a fixed 20 px
        // padding on each side.
        transpPanel.setLayoutParams(new LinearLayout.LayoutParams(width - width / 10, LinearLayout.LayoutParams.WRAP_CONTENT));
        transpPanel.setPadding(20, 20, 20, 20);
        transpPanel.setOrientation(LinearLayout.VERTICAL);
        parent.addView(transpPanel);

        int unitSize = Launcher.unitSize;

        TextView title = new TextView(context);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        title.setText(R.string.transpAllTile);
        title.setTextColor(Color.WHITE);
        // Text sizes follow Launcher.screenWidth rather than the width argument: one eighteenth of
        // it for the title and one twenty-fifth for the number.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 18);
        title.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(2 * unitSize,unitSize,0,0);
        transpPanel.addView(title);

        valueLabel = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        valueLabel.setLayoutParams(layoutParams);
        valueLabel.setText("Click here to change");
        valueLabel.setTextColor(Color.parseColor("#808080"));
        valueLabel.setGravity(Gravity.CENTER_VERTICAL);
        valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 25);
        valueLabel.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
        valueLabel.setPadding(2*unitSize,0,unitSize,unitSize);
        transpPanel.addView(valueLabel);

        LinearLayout inner = new LinearLayout(context);
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inner.setLayoutParams(innerParams);
        // The margins are set on the params object already attached by setLayoutParams, so they
        // still take effect when inner is laid out.
        innerParams.setMargins(2*unitSize,unitSize,2*unitSize,unitSize);
        transpPanel.addView(inner);

        seekBar = new SeekBar(context);
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        seekBar.setLayoutParams(seekBarParams);
        seekBar.setPadding(2*unitSize, 0, 2 * unitSize, 0);

        // phần giao diện cho seekBar
        seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.style));
        Drawable wrappedDrawable = context.getResources().getDrawable(R.drawable.thumb);
        seekBar.setThumb(wrappedDrawable);
        seekBar.setThumbOffset(15);
        inner.addView(seekBar);

        // The start position comes from the saved two-character alpha, defaulting to "FF".
        // Launcher.mPrefs must already exist here; only the listener creates it when it is null.
        int progress = TileUtils.hexToPercent(Launcher.mPrefs.getString("ALL_TILE_TRANSPARENCY", "FF"));
        // Progress is set before the listener is attached below, so this start value neither
        // repaints tiles nor writes preferences. The listener receives transpPanel, whose
        // background it clears when a drag begins.
        seekBar.setProgress(progress);
        // The label shows the bare progress number, the same form the listener writes.
        valueLabel.setText(progress + "");
        //setting seekbar

        seekBar.setOnSeekBarChangeListener(new TransparencySeekListener(context, transpPanel));

        return parent;
    }
}
