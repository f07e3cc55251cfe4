// Stand-in for Alibaba vlayout (not served): a small working replacement that lays out helper sections one below the other.
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** Lays out one section: a run of consecutive items of the VirtualLayoutManager. */
public abstract class LayoutHelper {
    private int itemCount;
    private VirtualLayoutManager manager;
    private RecyclerView.Recycler recycler;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    final int layout(VirtualLayoutManager manager, RecyclerView.Recycler recycler, int start, int count, int left, int top, int width) {
        this.manager = manager;
        this.recycler = recycler;
        try {
            return layoutItems(start, count, left, top, width);
        } finally {
            this.manager = null;
            this.recycler = null;
        }
    }

    /**
     * Lays out count items from adapter position start in the column [left, left + width),
     * beginning at top; returns the bottom of the section.
     */
    protected abstract int layoutItems(int start, int count, int left, int top, int width);

    /**
     * Adds the item's view and measures it to the given width; height is exact when it is 0 or
     * more, else it comes from the view's layout params.
     */
    protected View measureItem(int position, int width, int height) {
        View view = recycler.getViewForPosition(position);
        manager.addView(view);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        Rect insets = new Rect();
        manager.calculateItemDecorationsForChild(view, insets);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, width - lp.leftMargin - lp.rightMargin - insets.left - insets.right), View.MeasureSpec.EXACTLY);
        int verticalExtra = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
        int heightSpec;
        if (height >= 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, height - verticalExtra), View.MeasureSpec.EXACTLY);
        } else if (lp.height >= 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT && manager.getContentHeight() > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, manager.getContentHeight() - verticalExtra), View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
        return view;
    }

    /** Height the measured item takes, margins and decorations included. */
    protected int measuredHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return manager.getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    /** Places the measured item with its top-left corner at (left, top). */
    protected void placeItem(View view, int left, int top) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int right = left + manager.getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        manager.layoutDecoratedWithMargins(view, left, top, right, top + measuredHeight(view));
    }
}
