package com.solvalor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ExpandableListAdapter;

import com.solvalor.player.sourceprovider.Folder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void probeMediaStore() {
        Host.addLibrary();
        for (android.net.Uri u : new android.net.Uri[]{MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI}) {
            try (Cursor c = Host.app().getContentResolver().query(u, null, null, null, null)) {
                System.out.println("PROBE " + u + " -> " + (c == null ? "null" : c.getCount() + " " + java.util.Arrays.toString(c.getColumnNames())));
            } catch (Exception e) {
                System.out.println("PROBE " + u + " -> " + e);
            }
        }
    }

    @Test
    public void mainShowsBundledProviderInDrawer() {
        ActivityController<Main> controller = Host.startMain();
        Main main = controller.get();
        Host.waitFor(() -> main.adapter.getGroupChildrenCount(0) > 0);
        ExpandableListAdapter adapter = main.menuList.getExpandableListAdapter();
        assertEquals(Host.app().getString(R.string.app_name), App.getInstance().getSources().getServiceLabel(0));
        assertEquals("All", ((Folder) adapter.getChild(0, 0)).getTitle());
        assertTrue(main.menuList.isGroupExpanded(0));
    }

    @Test
    public void refusedStorageFinishesMain() {
        Host.installServices();
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        controller.get().onRequestPermissionsResult(123, new String[0], new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(controller.get().isFinishing());
    }
}
