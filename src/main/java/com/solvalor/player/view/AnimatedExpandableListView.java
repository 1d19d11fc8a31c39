package com.solvalor.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose expanded children grow in. The group's state changes at once, so
 * it holds even when no frame is drawn; only the children's appearance is animated, through an
 * ExpandableMenuBase adapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupAnimated(int groupPos) {
        boolean expanded = expandGroup(groupPos);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (expanded && adapter instanceof ExpandableMenuBase) {
            ((ExpandableMenuBase) adapter).animatedGroup = groupPos;
        }
        return expanded;
    }

    /**
     * The children disappear at once: once collapsed they are no longer laid out, so there is
     * nothing left to animate.
     */
    public boolean collapseGroupAnimated(int groupPos) {
        return collapseGroup(groupPos);
    }

    /**
     * Only the layout right after an expand animates, so children laid out later by scrolling
     * appear normally.
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter instanceof ExpandableMenuBase) {
            ((ExpandableMenuBase) adapter).animatedGroup = -1;
        }
    }
}
