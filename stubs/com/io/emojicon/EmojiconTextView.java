// Stand-in for the emojicon views under com.io.emojicon (not served): a thin subclass of the served com.rockerhieu.emojicon view.
package com.io.emojicon;

import android.content.Context;
import android.util.AttributeSet;

/** The served EmojiconTextView under the package name the app's layouts and code use. */
public class EmojiconTextView extends com.rockerhieu.emojicon.EmojiconTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
