/*
 * Shows a folder's tabs in a ViewPager with a sliding tab strip. The arguments from newInstance
 * are read in onCreate. onCreateView builds the views and a Handler, and loadTabs then shows the
 * progress bar and gives a TabLoader to the single-thread executor. The loader fetches tabs off
 * the main thread and posts a TabsApplier and a HideProgressTask back through the handler, so
 * every view change happens on the main thread. The helper classes read and write these
 * package-private fields directly.
 */
package com.solvalor.player.browse;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.view.SlidingTabLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TabsFragment extends Fragment {
    SlidingTabLayout tabLayout;
    Handler handler;
    ViewPager pager;
    TabPagerAdapter pagerAdapter;
    ProgressBar progressBar;
    Folder folder;
    int binderPosition;
    private String customTitle;

    /**
     * A single worker thread runs loads one at a time and in order; it ends in onDestroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public TabsFragment() {
    }

    public static TabsFragment newInstance(Folder item, int binderPosition, String customTitle) {
        TabsFragment f = new TabsFragment();
        // These keys must match the ones onCreate reads back.
        Bundle b = new Bundle();
        b.putParcelable("group", item);
        b.putInt("binderpos", binderPosition);
        b.putString("customTitle", customTitle);
        f.setArguments(b);
        return f;
    }


    private void loadTabs() {
        showProgress();
        // showProgress posts first, so its task is queued ahead of anything this loader later
        // posts, and the bar is not shown again after the loader hides it.
        executor.execute(new TabLoader(this));
    }


    /**
     * Called from the worker thread, so it only posts the change. A null bar means no view exists
     * yet, and nothing is queued.
     */
    final void hideProgress() {
        if(progressBar!=null) {
            handler.post(new HideProgressTask(this));
        }
    }

    private void showProgress() {
        if(progressBar!=null) {
            handler.post(new ShowProgressTask(this));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // Without arguments the fields keep their defaults: a null folder, position 0 and no
        // title.
        if(b!=null) {
            folder = b.getParcelable("group");
            binderPosition = b.getInt("binderpos");
            customTitle = b.getString("customTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tab, container, false);
        // Created on the thread running onCreateView, which is the main thread, so the tasks
        // posted to it can touch views.
        handler = new Handler();
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);

        pager = (ViewPager) layout.findViewById(R.id.pager);
        tabLayout= (SlidingTabLayout) layout.findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        ActionBar actionbar = ((Main) getActivity()).getSupportActionBar();
        if(actionbar!=null) {
            // A null or empty title falls back to the app name.
            if(!TextUtils.isEmpty(customTitle)) actionbar.setTitle(customTitle);
            else actionbar.setTitle(R.string.app_name);

        }
        // This runs on every view creation, so coming back to this fragment reloads its tabs.
        loadTabs();
        return layout;
    }

    @Override
    public void onDestroy() {
        // Loads already queued still run, but new ones are refused after this.
        executor.shutdown();
        super.onDestroy();
    }

}
