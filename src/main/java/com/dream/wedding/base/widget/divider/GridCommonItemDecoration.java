/*
 * Uses the shared GridSpacing offsets with no outer padding and the same spacing between columns
 * and between rows, then paints the space reserved around every child in one colour.
 */
package com.dream.wedding.base.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps (px) between the cells of a grid, painted in a colour.
 */
public class GridCommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();

    public GridCommonItemDecoration(int spacing, int color) {
        this.spacing = spacing;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with 2 columns and spacing 10: column 0 gets left 0 and right 5, column 1 gets
        // left 5 and right 0, and rows after the first get 10 above.
        GridSpacing.getOffsets(outRect, view, parent, 0, spacing, spacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect bounds = new Rect();
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The parts of the cell around the child are the gap.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            // The top and bottom strips span only the child's width, so they don't paint the
            // corners already covered by the side strips.
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }
}
