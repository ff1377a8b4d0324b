/*
 * Builds a dialog view with a title from R.string.appnotfound, a gray message and a row holding a
 * bind button and an install button. The view is a dark box outlined in the icon background colour
 * from prefs, with a title bar filled in that same colour. The bind button opens BindAppActivity
 * through BindAppClickListener. The install button opens a store page through
 * InstallAppClickListener, for a package taken from packageName_Activity; if
 * Launcher.packageToCategory gives a known category, a fixed package chosen for that category is
 * used instead. Both listeners hide PanelState.overlayView after acting, and every size scales
 * from maxWidth.
 */
package com.lw.wp8Xlauncher.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;

public class AppNotFoundView {

    /**
     * Returns a new LinearLayout on each call, which the caller must attach. packageName_Activity
     * must be non-null and is read either as a "|"-separated list of keys or as an
     * "activity##package" pair; prefs supplies the colour.
     */
    public static LinearLayout buildAppNotFound(Context context, int maxWidth, int maxHeight,String packageName_Activity,SharedPreferences prefs) {
        LinearLayout parent, titleLayout, linearChilligan;
        TextView appname, message, bindApp, instalthis;

        // Base spacing unit is one thirtieth of maxWidth, so 1080 gives 36 px; it is reused for
        // the title padding, the message padding and the button margins.
        int padding = maxWidth / 30;

        // The stored colour must be a string that Color.parseColor accepts, such as the "#0050EF"
        // default; any other value makes the stroke and accent parses below throw
        // IllegalArgumentException.
        String colorHex = prefs.getString("ICON_BACKGROUND_COLOR", "#0050EF");

        // tạo layout làm layout chính
        parent = new LinearLayout(context);
        // sizing nó
        parent.setLayoutParams(new LinearLayout.LayoutParams(maxWidth - maxWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT));

        // setting
        parent.setOrientation(LinearLayout.VERTICAL);

        // nền và viền theo màu icon
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setCornerRadius(0);

        mGradientDrawable.setColor(Color.parseColor("#151515"));
        // A 4 px stroke in the stored colour outlines the whole box, matching the title bar that
        // is filled with the same colour below.
        mGradientDrawable.setStroke(4,Color.parseColor(colorHex));
        parent.setBackgroundDrawable(mGradientDrawable);
        int accent = Color.parseColor(colorHex);

        // tạo layout cho phần title
        titleLayout = new LinearLayout(context);
        // Every full-width child uses maxWidth minus a seventh of it, the same width as parent;
        // with integer division, 1080 - 154 gives 926 px.
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(maxWidth - maxWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Vertical padding only, because the title is centred horizontally by its own gravity.
        titleLayout.setPadding(0, padding, 0, padding);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        parent.addView(titleLayout);
        titleLayout.setBackgroundColor(accent);

        // tiêu đề
        appname = new TextView(context);
        appname.setLayoutParams(new LinearLayout.LayoutParams(maxWidth - maxWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT));
        // tuỳ biến theo ngôn ngữ
        appname.setText(context.getResources().getString(R.string.appnotfound));
        // Pixel sizes come from integer division: 1080 / 19 gives a 56 px title, and 1080 / 25
        // gives 43 px for the message and for both button labels.
        appname.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxWidth / 19);
        appname.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        appname.setTypeface(null, Typeface.BOLD);
        appname.setTextColor(Color.WHITE);
        appname.setGravity(Gravity.CENTER);
        titleLayout.addView(appname);

        //-----------------------------------------------------------------------

        // tạo layout cho phần message
        //----------------------------------------------------------------------
        message = new TextView(context);
        message.setLayoutParams(new LinearLayout.LayoutParams(maxWidth - maxWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT));
        message.setText(context.getResources().getString(R.string.messageappnotfnd));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxWidth / 25);
        message.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        message.setTextColor(Color.GRAY);
        message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Side padding is one and a half units, e.g. 36 * 3 / 2 = 54 px, with one unit above and
        // below.
        message.setPadding(padding * 3 / 2, padding, padding * 3 / 2, padding);
        parent.addView(message);

        //----------------------------------------------------------------------
        // hàng ngang cho hai nút
        //-------------------------------------------------------------------
        linearChilligan = new LinearLayout(context);
        linearChilligan.setLayoutParams(new LinearLayout.LayoutParams(maxWidth - maxWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearChilligan.setOrientation(LinearLayout.HORIZONTAL);
        linearChilligan.setGravity(Gravity.CENTER);
        parent.addView(linearChilligan);

        //----------------------------------------------------------------------
        // bindApp

        LinearLayout bindAppLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bindAppLayoutLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first button has no left margin; the gap between the two buttons comes from the
        // install button's left margin.
        bindAppLayoutLayParams.setMargins(0, padding, 0, padding * 3 / 2);
        bindAppLayout.setLayoutParams(bindAppLayoutLayParams);
        bindAppLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons use the all_corner_white drawable as background, with white label text
        // drawn on top.
        bindAppLayout.setBackgroundResource(R.drawable.all_corner_white);

        bindAppLayout.setGravity(Gravity.CENTER);
        linearChilligan.addView(bindAppLayout);

        // thêm sự kiện click listener cho nút bindApp
        bindAppLayout.setOnClickListener(new BindAppClickListener(context));


        // tạo textview
        int widthTextView = (maxWidth - maxWidth / 7) / 2 - padding * 5 / 2;


        bindApp = new TextView(context);
        // For maxWidth 1080, each label is 926 / 2 - 36 * 5 / 2 = 463 - 90 = 373 px wide, so two
        // labels plus the 54 px gap total 800 px inside the 926 px row.
        bindApp.setLayoutParams(new LinearLayout.LayoutParams(widthTextView, LinearLayout.LayoutParams.WRAP_CONTENT));
        bindApp.setText(context.getResources().getString(R.string.bindApp));
        bindApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxWidth / 25);
        bindApp.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        bindApp.setTextColor(Color.WHITE);
        bindApp.setGravity(Gravity.CENTER);
        bindApp.setPadding(10, 10, 10, 10);

        bindAppLayout.addView(bindApp);


        //---------------------------------------------------------------------------
        // nút Install App
        //---------------------------------------------------------------------------

        // tìm ra pack phù hợp search bằng category
        String appStoreApp = packageName_Activity;
        String[] arr;
        String category = "";

        // A "|" list is searched in order, and the first entry found as a key in
        // Launcher.packageToCategory decides the category; for "a|b|c" with only b and c mapped,
        // b's category wins.
        if(packageName_Activity.contains("|")){
            arr = packageName_Activity.split("\\|");
            for(int i = 0;i<arr.length;i++){
                if(Launcher.packageToCategory.containsKey(arr[i])){
                    category = Launcher.packageToCategory.get(arr[i]);
                    break;
                }
            }
        }else{
            // Reached only when there is no "|". The split needs text after "##": a string ending
            // in "##" splits into one element, and index 1 then throws
            // ArrayIndexOutOfBoundsException.
            if(!packageName_Activity.contains("|") && packageName_Activity.contains("##")){
                // The store id is the package part of "activity##package".
                appStoreApp = packageName_Activity.split("##")[1];
                // The category lookup uses the whole "activity##package" string as the key, not
                // the package part extracted above.
                if(Launcher.packageToCategory.containsKey(packageName_Activity)) {
                    category = Launcher.packageToCategory.get(packageName_Activity);
                }
            }
        }

        // An empty or unknown category keeps appStoreApp as set above: the package part of a
        // single "##" entry, or else the original string unchanged, including any "|".
        switch(category){
            // Each known category replaces the store target with one fixed package, whichever
            // entry produced the category.
            case "music":
                appStoreApp = "com.lw.metro.player";
                break;

            case "camera":
                appStoreApp = "com.google.android.apps.photos.scanner";
                break;

            case "clock":
                appStoreApp = "com.google.android.deskclock";
                break;

            case "browser":
                appStoreApp = "com.android.chrome";
                break;

            case "mail":
                appStoreApp = "com.google.android.gm";
                break;

            case "contacts":
                appStoreApp = "com.lw.idialer";
                break;

            case "phone":
                appStoreApp = "com.lw.win10dialer";
                break;

            case "messaging":
                appStoreApp = "com.google.android.apps.messaging";
                break;

            case "settings":
                appStoreApp = "com.google.android.apps.enterprise.cpanel";
                break;

            case "calendar":
                appStoreApp = "com.google.android.calendar";
                break;


            case "calculator":
                appStoreApp = "com.google.android.calculator";
                break;
            // These three categories share one case body and so lead to one store package.
            case "gallery":
            case "file_manager":
            case "downloads":
                appStoreApp = "com.lw.filemanager";
                break;
            default:
                break;

        }


        LinearLayout installAppLayout = new LinearLayout(context);
        LinearLayout.LayoutParams installAppLayoutLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A left margin of one and a half units separates the install button from the bind button;
        // its top and bottom margins match the bind button's.
        installAppLayoutLayParams.setMargins(padding * 3 / 2, padding, 0, padding * 3 / 2);
        installAppLayout.setLayoutParams(installAppLayoutLayParams);
        installAppLayout.setOrientation(LinearLayout.HORIZONTAL);
        installAppLayout.setBackgroundResource(R.drawable.all_corner_white);

        installAppLayout.setGravity(Gravity.CENTER);
        linearChilligan.addView(installAppLayout);

        // thêm sự kiện click listener cho nút installApp
        installAppLayout.setOnClickListener(new InstallAppClickListener(context, appStoreApp));


        // tạo textview
        instalthis = new TextView(context);
        // Same 373 px width as the bind label in the 1080 example, so both buttons come out the
        // same size.
        instalthis.setLayoutParams(new LinearLayout.LayoutParams(widthTextView, LinearLayout.LayoutParams.WRAP_CONTENT));
        instalthis.setText(context.getResources().getString(R.string.installapp));
        // Same size as bindApp, from maxWidth.
        instalthis.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxWidth / 25);
        instalthis.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        instalthis.setTextColor(Color.WHITE);
        instalthis.setGravity(Gravity.CENTER);
        instalthis.setPadding(10, 10, 10, 10);

        installAppLayout.addView(instalthis);


        // Returned with both listeners attached; nothing here shows the view or adds it to
        // PanelState.overlayView.
        return parent;
    }
}
