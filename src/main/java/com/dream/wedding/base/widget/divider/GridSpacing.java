package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Offsets shared by the grid decorations: equal gaps between columns and between rows, and an
 * optional padding around the whole grid.
 */
final class GridSpacing {

    private GridSpacing() {
    }

    static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    /**
     * @param edge          padding between the grid and the list's sides (and above the first row)
     * @param columnSpacing gap between two columns
     * @param rowSpacing    gap between two rows
     */
    static void getOffsets(Rect outRect, View view, RecyclerView parent, int edge, int columnSpacing, int rowSpacing) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        // Every cell gets the same width: the side space is shared out over the columns.
        int total = edge * 2 + columnSpacing * (spanCount - 1);
        int perCell = total / spanCount;
        int left = edge + column * (columnSpacing - perCell);
        int right = perCell - left;
        int top = position < spanCount ? edge : rowSpacing;
        outRect.set(left, top, right, 0);
    }
}
