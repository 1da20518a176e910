/*
 * Click handler that moves a ViewPager back by one page.
 */
package com.daltalor.CaptureScreen.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class PreviousPageListener implements View.OnClickListener {
    final MenuActivity activity;
    final ViewPager pager;

    PreviousPageListener(MenuActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.pager = viewPager;
    }

    @Override
    public void onClick(View view) {
        int currentItem = this.pager.getCurrentItem();
        // Index 0 is the first page, so a click there is ignored instead of asking the pager for
        // page -1.
        if (currentItem > 0) {
            this.pager.setCurrentItem(currentItem - 1);
        }
    }
}
