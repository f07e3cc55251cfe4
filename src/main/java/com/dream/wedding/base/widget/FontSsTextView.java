package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's Ss font (numbers and prices).
 * The app ships no font file, so the system typeface is used.
 */
public class FontSsTextView extends TextView {

    public FontSsTextView(Context context) {
        super(context);
    }

    public FontSsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
