/*
 * Builds the text-alignment choice panel: a black box with a 4 px border in the given color, a
 * title bar, and three rows (left, center, right) separated by thin dark gray lines. Each row
 * holds a radio indicator image and a label, and the whole row carries its own click listener.
 * After the rows are built, the saved TEXT_ALIGNMENT preference decides which indicator shows the
 * "on" image. The method returns the root layout without attaching it to any parent, so the caller
 * must place it.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;

public class TextAlignmentView {


    /**
     * The suppression covers the deprecated setBackgroundDrawable call used for the bordered
     * background.
     */
    @SuppressWarnings("deprecation")
    public static LinearLayout buildAlignmentPanel(Context c, int width, String colorHex) {
        // Sizes derive from width. For example, width 1080 gives panelWidth 864 (four fifths),
        // subItemHeight 135 and padding 18.
        int panelWidth = width - width / 5;
        int subItemHeight = width / 8;
        int padding = width / 60;

        LinearLayout ln = new LinearLayout(c);
        ln.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        ln.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable colorDrawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException when colorHex is not a color string it
        // accepts, so the caller must pass something like "#RRGGBB".
        colorDrawable.setColor(Color.parseColor("#000000"));
        colorDrawable.setStroke(4, Color.parseColor(colorHex));
        ln.setBackgroundDrawable(colorDrawable);

        TextView tv = new TextView(c);
        tv.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, subItemHeight));
        tv.setText(c.getResources().getString(R.string.textAlignment));
        tv.setGravity(Gravity.CENTER);
        // Title text is width/18 px, which is 60 px for width 1080.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 18);
        tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        tv.setBackgroundColor(Color.parseColor(colorHex));
        tv.setTextColor(Color.WHITE);
        // Half the padding goes on each side of the title, for example 9 px when padding is 18.
        tv.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        ln.addView(tv);
        // Holds the option rows and dividers in the order left row, divider, center row, divider,
        // right row.
        LinearLayout subLinLay = new LinearLayout(c);
        subLinLay.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        subLinLay.setOrientation(LinearLayout.VERTICAL);
        subLinLay.setGravity(Gravity.CENTER_VERTICAL);
        ln.addView(subLinLay);


        LinearLayout leftLayout = new LinearLayout(c);
        leftLayout.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, subItemHeight));
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        subLinLay.addView(leftLayout);

        // radio indicator
        ImageView textAlignLeftImgView = new ImageView(c);
        // The indicator is a square half the row height, for example 67 px for a 135 px row, with
        // padding on both sides.
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(subItemHeight / 2, subItemHeight / 2);
        imgLp.setMargins(padding, 0, padding, 0);
        textAlignLeftImgView.setLayoutParams(imgLp);
        leftLayout.addView(textAlignLeftImgView);
        // Every indicator starts "off"; the preference check at the end switches one of them on.
        textAlignLeftImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);

        TextView textAlignLeftTxtView = new TextView(c);
        textAlignLeftTxtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        leftLayout.addView(textAlignLeftTxtView);
        textAlignLeftTxtView.setGravity(Gravity.CENTER_VERTICAL);
        textAlignLeftTxtView.setText(c.getResources().getString(R.string.left));
        textAlignLeftTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
        textAlignLeftTxtView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        textAlignLeftTxtView.setTextColor(Color.WHITE);

        // The listener sits on the row layout, so a tap on the label or on the indicator both
        // reach it.
        leftLayout.setOnClickListener(new TextAlignLeftClickListener(c));

        View spaceOne = new TextView(c);
        // The divider is 2 px tall and spans Launcher.screenWidth - width/5 minus the 10 px taken
        // by its two 5 px side margins.
        LinearLayout.LayoutParams spaceLp = new LinearLayout.LayoutParams(Launcher.screenWidth - width / 5 - 10, 2);
        spaceLp.setMargins(5, 0, 5, 0);
        spaceOne.setLayoutParams(spaceLp);
        spaceOne.setBackgroundColor(Color.DKGRAY);
        subLinLay.addView(spaceOne);


        LinearLayout centerLayout = new LinearLayout(c);
        // Unlike the left row, the center and right rows take their width from
        // Launcher.screenWidth, and their indicator margins use Launcher.unitSize instead of
        // padding.
        centerLayout.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth - width / 5, subItemHeight));
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        centerLayout.setGravity(Gravity.CENTER_VERTICAL);
        subLinLay.addView(centerLayout);

        // radio indicator
        ImageView textAlignCenterImgView = new ImageView(c);
        LinearLayout.LayoutParams imgCenterLp = new LinearLayout.LayoutParams(subItemHeight / 2, subItemHeight / 2);
        imgCenterLp.setMargins(Launcher.unitSize, 0, Launcher.unitSize, 0);
        textAlignCenterImgView.setLayoutParams(imgCenterLp);
        centerLayout.addView(textAlignCenterImgView);
        textAlignCenterImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);

        TextView textAlignCenterTxtView = new TextView(c);
        textAlignCenterTxtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        centerLayout.addView(textAlignCenterTxtView);
        textAlignCenterTxtView.setGravity(Gravity.CENTER_VERTICAL);
        textAlignCenterTxtView.setText(c.getResources().getString(R.string.center));
        // The center and right labels size their text from Launcher.screenWidth/25, while the left
        // label uses width/25.
        textAlignCenterTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 25);
        textAlignCenterTxtView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        textAlignCenterTxtView.setTextColor(Color.WHITE);

        centerLayout.setOnClickListener(new TextAlignCenterClickListener(c));

        View spaceTwo = new TextView(c);
        LinearLayout.LayoutParams spaceTwoLp = new LinearLayout.LayoutParams(Launcher.screenWidth - width / 5 - 10, 2);
        spaceTwoLp.setMargins(5, 0, 5, 0);
        spaceTwo.setLayoutParams(spaceTwoLp);
        spaceTwo.setBackgroundColor(Color.DKGRAY);
        subLinLay.addView(spaceTwo);


        LinearLayout rightLayout = new LinearLayout(c);
        rightLayout.setLayoutParams(new LinearLayout.LayoutParams(Launcher.screenWidth - width / 5, subItemHeight));
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        subLinLay.addView(rightLayout);

        // radio indicator
        ImageView textAlignRightImgView = new ImageView(c);
        LinearLayout.LayoutParams imgRightLp = new LinearLayout.LayoutParams(subItemHeight / 2, subItemHeight / 2);
        imgRightLp.setMargins(Launcher.unitSize, 0, Launcher.unitSize, 0);
        textAlignRightImgView.setLayoutParams(imgRightLp);
        rightLayout.addView(textAlignRightImgView);
        textAlignRightImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);

        TextView textAlignRightTxtView = new TextView(c);
        textAlignRightTxtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rightLayout.addView(textAlignRightTxtView);
        textAlignRightTxtView.setGravity(Gravity.CENTER_VERTICAL);
        textAlignRightTxtView.setText(c.getResources().getString(R.string.right));
        textAlignRightTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 25);
        textAlignRightTxtView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        textAlignRightTxtView.setTextColor(Color.WHITE);

        rightLayout.setOnClickListener(new TextAlignRightClickListener(c));

        // When no value is stored, the left option is shown as selected. A stored value matching
        // none of the three strings leaves all indicators "off".
        String alignment = Launcher.mPrefs.getString("TEXT_ALIGNMENT", "TEXT_ALIGNMENT_LEFT");
        if(alignment.equals("TEXT_ALIGNMENT_CENTER")) {
            textAlignLeftImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);
            textAlignCenterImgView.setImageResource(R.drawable.apptheme_btn_radio_on_pressed_holo_dark);
            textAlignRightImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);
        } else if(alignment.equals("TEXT_ALIGNMENT_LEFT")) {
            textAlignLeftImgView.setImageResource(R.drawable.apptheme_btn_radio_on_pressed_holo_dark);
            textAlignCenterImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);
            textAlignRightImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);
        } else if(alignment.equals("TEXT_ALIGNMENT_RIGHT")) {
            textAlignLeftImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);
            textAlignCenterImgView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_dark);
            textAlignRightImgView.setImageResource(R.drawable.apptheme_btn_radio_on_pressed_holo_dark);
        }

        // The caller gets the unattached root; the title, option rows and dividers are already
        // nested inside it.
        return ln;
    }
}
