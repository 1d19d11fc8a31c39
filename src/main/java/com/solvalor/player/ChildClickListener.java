/*
 * Handles taps on child rows of the drawer menu. It closes the drawer and marks the tapped row
 * checked, and for Folder children it schedules a FolderOpenRunnable on the activity's handler. It
 * reads Main's package-private drawer, menuList and handler fields directly.
 */
package com.solvalor.player;

import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.solvalor.player.sourceprovider.Folder;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final Main activity;

    ChildClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {


        Object object = expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition);

        activity.drawer.closeDrawer(Gravity.START);

        // The checked state uses flat positions counting groups and children together, so the pair
        // is packed and converted first; with group 0 expanded to three children, child 0 of group
        // 1 sits at flat position 5 (group 0, its three children, group 1).
        int flatPosition =
                expandableListView.getFlatListPosition(
                        ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
        activity.menuList.setItemChecked(flatPosition, true);

        if (object != null && object instanceof Folder) {
            Folder folder = (Folder) object;
            // Opening waits 500 ms behind the drawer call. The group position is passed on as the
            // provider position.
            activity.handler.postDelayed(new FolderOpenRunnable(this, folder, groupPosition), 500L);



        }

        // True marks the click as handled, also for non-Folder children, which only get the drawer
        // closed and the row checked.
        return true;

    }
}
