/*
 * Feeds the app drawer list with two kinds of rows: app rows built by TileUtils.createIconRow and
 * tagged with "activity##package" and the label, and section headers inflated from row_section.
 * setItems must be called before the list asks for its count, because the items field starts null.
 * Only app rows are enabled, so headers ignore taps.
 */
package com.lw.wp8Xlauncher.drawer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.TileUtils;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * The ordered entries, with sections and apps mixed; this is null until setItems is called.
     */
    private List<ListEntry> items;

    public void setItems(List<ListEntry> items) {
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two different layouts
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a header and type 0 everything else. Both values must stay below the count
        // of 2 that getViewTypeCount returns.
        if(getItem(position) instanceof SectionItem){
            return 1;
        }
        else{
            return 0;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // This is false because section rows report themselves disabled in isEnabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section headers take no taps or long-presses.
        return getItemViewType(position) == 0;
    }

    public static abstract class ListEntry {}

    public final static class AppItem extends ListEntry {
        public final com.lw.wp8Xlauncher.settings.AppEntry info;

        public AppItem(com.lw.wp8Xlauncher.settings.AppEntry info) {
            this.info = info;
        }
    }

    public final static class SectionItem extends ListEntry {
        public final String title;

        public SectionItem(String title) {
            this.title = title;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View view;
        // convertView is never reused; each call builds a fresh row.
        if(getItemViewType(position) == 0){
            // This is an app
            view = TileUtils.createIconRow(Launcher.appContext, Launcher.screenWidth, Launcher.unitSize);
            AppItem item = (AppItem) getItem(position);
            // These casts rely on createIconRow returning a LinearLayout whose child 0 is a
            // RelativeLayout holding the icon first, and whose child 1 is the label TextView.
            ImageView iconView = (ImageView) ((RelativeLayout)((LinearLayout)view).getChildAt(0)).getChildAt(0);
            TileUtils.setTileIcon(Launcher.appContext, iconView, item.info.getActivityName() + "##" + item.info.getPackageName());
            TextView labelView = (TextView) ((LinearLayout)view).getChildAt(1);
            labelView.setText(item.info.getLabel());
            // The tag joins the activity and package names with "##". For example, activity
            // "MainActivity" in package "com.example.app" gives "MainActivity##com.example.app".
            view.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, item.info.getActivityName() + "##" + item.info.getPackageName());
            view.setTag(R.string.ALL_APP_APP_NAME, item.info.getLabel());
        }
        else {
            // This is a section
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_section, parent, false);
            ((TextView) view).setText(((SectionItem) getItem(position)).title);
            // Dark text on the exact value "#FFFFFFFF", as createIconRow gives the app rows.
            if (Launcher.mPrefs.getString("BACKGROUND_COLOR", "#000000").equals("#FFFFFFFF"))
                ((TextView) view).setTextColor(Color.parseColor("#000000"));
        }
        return view;
    }

    @Override
    public ListEntry getItem(int index) {
        try {
            // An index past the end falls back to the first entry. On an empty list that fallback
            // throws as well.
            return items.get(index);
        }
        catch (IndexOutOfBoundsException iobex) {
            return items.get(0);
        }
    }

    @Override
    public long getItemId(int index) {
        // The id is simply the position, so ids change whenever the list is reordered.
        return index;
    }


}
