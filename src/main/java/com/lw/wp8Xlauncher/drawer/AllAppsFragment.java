/*
 * Shows every launchable activity in an alphabetical drawer with letter headers, a side letter
 * index and a search box that narrows the list by label. loadApps reads the launcher activities
 * from the package manager, drops those the tile database hides and sorts the rest. LoadAppsTask
 * runs it in the background, then on the main thread builds header and app rows, records each
 * letter section and calls buildSideIndex. Views and section tables are static, so scrollToTouch
 * and the task reach them without an instance, and onViewCreated must set them before the task's
 * callback runs.
 */
package com.lw.wp8Xlauncher.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.google.android.gms.ads.AdView;
import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.database.TileDatabase;
import com.lw.wp8Xlauncher.drawer.AppListAdapter.AppItem;
import com.lw.wp8Xlauncher.drawer.AppListAdapter.ListEntry;
import com.lw.wp8Xlauncher.drawer.AppListAdapter.SectionItem;
import com.lw.wp8Xlauncher.settings.AppEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class AllAppsFragment extends ListFragment {
	/**
	 * Static so the task callback and the static helpers can reach them; each onViewCreated
	 * reassigns them to the newest view.
	 */
	public static ImageView settingsButton, backButton, controlCenterButton,
			closeButton, searchIcon;
	public static EditText searchEditText;
	public static LinearLayout leftSideControl, searchLayout, progressBarLayout;
	public static RelativeLayout mainLayout;
	public static LinearLayout sideIndexLayout;
	View rootView;
	int mode;
	Bundle savedState;

	/**
	 * One adapter shared by every instance; the full list and search results are both swapped into
	 * it with setItems.
	 */
	static AppListAdapter adapter = new AppListAdapter();
	/** The full sectioned list, restored when the search is cleared. */
	static List<ListEntry> fullItems;

	static ListView appList;

	public static AllAppsFragment newInstance(int num) {
		AllAppsFragment fragment = new AllAppsFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("val", num);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * scrollToTouch reads touchY as the vertical offset of the touch inside sideIndexLayout.
	 */
	static float touchY, touchX;

	static LinearLayout sideIndexView;

	static TextView sideIndexText;
	private static int sideIndexHeight;
	private static int sectionCount;
	int contentWidth;
	GestureDetector gestureDetector;

	public static void scrollToTouch() {

		// map the touch position on the side index to a section
		sideIndexHeight = sideIndexLayout.getHeight();
		// Splits the index height evenly over all recorded sections, not just the letters drawn:
		// with a 520 px index and 26 sections each band is 20 px, so touchY 130 picks section 6,
		// the seventh.
		double sectionHeight = sideIndexHeight / (double) sectionCount;
		int sectionTouched = (int) (touchY / sectionHeight);

		// A touch below the last band gives an index past the end and is ignored.
		if (sectionTouched < sections.size()) {
			Object[] section = sections.get(sectionTouched);
			// section[0] is the upper-cased title, the same key onPostExecute stores in
			// sectionPositions, so this finds the index of that section's header row.
			int sectionPosition = sectionPositions.get(section[0]);

			appList.setSelection(sectionPosition);
			sideIndexText.setText(String.valueOf(section[0]));
		}
	}

	static ArrayList<AppEntry> allApps;
	/**
	 * One entry per run of equal first letters, in list order: {upper-cased title, index of its
	 * header row, index of its last row}.
	 */
	private static List<Object[]> sections = new ArrayList<Object[]>();
	/**
	 * Upper-cased title to the index of its header row in the full list; a title met in two runs
	 * keeps the later index.
	 */
	private static HashMap<String, Integer> sectionPositions = new HashMap<String, Integer>();

	/**
	 * Runs on the background thread of LoadAppsTask; it reads the hidden list once and closes the
	 * database before querying the package manager.
	 */
	public static ArrayList<AppEntry> loadApps() {
		TileDatabase tileDatabase = new TileDatabase(
				Launcher.activity);
		tileDatabase.open();
		ArrayList<String> hiddenApps = tileDatabase.getHiddenApps();

		tileDatabase.close();
		List<AppEntry> installedApps = new ArrayList<AppEntry>();

		PackageManager packageManager = Launcher.appContext
				.getPackageManager();

		Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Flag 0 returns every activity handling MAIN with the LAUNCHER category, so a package
		// with two launcher activities gives two entries.
		List<ResolveInfo> availableActivities = packageManager.queryIntentActivities(launcherIntent, 0);

		AppEntry app;

		for (ResolveInfo ri : availableActivities) {
			try {
				// If the package can't be looked up by name, the catch below skips this activity
				// and the loop goes on.
				ApplicationInfo appInfo = packageManager.getApplicationInfo(
						ri.activityInfo.packageName, PackageManager.GET_META_DATA);
				app = new AppEntry(Launcher.appContext,
						appInfo, ri);
				app.resolveActivityName();
				app.resolveLabel();
				// An app with no label gets a fixed filler name instead of an empty one.
				if (app.getLabel().isEmpty() || app.getLabel().equals(""))
					app.setCustomName("zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss");
				else
					app.setCustomName(app.getLabel());
				// leave out apps that the database lists as "package##activity"
				if (hiddenApps.size() > 0) {
					boolean hidden=false;
					for (int index=0 ; index<hiddenApps.size(); index++) {
						
						// Hidden entries are stored as package, two hashes, then activity, so
						// hiding one activity leaves the package's other launcher activities
						// listed.
						if (hiddenApps.get(index).equals(app.getPackageName() + "##"
								+ app.getActivityName()))
							hidden=true;
					}
					if(hidden)
						continue;
	else
		installedApps.add(app);
				} else
					installedApps.add(app);
			} catch (PackageManager.NameNotFoundException e) {

			}
		}
		// The letter runs built in onPostExecute follow this sort order.
		Collections.sort(installedApps, nameComparator);
		

		return new ArrayList<AppEntry>(installedApps);
	}

	/**
	 * Loads the apps into allApps off the main thread, then rebuilds rows, sections and the side
	 * index in onPostExecute on the main thread; the result string is always null.
	 */
	public static class LoadAppsTask extends
			AsyncTask<String, Void, String> {

		Context context;

		public LoadAppsTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... params) {

			// Written from the background thread and later read by filterApps; the new list
			// replaces the old one whole.
			allApps = loadApps();

			return null;
		}

		@Override
		protected void onPreExecute()
		{
	
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

			// Cleared here, after the load, so a reload rebuilds sections instead of appending to
			// the old ones, even when two loads overlap.
			sections.clear();
			sectionPositions.clear();

			List<ListEntry> allItems = new ArrayList<ListEntry>();
			// Matches a single digit, so every label starting with 0 to 9 falls under a "#"
			// section.
			Pattern digitPattern = Pattern.compile("[0-9]");

			String lastSection = null;
			int section_index = 0;
			Object[] this_section = null;
			for (AppEntry app : allApps) {

				// The first character names the section; an empty label gives ".".
				String section = app.getLabel().isEmpty() ? "."
						: app.getLabel().substring(0, 1);
				if (lastSection != null)
					lastSection = lastSection.toUpperCase();
				if (digitPattern.matcher(section).matches()) {
					section = "#";
				}

				// A change of letter closes the previous run at the row before this one. With
				// apple, Avocado, banana: apple adds header "a" at 0 and itself at 1, Avocado
				// joins A at 2, banana closes {A, 0, 2}, then adds header "b" at 3 and itself at
				// 4.
				if (lastSection != null
						&& !section.toUpperCase().equals(lastSection)) {

					this_section = new Object[] { lastSection.toUpperCase(Locale.UK),
							section_index, allItems.size() - 1 };
					sections.add(this_section);
					// The next header is appended at this index, which sectionPositions then
					// stores for it.
					section_index = allItems.size();

				}
				// lastSection was upper-cased above, so "a" and "A" share one header.
				if (!section.toUpperCase().equals(lastSection)) {

					// The header shows the first character as found, so a run begun by a lowercase
					// label gets a lowercase header.
					ListEntry l = new SectionItem(section);

					allItems.add(l);
					sectionPositions.put(section.toUpperCase(), section_index);
				}
				lastSection = section;

				ListEntry l = new AppItem(app);
				allItems.add(l);
			}
			// Closes the last run; with no apps lastSection stays null, sections stays empty and
			// buildSideIndex draws no letters.
			if (lastSection != null) {
				this_section = new Object[] { lastSection.toUpperCase(Locale.UK),
						section_index, allItems.size() - 1 };
				sections.add(this_section);
			}
			// The spinner hides only once the rows are ready, and fullItems keeps them so clearing
			// a search can restore them.
			progressBarLayout.setVisibility(View.GONE);
			fullItems = allItems;
			adapter.setItems(allItems);
			appList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			buildSideIndex();

		}

	}

	public final static Comparator<AppEntry> nameComparator = new AppNameComparator();

	public static TextView letterView;
	/**
	 * Titles already drawn in the side index; as a set it draws a title found in two runs only
	 * once, in first-seen order.
	 */
	private static Set<String> added_sections = new LinkedHashSet<String>();

	@Override
	public void onResume() {

		super.onResume();

		// Reloads only while the preference flag is true, clearing it first so later resumes skip
		// the reload until it is set again.
		if (Launcher.mPrefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false)) {
			Launcher.mPrefs.edit().putBoolean(
					"IS_PACKAGE_ADDED_REMOVED", false).apply();
			
			new LoadAppsTask(Launcher.appContext).execute();
		}

	}
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	/**
	 * Redraws the side index from sections; it must run after sections change, as onPostExecute
	 * does, because scrollToTouch divides by the sectionCount set here.
	 */
	public static void buildSideIndex() {
		sideIndexLayout.removeAllViews();
		added_sections.clear();
		sectionCount = sections.size();
		if (sectionCount < 1)
			return;
		// Allows one letter per 20 px of index height; both operands are ints, so the division
		// truncates before floor.
		int max_section = (int) Math.floor(sideIndexLayout.getHeight() / 20);
		int real_sections = sectionCount;
		double factor = 1;
		// halve the number of letters until they fit the index height
		while (real_sections > max_section) {

			// With 400 px, max_section is 20; 27 sections halve to 13, factor is 27/13 = 2 in
			// integer division, and the loop draws sections 1, 3, ..., 27, which is 14 letters.
			// With no height yet, real_sections reaches 0, factor stays 1 and every section is
			// drawn.
			real_sections = real_sections / 2;
		}
		if (real_sections > 0)
			factor = sectionCount / real_sections;

		String bgColor = Launcher.mPrefs.getString(
				"BACKGROUND_COLOR", "#000000");
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);

		drawable.setColor(Color.TRANSPARENT);
		drawable.setStroke(5, Color.parseColor(Launcher.mPrefs.getString(
				"ICON_BACKGROUND_COLOR",
				"#0050EF")));
		// The search bar gets a transparent fill with a 5 px border in the icon colour, redone on
		// every rebuild.
		searchLayout.setBackgroundDrawable(drawable);

		GradientDrawable drawableSide = new GradientDrawable();
		drawableSide.setShape(GradientDrawable.OVAL);
		drawableSide.setStroke(1, Color.parseColor("#FFFFFF"));
		drawableSide.setColor(Color.parseColor(Launcher.mPrefs.getString(
				"ICON_BACKGROUND_COLOR", "#d3d3d3")));
		sideIndexView.setBackgroundDrawable(drawableSide);

		// i steps by factor over 1-based positions; (int) i - 1 turns it into an index into
		// sections.
		for (double i = 1; i <= sectionCount; i += factor) {
			Object[] section = sections.get((int) i - 1);
			String title = section[0].toString();
			if (added_sections.add(title)) {

				letterView = new TextView(Launcher.appContext);
				letterView.setText(title);

				letterView.setGravity(Gravity.CENTER);
				letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						PanelState.titleTextSize);
				letterView.setTypeface(Typeface.create("sans-serif",
						Typeface.BOLD));

				// Letters are black only when the background preference is exactly "#FFFFFFFF",
				// white otherwise.
				if (bgColor.equals("#FFFFFFFF"))
					letterView.setTextColor(Color.parseColor("#000000"));
				else
					letterView.setTextColor(Color.parseColor("#FFFFFF"));

				// Weight 1 on each letter shares the index height evenly among the letters drawn.
				LinearLayout.LayoutParams letterParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);

				letterView.setLayoutParams(letterParams);

				sideIndexLayout.addView(letterView);

			}

		}

		sideIndexHeight = sideIndexLayout.getHeight();
		sideIndexLayout.setOnTouchListener(new DragStartListener());

	}

	/**
	 * Matches labels by case-insensitive substring and shows only app rows without headers; for
	 * "ma" both Maps and Gmail match.
	 */
	void filterApps(String s) {

		// Nothing to filter until the first load ends; it then shows the full list.
		if (allApps == null)
			return;
		List<ListEntry> allItems = new ArrayList<ListEntry>();

		for (AppEntry app : allApps) {

			if (app.getLabel().toLowerCase().contains(s.toLowerCase())) {

				ListEntry l = new AppItem(app);
				allItems.add(l);
			}

		}

		adapter.setItems(allItems);

		// Reattaches the same adapter, now holding only the matching rows.
		setListAdapter(adapter);

	}

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);

		// rootView comes from onCreateView, which runs before this.
		mainLayout = (RelativeLayout) rootView
				.findViewById(R.id.mainLayFragTwo);
		sideIndexView = (LinearLayout) rootView.findViewById(R.id.alphabetSideIndex);
		sideIndexText = (TextView) rootView
				.findViewById(R.id.alphabetSideIndexTextView);

		settingsButton = (ImageView) rootView
				.findViewById(R.id.openSetting);
		backButton = (ImageView) rootView.findViewById(R.id.backPage);
		controlCenterButton = (ImageView) rootView
				.findViewById(R.id.openControlCenter);
		searchEditText = (EditText) rootView.findViewById(R.id.bindappsearchEt);
		sideIndexLayout = (LinearLayout) rootView
				.findViewById(R.id.sideIndex);

		closeButton = (ImageView) rootView.findViewById(R.id.imageViewClose);
		searchIcon = (ImageView) rootView.findViewById(R.id.searchIv);
		leftSideControl = (LinearLayout) rootView
				.findViewById(R.id.leftSideControl);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLay);
		progressBarLayout = (LinearLayout) rootView
				.findViewById(R.id.progressBarLay);

		// The letter bubble is a square one sixth of the screen wide, centred in the layout.
		RelativeLayout.LayoutParams sideIndexParams = new RelativeLayout.LayoutParams(
				Launcher.screenWidth / 6,
				Launcher.screenWidth / 6);
		sideIndexParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		sideIndexView.setLayoutParams(sideIndexParams);
		contentWidth = Launcher.screenWidth
				- Launcher.screenWidth / 8;
		leftSideControl.getLayoutParams().width = Launcher.screenWidth / 8;
		// Buttons are squares one eighth of the screen wide with a seventh of that as padding: on
		// a 1080 px screen, 135 px buttons with 19 px padding.
		int padding = (Launcher.screenWidth / 8) / 7;
		settingsButton.getLayoutParams().width = Launcher.screenWidth / 8;
		settingsButton.getLayoutParams().height = Launcher.screenWidth / 8;
		settingsButton.setPadding(padding, padding, padding,
				padding);
		controlCenterButton.getLayoutParams().width = Launcher.screenWidth / 8;
		controlCenterButton.getLayoutParams().height = Launcher.screenWidth / 8;
		controlCenterButton
				.setPadding(padding, padding, padding, padding);
		backButton.getLayoutParams().width = Launcher.screenWidth / 8;
		backButton.getLayoutParams().height = Launcher.screenWidth / 8;
		backButton.setPadding(padding, padding, padding, padding);

		// The search bar is a seventh of the screen width tall, its icons a fourteenth square and
		// its text a twentieth.
		searchLayout.getLayoutParams().height = Launcher.screenWidth / 7;
		searchIcon.getLayoutParams().width = Launcher.screenWidth / 14;
		searchIcon.getLayoutParams().height = Launcher.screenWidth / 14;

		closeButton.getLayoutParams().width = Launcher.screenWidth / 14;
		closeButton.getLayoutParams().height = Launcher.screenWidth / 14;

		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Launcher.screenWidth / 20);

		searchEditText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

		sideIndexText
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Launcher.screenWidth / 15);
		sideIndexText.setTypeface(Typeface.create("sans-serif",
				Typeface.NORMAL));

		// getListView needs the view made in onCreateView, so this call can't move earlier than
		// onViewCreated.
		appList = getListView();
		AdView mAdView = (AdView) rootView
				.findViewById(R.id.allAppsBanner);

		mAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
		
		// Each new view starts a full load; headers and rows appear when its onPostExecute runs.
		new LoadAppsTask(Launcher.appContext).execute();

		// The gesture detector and the root touch listener both get this fragment so they can
		// reach its fields.
		gestureDetector = new GestureDetector(Launcher.appContext,	new ScrollGestureListener(this));
		View.OnTouchListener gestureListener = new OverlayTouchListener(this);
		rootView.setOnTouchListener(gestureListener);

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any typed text filters; clearing the box restores fullItems, which is null only
				// until the first load finishes.
				if (s.length() > 0)
				{
					closeButton.setVisibility(View.VISIBLE);
					filterApps(s.toString());
					}
				else { 
					closeButton.setVisibility(View.GONE);
					 if (fullItems != null) {
					 adapter.setItems(fullItems);
					 setListAdapter(adapter);
					 }
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		closeButton.setOnClickListener(new ClearSearchListener(this));
		backButton.setOnClickListener(new PagerHomeClickListener(this));
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		controlCenterButton.setOnClickListener(new ActionClickListener(this));

		
		// A white background, compared without case, switches the icons and search text to black,
		// otherwise white; the control-centre button reuses the left arrow turned 90 degrees.
		if(Launcher.mPrefs.getString("BACKGROUND_COLOR","#000000").equalsIgnoreCase(
				"#FFFFFFFF")){
			backButton.setImageResource(R.drawable.arrow_left_black);
			settingsButton.setImageResource(R.drawable.settings_black);
			searchEditText.setTextColor(Color.parseColor("#FF000000"));
			searchEditText.setHintTextColor(Color.parseColor("#FF000000"));
			closeButton.setImageResource(R.drawable.cross_black);
			searchIcon.setImageResource(R.drawable.search_black);
			controlCenterButton.setImageResource(R.drawable.arrow_left_black);
			controlCenterButton.setRotation(90);
		}
		
		else  {
			backButton.setImageResource(R.drawable.arrow_left_white);
			settingsButton.setImageResource(R.drawable.settings_white);
			searchEditText.setTextColor(Color.parseColor("#FFFFFFFF"));
			searchEditText.setHintTextColor(Color.parseColor("#FFFFFFFF"));
			closeButton.setImageResource(R.drawable.cross_white);
			searchIcon.setImageResource(R.drawable.search);
			controlCenterButton.setImageResource(R.drawable.arrow_left_white);
			controlCenterButton.setRotation(90);
		}
		appList.setOnItemLongClickListener(new AppLongClickListener(this));
		appList.setOnScrollListener(new ListScrollListener(this));

	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Each row carries its activity and package string as a tag under
		// ACTIVITY_AND_PKG_STR_TAG, and openTile launches from that string.
		TileUtils.openTile(
				Launcher.appContext, String.valueOf(v.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)));

		super.onListItemClick(l, v, position, id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.savedState = savedInstanceState;
		super.onCreate(savedInstanceState);

		// Reads "val" as set by newInstance, with 1 when getArguments() returns null.
		mode = getArguments() != null ? getArguments().getInt("val") : 1;

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the fragment manager adds the view to the container itself.
		rootView = inflater.inflate(R.layout.allapps_fragment,
				container, false);

		return rootView;

	}

}
