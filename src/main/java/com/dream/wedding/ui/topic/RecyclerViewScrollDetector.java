package com.dream.wedding.ui.topic;

import android.support.v7.widget.RecyclerView;

/**
 * Reports the direction of a list's scrolling once per change of direction, and when it stops.
 */
public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
    /**
     * 1 while scrolling down, -1 while scrolling up, 0 when at rest.
     */
    private int direction;

    public abstract void onScrollDown();

    public abstract void onScrollUp();

    public abstract void showJoinAfterDelay();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && direction != 1) {
            direction = 1;
            onScrollDown();
        } else if (dy < 0 && direction != -1) {
            direction = -1;
            onScrollUp();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            direction = 0;
            showJoinAfterDelay();
        }
    }
}
