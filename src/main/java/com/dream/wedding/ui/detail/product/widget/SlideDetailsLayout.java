/*
 * Slides between two full-height child pages using one offset. onLayout places the first child at
 * minus the offset and the second directly below it, so offset 0 shows the front and an offset
 * equal to the height shows the details. onInterceptTouchEvent claims a drag only when the visible
 * page cannot scroll further that way; onTouchEvent then moves the offset with the finger, and on
 * release animateTo settles it at 0 or the height. The slide state changes as soon as animateTo
 * runs, and the listener hears of it then, not when the animation ends.
 */
package com.dream.wedding.ui.detail.product.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as high as this view: the front page (product info) and the
 * details page behind it. Pulling up at the end of the front page slides the details in (open);
 * pulling down at the top of the details slides them out again (close).
 */
public class SlideDetailsLayout extends ViewGroup {
    /** Share of the height a drag must pass to open or close. */
    private static final float SWITCH_PERCENT = 0.2f;
    /**
     * Least finger travel, in px, before a vertical pull counts as a drag.
     */
    private final int touchSlop;
    private SlideState slideState = SlideState.CLOSE;
    private OnSlideDetailsListener onSlideDetailsListener;
    /** Current slide offset in px: 0 closed, height open. */
    private float offset;
    private float downY;
    /**
     * Set by onInterceptTouchEvent when a drag starts; onTouchEvent moves the pages only while it
     * is set.
     */
    private boolean dragging;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        onSlideDetailsListener = listener;
    }

    /** Shows the details page, animated when smooth. */
    public void open(boolean smooth) {
        animateTo(getHeight(), smooth, SlideState.OPEN);
    }

    /** Shows the front page again, animated when smooth. */
    public void close(boolean smooth) {
        animateTo(0, smooth, SlideState.CLOSE);
    }

    /**
     * Same as open; the argument still decides whether it animates.
     */
    public void smoothOpen(boolean smooth) {
        open(smooth);
    }

    public void smoothClose(boolean smooth) {
        close(smooth);
    }

    private View front() {
        return getChildAt(0);
    }

    private View behind() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // When the page is open and at rest, the offset follows the current height, so the details
        // page stays fully shown after the view is resized.
        if (slideState == SlideState.OPEN && !dragging && (animator == null || !animator.isRunning())) {
            offset = height;
        }
        int top = (int) -offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            // Example: height 1000 and offset 300 place the front page at -300..700 and the
            // details page at 700..1700.
            child.layout(0, top + i * height, r - l, top + (i + 1) * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // While closed, an upward drag (negative dy) is claimed only once the front page
                // is scrolled to its end and a details page exists. While open, a downward drag is
                // claimed only once the details page is at its top. Otherwise the children keep
                // the touch.
                if (slideState == SlideState.CLOSE && dy < -touchSlop && front() != null
                        && !front().canScrollVertically(1) && behind() != null) {
                    dragging = true;
                } else if (slideState == SlideState.OPEN && dy > touchSlop && behind() != null
                        && !behind().canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true keeps the following events of this touch coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                float base = slideState == SlideState.OPEN ? height : 0;
                // The offset is the state's base minus the finger's travel, clamped to 0..height.
                // Example: height 1000, open, finger down 150 gives 850.
                offset = Math.max(0, Math.min(height, base - (ev.getY() - downY)));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (slideState == SlideState.CLOSE) {
                        // Example with height 1000: a closed page pulled to offset 300 passes 200
                        // and opens; an open page dragged down to 850 stays above 800 and springs
                        // back open.
                        if (offset > height * SWITCH_PERCENT) {
                            open(true);
                        } else {
                            close(true);
                        }
                    } else {
                        if (offset < height * (1 - SWITCH_PERCENT)) {
                            close(true);
                        } else {
                            open(true);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void animateTo(float target, boolean smooth, final SlideState state) {
        if (animator != null) {
            // A running animation is stopped first, so two animators never write the offset at
            // once.
            animator.cancel();
        }
        boolean changed = slideState != state;
        slideState = state;
        // With no height yet there is nothing to animate over, so the offset is set straight away.
        if (smooth && getHeight() > 0) {
            animator = ValueAnimator.ofFloat(offset, target);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (float) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            animator.start();
        } else {
            offset = target;
            requestLayout();
        }
        // Both listener forms are told, and only when the state really changes; reopening an open
        // page calls neither.
        if (changed && onSlideDetailsListener != null) {
            onSlideDetailsListener.onSlideStateChanged(state);
            onSlideDetailsListener.onStatusChanged(state == SlideState.OPEN ? Status.OPEN : Status.CLOSE);
        }
    }

    /** Whether the details page is shown. */
    public enum SlideState {
        OPEN, CLOSE
    }

    /** Whether the details page is shown (the name some screens use). */
    public enum Status {
        OPEN, CLOSE
    }

    /**
     * Told when the details page opens or closes; a screen overrides the form it uses.
     */
    public interface OnSlideDetailsListener {
        default void onSlideStateChanged(SlideState state) {
        }

        default void onStatusChanged(Status status) {
        }
    }
}
