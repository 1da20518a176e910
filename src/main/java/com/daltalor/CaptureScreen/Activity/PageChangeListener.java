package com.daltalor.CaptureScreen.Activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the thumbnail strip in step with the pager: the new page's thumbnail is selected and
 * scrolled into view.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ResultActivity activity;

    PageChangeListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.thumbnailAdapter.setSelectedPosition(position);
        activity.thumbnailList.scrollToPosition(position);
    }
}
