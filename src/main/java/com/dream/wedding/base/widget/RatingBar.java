/*
 * Draws five grey stars side by side and fills them in yellow up to the score, clipping the last
 * filled star to its left half when the score ends on a half. The score is one float kept within 0
 * to 5 by setStar, which both callers and the touch handler use, so drawing and touch share it.
 * Each star's outline is rebuilt into one shared Path just before it is drawn.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star rating: shows a score (halves drawn as half stars) and, once a listener is set and while
 * enabled, lets the user pick a whole number of stars by tapping or dragging.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private int starSize;
    private int starSpacing;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSize = dp(14);
        starSpacing = dp(3);
        emptyPaint.setColor(Color.parseColor("#E5E5E5"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Sets the score, 0 to 5; values in between are shown to the half star. */
    public void setStar(float star) {
        // Out-of-range values are clamped, e.g. 7 becomes 5 and −1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural size is five stars and four gaps plus padding; resolveSize then fits it to the
        // parent's limit.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        // Rounds to the nearest half: 3.3 gives round(6.6) / 2 = 3.5.
        float halfStep = Math.round(star * 2) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // Share of star i to fill: with 3.5, star 3 gets 0.5 and is clipped to its left half,
            // and star 4 gets nothing.
            float part = Math.max(0f, Math.min(1f, halfStep - i));
            if (part > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * part, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        // Ten points alternate between outer and inner radius, 36° apart, starting straight up; y
        // is subtracted because screen y grows downwards.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or while disabled, the bar only displays the score.
        if (onRatingChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Counts star-plus-gap slots up to the touch: with 28 px stars and 6 px gaps, x = 40
            // gives ceil(40 / 34) = 2. Touches left of the first star give 1 after clamping.
            int count = (int) Math.ceil(x / (starSize + starSpacing));
            count = Math.max(1, Math.min(STAR_COUNT, count));
            // Compares with the float score, so a shown 3.5 becomes 3 even when star 3 is touched;
            // the listener hears only real changes.
            if (count != star) {
                setStar(count);
                onRatingChangeListener.onRatingChange(count);
            }
            // Claiming the down event keeps move and up events coming, which makes dragging work.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called with the new number of stars when the user changes the rating.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
