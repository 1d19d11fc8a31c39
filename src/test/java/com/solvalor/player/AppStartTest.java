/*
 * Drives the real Main through Robolectric. The first test uses Host.startMain, which adds the
 * library, binds the services and grants storage, then spins the main looper until the drawer and
 * first screen appear. The second binds only the services and answers Main's storage request with
 * a refusal.
 */
package com.solvalor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.widget.ExpandableListAdapter;

import com.solvalor.player.browse.TabsFragment;
import com.solvalor.player.download.DownloadService;
import com.solvalor.player.sourceprovider.Folder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts and Main lists the bundled provider; a refused storage request ends Main.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainShowsBundledProviderInDrawer() {
        ActivityController<Main> controller = Host.startMain();
        Main main = controller.get();
        // Folders arrive after the provider is bound, so the test waits until group 0 has children
        // before reading the drawer.
        Host.waitFor(() -> main.adapter.getGroupChildrenCount(0) > 0);
        ExpandableListAdapter adapter = main.menuList.getExpandableListAdapter();
        // Group 0 is labelled with the app's own name.
        assertEquals(Host.app().getString(R.string.app_name), App.getInstance().getSources().getServiceLabel(0));
        assertEquals("All", ((Folder) adapter.getChild(0, 0)).getTitle());
        assertTrue(main.menuList.isGroupExpanded(0));
        // The first folder opens, and the download queue is started.
        Host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof TabsFragment);
        // Host adds DownloadService to its map only when it handles a startService intent naming
        // it, so a non-null result means Main started it.
        assertNotNull(Host.service(DownloadService.class));
    }

    @Test
    public void refusedStorageFinishesMain() {
        Host.installServices();
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // The refusal carries request code 123, no permission names and one denied result.
        controller.get().onRequestPermissionsResult(123, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(controller.get().isFinishing());
    }
}
