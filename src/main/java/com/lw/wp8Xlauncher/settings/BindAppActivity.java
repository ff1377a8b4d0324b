/*
 * Lists the device's launcher apps that are not yet stored in TileDatabase, sorted with
 * APP_COMPARATOR, in a searchable ListView. onCreate wires the views from the
 * bindapplicationdialog layout, sizes them from the screen width and starts LoadAppsTask. That
 * task shows a progress dialog, runs loadApps off the main thread into the apps field, then builds
 * the AppListAdapter on the main thread. The search box and its icon pass their events to
 * SearchWatcher and ClearSearchListener, which receive this activity. Preferences come from the
 * same file BackgroundColorChangeActivity uses, and its ICON_BACKGROUND_COLOR value outlines the
 * search area.
 */
package com.lw.wp8Xlauncher.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.database.TileDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BindAppActivity extends Activity {

    public static SharedPreferences prefs;
    public Context context;
    Activity activity;
    int screenWidth;
    Typeface typeface;

    public static final Comparator<AppEntry> APP_COMPARATOR = new LabelComparator();
    /**
     * Written by LoadAppsTask on a background thread and read in onPostExecute on the main thread,
     * where AsyncTask makes the write visible.
     */
    ArrayList<AppEntry> apps;
    ListView appList;
    AppListAdapter adapter;
    /**
     * Set in onPreExecute and cleared in onPostExecute; onDestroy dismisses it if the activity
     * ends while apps are still loading.
     */
    ProgressDialog progressDialog;

    EditText searchBox;
    ImageView searchIcon;

    LinearLayout searchContainer;

    String iconBackgroundColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bindapplicationdialog);
        this.context = this;
        this.activity = this;
        this.prefs = context.getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        iconBackgroundColor = prefs.getString("ICON_BACKGROUND_COLOR", "#0050EF");
        typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        appList = (ListView) findViewById(R.id.bindAppsListView);
        searchIcon = (ImageView) findViewById(R.id.imageView);
        searchBox = (EditText) findViewById(R.id.bindappsearch);
        searchContainer = (LinearLayout) findViewById(R.id.searchEtBindApp);

        // Pixel sizes follow the screen width: on a 1080 px screen the text is 54 px, the list's
        // left padding is 46 px and the search bar is 154 px tall.
        searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/20);

        searchBox.setTypeface(typeface);
        appList.setPadding(screenWidth / 23, 0, 0, 0);

        searchContainer.getLayoutParams().height = screenWidth / 7;

        // Loading starts before the border and listeners are set; the list stays empty until
        // onPostExecute attaches the adapter.
        LoadAppsTask task = new LoadAppsTask(this);
        task.execute();

        GradientDrawable searchBorder = new GradientDrawable();
        searchBorder.setShape(GradientDrawable.RECTANGLE);
        searchBorder.setStroke(4, Color.parseColor(iconBackgroundColor));
        searchContainer.setBackgroundDrawable(searchBorder);

        searchBox.addTextChangedListener(new SearchWatcher(BindAppActivity.this));

        searchIcon.setOnClickListener(new ClearSearchListener(BindAppActivity.this));

        hideKeyboard(BindAppActivity.this);

        TileUtils.setTransparentSystemBars(activity);
    }

    @Override
    protected void onDestroy() {
        // Any exception from dismissing is ignored, so onDestroy always reaches super.onDestroy().
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (final Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Runs on the LoadAppsTask background thread. It reads the stored package names once and
     * closes the database before asking PackageManager for every ACTION_MAIN / CATEGORY_LAUNCHER
     * activity. Each entry gets its label and activity name resolved, and packages already stored
     * are left out. An app that disappears between the query and getApplicationInfo throws
     * NameNotFoundException and is skipped. With an empty database, every launcher activity is
     * returned.
     */
    public ArrayList<AppEntry> loadApps() {

        final TileDatabase db = new TileDatabase(context);
        db.open();

        final ArrayList<String> packageNames = db.getPackageNames();
        db.close();

        PackageManager manager = context.getPackageManager();
        ArrayList<AppEntry> apps = new ArrayList<AppEntry>();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> list = manager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo info : list) {
            try {
                boolean present = false;
                ApplicationInfo ai = manager.getApplicationInfo(
                        info.activityInfo.packageName, PackageManager.GET_META_DATA);
                AppEntry entry = new AppEntry(context, ai, info);
                entry.resolveLabel();
                entry.resolveActivityName();

                // An entry with an empty label gets a fixed placeholder custom name; any other
                // entry gets its label.
                if (entry.getLabel().isEmpty() || entry.getLabel().equals(""))
                    entry.setCustomName("zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss");
                else
                    entry.setCustomName(entry.getLabel());

                // Skip apps whose package is already in the database
                if (packageNames.size() > 0) {
                    // continue does not stop the loop, so every stored name is checked, and one
                    // match is enough to exclude the entry. With n stored names and m apps this
                    // costs n times m string comparisons.
                    for (int i = 0; i < packageNames.size(); i++) {
                        if (packageNames.get(i).equals(entry.getPackageName())) {
                            present = true;
                            continue;
                        }
                    }
                    if (!present)
                        apps.add(entry);
                } else
                    apps.add(entry);
            } catch (PackageManager.NameNotFoundException e) {
                // The app is skipped when it can no longer be found.
            }
        }

        // Collections.sort is stable, so entries the comparator ranks equal keep their query
        // order.
        Collections.sort(apps, APP_COMPARATOR);

        return apps;
    }

    private class LoadAppsTask extends AsyncTask<String, Void, String> {
        Context context;
        public LoadAppsTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... url) {
            apps = loadApps();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // An indeterminate dialog titled with the loading_apps string and an empty message,
            // created on the main thread before doInBackground starts.
            progressDialog = ProgressDialog.show(context, getResources().getString(R.string.loading_apps), "", true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after loadApps returns; the finally block clears
            // progressDialog even if dismiss throws.
            adapter = new AppListAdapter(apps, context, screenWidth, iconBackgroundColor, typeface);
            appList.setAdapter(adapter);

            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (final Exception e) {
            } finally {
                progressDialog = null;
            }
        }
    }

    /**
     * Static, so it works for any activity; onCreate calls it before the user has typed, to keep
     * the soft keyboard closed.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window
        // token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab
        // a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
