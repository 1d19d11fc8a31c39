/*
 * Tests the rules beneath the browse screens without the UI. The first test checks a provider's
 * per-folder, per-tab loader caching through a real binder proxy. The second checks the local
 * storage provider's folder, artist and album listings with colons and shared name prefixes. The
 * third checks that ItemsAdapter filters pages added later. PagedProvider serves one folder whose
 * single tab is paged by a loader factory that counts its calls. songs builds play items from
 * "title/artist" strings, and titles joins item titles with "|" so whole lists are compared as one
 * string.
 */
package com.solvalor.player.browse;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.solvalor.player.Host;
import com.solvalor.player.localsourceprovider.LocalStorageSourceProvider;
import com.solvalor.player.sourceprovider.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The rules browsing rests on: loader reuse, folder listings, filtering of later pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    /** One folder whose tab has the pages [a, b] and [c]; counts the loaders made. */
    public static class PagedProvider extends CoreLoaderSourceProviderService {
        /**
         * Incremented each time the tab's loader factory is called, so each new loader is counted.
         */
        int loaders;
        boolean settingsShown;

        @Override
        protected AbstractCore getCore() {
            // The instance initializer fills the core's groups, with one folder holding one tab.
            return new AbstractCore(this, false) {{
                groups.add(new FolderWrapper(new Folder(folderInc(), "Paged", new IconPath("")))
                        .tab(new TabWrapper(new Tab(tabInc(), "Tab"), () -> {
                            loaders++;
                            // Each loader gets its own iterator, so a new loader starts again at
                            // [a, b]; once the pages run out it returns empty lists.
                            Iterator<List<SourceItem>> pages = List.of(songs("a", "b"), songs("c")).iterator();
                            return () -> pages.hasNext() ? pages.next() : new ArrayList<>();
                        })));
            }};
        }

        @Override protected FolderWrapper getCustomFolderWrapper(Folder folder) { return null; }
        @Override protected boolean hasSettingsItem() { return true; }
        @Override protected void showSettings() { settingsShown = true; }
        @Override public String getProviderName() { return "Paged"; }
    }

    /** Titles "t" or "t/artist". */
    static List<SourceItem> songs(String... titles) {
        List<SourceItem> items = new ArrayList<>();
        for (String t : titles) {
            String[] parts = (t + "/").split("/");
            // For example "Two/Beta" becomes ["Two", "Beta"] with artist Beta, while "a" becomes
            // ["a"] with an empty artist; each path is "/m/" plus the title.
            items.add(SourceItem.Builder.playItem().path("/m/" + parts[0]).title(parts[0]).artist(parts.length > 1 ? parts[1] : "").build());
        }
        return items;
    }

    static String titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            titles.add(((SourceItem) item).getTitle());
        }
        return String.join("|", titles);
    }

    @Test
    public void providerKeepsOneLoaderPerFolderAndTabThroughTheBinderProxy() throws RemoteException {
        PagedProvider service = Robolectric.setupService(PagedProvider.class);
        IBinder stub = service.onBind(null);
        // A plain Binder wrapper has no local interface attached, so asInterface returns a proxy
        // and every call is marshalled through parcels, as it would be across processes.
        ISourceProvider p = ISourceProvider.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        });
        assertFalse(p instanceof ISourceProvider.Stub);
        List<Folder> folders = p.getFolders();
        assertEquals(2, folders.size());
        assertEquals(999, folders.get(1).getId());
        Folder paged = folders.get(0);
        Tab tab = p.getTabs(paged).get(0);
        // CACHED first returns the first page, MORE returns the next, a later CACHED returns every
        // page loaded so far, and MORE past the end returns an empty page, all from one loader.
        assertEquals("a|b", titles(p.getItems(paged, tab, LoadKind.CACHED)));
        assertEquals("c", titles(p.getItems(paged, tab, LoadKind.MORE)));
        assertEquals("a|b|c", titles(p.getItems(paged, tab, LoadKind.CACHED)));
        assertEquals("", titles(p.getItems(paged, tab, LoadKind.MORE)));
        assertEquals(1, service.loaders);
        // FORCEFRESH makes a new loader, which starts again at the first page.
        assertEquals("a|b", titles(p.getItems(paged, tab, LoadKind.FORCEFRESH)));
        assertEquals(2, service.loaders);
        // An unknown tab or folder gives an empty list rather than an error.
        assertEquals("", titles(p.getItems(paged, new Tab(7, "Other"), LoadKind.CACHED)));
        assertEquals("", titles(p.getItems(new Folder(5, "Other", new IconPath("")), tab, LoadKind.CACHED)));
        p.goToSettings();
        assertTrue(service.settingsShown);
    }

    /** The tracks of the item titled item in the drawer folder at index, as a tap opens it. */
    private static String itemTracks(ISourceProvider p, int index, String item) throws RemoteException {
        // The first tab of the drawer folder is listed, and the matching item's own folder is
        // opened; the result is null if no item has that title.
        Folder drawer = p.getFolders().get(index);
        for (SourceItem i : p.getItems(drawer, p.getTabs(drawer).get(0), LoadKind.CACHED)) {
            if (i.getTitle().equals(item)) {
                Folder folder = i.getFolder();
                return titles(p.getItems(folder, p.getTabs(folder).get(0), LoadKind.CACHED));
            }
        }
        return null;
    }

    /** A folder, artist or album lists its own files only, also with a colon in its name. */
    @Test
    public void localFolderListsOnlyItsOwnFiles() throws RemoteException {
        Host.addLibrary();
        // These tracks check that "Rock 80s" does not count as inside "Rock", that a folder or
        // album named "Live: 1999" keeps its colon, and that artist AC is kept apart from AC:DC.
        Host.addTrack("Rock 80s/fifth.mp3", "Fifth Song", "Gamma", "Gamma Album", "Rock", 1000);
        Host.addTrack("Live: 1999/sixth.mp3", "Sixth Song", "AC:DC", "Live: 1999", "Rock", 1000);
        Host.addTrack("AC/seventh.mp3", "Seventh Song", "AC", "Live", "Rock", 1000);
        ISourceProvider p = (ISourceProvider) Robolectric.setupService(LocalStorageSourceProvider.class).onBind(null);
        String music = new File(Environment.getExternalStorageDirectory(), "Music/").getAbsolutePath();
        Tab tab = new Tab(0, "");
        // Local folders are addressed as "folder:" plus the absolute path.
        assertEquals("First Song|Second Song", titles(p.getItems(new Folder(-1, "Rock", "folder:" + music + "/Rock"), tab, LoadKind.CACHED)));
        assertEquals("Sixth Song", titles(p.getItems(new Folder(-1, "Live", "folder:" + music + "/Live: 1999"), tab, LoadKind.CACHED)));
        // Only AC:DC's track appears, not Seventh Song by AC.
        assertEquals("Sixth Song", itemTracks(p, 1, "AC:DC"));
        assertEquals("Sixth Song", itemTracks(p, 3, "Live: 1999"));
    }

    @Test
    public void filterMatchesTitleOrArtistAndAppliesToLaterPages() {
        ItemsAdapter host = new ItemsAdapter(null, new ArrayList<>(songs("One/Alpha", "Two/Beta")));
        // The filter is case-insensitive over title or artist: "BETA" keeps Two by its artist
        // Beta.
        host.filter("BETA");
        host.addItems(songs("Three/Alpha", "Beta Blues/Gamma"));
        // The page added while filtering is filtered too: Three (artist Alpha) is hidden and Beta
        // Blues matches by title.
        assertEquals("Two|Beta Blues", titles(host.getItems()));
        host.filter("");
        host.addItems(songs("Four/Delta"));
        // Clearing the filter restores every item in the order added, including the items added
        // while the filter was set.
        assertEquals("One|Two|Three|Beta Blues|Four", titles(host.getItems()));
    }
}
