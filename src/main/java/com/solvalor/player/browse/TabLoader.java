/*
 * Runs on the fragment's single worker thread and asks the provider at binderPosition for the
 * folder's tabs. It then posts the result and a progress hide back to the main thread.
 */
package com.solvalor.player.browse;

import android.os.RemoteException;

import com.solvalor.player.App;
import com.solvalor.player.sourceprovider.ISourceProvider;

import java.util.ArrayList;

class TabLoader implements Runnable {
    final TabsFragment fragment;

    TabLoader(TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ISourceProvider provider = App.getInstance().getSources().getProvider(fragment.binderPosition);
        if(provider != null) {
            ArrayList tabs = new ArrayList<>();
            try {
                tabs.addAll(provider.getTabs(fragment.folder));
            } catch(RemoteException e) {
                // A remote failure is only logged, and the still-empty list is applied anyway.
                e.printStackTrace();
            }
            fragment.handler.post(new TabsApplier(this,tabs));
        }
        // This runs even when there is no provider. It is posted after the applier on the same
        // handler, so the bar hides once the tabs are in place.
        fragment.hideProgress();
    }
}
