/*
 * One listener per tab keeps that tab's index and, on a click, moves the layout's pager to that
 * page; with no pager attached, the click does nothing.
 */
package com.solvalor.player.view;

import android.view.View;

/**
 * Selects the page of the clicked tab.
 */
class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout layout;
    final int position;

    TabClickListener(SlidingTabLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (layout.viewPager != null) {
            layout.viewPager.setCurrentItem(position);
        }
    }
}
