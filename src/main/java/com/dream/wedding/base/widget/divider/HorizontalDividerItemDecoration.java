/*
 * Reserves a strip of the given height below every item except the last and paints it in onDraw
 * with one Paint. setOffset and drawLine decide where the room goes and how the line is drawn, and
 * subclasses may override them; both receive the size, while this class decides which items get
 * them. The Builder holds the colour and size and builds this class.
 */
package com.dream.wedding.base.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal divider lines between the rows of a vertical list (none after the last row), of a
 * colour and a height in px. Made with {@link Builder}. Subclasses put the line elsewhere.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    /**
     * Protected, so code outside this package and its subclasses gets instances from the Builder.
     */
    protected HorizontalDividerItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    /** Room for the line after an item. */
    protected void setOffset(Rect outRect, int size) {
        outRect.set(0, 0, 0, size);
    }

    protected void drawLine(Canvas c, View child, int size, Paint paint) {
        // Adds the child's translation so the line moves with an item while it animates.
        int top = child.getBottom() + (int) child.getTranslationY();
        c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item is the one at getItemCount() - 1; with 5 items, for example, positions 0
        // to 3 get a line, and an empty or one-item list gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            setOffset(outRect, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same rule as getItemOffsets, so a line is drawn only where room was
            // reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            drawLine(c, child, size, paint);
        }
    }

    /**
     * Divider settings; by default 2px, light grey.
     */
    public static class Builder {
        static final int COLOR = Color.parseColor("#E5E5E5");
        private int color = COLOR;
        private int size = 2;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(color, size);
        }
    }
}
