/*
 * Finds every installed service that answers the "com.solvalor.player.ISourceProvider" action,
 * keeps them as an index-addressed list and binds to one on request. refresh() has to run before
 * any index-based method, since services stays null until then and only getCount checks for that.
 * bindProvider checks versions, queues the callback under the service's key, unbinds any earlier
 * connection for that key and binds again. BindServiceConnection later fills connections and
 * drains pendingCallbacks.
 */
package com.solvalor.player.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.solvalor.player.R;
import com.solvalor.player.sourceprovider.ISourceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BindController {

    private Context context;
    private List services;

    /**
     * Callbacks waiting for a bind, keyed by getConnectionKey; each value is an ArrayList of
     * BindCallback that BindServiceConnection runs and removes once the service connects.
     */
    HashMap pendingCallbacks = new HashMap();
    /**
     * One ConnectionEntry per connection key, put by onServiceConnected and removed by
     * onServiceDisconnected; isConnected and getProvider read it.
     */
    HashMap connections = new HashMap();

    public BindController(Context context) {
        this.context = context;
    }

    /**
     * Label as the package manager reports it; used both for display and for sorting.
     */
    String getLabel(ResolveInfo info) {
        return info.loadLabel(context.getPackageManager()).toString();
    }

    // Services of this app come first, the others follow sorted by label.
    private List sortServices(List services) {
        List sortedServices = new ArrayList();
        List bundledServices = new ArrayList();
        List otherServices = new ArrayList();

        if (services != null) {
            Iterator i = services.iterator();
            while (i.hasNext()) {
                ResolveInfo info = (ResolveInfo) i.next();
                if (context.getPackageName().equals(info.serviceInfo.packageName)) {
                    bundledServices.add(info);
                } else {
                    otherServices.add(info);
                }
            }
            Collections.sort(otherServices, new ServiceInfoComparator(this));

            sortedServices.addAll(bundledServices);

            sortedServices.addAll(otherServices);
        }
        return sortedServices;
    }

    /**
     * Package and class name joined by a dash, e.g. "pkg" and "pkg.Svc" give "pkg-pkg.Svc"; the
     * same key links pendingCallbacks and connections.
     */
    String getConnectionKey(ResolveInfo service) {
        return service.serviceInfo.packageName + "-" + service.serviceInfo.name;
    }

    /**
     * Compares this app's source_provider_lib_version resource with the "lib_ver" meta-data of the
     * service's package; either value falls back to -1 when missing.
     */
    private boolean isCompatible(ResolveInfo resolveInfo) {
        int APP_SOURCE_PROVIDER_LIB_VERSION = -1;
        try {
            APP_SOURCE_PROVIDER_LIB_VERSION = context.getResources().getInteger(R.integer.source_provider_lib_version);
        } catch (Resources.NotFoundException e) {
        }
        Log.v("BindController", "actual LIB version for APP: " + APP_SOURCE_PROVIDER_LIB_VERSION);
        int providerVersion = -1;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(resolveInfo.serviceInfo.packageName, PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            if (aBundle != null) {
                providerVersion = aBundle.getInt("lib_ver", -1);
            }
            Log.v("BindController", " version of " + resolveInfo.serviceInfo.packageName + " " + providerVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The provider must be at least as new as the app: app 3 with provider 4 passes, app 3
        // with no lib_ver (-1) fails.
        return APP_SOURCE_PROVIDER_LIB_VERSION <= providerVersion;
    }

    public String getServiceLabel(int idx) {
        return getLabel((ResolveInfo) services.get(idx));
    }

    public void refresh() {
        Intent intent = new Intent("com.solvalor.player.ISourceProvider");
        services = context.getPackageManager().queryIntentServices(intent, 0);
        services = sortServices(services);
        Log.v("BindController", "refreshSourceProviders: ");
    }

    /**
     * An incompatible service fails at once with code 999 and is not bound; otherwise success
     * arrives later through onBound. A null callback gets no notice either way.
     */
    public void bindProvider(int serviceIdx, BindCallback callback) {
        ResolveInfo service = (ResolveInfo) services.get(serviceIdx);
        if (!isCompatible(service)) {
            if (callback != null)
                callback.onBindFailed(999, "incompatible versions");
        } else {
            if (callback != null) {
                // Callbacks stack up under one key, so several calls made before the connection
                // all receive the same provider.
                ArrayList callbacks = (ArrayList) pendingCallbacks.get(getConnectionKey(service));
                if (callbacks == null)
                    callbacks = new ArrayList();
                callbacks.add(callback);
                pendingCallbacks.put(getConnectionKey(service), callbacks);
            }

            Intent intent;
            ConnectionEntry connectionEntry;
            connectionEntry = (ConnectionEntry) connections.get(getConnectionKey(service));
            // An earlier binding for this key is unbound first, with any exception only printed;
            // its entry stays in connections until the new connection replaces it.
            if (connectionEntry != null) {
                try {
                    context.unbindService(connectionEntry.connection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            intent = new Intent("com.solvalor.player.ISourceProvider");

            // The explicit component makes the system bind only the chosen service, not any other
            // that answers the action.
            ComponentName componentName = new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name);
            Intent eintent = new Intent(intent);
            eintent.setComponent(componentName);
            // Each call uses a new BindServiceConnection; BIND_AUTO_CREATE starts the service if
            // it is not running.
            context.bindService(eintent, new BindServiceConnection(this, service), Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE);
        }
    }

    public int getCount() {
        return (services == null) ? 0 : services.size();
    }

    public ResolveInfo getService(int serviceIdx) {
        return (ResolveInfo) services.get(serviceIdx);
    }

    public boolean isConnected(int serviceIdx) {
        ResolveInfo resolveInfo = (ResolveInfo) services.get(serviceIdx);
        ConnectionEntry ce = (ConnectionEntry) connections.get(getConnectionKey(resolveInfo));
        return (ce != null && ce.connected);
    }

    public ISourceProvider getProvider(int serviceIdx) {
        ResolveInfo resolveInfo = (ResolveInfo) services.get(serviceIdx);
        ConnectionEntry ce = (ConnectionEntry) connections.get(getConnectionKey(resolveInfo));
        if (ce == null || !ce.connected) {
            return null;
        } else {
            return ce.provider;
        }
    }

}
