/*
 * Drives Main the way a user does: drawer folders and back navigation, the search filter,
 * pull-to-refresh and paging to the end, multi-selection and favourites. list finds the
 * menu-visible ItemsFragment among the children of the top fragment. shown turns its adapter's
 * titles into a "|"-joined string. assertShows polls that string until it matches.
 * openDrawerFolder taps a drawer child, closes the drawer without animation and runs the main
 * looper. row waits for the holder of a shown title. mode reads the selection helper's private
 * action mode, which is null when no selection is active.
 */
package com.solvalor.player.browse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import valreria.funtools.view.MultiSelectHelper;

/** Browsing, filtering, selection and favourites, as a user does them in Main. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * The four library songs as shown, sorted by title.
     */
    private static final String ALL = "First Song|Fourth Song|Second Song|Third Song";
    private Main main;

    /** The shown list: the menu-visible page of the folder on top. */
    private ItemsFragment list() {
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // With no fragment on top the loop runs over an empty list and the method returns null.
        for (Fragment f : top == null ? new ArrayList<Fragment>() : top.getChildFragmentManager().getFragments()) {
            if (f instanceof ItemsFragment && f.isMenuVisible()) {
                return (ItemsFragment) f;
            }
        }
        return null;
    }

    private String shown() {
        ItemsFragment list = list();
        // Empty while no list or adapter exists yet, so a polling wait keeps trying instead of
        // failing.
        return list == null || list.recyclerView.getAdapter() == null ? ""
                : BrowseRulesTest.titles(((ItemsAdapter) list.recyclerView.getAdapter()).getItems());
    }

    private void assertShows(String titles) {
        try {
            Host.waitFor(() -> titles.equals(shown()));
        } catch (AssertionError e) {
            // If waiting ends in an AssertionError, the check is repeated as assertEquals so the
            // failure shows the expected and shown titles.
            assertEquals(titles, shown());
        }
    }

    /** The drawer's slide never ends on the host, which draws no frames: it is closed at once. */
    private void openDrawerFolder(int child) {
        ExpandableListView menu = main.findViewById(R.id.menu_list);
        // The child index in group 0 becomes a flat position, and getChildAt needs it relative to
        // the first visible row.
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        menu.performItemClick(menu.getChildAt(flat - menu.getFirstVisiblePosition()), flat, child);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private View row(String title) {
        RecyclerView rv = list().recyclerView;
        // The row's position is the title's index in the shown order; an absent title gives -1 and
        // the wait never succeeds.
        int pos = Arrays.asList(shown().split("\\|")).indexOf(title);
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private Menu bar() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    private ActionMode mode() throws Exception {
        // actionMode is private in MultiSelectHelper, so it is read by reflection; null means no
        // selection is active.
        Field field = MultiSelectHelper.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(list().selector);
    }

    @Test
    public void drawerFolderItemsOpenTheirListsAndBackReturns() {
        main = Host.startMain().get();
        assertShows(ALL);
        // Each case holds the drawer child index, the list it shows, the row to tap and that row's
        // tracks.
        String[][] cases = {
                {"1", "Alpha|Beta", "Alpha", "First Song|Second Song"},
                {"2", "Jazz|Rock", "Jazz", "Fourth Song|Third Song"},
                {"3", "Alpha Album|Beta Album", "Beta Album", "Fourth Song|Third Song"},
                {"4", "Jazz|Rock", "Rock", "First Song|Second Song"}};
        for (String[] c : cases) {
            openDrawerFolder(Integer.parseInt(c[0]));
            assertShows(c[1]);
            row(c[2]).performClick();
            assertShows(c[3]);
            assertEquals(c[2], String.valueOf(main.getSupportActionBar().getTitle()));
            // Captured before going back so that the closed fragment's executor can still be
            // checked afterwards.
            Fragment opened = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            main.onBackPressed();
            assertShows(c[1]);
            // The closed folder's loader thread ends with it.
            assertTrue(((ExecutorService) ReflectionHelpers.getField(opened, "executor")).isShutdown());
            assertEquals("Music Player", String.valueOf(main.getSupportActionBar().getTitle()));
        }
    }

    /** The bar holds the search action of the shown list only. */
    private void filter(String query) {
        List<MenuItem> searches = new ArrayList<>();
        // The items are collected again on each poll, because the toolbar menu changes as lists
        // are shown, and the wait lasts until exactly one search action is present.
        Host.waitFor(() -> {
            searches.clear();
            for (int i = 0; i < bar().size(); i++) {
                if (bar().getItem(i).getItemId() == R.id.action_filter_search) {
                    searches.add(bar().getItem(i));
                }
            }
            return searches.size() == 1;
        });
        searches.get(0).expandActionView();
        ((SearchView) searches.get(0).getActionView()).setQuery(query, false);
    }

    @Test
    public void searchActionFiltersTheShownListByTitleOrArtist() {
        main = Host.startMain().get();
        assertShows(ALL);
        openDrawerFolder(1);
        row("Alpha").performClick();
        assertShows("First Song|Second Song");
        main.onBackPressed();
        filter("alp");
        // "alp" filters the artist list of drawer folder 1 down to Alpha.
        assertShows("Alpha");
        openDrawerFolder(0);
        // Changing folder shows the full list, so the filter does not carry over.
        assertShows(ALL);
        filter("BETA");
        // The artist matches case-insensitively: Fourth Song and Third Song are by Beta.
        assertShows("Fourth Song|Third Song");
        filter("sec");
        assertShows("Second Song");
        filter("");
        assertShows(ALL);
    }

    /** The spinner's animation, whose end calls the refresh listener, never runs on the host. */
    @Test
    public void pullToRefreshReloadsAndScrollingToTheEndStopsAtAnEmptyPage() throws Exception {
        main = Host.startMain().get();
        assertShows(ALL);
        String more = ALL;
        for (int i = 10; i < 20; i++) {
            Host.addTrack("More/" + i + ".mp3", "Track " + i, "Gamma", "Gamma Album", "Pop", 1000);
            // These tracks are added after the first load, so only a reload can show them; "Track
            // 10" to "Track 19" sort after "Third Song".
            more += "|Track " + i;
        }
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list().swipeRefresh)).onRefresh();
        assertShows(more);
        // The reload leaves paging open, and scrolling far down asks for the next page.
        assertTrue(list().hasMore);
        list().recyclerView.scrollBy(0, 10000);
        // The next page is empty, which ends paging and leaves the list as it was.
        Host.waitFor(() -> !list().hasMore);
        assertShows(more);
    }

    @Test
    public void longPressOrMenuSelectsRowsAndTheTitleCountsThem() throws Exception {
        main = Host.startMain().get();
        assertShows(ALL);
        // A long press starts selection with that row; plain clicks then toggle rows in and out.
        row("Second Song").performLongClick();
        assertEquals("Items selected: 1", mode().getTitle());
        assertTrue(row("Second Song").isSelected());
        row("Third Song").performClick();
        assertEquals("Items selected: 2", mode().getTitle());
        row("Second Song").performClick();
        assertEquals("Items selected: 1", mode().getTitle());
        assertFalse(row("Second Song").isSelected());
        row("Third Song").performClick();
        // Deselecting the last row ends the action mode and leaves the list unchanged.
        assertNull(mode());
        assertFalse(list().selector.isActive());
        assertEquals(ALL, shown());

        bar().performIdentifierAction(R.id.action_select_items, 0);
        assertEquals("Items selected: 1", mode().getTitle());
        // Starting selection from the menu selects position 0.
        assertEquals(List.of(0), list().selector.getSelectedItems());
    }

    @Test
    public void favouritesAreAddedAndRemovedThroughTheFavouritesFolder() throws Exception {
        main = Host.startMain().get();
        assertShows(ALL);
        row("First Song").performLongClick();
        row("Third Song").performClick();
        // The favourite action reports it was handled and ends the selection.
        assertTrue(mode().getMenu().performIdentifierAction(R.id.action_favourite, 0));
        assertNull(mode());
        openDrawerFolder(5);
        assertShows("First Song|Third Song");
        row("First Song").performLongClick();
        // In the favourites folder only the remove action is offered, and removing First Song
        // leaves Third Song.
        assertNull(mode().getMenu().findItem(R.id.action_favourite));
        assertTrue(mode().getMenu().performIdentifierAction(R.id.action_favourite_rem, 0));
        assertShows("Third Song");
    }
}
