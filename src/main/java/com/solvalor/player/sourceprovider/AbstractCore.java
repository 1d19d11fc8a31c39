/*
 * Holds a provider's folder list and its favourites store. processItems reads the stored
 * favourites, changes them and writes them back as one JSON string in private preferences. Each
 * loader of the favourites tab reads that same string on its first page, so a change shows in
 * loaders made afterwards.
 */
package com.solvalor.player.sourceprovider;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders of a provider. Subclasses fill groups in their constructor, taking ids from
 * folderInc() and tabInc(). With favourites, a favourites folder (id 9999) follows the groups; it
 * lists the items added with processItems("addtofavs", ...), kept in the context's preferences.
 */
public abstract class AbstractCore {
    public static final int FAVOURITES_ID = 9999;
    public static final String ADD_TO_FAVS = "addtofavs";
    public static final String REMOVE_FROM_FAVS = "removefromfavs";

    protected final Context context;
    protected final List<FolderWrapper> groups = new ArrayList<>();
    private final FolderWrapper favourites;
    private int folderCounter = 0;
    private int tabCounter = 0;

    public AbstractCore(Context context, boolean favourites) {
        this.context = context;
        // The favourites folder has an empty path, so CoreLoaderSourceProviderService matches it
        // by id instead.
        this.favourites = !favourites ? null : new FolderWrapper(new Folder(FAVOURITES_ID, "Favourites", new IconPath("")))
                .tab(new TabWrapper(new Tab(FAVOURITES_ID, "Favourites"), new FavouritesFabric()));
    }

    protected int folderInc() {
        // Post-increment: the first call returns 0, the second 1, so each folder gets a distinct
        // id.
        return folderCounter++;
    }

    protected int tabInc() {
        return tabCounter++;
    }

    /**
     * The groups, then the favourites folder if there is one.
     */
    public List<FolderWrapper> getWrappers() {
        // Copying keeps the favourites folder out of groups, and callers that edit the result
        // leave groups unchanged.
        List<FolderWrapper> result = new ArrayList<>(groups);
        if (favourites != null) {
            result.add(favourites);
        }
        return result;
    }

    /**
     * Handles "addtofavs" and "removefromfavs"; other actions are ignored.
     */
    public synchronized void processItems(String action, List<SourceItem> items) {
        // Read, change and write all run under this object's lock, so two calls at once cannot
        // drop each other's changes.
        List<SourceItem> favs = readFavourites();
        if (ADD_TO_FAVS.equals(action)) {
            for (SourceItem item : items) {
                // contains uses SourceItem.equals, which ignores the icon: an item that differs
                // from a stored one only in its icon is not added.
                if (!favs.contains(item)) {
                    favs.add(item);
                }
            }
        } else if (REMOVE_FROM_FAVS.equals(action)) {
            // Removes every stored item equal to a given one; given items that are not stored
            // change nothing.
            favs.removeAll(items);
        } else {
            // Other actions return before writing, so the stored string stays as it was.
            return;
        }
        writeFavourites(favs);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("sourceprovider_favourites", Context.MODE_PRIVATE);
    }

    synchronized ArrayList<SourceItem> readFavourites() {
        ArrayList<SourceItem> favs = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(prefs().getString("items", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONObject o = stored.getJSONObject(i);
                // The opt getters give false, empty text or 0 for a missing key, so a partial
                // entry still builds.
                SourceItem.Builder builder = o.optBoolean("folder") ? SourceItem.Builder.folder() : SourceItem.Builder.playItem();
                favs.add(builder.path(o.optString("path")).title(o.optString("title")).artist(o.optString("artist"))
                        .duration(o.optInt("duration")).icon(o.optString("icon")).build());
            }
        } catch (JSONException e) {
            // Entries read before the error are kept and the rest are dropped; unparsable text
            // gives an empty list.
            e.printStackTrace();
        }
        return favs;
    }

    private void writeFavourites(List<SourceItem> favs) {
        JSONArray stored = new JSONArray();
        try {
            for (SourceItem item : favs) {
                // These keys must match those readFavourites reads; the icon is stored as its path
                // only.
                stored.put(new JSONObject().put("folder", item.isFolder()).put("path", item.getPath()).put("title", item.getTitle())
                        .put("artist", item.getArtist()).put("duration", item.getDuration()).put("icon", item.getIconPath().getPath()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        prefs().edit().putString("items", stored.toString()).apply();
    }

    /**
     * Each loader reads the stored favourites once, as a single page.
     */
    private class FavouritesFabric implements LoaderFabric {
        @Override
        public SourceItemLoader makeLoader() {
            return new SourceItemLoader() {
                // This flag belongs to one loader, so a fresh loader from makeLoader reads the
                // store again.
                private boolean loaded = false;

                @Override
                public List loadNext() {
                    if (loaded) {
                        return new ArrayList();
                    }
                    loaded = true;
                    return readFavourites();
                }
            };
        }
    }
}
