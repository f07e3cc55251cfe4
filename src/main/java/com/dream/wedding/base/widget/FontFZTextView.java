package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's FZ (FangZheng) font.
 * The app ships no font file, so the system typeface is used.
 */
public class FontFZTextView extends TextView {

    public FontFZTextView(Context context) {
        super(context);
    }

    public FontFZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontFZTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
