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
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {


        Object object = expandableListView.getExpandableListAdapter().getChild(i, i1);

        activity.drawer.closeDrawer(Gravity.START);

        // setItemChecked takes a flat list position, so the packed child position is converted
        // first.
        int flatPosition =
                expandableListView.getFlatListPosition(
                        ExpandableListView.getPackedPositionForChild(i, i1));
        activity.menuList.setItemChecked(flatPosition, true);

        if (object != null && object instanceof Folder) {
            Folder folder = (Folder) object;
            // Opening waits 500 ms behind the drawer call. The group index i is passed on as the
            // provider position.
            activity.handler.postDelayed(new FolderOpenRunnable(this, folder, i), 500L);



        }

        // True marks the click as handled.
        return true;

    }
}
