/*
 * Watches every touch gesture passing through it and remembers where the finger went down. On
 * release it reports a left or right swipe when the move was long enough and mostly sideways. The
 * events still reach the children as usual, so a swipe is reported on top of whatever the children
 * do with it.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * FrameLayout (a header picture) that reports a sideways swipe over it, left or right; vertical
 * moves are left to the page.
 */
public class SlideEventFrameLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private SwipeListener swipeListener;

    public SlideEventFrameLayout(Context context) {
        this(context, null);
    }

    public SlideEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Needs more than three touch slops sideways and more sideways than vertical
                // movement: with a 24 px slop, dx = −100 and dy = 30 report a left swipe, while dx
                // = 60 reports nothing.
                if (swipeListener != null && Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        swipeListener.onSwipeLeft();
                    } else {
                        swipeListener.onSwipeRight();
                    }
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Accepting the down event even when no child took it keeps the rest of the gesture,
        // including the up event, coming to this view.
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * A sideways swipe over the view.
     */
    public interface SwipeListener {
        void onSwipeLeft();

        void onSwipeRight();
    }
}
