/*
 * Places children in rows. onMeasure and onLayout walk the children in the same order with the
 * same wrap rule, so the size reported matches where the children land. Gone children are skipped,
 * and margins plus the 6dp gaps count toward each child's room. maxLines is set by setOneLine or
 * setTwoLine; once the last allowed row cannot take the next child, that child and all later ones
 * get no place.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto new lines (tags, labels). It can be held to
 * one line or two: children that don't fit in the allowed lines are left out.
 */
public class AutoLineLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;
    /** 0 = no limit. */
    private int maxLines;

    public AutoLineLayout(Context context) {
        this(context, null);
    }

    public AutoLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = dp(6);
        verticalSpacing = dp(6);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Holds the children to one line (true) or lifts the limit (false). */
    public void setOneLine(boolean oneLine) {
        // Passing false clears any limit, including two lines set earlier by setTwoLine, and the
        // same holds the other way round.
        maxLines = oneLine ? 1 : 0;
        requestLayout();
    }

    /** Holds the children to two lines (true) or lifts the limit (false). */
    public void setTwoLine(boolean twoLine) {
        maxLines = twoLine ? 2 : 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width bound everything stays on one row. Otherwise the room is the given width
        // inside the padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        // Rows are counted from one, so with maxLines 1 the first child that would wrap already
        // marks the rows full.
        int lines = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured even after the rows are full, so each one has a measured size
            // before onLayout reads it.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (full) {
                continue;
            }
            // The first child of a row has no gap before it. Example: a row holds 100px, spacing
            // is 6px and the next child is 80px, so needed is 186; with 150px of room it wraps.
            int needed = lineWidth == 0 ? w : lineWidth + horizontalSpacing + w;
            // A child wider than the whole room still goes alone on its own row, because lineWidth
            // is 0 there, and it may be cut.
            if (lineWidth > 0 && needed > maxWidth) {
                if (maxLines > 0 && lines >= maxLines) {
                    full = true;
                    continue;
                }
                // Closing a row adds its tallest child plus the gap. The last row is added after
                // the loop without a gap.
                totalHeight += lineHeight + verticalSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // resolveSize keeps the content size under AT_MOST when it is smaller than the bound, and
        // takes the bound under EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge of the room in this view's own coordinates. It must give the same breaks
        // as maxWidth in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x past the left padding means the row already holds a child. x already includes the
            // gap after that child, so x + w equals onMeasure's needed plus the padding.
            if (!full && x > getPaddingLeft() && x + w > maxRight) {
                if (maxLines > 0 && lines >= maxLines) {
                    full = true;
                } else {
                    lines++;
                    x = getPaddingLeft();
                    y += lineHeight + verticalSpacing;
                    lineHeight = 0;
                }
            }
            if (full) {
                // Left out: laid out with no size so it doesn't show.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because both passes cast every child's params to
        // MarginLayoutParams; checkLayoutParams makes other params be converted.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
