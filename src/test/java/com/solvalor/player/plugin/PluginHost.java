/*
 * Installs a plugin into the Robolectric app and then drives Main's drawer to reach it. install
 * registers the demo package, its provider service and its binder with the shadow package manager
 * and application, and only then broadcasts PACKAGE_ADDED so the app sees a complete install.
 * startWithPlugin starts Main, adds the plugin after the bundled source, and clicks the new group.
 * openPluginFolder and click drive the drawer, and latestList and title read the newest shown item
 * list. Each click advances the main looper 500 ms so that the delayed folder opening runs.
 */
package com.solvalor.player.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.browse.ItemsFragment;
import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.stubs.MusicHostServer;
import com.solvalor.plugin.demo.DemoSourceProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

/**
 * Installs the stand-in plugin app as the system would: its package with lib_ver meta-data, its
 * service answering the provider action, and the service bound to that action.
 */
public final class PluginHost {
    private PluginHost() {
    }

    /** Starts the music host the plugin's tracks point at ("plugin.music.url"). */
    public static MusicHostServer startMusicHost() throws IOException {
        MusicHostServer server = MusicHostServer.start();
        // server.url("") gives the host's base address. The property is global to the JVM, so it
        // must be set before the plugin builds track addresses; the search test calls this before
        // startWithPlugin.
        System.setProperty("plugin.music.url", server.url(""));
        return server;
    }

    /**
     * libVer becomes the package's lib_ver meta-data. The tests pass 1 for a plugin that opens and
     * 0 for one that shows the update dialog.
     */
    public static void install(int libVer) {
        PackageManager pm = Host.app().getPackageManager();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = DemoSourceProvider.PACKAGE;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = DemoSourceProvider.PACKAGE;
        pkg.applicationInfo.metaData = new Bundle();
        pkg.applicationInfo.metaData.putInt("lib_ver", libVer);
        // Registering the package lets package lookups by name find its application info and so
        // the lib_ver meta-data.
        shadowOf(pm).installPackage(pkg);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = DemoSourceProvider.PACKAGE;
        info.serviceInfo.name = DemoSourceProvider.class.getName();
        // The resolved service shares the package's ApplicationInfo, so meta-data read through the
        // resolve result also carries lib_ver.
        info.serviceInfo.applicationInfo = pkg.applicationInfo;
        info.nonLocalizedLabel = "Demo Music";
        // A service query for the provider action now returns this entry. Its nonLocalizedLabel is
        // the "Demo Music" label that the tests look for.
        shadowOf(pm).addResolveInfoForIntent(new Intent(ISourceProvider.DESCRIPTOR), info);
        ComponentName component = new ComponentName(DemoSourceProvider.PACKAGE, DemoSourceProvider.class.getName());
        // setupService creates the provider through its service lifecycle. onBind(null) supplies
        // the binder that the shadow hands to whoever binds.
        DemoSourceProvider service = Robolectric.setupService(DemoSourceProvider.class);
        // The bind only finds this binder when the app's intent carries both this action and this
        // component.
        shadowOf(Host.app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ISourceProvider.DESCRIPTOR).setComponent(component), component, service.onBind(null));
        // This comes last so that any receiver reacting to the new package already finds its
        // meta-data, resolve entry and binder.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + DemoSourceProvider.PACKAGE)));
    }

    /** Main with the bundled provider bound, then the plugin installed and its group clicked. */
    public static Main startWithPlugin(int libVer) {
        Main main = Host.startMain().get();
        ExpandableListView menu = main.findViewById(R.id.menu_list);
        // Waiting for group 0 to have children makes the bundled source come first, so the plugin
        // becomes group 1.
        Host.waitFor(() -> menu.getExpandableListAdapter().getChildrenCount(0) > 0);
        install(libVer);
        // Two groups means the bundled source plus the plugin.
        Host.waitFor(() -> menu.getExpandableListAdapter().getGroupCount() == 2);
        // The group click binds the plugin, or shows the update dialog when lib_ver is old.
        click(main, ExpandableListView.getPackedPositionForGroup(1));
        return main;
    }

    /** A click on a drawer row; a folder opens 500 ms later, behind the closing drawer. */
    public static void click(Main main, long packedPosition) {
        ExpandableListView menu = main.findViewById(R.id.menu_list);
        // The packed position is turned into a flat row. That row depends on which groups are
        // expanded at the time, so it is computed at click time. No row view is passed and the id
        // is 0.
        menu.performItemClick(null, menu.getFlatListPosition(packedPosition), 0);
        // The drawer posts the folder opening 500 ms ahead, so idling that long runs it before the
        // method returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * child is an index into the plugin group's four folders. The tests use 0 for a list, 2 for
     * Search and 3 for settings. The wait covers the group filling and expanding after
     * startWithPlugin's click.
     */
    public static void openPluginFolder(Main main, int child) {
        ExpandableListView menu = main.findViewById(R.id.menu_list);
        Host.waitFor(() -> menu.getExpandableListAdapter().getChildrenCount(1) == 4 && menu.isGroupExpanded(1));
        click(main, ExpandableListView.getPackedPositionForChild(1, child));
    }

    /** The list of the latest shown item list, once it has rows. */
    public static RecyclerView latestList(Main main) {
        // The fragment is looked up afresh on each poll, because opening a folder can add a newer
        // list fragment while waiting.
        Host.waitFor(() -> {
            RecyclerView list = latest(main.getSupportFragmentManager()).getView().findViewById(R.id.main_list);
            return list.getAdapter() != null && list.getChildCount() > 0;
        });
        // The list is fetched again after the wait, so the fragment that satisfied the wait is the
        // one returned.
        return latest(main.getSupportFragmentManager()).getView().findViewById(R.id.main_list);
    }

    /**
     * Walks the fragments depth first. A later fragment with a view replaces an earlier find, so
     * the last shown ItemsFragment wins, and the result is null if there is none. For example,
     * with [A, B], where B hosts C, and A and C both have views, C is returned.
     */
    private static ItemsFragment latest(FragmentManager fm) {
        ItemsFragment found = null;
        for (Fragment f : fm.getFragments()) {
            // Only non-ItemsFragments are searched inside, so fragments nested in an ItemsFragment
            // are never returned.
            ItemsFragment child = f instanceof ItemsFragment ? (ItemsFragment) f : latest(f.getChildFragmentManager());
            found = child != null && child.getView() != null ? child : found;
        }
        return found;
    }

    public static String title(RecyclerView list, int row) {
        // row counts the laid-out child views, not adapter positions; the two agree only while the
        // list is not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(R.id.title_text)).getText().toString();
    }
}
