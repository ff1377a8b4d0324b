/*
 * Keeps the dot row, the Next label and both heading texts in step with the help pager's selected
 * page. onPageSelected reads the current item from HelpActivity's static pager and passes that
 * page's dot first to highlightDot. It then sets the page's two strings, and on the last page it
 * relabels Next with the gotIt string. The scroll callbacks do nothing.
 */
package com.lw.wp8Xlauncher.helpscreen;

import androidx.viewpager.widget.ViewPager;

import com.lenny.kennylauncher.R;

class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * The activity supplies the resources for the strings and owns highlightDot.
	 */
	final HelpActivity activity;

	HelpPageChangeListener(HelpActivity  helpActivity) {
		activity = helpActivity;
	}

	// page scrolled
	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// page selected
	@Override public void onPageSelected(int i) {
		// The branches read the pager's current item instead of the parameter i, and cover indexes
		// 0 to 3, the pages HelpPagerAdapter returns. Any other index leaves the views unchanged.
		if (HelpActivity.viewPager.getCurrentItem() == 0) {
			activity.highlightDot(HelpActivity.activeDot, HelpActivity.pageDot1, HelpActivity.pageDot2, HelpActivity.pageDot3);
			HelpActivity.nextButton.setText(activity.getResources().getString(R.string.next));
			HelpActivity.headingView.setText(activity.getResources().getString(R.string.homeScreen));
			HelpActivity.subHeadingView.setText(activity.getResources().getString(R.string.welcomeToMetro));
		} else if (HelpActivity.viewPager.getCurrentItem() == 1) {
			activity.highlightDot(HelpActivity.pageDot1, HelpActivity.pageDot2, HelpActivity.activeDot, HelpActivity.pageDot3);
			HelpActivity.nextButton.setText(activity.getResources().getString(R.string.next));
			HelpActivity.headingView.setText(activity.getResources().getString(R.string.allApps));
			HelpActivity.subHeadingView.setText(activity.getResources().getString(R.string.allAppsDescription));
		} else if (HelpActivity.viewPager.getCurrentItem() == 2) {
			activity.highlightDot(HelpActivity.pageDot2, HelpActivity.activeDot, HelpActivity.pageDot1, HelpActivity.pageDot3);
			HelpActivity.nextButton.setText(activity.getResources().getString(R.string.next));
			HelpActivity.headingView.setText(activity.getResources().getString(R.string.longPressTile));
			HelpActivity.subHeadingView.setText(activity.getResources().getString(R.string.longPressMsg));
		} else if (HelpActivity.viewPager.getCurrentItem() == 3) {
			// Each earlier branch sets Next's text again, so moving back from this page restores
			// the next label.
			activity.highlightDot(HelpActivity.pageDot3, HelpActivity.pageDot2, HelpActivity.activeDot, HelpActivity.pageDot1);
			HelpActivity.nextButton.setText(activity.getResources().getString(R.string.gotIt));
			HelpActivity.headingView.setText(activity.getResources().getString(R.string.controlCenter));
			HelpActivity.subHeadingView.setText(activity.getResources().getString(R.string.controlCenterMsg));
		}
	}

	// scroll state changed
	@Override public void onPageScrollStateChanged(int i) {
	}
}
