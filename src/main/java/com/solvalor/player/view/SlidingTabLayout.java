package com.solvalor.player.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of tabs for a ViewPager: one tab per page, titled with the adapter's page
 * title. Clicking a tab selects its page, and the indicator under the tabs follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    final SlidingTabStrip tabStrip;
    ViewPager viewPager;
    private final TabPageListener pageListener = new TabPageListener(this);
    private final int titleOffset;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each tab is inflated from layoutResId, and its title goes into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * The indicator of tab i takes colors[i % colors.length].
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    /**
     * When true the tabs share the width equally; takes effect at the next setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set before this call.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            populateTabStrip();
            selectTab(pager.getCurrentItem());
            onPageMoved(pager.getCurrentItem(), 0);
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
            View titleView = tabView.findViewById(tabViewTextViewId);
            if (titleView instanceof TextView) {
                ((TextView) titleView).setText(adapter.getPageTitle(i));
            }
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            tabView.setOnClickListener(new TabClickListener(this, i));
            tabStrip.addView(tabView);
        }
    }

    void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Moves the indicator to position plus offset (0..1 towards the next tab) and scrolls that
     * point into view.
     */
    void onPageMoved(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        tabStrip.moveIndicator(position, offset);
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        if (position > 0 || offset > 0) {
            x -= titleOffset;
        }
        scrollTo(x, 0);
    }
}
