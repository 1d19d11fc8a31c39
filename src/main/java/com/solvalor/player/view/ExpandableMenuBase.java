package com.solvalor.player.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;

/**
 * Base of the drawer menu adapter. Subclasses supply the children through getGroupChildView and
 * getGroupChildrenCount; the children of a group just expanded by AnimatedExpandableListView grow
 * in from the top.
 */
public abstract class ExpandableMenuBase extends BaseExpandableListAdapter {

    private static final long ANIMATION_DURATION = 200;

    /**
     * The group whose children animate when the list next lays them out; -1 for none.
     */
    int animatedGroup = -1;

    public abstract View getGroupChildView(int groupIndex, int childIndex, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract int getGroupChildrenCount(int groupIndex);

    @Override
    public final View getChildView(int groupIndex, int childIndex, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = getGroupChildView(groupIndex, childIndex, isLastChild, convertView, parent);
        if (groupIndex == animatedGroup) {
            Animation grow = new ScaleAnimation(1f, 1f, 0f, 1f);
            grow.setDuration(ANIMATION_DURATION);
            childView.startAnimation(grow);
        }
        return childView;
    }

    @Override
    public final int getChildrenCount(int groupIndex) {
        return getGroupChildrenCount(groupIndex);
    }
}
