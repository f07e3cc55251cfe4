package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "关注" (follow) button of a topic row; its text comes from the layout.
 */
public class FocusButton extends TextView {

    public FocusButton(Context context) {
        super(context);
    }

    public FocusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
