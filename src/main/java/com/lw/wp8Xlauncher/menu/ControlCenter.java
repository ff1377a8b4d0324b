/*
 * Builds and toggles a settings panel laid out as three rows of three square buttons, each filled
 * by addTile with an icon, a label and its own click listener. show first settles the launcher:
 * when the launcher is locked or a folder is open it hides secondary icons and collapses the
 * folder panel, and otherwise it leaves edit mode. It then sets a blurred capture of
 * PageFragment.contentLayout as the background of Launcher.bottomBarContainer, starts the
 * bottom_up animation and makes Launcher.bottomControlCenter visible. hide makes the control
 * center gone and plays bottom_down. The panel from buildControlCenter is returned to the caller
 * and is not attached here.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.FolderController;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;

public class ControlCenter {

    // tạo menu
    public static LinearLayout buildControlCenter(final Context context,int maxWidth,int maxHeight){

        LinearLayout menuParent,titleLayout;
        TextView tvTitle;

        // unitSize is read once from Launcher; every margin and padding below is a multiple of it
        // or half of it.
        int unitSize = Launcher.unitSize;
        // Tile width splits the row's inner width into three: with maxWidth 1080 and unitSize 20,
        // (1080 - 40) / 3 = 346 px, so the three buttons use 1038 of the 1040 px row.
        int tileLayoutWdth = (maxWidth - (unitSize*2))/3;
        // Row height is a quarter of maxHeight less two units, e.g. 1600 / 4 - 40 = 360 px, so the
        // three rows take 1080 px below the title.
        int tileLayoutHgt =  (maxHeight / 4) - (unitSize*2);


        // tạo layout chính cho dialog
        menuParent = new LinearLayout(context);
        LinearLayout.LayoutParams menuParentLayParams;
        // The whole panel has the fixed size maxWidth by maxHeight instead of wrapping its rows.
        menuParentLayParams = new LinearLayout.LayoutParams(maxWidth,maxHeight);
        menuParentLayParams.setMargins(0,0,0,0);
        menuParent.setLayoutParams(menuParentLayParams);
        menuParent.setOrientation(LinearLayout.VERTICAL);

        // Translucent white fill over whatever is behind the panel.
        menuParent.setBackgroundColor(Color.parseColor("#66FFFFFF"));


        //************************************
        //*****       PHẦN TITLE       *****
        //************************************

        // layout cho phần title
        titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleLayoutLayParams;
        titleLayoutLayParams = new LinearLayout.LayoutParams(maxWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutLayParams.setMargins(0,0,0,0);
        titleLayout.setLayoutParams(titleLayoutLayParams);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        menuParent.addView(titleLayout);

        // tạo TextView tiêu đề
        tvTitle = new TextView(context);
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(maxWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
        // tuỳ biến theo ngôn ngữ
        tvTitle.setText(context.getResources().getString(R.string.controlCenter));
        tvTitle.setTypeface(Typeface.create("sens-serif-thin",Typeface.BOLD));

        tvTitle.setTextColor(Color.parseColor("#000000"));
        tvTitle.setTextSize(22);
        // Two units of padding above and below the title, and one unit at each side.
        tvTitle.setPadding(unitSize,unitSize*2,unitSize,unitSize*2);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 20);
        tvTitle.setTypeface(Typeface.create("sans-serif",Typeface.BOLD));
        titleLayout.addView(tvTitle);


        //**************************************
        //******* Hàng 1 ***********
        //**************************************

        LinearLayout firstRow,secondRow,innerButton1,innerButton2;
        LinearLayout.LayoutParams horiLayoutParams;

        firstRow  = new LinearLayout(context);
        // Each row is the full width less one unit of margin on each side, and tileLayoutHgt tall.
        horiLayoutParams = new LinearLayout.LayoutParams(maxWidth- (unitSize*2),tileLayoutHgt);
        // Only the first row has a top margin, half a unit, which separates it from the title.
        horiLayoutParams.setMargins(unitSize,unitSize/2,unitSize,0);
        firstRow.setLayoutParams(horiLayoutParams);
        firstRow.setGravity(Gravity.CENTER);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        menuParent.addView(firstRow);

        innerButton1 = new LinearLayout(context);
        // Buttons are squares tileLayoutWdth on each side, and they centre their tile.
        LinearLayout.LayoutParams heming1LayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton1.setLayoutParams(heming1LayParams);
        innerButton1.setGravity(Gravity.CENTER);
        innerButton1.setBackgroundColor(Color.TRANSPARENT);
        innerButton1.setOrientation(LinearLayout.VERTICAL);
        firstRow.addView(innerButton1);

        // iconNum runs from 0 to 8 across the rows in order and picks each tile's icon in addTile;
        // the label comes from the string resource passed alongside.
        addTile(context,innerButton1,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.themes),0);
        innerButton1.setOnClickListener(new ThemeClickListener(context));


        innerButton2 = new LinearLayout(context);
        LinearLayout.LayoutParams demLayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton2.setLayoutParams(demLayParams);
        innerButton2.setGravity(Gravity.CENTER);
        innerButton2.setBackgroundColor(Color.TRANSPARENT);
        innerButton2.setOrientation(LinearLayout.VERTICAL);
        firstRow.addView(innerButton2);

        addTile(context,innerButton2,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.background),1);
        innerButton2.setOnClickListener(new IconStyleClickListener(maxWidth,context));


        LinearLayout innerButton3 = new LinearLayout(context);
        LinearLayout.LayoutParams singhLayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton3.setLayoutParams(singhLayParams);
        innerButton3.setGravity(Gravity.CENTER);
        innerButton3.setBackgroundColor(Color.TRANSPARENT);
        innerButton3.setOrientation(LinearLayout.VERTICAL);
        firstRow.addView(innerButton3);


        addTile(context,innerButton3,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.transpAllTile),2);
        innerButton3.setOnClickListener(new BackgroundClickListener(context));


        //*****************************************/
        //******** Hàng 2 *************************/
        //*****************************************/

        secondRow  = new LinearLayout(context);
        horiLayoutParams = new LinearLayout.LayoutParams(maxWidth- (unitSize*2),tileLayoutHgt);
        // The second and third rows repeat the first row's pattern, without the top margin.
        horiLayoutParams.setMargins(unitSize,0,unitSize,0);
        secondRow.setLayoutParams(horiLayoutParams);
        secondRow.setGravity(Gravity.CENTER);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        menuParent.addView(secondRow);

        innerButton1 = new LinearLayout(context);
        heming1LayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton1.setLayoutParams(heming1LayParams);
        innerButton1.setGravity(Gravity.CENTER);
        innerButton1.setBackgroundColor(Color.TRANSPARENT);
        innerButton1.setOrientation(LinearLayout.VERTICAL);
        secondRow.addView(innerButton1);


        addTile(context,innerButton1,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.changeIconColor),3);
        innerButton1.setOnClickListener(new IconColorClickListener(context));


        innerButton2 = new LinearLayout(context);
        LinearLayout.LayoutParams dem2LayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton2.setLayoutParams(dem2LayParams);
        innerButton2.setGravity(Gravity.CENTER);
        innerButton2.setBackgroundColor(Color.TRANSPARENT);
        innerButton2.setOrientation(LinearLayout.VERTICAL);
        secondRow.addView(innerButton2);

        addTile(context,innerButton2,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.language),4);
        innerButton2.setOnClickListener(new LanguageClickListener(context));


        innerButton3 = new LinearLayout(context);
        LinearLayout.LayoutParams sing2LayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton3.setLayoutParams(sing2LayParams);
        innerButton3.setGravity(Gravity.CENTER);
        innerButton3.setOrientation(LinearLayout.VERTICAL);
        secondRow.addView(innerButton3);


        addTile(context,innerButton3,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.textAlignment),5);
        innerButton3.setOnClickListener(new IconBackgroundClickListener(context));


        //*****************************************/
        //******** Hàng 3 *************************/
        //*****************************************/

        LinearLayout thirdRow;
        thirdRow  = new LinearLayout(context);
        horiLayoutParams = new LinearLayout.LayoutParams(maxWidth- (unitSize*2),tileLayoutHgt);
        horiLayoutParams.setMargins(unitSize,0,unitSize,0);
        thirdRow.setLayoutParams(horiLayoutParams);
        thirdRow.setGravity(Gravity.CENTER);
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);
        menuParent.addView(thirdRow);

        // tile 1 : hidden app
        innerButton1 = new LinearLayout(context);
        heming1LayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton1.setLayoutParams(heming1LayParams);
        innerButton1.setGravity(Gravity.CENTER);
        innerButton1.setBackgroundColor(Color.TRANSPARENT);
        innerButton1.setOrientation(LinearLayout.VERTICAL);
        thirdRow.addView(innerButton1);


        addTile(context,innerButton1,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.hiddenApp),6);
        innerButton1.setOnClickListener(new HiddenAppsClickListener(context));


        // tile 2 : remove Ads
        innerButton2 = new LinearLayout(context);
        dem2LayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton2.setLayoutParams(dem2LayParams);
        innerButton2.setGravity(Gravity.CENTER);
        innerButton2.setOrientation(LinearLayout.VERTICAL);
        thirdRow.addView(innerButton2);

        addTile(context,innerButton2,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.removeAdv),7);
        innerButton2.setOnClickListener(new RemoveAdsClickListener(context));


        // tile 3 : feedback
        innerButton3 = new LinearLayout(context);
        sing2LayParams = new LinearLayout.LayoutParams(tileLayoutWdth,tileLayoutWdth);
        innerButton3.setLayoutParams(sing2LayParams);
        innerButton3.setGravity(Gravity.CENTER);
        innerButton3.setOrientation(LinearLayout.VERTICAL);
        thirdRow.addView(innerButton3);


        addTile(context,innerButton3,tileLayoutWdth,tileLayoutHgt, context.getResources().getString(R.string.feedback),8);
        innerButton3.setOnClickListener(new FeedbackClickListener(context));

        return menuParent;
    }

    // hiển thị menu
    public static void  show(final Context ctx){
        // The locked and folder-open states take the same path; edit mode is exited only when
        // neither flag is set.
        if (PageFragment.launcherLocked) {
            TileUtils.hideSecondaryIcons();
            FolderController.collapseFolderPanel(ctx);
        } else if (PageFragment.folderOpen) {
            TileUtils.hideSecondaryIcons();
            FolderController.collapseFolderPanel(ctx);
        } else {
            TileUtils.exitEditMode(ctx);
        }

        // lấy bitmap và làm mờ làm nền cho menu
        Bitmap bm = TileUtils.captureTopHalf(PageFragment.contentLayout);
        // Drops the top 70 rows and keeps height - 80 rows, so 10 rows also go from the bottom; a
        // 960 px capture keeps rows 70 to 949. A capture 80 px high or less makes createBitmap
        // throw IllegalArgumentException.
        Bitmap anh = Bitmap.createBitmap(bm,0,70,bm.getWidth(),bm.getHeight() - 80);
        Bitmap anhDaLamMo = TileUtils.blurBitmap(anh,0.25f,25);

        // The blurred bitmap becomes the container's background before the slide-in starts, so it
        // is in place from the first animated frame.
        Drawable draw = new BitmapDrawable(ctx.getResources(), anhDaLamMo);
        Launcher.bottomBarContainer.setBackgroundDrawable(draw);

        // load animation
        Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.bottom_up);
        // The animation runs on the container, while the visibility change below applies to
        // bottomControlCenter.
        Launcher.bottomBarContainer.startAnimation(animation);

        // hiển ra
        Launcher.bottomControlCenter.setVisibility(View.VISIBLE);

    }



    public static void hide(final Context ctx){
        // Mirrors show without a capture: the control center goes GONE at once, the container
        // plays bottom_down, and the container's blurred background is left as it was set.
        Launcher.bottomControlCenter.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.bottom_down);
        Launcher.bottomBarContainer.startAnimation(animation);


    }


    /**
     * Adds one tile, wdth wide and hgt tall, to parent: a translucent black rectangle with a small
     * icon at the top left and a label pushed to the bottom.
     */
    public static void addTile(Context context,LinearLayout parent, int wdth, int hgt, String text,int iconNum){
        LinearLayout tileLayout;
        LinearLayout.LayoutParams tileLayoutParams;


        tileLayout = new LinearLayout(context);
        tileLayoutParams = new LinearLayout.LayoutParams(wdth,hgt);
        tileLayout.setLayoutParams(tileLayoutParams);
        tileLayout.setGravity(Gravity.LEFT);
        tileLayout.setOrientation(LinearLayout.VERTICAL);

        // Fixed 15 px padding, not scaled by unitSize.
        tileLayout.setPadding(15,15,15,15);


        parent.addView(tileLayout);

        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.RECTANGLE);
        // The 8 px stroke is fully transparent, so only the #8C000000 fill shows.
        bgShape.setStroke(8, Color.parseColor("#00000000"));
        bgShape.setColor(Color.parseColor("#8C000000"));
        tileLayout.setBackgroundDrawable(bgShape);

        ImageView logoView;
        LinearLayout.LayoutParams logoLayoutParams;

        logoView= new ImageView(context);
        // The icon is a square one sixth of the tile width, e.g. 346 / 6 = 57 px.
        logoLayoutParams = new LinearLayout.LayoutParams(wdth/6,wdth/6);
        logoView.setLayoutParams(logoLayoutParams);
        tileLayout.addView(logoView);

        // Values outside 0 to 8 match no case and leave the icon empty.
        switch (iconNum){
            case 0:
                logoView.setImageResource(R.drawable.themes);
                break;

            case 1:
                logoView.setImageResource(R.drawable.bg_color);
                break;

            case 2:
                logoView.setImageResource(R.drawable.transparency_icon);
                break;

            case 3:
                logoView.setImageResource(R.drawable.icon_color);
                break;

            case 4:
                logoView.setImageResource(R.drawable.langauge);
                break;

            case 5:
                logoView.setImageResource(R.drawable.text_align);
                break;

            case 6:
                logoView.setImageResource(R.drawable.hideapp);
                break;

            case 7:
                logoView.setImageResource(R.drawable.no_advertisement);
                break;

            case 8:
                logoView.setImageResource(R.drawable.feedback);
                break;
        }

        // tạo TextView
        TextView tvTile;
        LinearLayout.LayoutParams layoutParams;

        tvTile = new TextView(context);
        // Weight 1 in the vertical tile gives the label all the height left under the icon, and
        // bottom gravity then places the text on the tile's lower edge.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        tvTile.setLayoutParams(layoutParams);
        tvTile.setText(text);

        tvTile.setTextColor(Color.WHITE);
        tvTile.setGravity(Gravity.BOTTOM );
        tileLayout.addView(tvTile);
        // The label size is one thirty-sixth of Launcher.screenWidth in pixels, e.g. 1080 gives 30
        // px.
        tvTile.setTextSize(TypedValue.COMPLEX_UNIT_PX, Launcher.screenWidth / 36);
        tvTile.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));

    }


}
