package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's PingFang font.
 * The app ships no font file, so the system typeface is used.
 */
public class FontPFTextView extends TextView {

    public FontPFTextView(Context context) {
        super(context);
    }

    public FontPFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontPFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
