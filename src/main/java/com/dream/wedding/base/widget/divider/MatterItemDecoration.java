package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps around the items of the matter grid: half the space on every side of every item, so
 * two neighbours are the whole space apart.
 */
public class MatterItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MatterItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
