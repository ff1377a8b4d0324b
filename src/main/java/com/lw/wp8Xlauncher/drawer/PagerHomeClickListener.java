package com.lw.wp8Xlauncher.drawer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lw.wp8Xlauncher.Launcher;

class PagerHomeClickListener implements View.OnClickListener {

    final AllAppsFragment owner;
    PagerHomeClickListener(AllAppsFragment fragment) {
        owner = fragment;
    }
    @Override
    public void onClick(View v) {
        ViewPager pager = Launcher.pager;
        if(pager !=null ) {
            // Goes to the first page; does nothing while Launcher.pager is null.
            pager.setCurrentItem(0);
        }
      }
}
