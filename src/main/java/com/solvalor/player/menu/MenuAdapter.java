/*
 * Feeds an expandable menu whose groups are the services reported by BindController and whose
 * children are the folders each source provider returns. Group count, labels and services come
 * from the controller by index, while folder lists are cached per group index by addProvider; a
 * group has no children until its provider is added. Group and folder icons are loaded from the
 * resources of the package owning each service.
 */
package com.solvalor.player.menu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalor.player.R;
import com.solvalor.player.binding.BindController;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.IconPath;
import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.view.ExpandableMenuBase;

import java.util.List;

public class MenuAdapter extends ExpandableMenuBase {

    private BindController model;
    private Context context;
    /**
     * Maps group index to that group's List of Folder; an absent key means no folders loaded yet.
     */
    private SparseArray childrenByGroup = new SparseArray();

    public MenuAdapter(BindController model, Context context) {
        super();
        this.model = model;
        this.context = context;
    }

    /**
     * Fetches folders from the provider over IPC and caches them at groupIndex, replacing any
     * earlier list; after a RemoteException nothing is stored, but the menu is still notified.
     */
    public void addProvider(ISourceProvider root, int groupIndex) {
        try {
            List<Folder> children = root.getFolders();
            childrenByGroup.put(groupIndex, children);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    @Override
    public Object getChild(int groupIndex, int childIndex) {
        List<Folder> children = (List<Folder>) childrenByGroup.get(groupIndex);
        if (children != null) {
            return children.get(childIndex);
        }
        // With no folders cached for the group, the child index itself is returned.
        return childIndex;
    }

    @Override
    public long getChildId(int groupIndex, int childIndex) {
        return childIndex;
    }

    @Override
    public int getGroupChildrenCount(int groupIndex) {
        List<Folder> children = (List<Folder>) childrenByGroup.get(groupIndex);
        if (children != null)
            return children.size();
        return 0;
    }

    @Override
    public View getGroupChildView(int groupIndex, int childIndex, boolean isLastChild, View convertView, ViewGroup parent) {

        // This service's package holds the folder icons.
        ResolveInfo service = model.getService(groupIndex);

        View childView = LayoutInflater.from(context).inflate(R.layout.main_menu_children_item, parent, false);
        TextView title = (TextView) childView.findViewById(R.id.child_title);
        ImageView icon = (ImageView) childView.findViewById(R.id.folder_item_icon);

        // Relies on folders being cached; without them getGroupChildrenCount returns 0, so no
        // child view is requested for that group.
        List<Folder> folders = (List<Folder>) childrenByGroup.get(groupIndex);
        Folder folder = folders.get(childIndex);


        title.setText(folder.getTitle());

        // Only LOCAL paths are resolved, as drawable names in the service's package: a path
        // "folder" is looked up as package:drawable/folder, and id 0 means not found, leaving the
        // layout's image.
        if (!TextUtils.isEmpty(folder.getIconPath().getPath())) {
            if (folder.getIconPath().getKind() == IconPath.Kind.LOCAL) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // If the service's package is gone, NameNotFoundException is logged and the
                    // row keeps the layout's image.
                    Resources pluginRes = packageManager.getResourcesForApplication(service.serviceInfo.packageName);
                    int iconId = pluginRes.getIdentifier(service.serviceInfo.packageName + ":drawable/" + folder.getIconPath().getPath(), null, null);
                    if (iconId != 0)
                        icon.setImageDrawable(pluginRes.getDrawable(iconId));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }


        return childView;
    }

    @Override
    public Object getGroup(int groupIndex) {
        return groupIndex;
    }

    @Override
    public long getGroupId(int groupIndex) {
        return groupIndex;
    }

    @Override
    public int getGroupCount() {
        return model.getCount();
    }

    @Override
    public View getGroupView(int groupIndex, boolean b, View convertView, ViewGroup parent) {

        ResolveInfo service = model.getService(groupIndex);


        View groupView = LayoutInflater.from(context).inflate(R.layout.main_menu_group_item, parent, false);
        TextView groupName = (TextView) groupView.findViewById(R.id.menu_item_title);
        ImageView groupIcon = (ImageView) groupView.findViewById(R.id.group_icon);


        groupName.setText(model.getServiceLabel(groupIndex));

        try {
            PackageManager packageManager = context.getPackageManager();
            Resources pluginRes = packageManager.getResourcesForApplication(service.serviceInfo.packageName);
            // Each service package may supply a drawable named plugin_icon; without it the group
            // keeps the layout's icon.
            int iconId = pluginRes.getIdentifier(service.serviceInfo.packageName + ":drawable/plugin_icon", null, null);
            if (iconId != 0)
                groupIcon.setImageDrawable(pluginRes.getDrawable(iconId));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift if services or folders change order.
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

}
