package com.dream.wedding.ui.detail.product.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.StretchListener;

/**
 * ViewPager that can be pulled past its first or last page. The pages then slide by half the
 * pull and the stretch view of that side shows in the space freed; the listener is told the pull
 * (as the second value, positive) while pulling, on release, and when the pager is back at rest.
 */
public class StretchPager extends ViewPager {

    /** Stretch models: pulling past the first page, past the last page. */
    private static final int STRETCH_LEFT = 1;
    private static final int STRETCH_RIGHT = 16;

    private int stretchModel;
    private View leftView;
    private View rightView;
    private StretchListener stretchListener;
    private float downX;
    private int pull;
    private boolean stretching;

    public StretchPager(Context context) {
        super(context);
    }

    public StretchPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStretchModel(int model) {
        this.stretchModel = model;
    }

    /** The views shown when pulling past the first (left) and the last (right) page; may be null. */
    public void setStretchViews(View left, View right) {
        if (leftView != null) {
            getOverlay().remove(leftView);
        }
        if (rightView != null) {
            getOverlay().remove(rightView);
        }
        leftView = left;
        rightView = right;
    }

    public void setOnStretchListener(StretchListener listener) {
        this.stretchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (downX - ev.getX());
                if (canStretch(distance)) {
                    stretching = true;
                    showStretch(distance);
                    return true;
                } else if (stretching) {
                    showStretch(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stretching) {
                    stretching = false;
                    int released = Math.abs(pull);
                    showStretch(0);
                    if (stretchListener != null) {
                        stretchListener.onStretchRelease(getScrollX(), released);
                        stretchListener.onStretchReset(getScrollX());
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A pull to the left past the last page, or to the right past the first page. */
    private boolean canStretch(int distance) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }
        boolean atLast = getCurrentItem() == getAdapter().getCount() - 1;
        boolean atFirst = getCurrentItem() == 0;
        return (distance > 0 && atLast && (stretchModel & STRETCH_RIGHT) != 0)
                || (distance < 0 && atFirst && (stretchModel & STRETCH_LEFT) != 0);
    }

    /** Slides the pages by half the pull and lays the side's stretch view into the freed space. */
    private void showStretch(int distance) {
        pull = distance;
        int shift = distance / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(-shift);
        }
        View side = distance > 0 ? rightView : leftView;
        View other = distance > 0 ? leftView : rightView;
        if (other != null) {
            getOverlay().remove(other);
        }
        if (side != null) {
            if (distance == 0) {
                getOverlay().remove(side);
            } else {
                getOverlay().add(side);
                int width = Math.abs(shift);
                side.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                int left = getScrollX() + (distance > 0 ? getWidth() - width : 0);
                side.layout(left, 0, left + width, getHeight());
            }
        }
        if (distance != 0 && stretchListener != null) {
            stretchListener.onStretch(getScrollX(), Math.abs(distance));
        }
    }
}
