package com.dream.wedding.base.widget.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dream.wedding.R;

import unnamed.EmptyRetryListener;
import unnamed.RetryListener;

/**
 * Stands in for a content view while it loads, is empty or failed: shows a spinner, an empty hint
 * or an error hint that retries on tap. The content view is bound with bindContentView (or one of
 * its aliases) and is hidden while a state shows and shown again by showContent.
 */
public class EmptyView extends LinearLayout {
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView tipView;
    private View contentView;
    private EmptyRetryListener emptyRetryListener;
    private RetryListener[] retryListeners;
    private boolean retryEnabled;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(300));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(dp(36), dp(36)));
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipView.setTextColor(Color.parseColor("#999999"));
        tipView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        addView(tipView, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!retryEnabled) {
                    return;
                }
                showLoading();
                if (emptyRetryListener != null) {
                    emptyRetryListener.onRetry();
                }
                if (retryListeners != null) {
                    for (RetryListener listener : retryListeners) {
                        listener.retry();
                    }
                }
            }
        });
        setVisibility(GONE);
    }

    /** The view this one stands in for; it is hidden while a state shows. */
    public void bindContentView(View view) {
        contentView = view;
    }

    public void attachContentView(View view) {
        bindContentView(view);
    }

    public void attachTo(View view) {
        bindContentView(view);
    }

    public void bindRecyclerView(View view) {
        bindContentView(view);
    }

    public void bindScrollView(View view) {
        bindContentView(view);
    }

    public void setContentView(View view) {
        bindContentView(view);
    }

    public void setRetryDataListener(EmptyRetryListener listener) {
        emptyRetryListener = listener;
    }

    /**
     * Same as the EmptyRetryListener form for the screens that use RetryListener. Declared with
     * varargs so that a lambda passed to setRetryDataListener means an EmptyRetryListener.
     */
    public void setRetryDataListener(RetryListener... listeners) {
        retryListeners = listeners;
    }

    private void showState(boolean loading, int iconRes, String tip, boolean retry) {
        retryEnabled = retry;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        tipView.setText(tip);
        setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        showState(true, 0, "正在加载...", false);
    }

    public void showEmpty() {
        showState(false, R.drawable.drawable_ic_empty, "暂无数据", false);
    }

    public void showError() {
        showState(false, R.drawable.empty_icon_bronet, "加载失败，点击重试", true);
    }

    public void showNoNetwork() {
        showState(false, R.drawable.empty_icon_bronet, "网络不给力，点击重试", true);
    }

    public void showNetworkError() {
        showNoNetwork();
    }

    /** Hides this view and shows the bound content view. */
    public void showContent() {
        setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /** Same as showContent: hides this view and shows the bound content view. */
    public void hide() {
        showContent();
    }

    /** Hides this view if it is showing the loading state, and shows the content view again. */
    public void hideLoading() {
        if (progressBar.getVisibility() == VISIBLE) {
            showContent();
        }
    }
}
