/*
 * Builds a four-page help walkthrough. onCreate lays out a bottom panel in the saved icon
 * background colour, holding four page dots and Skip and Next buttons, then attaches
 * HelpPagerAdapter to the view pager. The views, the pager and the screen sizes go into static
 * fields that HelpPageChangeListener, NextClickListener and the help fragments read, so onCreate
 * must run before any of them. Selecting a page restyles the dots through highlightDot and swaps
 * the heading texts. Next moves forward one page or finishes on the last, and Skip finishes at
 * once.
 */
package com.lw.wp8Xlauncher.helpscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lenny.kennylauncher.R;

public class HelpActivity extends FragmentActivity {
	static SharedPreferences prefs;
	public static Context context;
	/**
	 * Both width/height pairs hold the same display metrics read in onCreate; the fragments read
	 * screenWidth and screenHeight.
	 */
	public static int displayWidth, displayHeight;
	public static HelpActivity instance;
	/**
	 * Spacing unit for the dots and the button padding, set in onCreate before any view uses it.
	 */
	public static int dotMargin;
	public static TextView activeDot, pageDot1, pageDot2, pageDot3;
	public static TextView headingView, subHeadingView;
	/**
	 * Returned by getCount, so it must agree with the four cases handled in getItem,
	 * HelpPageChangeListener and NextClickListener.
	 */
	static int pageCount = 4;
	public static ViewPager viewPager;
	public static int screenWidth, screenHeight;
	public static TextView nextButton;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		String bgColor;
		instance = this;
		context = this;
		// The icon background colour is read from this preferences file.
		prefs = context.getSharedPreferences("com.lw.wp8Xlauncher", MODE_PRIVATE);
		displayWidth = context.getResources().getDisplayMetrics().widthPixels;
		displayHeight = context.getResources().getDisplayMetrics().heightPixels;
		// One sixtieth of the display width, rounded down: for example, 1080 px gives 18.
		dotMargin = displayWidth / 60;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The status bar colour is set only on API 21 and later, because setStatusBarColor does
		// not exist on older levels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#000000"));
		}
		viewPager = (ViewPager) findViewById(R.id.viewPagerHelp);
		// The stored string is passed straight to Color.parseColor three times below, so a value
		// it cannot parse makes onCreate throw an IllegalArgumentException.
		bgColor = prefs.getString("ICON_BACKGROUND_COLOR", "#FF1565C0");
		headingView = (TextView) findViewById(R.id.mainHeadingTv);
		subHeadingView = (TextView) findViewById(R.id.subHeadTv);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.subLayoutHelp);
		// The panel is one eighth of the display height, for example 240 px on a 1920 px display;
		// the dot row (1/16) and the button row (1/14) are stacked inside it.
		linearLayout.setLayoutParams(
				new LinearLayout.LayoutParams(displayWidth, displayHeight / 8));
		linearLayout.setBackgroundColor(Color.parseColor(bgColor));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		//bottom sub layout - help screens
		LinearLayout subLayout2 = new LinearLayout(HelpActivity.this);
		subLayout2.setLayoutParams(
				new LinearLayout.LayoutParams(displayWidth, displayHeight / 16));
		subLayout2.setBackgroundColor(Color.parseColor(bgColor));
		subLayout2.setOrientation(LinearLayout.HORIZONTAL);
		subLayout2.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		linearLayout.addView(subLayout2);
		//dots
		GradientDrawable gradientDrawable = new GradientDrawable();
		// The first dot starts large and white and the other three small and grey, which is the
		// same state highlightDot produces for page 0. The first page therefore shows the right
		// dots without any page-change event.
		gradientDrawable.setShape(GradientDrawable.OVAL);
		gradientDrawable.setColor(Color.WHITE);
		activeDot = new TextView(HelpActivity.this);
		// Dot sizes are raw pixels, not density-scaled, and must match the 30 and 20 used in
		// highlightDot.
		int dotSize = 30;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
		layoutParams.setMargins(dotMargin, 0, dotMargin, 0);
		activeDot.setLayoutParams(layoutParams);
		activeDot.setGravity(Gravity.CENTER);
		subLayout2.addView(activeDot);
		activeDot.setBackgroundDrawable(gradientDrawable);
		// The three unselected dots share this single grey drawable instance.
		GradientDrawable gradientDrawable1 = new GradientDrawable();
		gradientDrawable1.setShape(GradientDrawable.OVAL);
		gradientDrawable1.setColor(Color.GRAY);
		int smallDotSize = 20;
		pageDot1 = new TextView(HelpActivity.this);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(smallDotSize, smallDotSize);
		layoutParams1.setMargins(dotMargin, 0, dotMargin, 0);
		pageDot1.setLayoutParams(layoutParams1);
		pageDot1.setBackgroundDrawable(gradientDrawable1);
		pageDot1.setGravity(Gravity.CENTER);
		subLayout2.addView(pageDot1);
		pageDot2 = new TextView(HelpActivity.this);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(smallDotSize, smallDotSize);
		layoutParams2.setMargins(dotMargin, 0, dotMargin, 0);
		pageDot2.setLayoutParams(layoutParams2);
		pageDot2.setBackgroundDrawable(gradientDrawable1);
		pageDot2.setGravity(Gravity.CENTER);
		subLayout2.addView(pageDot2);
		pageDot3 = new TextView(HelpActivity.this);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(smallDotSize, smallDotSize);
		layoutParams3.setMargins(dotMargin, 0, dotMargin, 0);
		pageDot3.setLayoutParams(layoutParams3);
		pageDot3.setBackgroundDrawable(gradientDrawable1);
		pageDot3.setGravity(Gravity.CENTER);
		subLayout2.addView(pageDot3);
		//bottom sub layout - skip next
		LinearLayout subLayout = new LinearLayout(HelpActivity.this);
		subLayout.setLayoutParams(
				new LinearLayout.LayoutParams(displayWidth, displayHeight / 14));
		subLayout.setBackgroundColor(Color.parseColor(bgColor));
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		linearLayout.addView(subLayout);
		//skip button
		TextView skipButton = new TextView(HelpActivity.this);
		// With weight 1, Skip takes the row's width minus Next's wrapped width, so Next sits at
		// the right-hand end.
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		skipButton.setLayoutParams(layoutParams4);
		skipButton.setTextColor(Color.WHITE);
		skipButton.setGravity(Gravity.CENTER_VERTICAL);
		skipButton.setText(getResources().getString(R.string.skip));
		skipButton.setTextSize(20);
		skipButton.setPadding(dotMargin * 2, dotMargin, dotMargin * 2, dotMargin * 2);
		subLayout.addView(skipButton);
		skipButton.setOnClickListener(new FinishClickListener(HelpActivity.this));
		//next button
		nextButton = new TextView(HelpActivity.this);
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nextButton.setLayoutParams(layoutParams5);
		nextButton.setTextColor(Color.WHITE);
		nextButton.setGravity(Gravity.CENTER);
		nextButton.setText(getResources().getString(R.string.next));
		nextButton.setTextSize(20);
		nextButton.setPadding(dotMargin * 2, dotMargin, dotMargin * 2, dotMargin * 2);
		subLayout.addView(nextButton);
		//help screens pager
		HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());
		// The page-change listener is added after the adapter is set and the page is set to 0. The
		// heading views are changed only by that listener's onPageSelected.
		viewPager.setAdapter(helpPagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new HelpPageChangeListener(HelpActivity.this));
		nextButton.setOnClickListener(new NextClickListener(HelpActivity.this));
	}

	@Override public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Declared static, so it holds no reference to the activity; it reads only the static
	 * pageCount.
	 */
	public static class HelpPagerAdapter extends FragmentStatePagerAdapter {

		public HelpPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		// item position: always recreate the pages
		@Override public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager that no existing fragment keeps its place, so a
			// notifyDataSetChanged call rebuilds every page through getItem.
			return POSITION_NONE;
		}

		// fragment for the given page
		@Override
		public Fragment getItem(int i) {
			// Pages are in the order help2, help3, help5, help4 for positions 0 to 3.
			if (i == 0) {
				HelpImage2Fragment helpImage2Fragment = HelpImage2Fragment.newInstance(i);
				return helpImage2Fragment;
			} else if (i == 1) {
				HelpImage3Fragment helpImage3Fragment = HelpImage3Fragment.newInstance(i);
				return helpImage3Fragment;
			} else if (i == 2) {
				HelpImage5Fragment helpImage5Fragment = HelpImage5Fragment.newInstance(i);
				return helpImage5Fragment;
			} else if (i == 3) {
				HelpImage4Fragment helpImage4Fragment = HelpImage4Fragment.newInstance(i);
				return helpImage4Fragment;
			} else {
				// A position outside 0 to 3 gets the same fragment type as page 0; with pageCount
				// at 4, the pager does not ask for one.
				HelpImage2Fragment helpImage2Fragment = HelpImage2Fragment.newInstance(i);
				return helpImage2Fragment;
			}
		}

		// page count
		@Override public int getCount() {
			// The pager asks for items only in the range 0 to pageCount minus 1.
			return pageCount;
		}
	}

	/**
	 * The first argument is drawn as the selected dot (30 px, white) and the other three as
	 * unselected (20 px, grey). Callers mark a page by passing its dot first, so the order of the
	 * last three does not matter. Every dot keeps a margin of dotMargin on both sides, so the
	 * row's spacing stays even whichever dot is selected.
	 */
	void highlightDot(TextView activeDot, TextView pageDot1, TextView pageDot2, TextView pageDot3) {
		//active dot highlight
		int dotSize = 30;
		// New LayoutParams are needed each time so that the selected dot's size replaces whatever
		// size it had before.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
		layoutParams.setMargins(dotMargin, 0, dotMargin, 0);
		activeDot.setLayoutParams(layoutParams);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.OVAL);
		gradientDrawable.setColor(Color.WHITE);
		activeDot.setBackgroundDrawable(gradientDrawable);
		//other dots
		int smallDotSize = 20;
		// The three unselected dots below share this one params object and the one grey drawable.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(smallDotSize, smallDotSize);
		layoutParams1.setMargins(dotMargin, 0, dotMargin, 0);
		pageDot1.setLayoutParams(layoutParams1);
		GradientDrawable gradientDrawable1 = new GradientDrawable();
		gradientDrawable1.setShape(GradientDrawable.OVAL);
		gradientDrawable1.setColor(Color.GRAY);
		pageDot1.setBackgroundDrawable(gradientDrawable1);
		pageDot2.setLayoutParams(layoutParams1);
		pageDot2.setBackgroundDrawable(gradientDrawable1);
		pageDot3.setLayoutParams(layoutParams1);
		pageDot3.setBackgroundDrawable(gradientDrawable1);
	}
}
