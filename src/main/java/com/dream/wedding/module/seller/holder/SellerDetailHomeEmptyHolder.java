/*
 * Turns the given view into the seller page's empty message. The constructor adds a centred text
 * view and a click handler. bindData stores the reason and shows the view. A click calls the retry
 * listener only while the stored reason is REASON_FAILED and a listener is set.
 */
package com.dream.wedding.module.seller.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BaseHolder;
import unnamed.CommonUtils;

/**
 * The seller page's empty state (the inflated stub): reason 0 means the page could not be
 * loaded, and a tap asks for it again; reason 1 means the seller has nothing to show.
 */
public class SellerDetailHomeEmptyHolder extends BaseHolder<Integer> {
    public static final int REASON_FAILED = 0;
    public static final int REASON_NO_DATA = 1;

    private final TextView messageTv;
    private OnRetryListener onRetryListener;
    private int reason;

    public SellerDetailHomeEmptyHolder(View view) {
        super(view);
        // The view passed in must be a ViewGroup, because the text view is added to it with
        // FrameLayout params.
        messageTv = new TextView(mContext);
        messageTv.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dp2px(40);
        messageTv.setPadding(0, padding, 0, padding);
        ((ViewGroup) view).addView(messageTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reason == REASON_FAILED && onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public void bindData(int position, int reason) {
        this.reason = reason;
        itemView.setVisibility(View.VISIBLE);
        // Any reason other than REASON_FAILED, REASON_NO_DATA included, shows 暂无内容.
        messageTv.setText(reason == REASON_FAILED ? "加载失败，点击重试" : "暂无内容");
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
