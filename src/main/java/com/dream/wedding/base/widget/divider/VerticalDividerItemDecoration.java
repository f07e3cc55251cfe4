package com.dream.wedding.base.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Vertical divider lines at the right of each item but the last, of a colour and a width in px.
 * Made with {@link Builder}; 2px, light grey.
 */
public class VerticalDividerItemDecoration extends HorizontalDividerItemDecoration {

    private VerticalDividerItemDecoration() {
        super(HorizontalDividerItemDecoration.Builder.COLOR, 2);
    }

    @Override
    protected void setOffset(Rect outRect, int size) {
        outRect.set(0, 0, size, 0);
    }

    @Override
    protected void drawLine(Canvas c, View child, int size, Paint paint) {
        int left = child.getRight() + (int) child.getTranslationX();
        c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration();
        }
    }
}
