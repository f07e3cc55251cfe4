package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText in the app's PingFang font.
 * The app ships no font file, so the system typeface is used.
 */
public class FontPFEdittext extends EditText {

    public FontPFEdittext(Context context) {
        super(context);
    }

    public FontPFEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontPFEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
