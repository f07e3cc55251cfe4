package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ScrollHelper;

/**
 * Vertical scroll view of the channel and list screens: a header, a tab bar and a list scroll as one.
 * It reports its scroll position, can be switched off, and tells a pull-to-refresh frame whether it
 * (and the list its {@link ScrollHelper} names) is at the top.
 */
public class MHLScrollView extends NestedScrollView {
    private final ScrollHelper helper = new ScrollHelper();
    private OnScrollListener onScrollListener;
    private ScrollListener scrollListener;
    private boolean scrollEnabled = true;

    public MHLScrollView(Context context) {
        super(context);
    }

    public MHLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MHLScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Holds the list that scrolls inside this view. */
    public ScrollHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void enableScroll(boolean enabled) {
        setScrollEnabled(enabled);
    }

    /** True when this view and the inner list are both scrolled to the top. */
    public boolean isAtTop() {
        return getScrollY() <= 0 && helper.isTop();
    }

    public boolean isScrollTop() {
        return isAtTop();
    }

    /** A pull-down refresh may start only at the top. */
    public boolean canPullToRefresh() {
        return isAtTop();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, oldt);
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(t, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return scrollEnabled && super.onStartNestedScroll(child, target, axes, type);
    }

    /**
     * Scroll position callback: new and previous vertical scroll offset.
     */
    public interface OnScrollListener {
        void onScroll(int scrollY, int oldScrollY);
    }

    /**
     * Scroll position callback: new and previous vertical scroll offset. A class, not an interface,
     * so that a lambda passed to setOnScrollListener means an {@link OnScrollListener}.
     */
    public abstract static class ScrollListener {
        public abstract void onScrolled(int scrollY, int oldScrollY);
    }
}
