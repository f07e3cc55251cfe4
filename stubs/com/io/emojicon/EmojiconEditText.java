// Stand-in for the emojicon views under com.io.emojicon (not served): a thin subclass of the served com.rockerhieu.emojicon view.
package com.io.emojicon;

import android.content.Context;
import android.util.AttributeSet;

/** The served EmojiconEditText under the package name the app's layouts and code use. */
public class EmojiconEditText extends com.rockerhieu.emojicon.EmojiconEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
