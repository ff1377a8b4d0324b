/*
 * Reacts to the transparency seek bar. Every progress change rewrites the alpha of each tile in
 * PageFragment.tileLayer and saves it under ALL_TILE_TRANSPARENCY. A drag start clears the panel
 * background, and a drag end restores the overlay's fill, hides the overlay and saves the tile
 * layout.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;

class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {

    final Context context;
    final LinearLayout layout;

    TransparencySeekListener(Context context, LinearLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String tileColor;
        // Only RelativeLayout children count as tiles, and child 0 of each must carry a TILE_COLOR
        // tag.
        for (int i = 0; i < PageFragment.tileLayer.getChildCount(); i++) {
            if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout rel = (RelativeLayout) PageFragment.tileLayer.getChildAt(i);

                // The tag must look like "#AARRGGBB": substring(3) drops the "#" and the old
                // alpha, so "#FF1BA1E2" keeps "1BA1E2" behind the new two-character alpha. A tag
                // shorter than three characters makes substring throw.
                tileColor = String.valueOf(rel.getChildAt(0).getTag(R.string.TILE_COLOR));
                // TileUtils.percentToHex(progress) hàm này để tính toán đổi % ra hệ 16
                TransparencyPanel.colorHex = "#" + TileUtils.percentToHex(progress) + tileColor.substring(3);
                rel.getChildAt(0).setBackgroundColor(Color.parseColor(TransparencyPanel.colorHex));
                // Storing the new colour back in the tag lets the next change start from the
                // tile's current RGB.
                rel.getChildAt(0).setTag(R.string.TILE_COLOR,TransparencyPanel.colorHex);
            }
        }

        TransparencyPanel.valueLabel.setText(progress + "");
        if (Launcher.mPrefs == null)
            Launcher.mPrefs = context.getSharedPreferences("com.lw.wp8Xlauncher",Context.MODE_PRIVATE);

        // phần lưu xuống sharePreference
        // chỉ lưu hai ký tự alpha của progress, có hay không có tile
        Launcher.mPrefs.edit().putString("ALL_TILE_TRANSPARENCY", TileUtils.percentToHex(progress)).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // hiện tile transparency
        layout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resets the overlay's fill to translucent black before hiding it, and only then saves the
        // tile layout, so saving happens once per drag rather than once per step.
        PanelState.overlayView.setBackgroundColor(Color.parseColor("#BF000000"));
        PanelState.overlayView.setVisibility(View.GONE);
        TileUtils.saveTileLayout(context);

    }
}
