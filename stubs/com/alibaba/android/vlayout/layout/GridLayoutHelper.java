// Stand-in for Alibaba vlayout (not served): a small working replacement that lays out helper sections one below the other.
package com.alibaba.android.vlayout.layout;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid section: items fill rows of spanCount columns left to right, each taking the number of
 * columns its SpanSizeLookup gives (1 by default). Columns are equal unless weights (percent of
 * the width) are set; hGap separates columns and vGap rows.
 */
public class GridLayoutHelper extends LayoutHelper {
    private final int spanCount;
    private int hGap;
    private int vGap;
    private float[] weights = new float[0];
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    /** Sets both the column and the row gap. */
    public void setGap(int gap) {
        setHGap(gap);
        setVGap(gap);
    }

    public void setHGap(int hGap) {
        this.hGap = Math.max(0, hGap);
    }

    public void setVGap(int vGap) {
        this.vGap = Math.max(0, vGap);
    }

    /** Widths of the first columns in percent of the width; other columns share what is left. */
    public void setWeights(float[] weights) {
        this.weights = weights == null ? new float[0] : weights.clone();
    }

    /** Gives the number of columns of the item at a position counted from the section's start. */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    protected int layoutItems(int start, int count, int left, int top, int width) {
        int[] columnWidths = columnWidths(width);
        int y = top;
        int index = 0;
        while (index < count) {
            List<View> row = new ArrayList<>();
            List<Integer> columns = new ArrayList<>();
            int column = 0;
            while (index < count) {
                int span = spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(index);
                span = Math.max(1, Math.min(spanCount, span));
                if (column + span > spanCount && !row.isEmpty()) {
                    break;
                }
                int itemWidth = (span - 1) * hGap;
                for (int c = column; c < column + span; c++) {
                    itemWidth += columnWidths[c];
                }
                row.add(measureItem(start + index, itemWidth, -1));
                columns.add(column);
                column += span;
                index++;
            }
            int rowHeight = 0;
            for (int i = 0; i < row.size(); i++) {
                int x = left;
                for (int c = 0; c < columns.get(i); c++) {
                    x += columnWidths[c] + hGap;
                }
                placeItem(row.get(i), x, y);
                rowHeight = Math.max(rowHeight, measuredHeight(row.get(i)));
            }
            y += rowHeight;
            if (index < count) {
                y += vGap;
            }
        }
        return y;
    }

    private int[] columnWidths(int width) {
        int available = Math.max(0, width - hGap * (spanCount - 1));
        int[] widths = new int[spanCount];
        int weighted = Math.min(weights.length, spanCount);
        int used = 0;
        for (int i = 0; i < weighted; i++) {
            widths[i] = (int) (available * weights[i] / 100f);
            used += widths[i];
        }
        int rest = spanCount - weighted;
        for (int i = weighted; i < spanCount; i++) {
            widths[i] = Math.max(0, available - used) / rest;
        }
        // The rounding remainder goes to the last column, so a full row fills the width.
        int total = 0;
        for (int w : widths) {
            total += w;
        }
        if (total < available) {
            widths[spanCount - 1] += available - total;
        }
        return widths;
    }

    /** Number of columns an item takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
