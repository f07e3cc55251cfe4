package com.dream.wedding.base.widget.divider;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Gaps of a grid list: a padding around the grid, a gap between columns and one between rows (px).
 * Without arguments: no padding and 10dp gaps.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int columnSpacing;
    private final int rowSpacing;

    public GridDividerItemDecoration() {
        this(0, dp10(), dp10());
    }

    public GridDividerItemDecoration(int edge, int columnSpacing, int rowSpacing) {
        this.edge = edge;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
    }

    private static int dp10() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridSpacing.getOffsets(outRect, view, parent, edge, columnSpacing, rowSpacing);
    }
}
