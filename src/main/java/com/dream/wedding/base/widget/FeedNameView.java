package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dream.wedding.R;

/**
 * A user's nickname in a feed row, with the verified mark after it for a verified user
 * (certificate status 1). The mark stays when the name text changes.
 */
public class FeedNameView extends TextView {

    public FeedNameView(Context context) {
        super(context);
    }

    public FeedNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param certificateStatus 1 verified user; other values show no mark
     */
    public void setCertificateStatus(int certificateStatus) {
        if (certificateStatus == 1) {
            setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_5dp));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_type_verified, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
