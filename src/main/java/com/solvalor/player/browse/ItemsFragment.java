/*
 * Shows one folder and tab of the source provider at binderPosition as a scrollable list.
 * loadItems runs LoadItemsTask on the app executor. The task posts PostLoadItemsTask through
 * handler, which installs a new ItemsAdapter or appends a page to the current one. The loading and
 * hasMore flags are shared with those tasks and the scroll listener, so only one load runs at a
 * time and paging stops at the end. A MultiSelectHelper drives selection mode, whose actions
 * (favourites, download) turn the selected positions back into items of the visible list.
 */
package com.solvalor.player.browse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solvalor.player.App;
import com.solvalor.player.R;
import com.solvalor.player.common.StoragePaths;
import com.solvalor.player.sourceprovider.AbstractCore;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.sourceprovider.LoadKind;
import com.solvalor.player.sourceprovider.SourceItem;
import com.solvalor.player.sourceprovider.Tab;

import java.util.ArrayList;
import java.util.List;

import valreria.funtools.view.MultiSelectHelper;

/**
 * It lists the items of one folder and tab from the source
 * provider at binderPosition, and loads further pages as the list is scrolled to its end.
 */
public class ItemsFragment extends Fragment {
    protected Folder folder;
    protected Tab tab;
    /**
     * Index passed to the app's sources and to the player manager to pick the provider; it comes
     * from the fragment arguments.
     */
    protected int binderPosition;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;

    /**
     * Created in onCreate; selected positions refer to the adapter's visible, filtered rows.
     */
    MultiSelectHelper selector;
    OnFragmentInteractionListener interactionListener;

    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; background
     * tasks use it to reach the list's views.
     */
    Handler handler = new Handler();
    /**
     * LoadItemsTask writes this on the executor thread and loadItems reads it on the main thread,
     * so it is volatile.
     */
    volatile boolean loading = false;
    /**
     * Cleared by LoadItemsTask when a MORE load returns nothing; loadItems sets it again for every
     * other kind of load.
     */
    boolean hasMore = true;

    private UpdateCallback refreshListener = new RefreshCallbackImpl(this);

    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    public ItemsFragment() {
    }

    /**
     * The arguments survive the fragment being recreated, and onCreate reads them back.
     */
    public static ItemsFragment newInstance(Folder folder, Tab tab, int binderPosition) {
        ItemsFragment fragment = new ItemsFragment();
        putArguments(folder, tab, binderPosition, fragment);
        return fragment;
    }

    // Formats a duration in seconds as m:ss
    public static String formatDuration(long durInSec) {
        // For example, 125 seconds gives 2 and ":" and "0" and 5, which is "2:05"; the tens pad is
        // added only when the remainder is below 10.
        String time = "";
        time += durInSec / 60;
        time += ":";
        time +=   durInSec % 60 < 10 ? "0" : "";
        time += durInSec % 60;
        return time;
    }

    /**
     * Keeps only the non-folder items, in order, and is used to build the playlist.
     */
    ArrayList filterFiles(List list) {
        ArrayList res = new ArrayList();

        for (Object item : list) {
            if (!((SourceItem) item).isFolder()) {
                res.add(item);
            }
        }
        return res;
    }

    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        swipeRefresh.setColorSchemeColors(Color.RED, Color.BLUE);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    /**
     * These keys must match the ones onCreate reads.
     */
    protected static void putArguments(Folder folder, Tab tab, int binderPosition, ItemsFragment fragment) {
        Bundle args = new Bundle();
        args.putParcelable("tab", tab);
        args.putParcelable("group", folder);
        args.putInt("binderpos", binderPosition);
        fragment.setArguments(args);
    }

    /**
     * Does nothing until a load has installed an ItemsAdapter.
     */
    void filterItems(String query) {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter instanceof ItemsAdapter) {
                ((ItemsAdapter) adapter).filter(query);
            }
        }
    }

    /**
     * Positions are turned into items from the adapter's visible list, so they must be taken under
     * the same filter that the selection used.
     */
    void downloadItems(List<Integer> items, String folderName) {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                ArrayList<SourceItem> selectedItems = new ArrayList<>();

                // Assumes the adapter is always an ItemsAdapter, the only adapter this fragment
                // installs.
                ArrayList<SourceItem> visibleItems = ((ItemsAdapter) adapter).getItems();
                // Positions outside the visible list are skipped silently, so stale indices drop
                // out instead of throwing.
                for (Integer index : items) {
                    if (index > -1 && index < visibleItems.size()) {
                        selectedItems.add(visibleItems.get(index));
                    }
                }

                // A null or empty name, or one that sanitizes to empty, downloads to the default
                // location through addItems. Otherwise the items go to the sanitized name under
                // the audio directory.
                if (!TextUtils.isEmpty(folderName)) {
                    folderName = StoragePaths.sanitizeFileName(folderName);
                    if (!TextUtils.isEmpty(folderName)) {
                        App.getInstance().getPlayerManager().addItemsToFolder(selectedItems, binderPosition, StoragePaths.getAudioDir() + folderName);
                    } else {
                        App.getInstance().getPlayerManager().addItems(selectedItems, binderPosition);
                    }
                } else {
                    App.getInstance().getPlayerManager().addItems(selectedItems, binderPosition);
                }
            }
        }
    }

    void updateFavourites(List<Integer> items, boolean unfav) {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                ArrayList<SourceItem> selectedItems = new ArrayList<>();

                ArrayList<SourceItem> visibleItems = ((ItemsAdapter) adapter).getItems();
                for (Integer index : items) {
                    if (index > -1 && index < visibleItems.size()) {
                        selectedItems.add(visibleItems.get(index));
                    }
                }
                // When no provider exists at binderPosition, the request is dropped and nothing is
                // changed.
                ISourceProvider provider = App.getInstance().getSources().getProvider(binderPosition);
                if (provider != null) {
                    App.getInstance().getExecutor().execute(new FavouritesTask(this, provider, unfav, selectedItems));
                }
            }
        }
    }

    /**
     * True only when a tab is set and its id is below Tab.EMPTY_ID; only such tabs get the
     * download actions.
     */
    final boolean isRegularTab() {
        return tab != null && tab.getId() < Tab.EMPTY_ID;
    }

    // The favourites folder uses the fixed id 9999
    final boolean isFavouritesFolder() {
        return folder != null && folder.getId() == AbstractCore.FAVOURITES_ID;
    }

    /**
     * Callable from any thread, since the visibility change is posted through handler.
     */
    final void hideProgress() {
        if (progressBar != null) {
            handler.post(new HideItemsProgressTask(this));
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            handler.post(new ShowItemsProgressTask(this));
        }
    }

    /**
     * Does nothing while a load is running. The MORE kind appends a page, and every other kind
     * replaces the list and re-enables paging.
     */
    protected void loadItems(LoadKind kind, boolean showProgress) {
        if (!loading) {
            if (kind != LoadKind.MORE) {
                hasMore = true;
            }
            Log.v("ItemsFragment", "refresh");
            ISourceProvider provider = App.getInstance().getSources().getProvider(binderPosition);
            if (provider != null) {
                // The progress bar is shown only when a provider exists, so a skipped load never
                // leaves it visible.
                if (showProgress) {
                    showProgress();
                }
                // The network or remote work runs on the shared executor, and LoadItemsTask hides
                // the progress bar when it is done.
                App.getInstance().getExecutor().execute(new LoadItemsTask(this, provider, kind));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener. notifyUpdate only affects a list
        // that already has an adapter.
        if (context instanceof OnFragmentInteractionListener) {
            interactionListener = (OnFragmentInteractionListener) context;
            if (interactionListener != null) {
                // Registering here and removing in onDetach keeps the host from calling back into
                // a detached fragment.
                interactionListener.addCallback(refreshListener);
                refreshListener.notifyUpdate();
            }
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, tab and folder stay null and binderPosition stays 0.
        Bundle args = getArguments();
        if (args != null) {
            tab = args.getParcelable("tab");
            folder = args.getParcelable("group");
            binderPosition = args.getInt("binderpos");
        }
        setHasOptionsMenu(true);
        boolean isFavFolder = isFavouritesFolder();
        // The favourites flag is fixed at creation, so the action bar menu follows the folder this
        // fragment was built with.
        selector = new MultiSelectHelper((AppCompatActivity)getActivity(), new ItemsActionModeCallback(this, isFavFolder));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.itemslist, menu);

        MenuItem searchItem = menu.findItem(R.id.action_filter_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new FilterQueryListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_items, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbaritems);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.list_swipe_container);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        setupSwipeRefresh(swipeRefresh);
        // The favourites folder always bypasses the cache, so its contents reflect recent add or
        // remove actions. Other folders may come from the cache.
        loadItems(isFavouritesFolder() ? LoadKind.FORCEFRESH : LoadKind.CACHED, true);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters the refresh callback that was added in onAttach.
        if (interactionListener != null) {
            interactionListener.removeCallback(refreshListener);
        }
        interactionListener = null;
        // Ends any open selection action bar, so it cannot act on a fragment that is gone.
        if (selector != null) {
            selector.finishActionMode();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_items: {
                // Starts selection mode only if it is not already active and the list exists.
                if (selector != null && !selector.isActive() && recyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Selection starts with the first visible row, whose view is marked at once
                    // because child 0 is that row.
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    selector.startActionMode();
                    selector.setSelected(pos, true);
                    View firstView = layoutManager.getChildAt(0);
                    if (firstView != null) {
                        firstView.setSelected(selector.isSelected(pos));
                    }
                }
                break;
            }
        }
        // Returning false lets other handlers also see the menu item.
        return false;
    }
}
