/*
 * Adds the chosen items to the source provider's favourites, or removes them, off the main thread.
 * It reloads the list when the current folder is the favourites folder.
 */
package com.solvalor.player.browse;

import android.os.RemoteException;

import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.sourceprovider.LoadKind;

import java.util.ArrayList;

class FavouritesTask implements Runnable {
    final ItemsFragment fragment;
    final ISourceProvider provider;
    final boolean unfav;
    final ArrayList selectedItems;

    FavouritesTask(ItemsFragment fragment, ISourceProvider provider, boolean unfav, ArrayList selectedItems) {
        this.fragment = fragment;
        this.provider = provider;
        this.unfav = unfav;
        this.selectedItems = selectedItems;
    }

    @Override
    public void run() {
        try {
            // unfav picks the command string: true sends "removefromfavs", and false sends
            // "addtofavs".
            provider.processItems(unfav ? "removefromfavs" : "addtofavs", selectedItems);
            // Only the favourites folder shows the changed set, so only that folder needs a forced
            // reload to add or drop the rows.
            if (fragment.isFavouritesFolder()) {
                fragment.loadItems(LoadKind.FORCEFRESH, false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
