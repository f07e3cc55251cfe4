/*
 * Decides, for each touch gesture, whether the refresh layout may take it as a pull. The down
 * point is kept, and once a move has gone more than the touch slop sideways and further sideways
 * than down, the rest of that gesture is left to the children; otherwise the refresh layout's own
 * intercept logic decides.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves sideways drags to its children (pagers, horizontal lists): a move
 * that is more horizontal than vertical is not taken as a pull to refresh.
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean draggingSideways;

    public XSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Distance in px a finger may move before it counts as a drag; smaller sideways moves
        // never mark the gesture as sideways.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                draggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked sideways it stays so until the next down, up or cancel,
                // even if it later turns vertical.
                if (draggingSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with a slop of 8 px: dx 20 and dy 5 leaves the gesture to the child,
                // while dx 20 and dy 30 goes on to the refresh layout.
                if (dx > touchSlop && dx > dy) {
                    draggingSideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingSideways = false;
                break;
            default:
                break;
        }
        // Down and every undecided move still reach the superclass, so it records its own start
        // point and can begin a refresh.
        return super.onInterceptTouchEvent(ev);
    }
}
