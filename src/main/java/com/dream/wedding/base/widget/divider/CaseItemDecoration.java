/*
 * Lays out case grids with the shared GridSpacing offsets, using the side padding as the edge,
 * then replaces the top offset of the first row with its own padding.
 */
package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of the case grids (px): padding at the grid's sides, above the first row, between columns
 * and between rows.
 */
public class CaseItemDecoration extends RecyclerView.ItemDecoration {
    private final int sidePadding;
    private final int topPadding;
    private final int columnSpacing;
    private final int rowSpacing;

    public CaseItemDecoration(int sidePadding, int topPadding, int columnSpacing, int rowSpacing) {
        this.sidePadding = sidePadding;
        this.topPadding = topPadding;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridSpacing.getOffsets(outRect, view, parent, sidePadding, columnSpacing, rowSpacing);
        int position = parent.getChildAdapterPosition(view);
        // Positions below the span count form the first row. Example with 2 columns, side 20 and
        // column gap 10: column 0 gets left 20 and right 5, and column 1 gets left 5 and right 20.
        if (position != RecyclerView.NO_POSITION && position < GridSpacing.spanCount(parent)) {
            outRect.top = topPadding;
        }
    }
}
