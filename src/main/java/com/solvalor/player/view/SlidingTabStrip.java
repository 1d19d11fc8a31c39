/*
 * Draws a bar along the bottom edge of the tab row, under the child at the selected position, in a
 * color chosen from colors by that position. moveIndicator stores the position and the fraction
 * scrolled towards the next tab, then invalidate schedules onDraw, which slides both edges of the
 * bar between the two tabs.
 */
package com.solvalor.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside SlidingTabLayout. It draws the selected indicator under the tab at
 * selectedPosition, moved selectionOffset of the way towards the next tab.
 */
class SlidingTabStrip extends LinearLayout {

    private final Paint paint = new Paint();
    private final int indicatorThickness;
    int[] colors = {Color.WHITE};
    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout is a ViewGroup, which skips onDraw by default, so without this the bar
        // would never be painted.
        setWillNotDraw(false);
        // 3 dp in pixels, truncated: a density of 1.5 gives 4 px.
        indicatorThickness = (int) (3 * getResources().getDisplayMetrics().density);
    }

    void moveIndicator(int position, float offset) {
        selectedPosition = position;
        selectionOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View tab = getChildAt(selectedPosition);
        // Nothing is drawn when the position has no child or there are no colors; an empty array
        // would also make the modulo below fail.
        if (tab == null || colors.length == 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(selectedPosition + 1);
        if (selectionOffset > 0 && next != null) {
            // Each edge moves that fraction of the way to the next tab's edge: left 0, next left
            // 100, offset 0.25 gives 25.
            left += selectionOffset * (next.getLeft() - left);
            right += selectionOffset * (next.getRight() - right);
        }
        // Colors repeat by position: with two colors, tab 3 gets colors[1].
        paint.setColor(colors[selectedPosition % colors.length]);
        canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), paint);
    }
}
