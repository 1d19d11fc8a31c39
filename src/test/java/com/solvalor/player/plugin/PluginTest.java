/*
 * Robolectric tests of the source plugin flow, each built on PluginHost's helpers. One test checks
 * that a current plugin appears as drawer group 1 after the install broadcast and lists its
 * folders. Another checks that an old lib_ver gets an update dialog on every group click, whose
 * buttons start PluginActivity or leave the group empty. The last two open folders: the settings
 * child starts the plugin's settings activity, and a search is listed and played against a local
 * music host.
 */
package com.solvalor.player.plugin;

import static com.solvalor.player.plugin.PluginHost.click;
import static com.solvalor.player.plugin.PluginHost.latestList;
import static com.solvalor.player.plugin.PluginHost.openPluginFolder;
import static com.solvalor.player.plugin.PluginHost.startWithPlugin;
import static com.solvalor.player.plugin.PluginHost.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import com.solvalor.player.App;
import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.activity.PluginActivity;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.stubs.MusicHostServer;
import com.solvalor.plugin.demo.DemoSourceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    @Test
    public void pluginGroupShowsAfterBroadcastAndBindsOnClick() {
        Main main = startWithPlugin(1);
        openPluginFolder(main, 0);
        ExpandableListView menu = main.findViewById(R.id.menu_list);
        // Index 1 is the plugin, because the bundled source is bound first. The label is the
        // resolve entry's nonLocalizedLabel.
        assertEquals("Demo Music", App.getInstance().getSources().getServiceLabel(1));
        ArrayList<View> rows = new ArrayList<>();
        menu.findViewsWithText(rows, "Demo Music", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one row with the label shows the group appears once, not once more for the
        // broadcast.
        assertEquals(1, rows.size());
        // Child 2 is the Search folder that the search test opens.
        assertEquals("Search", ((Folder) menu.getExpandableListAdapter().getChild(1, 2)).getTitle());
        assertEquals(4, latestList(main).getAdapter().getItemCount());
    }

    @Test
    public void oldPluginShowsUpdateDialog() {
        Main main = startWithPlugin(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // For lib_ver 0 the group click left this dialog showing. Its positive button must start
        // PluginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !dialog.isShowing());
        assertEquals(PluginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second click shows the dialog again, so declining once does not stop it from coming
        // back.
        click(main, ExpandableListView.getPackedPositionForGroup(1));
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> !second.isShowing());
        // The PluginActivity start was already taken from the queue above, so null means the
        // decline started nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // After the decline the plugin group has no folders.
        assertEquals(0, ((ExpandableListView) main.findViewById(R.id.menu_list)).getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void settingsItemOpensPluginSettings() {
        Main main = startWithPlugin(1);
        openPluginFolder(main, 3);
        // The settings start is read from the application's shadow, unlike the update test, which
        // reads Main's.
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(DemoSourceProvider.SETTINGS_ACTIVITY, intent.getComponent().getClassName());
    }

    @Test
    public void searchFolderListsAndPlaysProviderResults() throws Exception {
        // The host starts before Main so that plugin.music.url is set first. finally stops it even
        // when an assertion fails.
        MusicHostServer music = PluginHost.startMusicHost();
        try {
            Main main = startWithPlugin(1);
            openPluginFolder(main, 2);
            // Before any query, the Search folder lists four rows.
            assertEquals(4, latestList(main).getAdapter().getItemCount());
            Toolbar toolbar = main.findViewById(R.id.toolbar);
            SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_provider_search).getActionView();
            // Passing true submits the query, and the wait below holds until the rows narrow to
            // two.
            search.setQuery("rock", true);
            Host.waitFor(() -> latestList(main).getAdapter().getItemCount() == 2);
            RecyclerView list = latestList(main);
            assertEquals("Rock Anthem", title(list, 0));
            assertEquals("Rock Ballad", title(list, 1));
            list.getChildAt(1).performClick();
            // Clicking the second row plays "Rock Ballad". The wait passes once Main's getName
            // reports that track's address on the local host.
            Host.waitFor(() -> music.url("rock-ballad.mp3").equals(main.getName()));
        } finally {
            music.stop();
        }
    }
}
