package com.solvalor.player.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab strip in step with the pager: the indicator follows the scroll, and a selected
 * page becomes the selected tab.
 */
class TabPageListener implements ViewPager.OnPageChangeListener {
    final SlidingTabLayout layout;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    TabPageListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        layout.onPageMoved(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        layout.selectTab(position);
        // While the pager scrolls, onPageScrolled moves the indicator.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            layout.onPageMoved(position, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
