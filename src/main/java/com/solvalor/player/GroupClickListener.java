package com.solvalor.player;

import android.view.View;
import android.widget.ExpandableListView;

import com.solvalor.player.binding.BindController;
import com.solvalor.player.sourceprovider.ISourceProvider;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Main activity;
    /**
     * -1 means no group was expanded by a click.
     */
    private int lastExpandedGroup;

    GroupClickListener(Main activity) {
        this.activity = activity;
        lastExpandedGroup = -1;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

        // Returning true suppresses the default toggle. Expansion is driven here, animated, and
        // only once the provider is bound.
        if (activity.menuList.isGroupExpanded(i)) {
            activity.menuList.collapseGroupAnimated(i);
            lastExpandedGroup = -1;

        } else {
            BindController sources = App.getInstance().getSources();

            if (sources.isConnected(i)) {
                ISourceProvider provider = sources.getProvider(i);
                activity.adapter.addProvider(provider, i);
                activity.menuList.expandGroupAnimated(i);

            } else {
                // Unbound groups expand later, in GroupSourceCallback.onBound.
                sources.bindProvider(i, new GroupSourceCallback(this, i));
            }
            lastExpandedGroup = i;
        }
        return true;
    }
}
