// Stand-in for the Aliyun VOD player demo view (never published): an empty frame in the player's place.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Video player view of one list item. */
public class AliyunVodPlayerViewItem extends FrameLayout {

    public AliyunVodPlayerViewItem(Context context) {
        super(context);
    }

    public AliyunVodPlayerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
