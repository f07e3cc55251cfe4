/*
 * Every text passed in goes through the overridden two-argument setText. It stores the raw text
 * and appends the badge for the current status. setCertificateStatus re-runs it on the stored
 * text, so status and text may be set in either order.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A user's nickname in a feed row, followed by the badge of the user's certificate status:
 * "认证" for a verified user (1), "官方" for an official account (2), "商家" for a seller (4). The
 * badge stays when the name text changes.
 */
public class FeedNameView extends TextView {

    private int certificateStatus;
    /**
     * The text as given, without the badge.
     */
    private CharSequence name;

    public FeedNameView(Context context) {
        super(context);
    }

    public FeedNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCertificateStatus(int certificateStatus) {
        this.certificateStatus = certificateStatus;
        setText(name);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        name = text;
        String badge = null;
        int badgeColor = 0;
        switch (certificateStatus) {
            case 1:
                badge = "认证";
                badgeColor = Color.parseColor("#E1ECFF");
                break;
            case 2:
                badge = "官方";
                badgeColor = Color.parseColor("#FFE1DE");
                break;
            case 4:
                badge = "商家";
                badgeColor = Color.parseColor("#FFF3D6");
                break;
            default:
                break;
        }
        // An unknown status shows no badge, and neither does a null or empty name, so a badge
        // never stands alone.
        if (badge == null || text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        // E.g. "abc" becomes "abc" plus a space, then " 认证 " from index 4 to 8. Only that padded
        // badge gets the background and the 0.8 size, and the first space keeps it apart from the
        // name.
        SpannableStringBuilder shown = new SpannableStringBuilder(text).append(' ');
        int start = shown.length();
        shown.append(' ').append(badge).append(' ');
        shown.setSpan(new BackgroundColorSpan(badgeColor), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shown.setSpan(new RelativeSizeSpan(0.8f), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(shown, BufferType.SPANNABLE);
    }
}
