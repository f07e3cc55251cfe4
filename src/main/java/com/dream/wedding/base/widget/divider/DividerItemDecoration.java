/*
 * Asks the lookup for each item's vertical and horizontal DividerStyle, reserves room for them in
 * getItemOffsets and paints them in onDraw with one shared Paint. With no lookup set, items get no
 * offsets and nothing is drawn. The vertical size is shared out over the columns of a grid layout
 * (one column otherwise), and the horizontal size becomes the space below the item.
 */
package com.dream.wedding.base.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.DividerStyle;

/**
 * Dividers chosen per item by a {@link DividerLookup}: a vertical one at the item's right (except in
 * the last column) and a horizontal one below it, each with its own size and colour.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Null until setDividerLookup is called; both callbacks do nothing while it is null.
     */
    private DividerLookup dividerLookup;

    public void setDividerLookup(DividerLookup lookup) {
        dividerLookup = lookup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (dividerLookup == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = GridSpacing.spanCount(parent);
        DividerStyle vertical = dividerLookup.getVerticalDivider(position);
        DividerStyle horizontal = dividerLookup.getHorizontalDivider(position);
        int column = position % spanCount;
        int verticalSize = vertical == null ? 0 : (int) vertical.size;
        // The column gaps are shared out so that every cell keeps the same width.
        int perCell = verticalSize * (spanCount - 1) / spanCount;
        // Example with 3 columns and a size of 9: perCell is 6, so columns 0, 1 and 2 get
        // left/right offsets of 0/6, 3/3 and 6/0, and each cell gives up 6 px.
        int left = column * (verticalSize - perCell);
        // Top stays 0, and a null horizontal style leaves no space below.
        outRect.set(left, 0, perCell - left, horizontal == null ? 0 : (int) horizontal.size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerLookup == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Rect bounds = new Rect();
            // The bounds include the offsets, so the strips between them and the child are exactly
            // the reserved space.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            DividerStyle vertical = dividerLookup.getVerticalDivider(position);
            if (vertical != null && vertical.size > 0) {
                paint.setColor(vertical.color);
                // The vertical colour fills both the right and the left strips of the cell, since
                // a middle column's share of the gap lies on both sides.
                c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
                c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            }
            DividerStyle horizontal = dividerLookup.getHorizontalDivider(position);
            if (horizontal != null && horizontal.size > 0) {
                paint.setColor(horizontal.color);
                // The horizontal strip spans the full decorated width, below the child.
                c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            }
        }
    }

    /**
     * The dividers of the item at a position.
     */
    public interface DividerLookup {
        DividerStyle getVerticalDivider(int position);

        DividerStyle getHorizontalDivider(int position);
    }
}
