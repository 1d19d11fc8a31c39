/*
 * Runs on the main thread with a loaded tab list. It builds a fresh pager adapter over the
 * fragment's child fragment manager, installs it, and then binds the sliding tab strip to that
 * pager.
 */
package com.solvalor.player.browse;

import com.solvalor.player.App;
import com.solvalor.player.R;

import java.util.ArrayList;

class TabsApplier implements Runnable {
    final TabLoader loader;
    final ArrayList tabs;

    TabsApplier(TabLoader loader, ArrayList tabs) {
        this.loader = loader;
        this.tabs = tabs;
    }

    @Override
    public void run() {
        loader.fragment.pagerAdapter = new TabPagerAdapter(loader.fragment,
                loader.fragment.getChildFragmentManager(), tabs);
        // Keeps one page alive on each side of the current one while the user swipes.
        loader.fragment.pager.setOffscreenPageLimit(1);
        loader.fragment.pager.setAdapter(loader.fragment.pagerAdapter);
        loader.fragment.tabLayout.setSelectedIndicatorColors(App.getInstance().getResources().getColor(R.color.colorAccent));
        loader.fragment.tabLayout.setDistributeEvenly(false);
        loader.fragment.tabLayout.setViewPager(loader.fragment.pager);
    }
}
