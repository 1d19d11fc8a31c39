/*
 * Binds catalogue entries to rows and picks each row's buttons by comparing the entry with what
 * the package manager reports installed. Installed plugins get an uninstall button, plus download
 * and store buttons only when the catalogue has a higher version code; plugins not installed get
 * download and, when a store package is given, a store button. Each button's listener holds the
 * entry's download URL, store package or package name.
 */
package com.solvalor.player.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalor.player.App;
import com.solvalor.player.R;
import com.solvalor.player.appinfo.AppInfo;

import java.util.ArrayList;

class PluginAdapter extends RecyclerView.Adapter {

    /**
     * AppInfo entries in display order, kept by reference.
     */
    private ArrayList plugins;
    final PluginActivity activity;

    public PluginAdapter(PluginActivity activity, ArrayList plugins) {
        super();
        this.activity = activity;
        this.plugins = plugins;
    }

    @Override
    public PluginViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View pluginLay = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plugin_item_lay, viewGroup, false);
        PluginViewHolder holder = new PluginViewHolder(activity, pluginLay);
        return holder;
    }

    /**
     * Returns -1 when the package is not installed, so any catalogue version of 0 or more counts
     * as newer.
     */
    private int getInstalledVersionCode(String pkgName) {

        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            return -1;
        }
    }

    /**
     * Each branch sets the visibility of all three buttons, since a recycled row may still show
     * another plugin's state.
     */
    private void bindButtons(PluginViewHolder holder, AppInfo pluginInfo, String pkgName) {

        boolean hasPluginInstalled = isPluginInstalled(pkgName);

        if (hasPluginInstalled) {
            int installedVerCode = getInstalledVersionCode(pkgName);

            holder.uninstallButton.setVisibility(View.VISIBLE);

            // Only a strictly higher catalogue version offers an update: installed 3 and catalogue
            // 4 shows the buttons, 4 and 4 hides them.
            if (installedVerCode < pluginInfo.getVersionCode()) {
                holder.downButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(pluginInfo.getDownUrl())) {
                    String downUrl = pluginInfo.getDownUrl();
                    holder.downButton.setOnClickListener(new PluginDownloadClickListener(this, downUrl));
                } else {
                    // A recycled row must not keep another plugin's download.
                    holder.downButton.setOnClickListener(null);
                }

                String marketPkg = pluginInfo.getMarketPackage();
                if (TextUtils.isEmpty(marketPkg)) {
                    holder.marketButton.setVisibility(View.GONE);

                } else {
                    holder.marketButton.setVisibility(View.VISIBLE);
                    holder.marketButton.setOnClickListener(new PluginLinkClickListener(this, marketPkg));
                }

            } else {
                holder.downButton.setVisibility(View.GONE);
                holder.marketButton.setVisibility(View.GONE);
            }

            holder.uninstallButton.setOnClickListener(new UninstallClickListener(this, pkgName));


        } else {

            holder.uninstallButton.setVisibility(View.GONE);
            // Plugins not installed show the download button.
            holder.downButton.setVisibility(View.VISIBLE);

            String marketPkg = pluginInfo.getMarketPackage();
            if (TextUtils.isEmpty(marketPkg)) {
                holder.marketButton.setVisibility(View.GONE);
            } else {
                holder.marketButton.setVisibility(View.VISIBLE);
                holder.marketButton.setOnClickListener(new PluginMarketClickListener(this, marketPkg));
            }

            if (!TextUtils.isEmpty(pluginInfo.getDownUrl())) {
                String downUrl = pluginInfo.getDownUrl();
                holder.downButton.setOnClickListener(new PluginInstallClickListener(this, downUrl));
            } else {
                holder.downButton.setOnClickListener(null);
            }
        }
    }

    /**
     * NameNotFoundException means not installed and leaves the result false.
     */
    private boolean isPluginInstalled(String pkgName) {
        boolean hasPluginInstalled = false;
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            hasPluginInstalled = true;
        } catch (PackageManager.NameNotFoundException ex) {

        }
        return hasPluginInstalled;
    }

    /**
     * Fills text, buttons and icon for position i; the image loader is called only when an icon
     * URL is present.
     */
    public void bindPlugin(PluginViewHolder holder, int i) {
        AppInfo pluginInfo = (AppInfo) plugins.get(i);
        holder.title.setText(pluginInfo.getTitle());
        holder.author.setText("author: " + pluginInfo.getAuthor());
        holder.descr.setText(pluginInfo.getDescription());
        holder.verCode.setText("ver. " + pluginInfo.getVersionCode());

        bindButtons(holder, pluginInfo, pluginInfo.getPackageName());

        if (!TextUtils.isEmpty(pluginInfo.getIconUrl())) {
            App.getInstance().getImageLoaderProvider().getImageLoader().displayImage(pluginInfo.getIconUrl(), holder.icon, null);
        }

    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Holders come from onCreateViewHolder, so they are PluginViewHolder instances.
        bindPlugin((PluginViewHolder) viewHolder, i);
    }

}
