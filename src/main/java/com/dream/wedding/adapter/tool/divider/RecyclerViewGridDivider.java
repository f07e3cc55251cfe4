/*
 * Computes per-cell offsets so a grid's columns share the horizontal gap evenly and every row
 * except the first gets a top gap. Layout managers other than a grid count as one column.
 */
package com.dream.wedding.adapter.tool.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Gaps between the cells of the filter grids, given in dp: between columns and between rows.
 */
public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {
    private final int columnSpacing;
    private final int rowSpacing;

    public RecyclerViewGridDivider(Context context, int columnSpacingDp, int rowSpacingDp) {
        // Converts dp to pixels for the current display; the cast drops the fraction.
        columnSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnSpacingDp,
                context.getResources().getDisplayMetrics());
        rowSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowSpacingDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position and get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // Assumes every cell takes one span.
        int column = position % spanCount;
        // With 3 columns and a 30px gap: column 0 gets 0 left and 20 right, column 1 gets 10 and
        // 10, column 2 gets 20 and 0. Each gap between neighbours adds to 30, and the outer edges
        // get none.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // The first spanCount positions form the top row.
        outRect.top = position < spanCount ? 0 : rowSpacing;
    }
}
