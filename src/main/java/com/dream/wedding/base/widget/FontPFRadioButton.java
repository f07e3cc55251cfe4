package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton in the app's PingFang font.
 * The app ships no font file, so the system typeface is used.
 */
public class FontPFRadioButton extends RadioButton {

    public FontPFRadioButton(Context context) {
        super(context);
    }

    public FontPFRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontPFRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
