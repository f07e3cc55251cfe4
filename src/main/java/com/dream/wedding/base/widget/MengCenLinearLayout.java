/*
 * Lowers its whole opacity to 0.6 while pressed and sets it back to 1 when released, checking
 * again on every drawable state change.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that dims itself, as under a mask (蒙层), while it is pressed.
 */
public class MengCenLinearLayout extends LinearLayout {

    private static final float PRESSED_ALPHA = 0.6f;

    public MengCenLinearLayout(Context context) {
        super(context);
    }

    public MengCenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MengCenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after the parent's state update so isPressed is current; an opacity set from
        // outside is replaced by 1 at the next state change.
        setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
    }
}
