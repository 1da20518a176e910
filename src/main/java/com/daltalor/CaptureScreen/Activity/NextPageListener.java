/*
 * Click handler that moves a ViewPager forward by one page and uses the size of the supplied page
 * list as the upper bound.
 */
package com.daltalor.CaptureScreen.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class NextPageListener implements View.OnClickListener {
    final MenuActivity activity;
    final ViewPager pager;
    final List pages;

    NextPageListener(MenuActivity activity, ViewPager viewPager, List list) {
        this.activity = activity;
        this.pager = viewPager;
        this.pages = list;
    }

    @Override
    public void onClick(View view) {
        int currentItem = this.pager.getCurrentItem();
        // The last index is size - 1. With 3 pages, a click advances from page 0 or 1 but does
        // nothing on page 2. An empty list gives -1, so the pager never advances.
        if (currentItem < this.pages.size() - 1) {
            this.pager.setCurrentItem(currentItem + 1);
        }
    }
}
