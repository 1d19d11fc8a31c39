/*
 * Stand-in for a plugin app's core (see DemoSourceProvider): folders Tracks, Albums (folder
 * items) and Search ("search:"). Track addresses start with the system property
 * "plugin.music.url", the stand-in music host's /music/ address.
 */
package com.solvalor.plugin.demo;

import android.content.Context;

import com.solvalor.player.sourceprovider.AbstractCore;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.FolderWrapper;
import com.solvalor.player.sourceprovider.IconPath;
import com.solvalor.player.sourceprovider.LoaderFabric;
import com.solvalor.player.sourceprovider.SourceItem;
import com.solvalor.player.sourceprovider.SourceItemLoader;
import com.solvalor.player.sourceprovider.Tab;
import com.solvalor.player.sourceprovider.TabWrapper;

import java.util.ArrayList;
import java.util.List;

public class DemoCore extends AbstractCore {
    /** Title, artist, album, file name on the music host, seconds. */
    private static final String[][] TRACKS = {
            {"Rock Anthem", "The Demos", "Live Set", "rock-anthem.mp3", "200"},
            {"Rock Ballad", "The Demos", "Live Set", "rock-ballad.mp3", "240"},
            {"Jazz Night", "Blue Trio", "Night Club", "jazz-night.mp3", "180"},
            {"Lost Track", "Blue Trio", "Night Club", "lost-track.mp3", "150"},
    };
    private final String baseUrl = System.getProperty("plugin.music.url", "http://127.0.0.1:8080/music/");

    public DemoCore(Context context) {
        super(context, false);
        groups.add(new FolderWrapper(new Folder(folderInc(), "Tracks", new IconPath("plugin_icon")))
                .tab(new TabWrapper(new Tab(tabInc(), "Tracks"), pages(tracks(null, "")))));
        List<SourceItem> albums = new ArrayList<>();
        for (String album : new String[]{"Live Set", "Night Club"}) {
            albums.add(SourceItem.Builder.folder().path("album:" + album).title(album).build());
        }
        groups.add(new FolderWrapper(new Folder(folderInc(), "Albums", new IconPath("ic_album_black_36dp")))
                .tab(new TabWrapper(new Tab(tabInc(), "Albums"), pages(albums))));
        groups.add(search(new Folder(folderInc(), "Search", "search:")));
    }

    /** Tracks whose titles contain the query, ignoring case; one list without tabs. */
    FolderWrapper search(Folder folder) {
        String query = folder.getPath().substring("search:".length());
        return new FolderWrapper(folder).tab(new TabWrapper(Tab.empty(), pages(tracks(null, query))));
    }

    /** The tracks of the album named after "album:". */
    FolderWrapper album(Folder folder) {
        return new FolderWrapper(folder).tab(new TabWrapper(new Tab(0, folder.getTitle()),
                pages(tracks(folder.getPath().substring("album:".length()), ""))));
    }

    private List<SourceItem> tracks(String album, String query) {
        List<SourceItem> items = new ArrayList<>();
        for (String[] t : TRACKS) {
            if ((album == null || album.equals(t[2])) && t[0].toLowerCase().contains(query.toLowerCase())) {
                items.add(SourceItem.Builder.playItem().path(baseUrl + t[3]).title(t[0]).artist(t[1])
                        .duration(Integer.parseInt(t[4])).build());
            }
        }
        return items;
    }

    /** All items as one page, then nothing more. */
    private static LoaderFabric pages(final List<SourceItem> items) {
        return () -> new SourceItemLoader() {
            private boolean done;

            @Override
            public List loadNext() {
                List page = done ? new ArrayList() : items;
                done = true;
                return page;
            }
        };
    }
}
