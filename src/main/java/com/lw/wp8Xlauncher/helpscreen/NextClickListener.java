/*
 * Moves the help pager forward one page per Next tap and finishes HelpActivity on page 3, the last
 * of the four. Each page change then makes HelpPageChangeListener update the dots and texts.
 */
package com.lw.wp8Xlauncher.helpscreen;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final HelpActivity activity;

	NextClickListener(HelpActivity helpActivity) {
		activity = helpActivity;
	}

	@Override public void onClick(View v) {
		if (HelpActivity.viewPager.getCurrentItem() == 0) {
			HelpActivity.viewPager.setCurrentItem(1);
		} else if (HelpActivity.viewPager.getCurrentItem() == 1) {
			HelpActivity.viewPager.setCurrentItem(2);
		} else if (HelpActivity.viewPager.getCurrentItem() == 2) {
			HelpActivity.viewPager.setCurrentItem(3);
		} else if (HelpActivity.viewPager.getCurrentItem() == 3) {
			activity.finish();
		}
	}
}
