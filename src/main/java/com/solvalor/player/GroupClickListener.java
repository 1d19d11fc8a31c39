/*
 * Handles taps on provider groups in the drawer menu. Tapping an expanded group collapses it.
 * Tapping a collapsed group expands it at once if its provider is already connected. Otherwise it
 * asks BindController to bind the provider and leaves adding and expanding to GroupSourceCallback
 * once binding succeeds.
 */
package com.solvalor.player;

import android.view.View;
import android.widget.ExpandableListView;

import com.solvalor.player.binding.BindController;
import com.solvalor.player.sourceprovider.ISourceProvider;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Main activity;
    /**
     * Group index last expanded from here, or -1 when none; it is written in onGroupClick but not
     * read in this class.
     */
    private int lastExpandedGroup;

    GroupClickListener(Main activity) {
        this.activity = activity;
        lastExpandedGroup = -1;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {

        if (activity.menuList.isGroupExpanded(groupPosition)) {
            activity.menuList.collapseGroupAnimated(groupPosition);
            lastExpandedGroup = -1;

        } else {
            BindController sources = App.getInstance().getSources();

            if (sources.isConnected(groupPosition)) {
                ISourceProvider provider = sources.getProvider(groupPosition);
                activity.adapter.addProvider(provider, groupPosition);
                activity.menuList.expandGroupAnimated(groupPosition);

            } else {
                sources.bindProvider(groupPosition, new GroupSourceCallback(this, groupPosition));
            }
            // Recorded even while binding is still pending, so it holds the last requested group
            // rather than one confirmed open.
            lastExpandedGroup = groupPosition;
        }
        // True consumes the click, so the list's own expand/collapse does not run on top of the
        // animated one.
        return true;
    }
}
