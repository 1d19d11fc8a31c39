package com.solvalor.player.browse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.solvalor.player.sourceprovider.Tab;

import java.util.List;

/**
 * One ItemsFragment page per Tab in tabs. All pages share the owner's folder and binderPosition.
 * Every element of tabs must be a Tab.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    final TabsFragment owner;
    private final FragmentManager fragmentManager;
    private final List tabs;

    public TabPagerAdapter(TabsFragment owner, FragmentManager fm, List tabs) {
        super(fm);
        this.owner = owner;
        this.fragmentManager = fm;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Log.v("TabFragment", "getItem: " + position);
        // Builds a new fragment on each call.
        return ItemsFragment.newInstance(owner.folder, (Tab) tabs.get(position), owner.binderPosition);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((Tab) tabs.get(position)).getTitle();
    }
}
