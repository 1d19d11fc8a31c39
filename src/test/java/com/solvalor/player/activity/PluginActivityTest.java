/*
 * Tests the plugin catalogue screen under Robolectric against a local stub of the plugin index.
 * Each test first calls serve, which starts the stub and puts its address in the "plugins.url"
 * system property; stopServer stops the stub and clears the property after each test. install
 * fakes installed packages and their versions through the package manager's shadow. row lays out
 * the list so that view holders exist, and click returns the intent a button starts. The first
 * test checks which buttons each row shows for its installed version. The second checks
 * pull-to-refresh and a failing server.
 */
package com.solvalor.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvalor.player.Host;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.stubs.PluginIndexServer;
import com.solvalor.player.stubs.PluginIndexServer.Plugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    /**
     * Set only by serve, so each test must call serve before stopServer runs after it.
     */
    private PluginIndexServer server;

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that a later test in the same JVM does not read this test's stub address.
        System.clearProperty("plugins.url");
    }

    private void serve(Plugin... plugins) throws IOException {
        server = PluginIndexServer.start(plugins);
        // Set only after start, because the stub's address is not known until then.
        System.setProperty("plugins.url", server.indexUrl());
    }

    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Only the package name and versionCode are filled in, which is enough for the package
        // manager to report the package as installed at that version.
        shadowOf(Host.app().getPackageManager()).installPackage(info);
    }

    private static PluginViewHolder row(PluginActivity activity, int position) {
        RecyclerView list = activity.pluginList;
        // The list is measured and laid out in a 480 by 2000 area; without a layout pass
        // findViewHolderForAdapterPosition finds no holder and returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return (PluginViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks the view and returns "action data" of the activity it starts. */
    private static String click(PluginActivity activity, View button) {
        // Checking visibility first keeps a click on a hidden button from passing unnoticed.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // getNextStartedActivity takes the intent off the queue, so each click is checked on its
        // own; if nothing was started, the next line fails with a null intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started.getAction() + " " + started.getData();
    }

    private static void assertRow(PluginViewHolder row, String title, String author, int version, String descr) {
        assertEquals(title, row.title.getText().toString());
        assertEquals("author: " + author, row.author.getText().toString());
        assertEquals("ver. " + version, row.verCode.getText().toString());
        assertEquals(descr, row.descr.getText().toString());
    }

    @Test
    public void drawerFooterOpensCatalogueWithButtonsByInstalledVersion() throws IOException {
        // Five cases: Current is installed at its catalogue version 3; Old is installed at 4
        // against 5; Fresh is not installed; Stale is installed at 1 against 2 but has no download
        // fields; Bare is not installed and has only its required fields.
        serve(new Plugin("com.example.current", "Current", 3).set("author", "Ann").set("description", "Up to date"),
                new Plugin("com.example.old", "Old", 5).set("author", "Bob").set("description", "Outdated")
                        .set("market_package", "com.example.old").set("down_url", "http://dl.example/old.apk"),
                new Plugin("com.example.fresh", "Fresh", 1).set("author", "Cy").set("description", "New")
                        .set("market_package", "com.example.fresh").set("down_url", "http://dl.example/fresh.apk"),
                new Plugin("com.example.stale", "Stale", 2), new Plugin("com.example.bare", "Bare", 1));
        install("com.example.current", 3);
        install("com.example.old", 4);
        install("com.example.stale", 1);
        Main main = Host.startMain().get();

        ListView menu = main.findViewById(R.id.menu_list);
        ListAdapter items = menu.getAdapter();
        // The last drawer item opens the catalogue; its view is built and clicked directly, and
        // the started intent is captured rather than run.
        items.getView(items.getCount() - 1, null, menu).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric does not start the captured intent, so the activity is built from it here.
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class, open).setup().get();
        // Loading is asynchronous: the wait lasts until all five rows are bound and the icons of
        // the first two rows carry a tag under key 1111111115, which the next checks compare with
        // the stub's icon address.
        Host.waitFor(() -> activity.pluginList.getAdapter() != null && activity.pluginList.getAdapter().getItemCount() == 5
                && row(activity, 0).icon.getTag(1111111115) != null && row(activity, 1).icon.getTag(1111111115) != null);

        PluginViewHolder current = row(activity, 0);
        assertRow(current, "Current", "Ann", 3, "Up to date");
        assertEquals(server.iconUrl("com.example.current"), current.icon.getTag(1111111115));
        // A plugin that is up to date shows neither download nor market button, only uninstall.
        assertEquals(View.GONE, current.downButton.getVisibility());
        assertEquals(View.GONE, current.marketButton.getVisibility());
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE + " package:com.example.current", click(activity, current.uninstallButton));

        PluginViewHolder old = row(activity, 1);
        assertRow(old, "Old", "Bob", 5, "Outdated");
        assertEquals(server.iconUrl("com.example.old"), old.icon.getTag(1111111115));
        assertEquals(Intent.ACTION_VIEW + " http://dl.example/old.apk", click(activity, old.downButton));
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.old", click(activity, old.marketButton));
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE + " package:com.example.old", click(activity, old.uninstallButton));

        PluginViewHolder fresh = row(activity, 2);
        assertRow(fresh, "Fresh", "Cy", 1, "New");
        // A plugin that is not installed has nothing to uninstall.
        assertEquals(View.GONE, fresh.uninstallButton.getVisibility());
        assertEquals(Intent.ACTION_VIEW + " http://dl.example/fresh.apk", click(activity, fresh.downButton));
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.fresh", click(activity, fresh.marketButton));

        // Rows recycled for an update and an install with no download address start nothing.
        activity.pluginList.getAdapter().bindViewHolder(old, 3);
        // The Fresh holder is rebound to Bare, which has no author or description, so the author
        // label becomes "author: " and the description becomes empty.
        activity.pluginList.getAdapter().bindViewHolder(fresh, 4);
        assertRow(fresh, "Bare", "", 1, "");
        old.downButton.performClick();
        fresh.downButton.performClick();
        // Old now holds Stale (installed 1, catalogue 2) and Fresh holds Bare; neither has a
        // down_url, so neither click may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A user's pull: the spinner shows and the listener the activity set is told. (The widget tells
     * it when its spinner animation ends, and the host draws no frames.)
     */
    private static void pull(PluginActivity activity) {
        // Set by hand so that isRefreshing stays true until the activity clears it, which lets the
        // waits below tell when a load has ended.
        activity.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.swipeRefresh, "mListener")).onRefresh();
    }

    @Test
    public void pullReloadsAndServerErrorStopsSpinner() throws IOException {
        serve(new Plugin("com.example.one", "One", 1));
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        Host.waitFor(() -> activity.pluginList.getAdapter() != null);

        // The catalogue changes after the first load, so only a fresh request can show the second
        // plugin.
        server.setPlugins(new Plugin("com.example.one", "One", 1), new Plugin("com.example.two", "Two", 2));
        pull(activity);
        // The spinner going off marks the end of the reload.
        Host.waitFor(() -> activity.pluginList.getAdapter() != null && !activity.swipeRefresh.isRefreshing());
        assertEquals(2, activity.pluginList.getAdapter().getItemCount());

        server.setFailing(true);
        pull(activity);
        Host.waitFor(() -> !activity.swipeRefresh.isRefreshing());
        // After a failed load the adapter is removed, and the spinner still stops.
        assertNull(activity.pluginList.getAdapter());
    }
}
