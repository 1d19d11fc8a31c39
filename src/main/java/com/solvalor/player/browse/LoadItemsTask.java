/*
 * Runs one provider fetch on a worker thread. It marks the fragment as loading, posts any result
 * to the main thread for display, and then clears the flag and hides the progress bar.
 */
package com.solvalor.player.browse;

import android.os.RemoteException;

import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.sourceprovider.LoadKind;
import com.solvalor.player.sourceprovider.SourceItem;

import java.util.List;

class LoadItemsTask implements Runnable {
    final ItemsFragment fragment;
    final ISourceProvider provider;
    final LoadKind kind;

    LoadItemsTask(ItemsFragment fragment, ISourceProvider provider, LoadKind kind) {
        this.fragment = fragment;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Set inside the task rather than in loadItems, so the flag covers the time from this
        // start to the end of run.
        fragment.loading = true;
        List<SourceItem> res = null;
        try {
            res = provider.getItems(fragment.folder, fragment.tab, kind);
            // An empty or missing page from a MORE load marks the end, and the scroll listener
            // stops asking for more.
            if ((res == null || res.size() < 1) && kind == LoadKind.MORE) {
                fragment.hasMore = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A failed or null fetch posts nothing, so the current list stays as it is.
        if (res != null) {
            fragment.handler.post(new PostLoadItemsTask(this, res));
        }
        // Reset on every path, including after a RemoteException, so later loads are not blocked.
        fragment.loading = false;
        fragment.hideProgress();
    }
}
