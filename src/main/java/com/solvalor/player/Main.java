/*
 * Main activity hosting the navigation drawer with the provider menu, the sliding player panel and
 * the toolbar. onCreate wires the views, builds PlayerControls and MainNavigator, refreshes
 * BindController and sets up the menu. That setup binds PlayerService and, once storage
 * permissions are granted, binds provider 0 and opens its first entry. Helper classes in this
 * package read its package-private fields directly, and MainServiceConnection sets the bound flag
 * that onRestart and setupMenu consult before binding again. Fragments register UpdateCallbacks,
 * which are notified when the player reports a new path.
 */
package com.solvalor.player;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import valreria.funtools.utils.PreferenceUtils;

import com.google.android.gms.ads.AdView;
import com.solvalor.player.menu.MenuAdapter;
import com.solvalor.player.binding.BindController;
import com.solvalor.player.browse.OnFragmentInteractionListener;
import com.solvalor.player.browse.UpdateCallback;
import com.solvalor.player.common.AdHelper;
import com.solvalor.player.download.DownloadService;
import com.solvalor.player.navigation.MainNavigator;
import com.solvalor.player.player.PlayerControls;
import com.solvalor.player.player.PlayerService;
import com.solvalor.player.view.AnimatedExpandableListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.HashSet;
import java.util.Set;

public class Main extends AppCompatActivity implements OnFragmentInteractionListener {

    private SlidingUpPanelLayout panel;
    /**
     * Player panel UI; nulled in onDestroy, which PanelSlideListener and PlayerStatusCallback
     * check before each use.
     */
    PlayerControls playerController;
    /**
     * Created in onCreate on the UI thread and used for actions delayed 500 ms behind closing the
     * drawer; null after onDestroy.
     */
    Handler handler;
    /**
     * Rebuilt by setupMenu and again by refreshMenu whenever a package broadcast arrives.
     */
    MenuAdapter adapter;
    AnimatedExpandableListView menuList;
    MainNavigator navigator;
    DrawerLayout drawer;
    /**
     * HashSet, so registering the same callback twice keeps one entry; set to null in onDestroy,
     * and addCallback and removeCallback check for that.
     */
    Set<UpdateCallback> listeners;


    /**
     * Written by PlayerStatusCallback from the player status and returned by getName().
     */
    String currentPath;

    /**
     * Set true by MainServiceConnection on connect and cleared on disconnect or unbind; setupMenu
     * and onRestart bind only while it is false.
     */
    boolean bound = false;
    private BroadcastReceiver packageReceiver = null;


    private ServiceConnection serviceConnection;

    @Override
    public String getName() {
        return currentPath;
    }

    /**
     * Always binds provider index 0; SourceSelectCallback then fills group 0 of the given adapter
     * and opens its first child.
     */
    private void loadMenu(BindController sources, MenuAdapter adapter) {

        int sourceId = 0;

        sources.bindProvider(sourceId, new SourceSelectCallback(this, adapter));

    }

    private void createServiceConnection() {
        serviceConnection = new MainServiceConnection(this);

    }

    private void createPackageReceiver() {
        packageReceiver = new PackageChangeReceiver(this);


    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no such
     * resource id is found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void bindViews() {
        menuList = (AnimatedExpandableListView) findViewById(R.id.menu_list);
        panel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new PanelSlideListener(this);
        panel.addPanelSlideListener(panelSlideListener);
        View settingsBtn = findViewById(R.id.main_settings_btn);
        if (settingsBtn != null) {
            settingsBtn.setOnClickListener(new SettingsClickListener(this));
        }
    }

    /**
     * Called by PackageChangeReceiver: refreshes the source list, then sets a new adapter built
     * from it; if menuList is still null only the refresh happens.
     */
    final void refreshMenu() {
        BindController sources = App.getInstance().getSources();
        sources.refresh();
        if (menuList != null) {
            adapter = new MenuAdapter(sources, this);
            menuList.setAdapter( adapter );
        }
    }


    /**
     * The adapter is set before the click listeners and before group 0 is expanded. Providers load
     * now if all three permissions are granted; otherwise they load later from
     * onRequestPermissionsResult.
     */
    private void setupMenu() {
        BindController sources = App.getInstance().getSources();
        adapter = new MenuAdapter(sources, this);
        menuList.setAdapter(adapter);


        menuList.setOnGroupClickListener(new GroupClickListener(this));
        menuList.setOnChildClickListener(new ChildClickListener(this));
        if (!bound) {
            bindPlayerService();
        }
        menuList.expandGroup(0, true);

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED
                && android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadProviders();
        } else {
            // Request code 123 is the one onRequestPermissionsResult matches.
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WAKE_LOCK}, 123);
        }


        // Inflated without a parent and added as a list footer that opens PluginActivity.
        View addFooter = LayoutInflater.from(this).inflate(R.layout.add_plugin_footer, null);
        addFooter.setOnClickListener(new OpenPluginClickListener( this));
        menuList.addFooterView(addFooter);


    }


    /**
     * Shown when binding fails with error code 999. The negative button only dismisses the dialog.
     */
    final void showIncompatibleVersionDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(
                Main.this)
                .setTitle("Incompatible version")
                .setMessage("Версия плагина устарелаю. Обновите плагин.")
                .setPositiveButton("Обновить", new OpenPluginDialogListener(this))
                .setNegativeButton("Нет", new DismissDialogListener(this))
                .create();

        alertDialog.show();

    }




    /**
     * SourceSelectCallback keeps the adapter passed here, so it fills whichever adapter is current
     * at call time, even if refreshMenu replaces the field later.
     */
    private void loadProviders() {
        loadMenu(App.getInstance().getSources(), adapter);
    }

    private void bindPlayerService() {
        bindService(new Intent(this, PlayerService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Any exception from unbindService is printed and swallowed, and the flag is cleared either
     * way.
     */
    private void unbindPlayerService() {
        if (bound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Unbinding calls no onServiceDisconnected, so onRestart finds the flag cleared.
            bound = false;
        }
    }

    public MainNavigator getNavigator() {
        return navigator;
    }





    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        // Back first closes an open drawer, then collapses an expanded player panel, and only when
        // neither applies leaves the activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else
         if (panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listeners = new HashSet<>();
        createPackageReceiver();
        createServiceConnection();
        Log.d("Main", "onCreate: ");
        handler = new Handler();
        // Must come before every findViewById below, which would return null without the inflated
        // layout.
        setContentView(R.layout.activity_main);

        // From Lollipop on, both containers get top padding equal to the status bar height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.coord_lay).setPadding(0, getStatusBarHeight(), 0, 0);
            findViewById(R.id.player_knopki_container).setPadding(0, getStatusBarHeight(), 0, 0);

        }
        bindViews();
        // Needs bindViews first, since panel is read here and passed to PlayerControls.
        playerController = new PlayerControls(this, panel, App.getInstance().getImageLoaderProvider().getCoverImageLoader());
        navigator = new MainNavigator(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.app_name, R.string.app_name);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Sources are refreshed before setupMenu builds the adapter from them.
        App.getInstance().getSources().refresh();
        setupMenu();

        Intent intent = getIntent();
        if (intent != null) {
            String playerVisible = intent.getStringExtra("playervisible");
            // The extra is removed right after reading, so later reads of this intent object no
            // longer see it.
            intent.removeExtra("playervisible");
            if ("true".equals(playerVisible)) {
                panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                playerController.resetPanel();
            }
        }
        // Package added and removed broadcasts carry a package: data URI, so the filter needs the
        // "package" scheme; with that scheme set, refresh_binders intents match only if they carry
        // matching data too.
        IntentFilter packageRemoved = new IntentFilter();
        packageRemoved.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageRemoved.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageRemoved.addAction("action.refresh_binders");
        packageRemoved.addDataScheme("package");

        registerReceiver(packageReceiver, packageRemoved);

        AdHelper.loadAd((AdView) findViewById(R.id.ad_banner_bottom));

        // Only on the first launch the drawer opens, and the stored flag is then set to false.
        if (PreferenceUtils.getBoolean(getApplicationContext(), "firststart", "firststart", true)) {
            drawer.openDrawer(Gravity.START);
            PreferenceUtils.putBoolean(getApplicationContext(), "firststart", "firststart", false);
        }

        // Starts DownloadService with this action on every creation of the activity.
        Intent downloadingIntent = new Intent(this, DownloadService.class);
        downloadingIntent.setAction("someaction");
        startService(downloadingIntent);





    }

    @Override
    protected void onDestroy() {

        // unregisterReceiver throws if the receiver is not registered; the exception is printed
        // and destruction continues.
        try {
            unregisterReceiver(packageReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Nulls the fields so deferred code that checks them, such as ShowSettingsRunnable,
        // PanelSlideListener and PlayerStatusCallback, skips its work after destruction.
        playerController.release();
        playerController = null;
        panel = null;
        adapter = null;

        navigator = null;
        handler = null;
        listeners.clear();
        listeners = null;
        packageReceiver = null;
        serviceConnection = null;
        System.gc();
        Log.d("Main", "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // The choice rests on grantResults[0], the write-storage result, which comes first
                // in the requested array.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadProviders();

                } else {
                    // Refusing the permission closes the activity instead of loading providers.
                    finish();
                }

                return;
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop unbound the service; the first start is bound by setupMenu instead.
        if (!bound) {
            bindPlayerService();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopHandle in onStop, so the player manager's handling runs only while the
        // activity is started.
        App.getInstance().getPlayerManager().startHandle();

    }

    @Override
    protected void onStop() {
        // Unbinds the player service on stop; onRestart binds it again if the flag is false.
        unbindPlayerService();
        App.getInstance().getPlayerManager().stopHandle();
        super.onStop();
    }

    @Override
    public void addCallback(UpdateCallback callback) {
        if (listeners != null) {
            listeners.add(callback);
        }
    }

    @Override
    public void removeCallback(UpdateCallback callback) {
        if (listeners != null) {
            listeners.remove(callback);
        }
    }

}
