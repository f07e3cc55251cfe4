package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText in the app's Ss font.
 * The app ships no font file, so the system typeface is used.
 */
public class FontSsEdittext extends EditText {

    public FontSsEdittext(Context context) {
        super(context);
    }

    public FontSsEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSsEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
