// Stand-in for Alibaba vlayout (not served): a small working replacement that lays out helper sections one below the other.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout manager that lays out its items in sections, one {@link LayoutHelper} each, in
 * the order of the helpers; each helper takes the next getItemCount() items. Items left over are
 * laid out one per row. All items are laid out at once, so it suits short lists.
 */
public class VirtualLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private List<LayoutHelper> layoutHelpers = new ArrayList<>();
    private int scrollOffset;
    private int contentBottom;

    public VirtualLayoutManager(Context context) {
        this.context = context;
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        layoutHelpers = helpers == null ? new ArrayList<LayoutHelper>() : new ArrayList<>(helpers);
        requestLayout();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return layoutHelpers;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /** Height available to the items when the RecyclerView's height is fixed, else 0. */
    int getContentHeight() {
        if (getHeightMode() != View.MeasureSpec.EXACTLY) {
            return 0;
        }
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        int left = getPaddingLeft();
        int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        int top = getPaddingTop();
        int position = 0;
        for (LayoutHelper helper : layoutHelpers) {
            int count = Math.min(helper.getItemCount(), itemCount - position);
            if (count <= 0) {
                continue;
            }
            top = helper.layout(this, recycler, position, count, left, top, width);
            position += count;
        }
        for (; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int height = getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            top += height;
        }
        contentBottom = top + getPaddingBottom();
        int maxOffset = Math.max(0, contentBottom - getHeight());
        scrollOffset = Math.min(scrollOffset, maxOffset);
        offsetChildrenVertical(-scrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentBottom - getHeight());
        int newOffset = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentBottom;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
