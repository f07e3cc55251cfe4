/*
 * Pinned-section pull-to-refresh list with a loading footer and automatic load-more. When the last
 * item becomes visible while next-page loading is enabled and no load is running, it marks itself
 * busy, shows the footer and calls the OnPullUpToRefreshListener. setEndLoadEnable changes the
 * enable flag and the footer together. onRefreshComplete clears the flag, the footer and the busy
 * state.
 */
package com.dream.wedding.base.widget.listview.oldSectionView;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.dream.wedding.R;
import unnamed.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class EndPullToRefreshPinnedHeaderListView extends PullToRefreshPinnedListView
        implements PullToRefreshBase.OnLastItemVisibleListener {
    public static final String TAG = EndPullToRefreshPinnedHeaderListView.class.getSimpleName();
    /**
     * Tracks whether the footer is attached, so that it is never added twice or removed when
     * absent.
     */
    private boolean mHasFooter;
    private boolean mIsLoadNextPage;
    private OnPullUpToRefreshListener mOnPullUpToRefreshListener;
    private View mfooter;
    private boolean mIsReFreshing = false;

    public EndPullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The footer is inflated once and reused. It has no parent, so list layout params are set
        // here.
        mfooter = View.inflate(getContext(), R.layout.view_listview_end_loading_footer, null);
        mfooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setOnLastItemVisibleListener(this);
    }

    public void onLastItemVisible() {
        // mOnPullUpToRefreshListener must be set whenever a refresh listener is set and loading is
        // enabled, because it is called without a null check.
        if (getOnRefreshListener() != null && mIsLoadNextPage && !mIsReFreshing) {
            Logger.i(TAG, "onLastItemVisible callback onPullUpToRefresh");
            // Set before the callback, so repeated last-item events during the load are ignored
            // until onEndLoadCompeleted.
            mIsReFreshing = true;
            if(mIsLoadNextPage) {
                // Makes sure the footer is showing. Calling this again is harmless because of
                // mHasFooter.
                setEndLoadEnable(true);
                mOnPullUpToRefreshListener.onEndPullUpToRefresh();
            }
        }
    }

    public void setOnPullUpToRefreshListener(OnPullUpToRefreshListener onpulluptorefreshlistener) {
        mOnPullUpToRefreshListener = onpulluptorefreshlistener;
    }

    public void onEndLoadCompeleted() {
        setEndLoadEnable(false);
        mIsReFreshing = false;
    }

    /**
     * Both pull-down completion and load-more completion clear the footer and the busy flag. The
     * caller must call setEndLoadEnable(true) again to allow the next page.
     */
    public void onRefreshComplete() {
        onEndLoadCompeleted();
        super.onRefreshComplete();
    }

    /**
     * Posted on this view, so setRefreshing runs on the UI thread 100 ms later rather than inside
     * the current call.
     */
    public void autoRefresh() {
        postDelayed(new  Runnable() {

            public void run() {
                setRefreshing();
            }


        }, 100L);
    }

    public void setEndLoadEnable(boolean visible) {
        mIsLoadNextPage = visible;
        if (visible) {
            if (!mHasFooter) {
                getRefreshableView().addFooterView(mfooter);
                mHasFooter = true;
            }
        } else
        if (mHasFooter) {
            getRefreshableView().removeFooterView(mfooter);
            mHasFooter = false;
        }
        Logger.i(TAG, (new StringBuilder()).append("setPullLoadEnable = ").append(visible).append(",hasFooter = ").append(mHasFooter).append("\n").append(System.currentTimeMillis()).toString());
    }

    /**
     * Changes only the flag and leaves the footer as it is, unlike setEndLoadEnable.
     */
    public void setmIsLoadNextPage(boolean mIsLoadNextPage) {
        this.mIsLoadNextPage = mIsLoadNextPage;
    }

    public void setRefreshTime(long lastRefreshMilliSec) {
        getHeaderLayout().setLastUpdatedMilliseconds(lastRefreshMilliSec);
    }

    /**
     * Overrides the base class's String version. The long overload above is separate from it.
     */
    @Override
    public void setRefreshTime(String lastRefreshMilliSec) {
        getHeaderLayout().setLastUpdatedMilliseconds(lastRefreshMilliSec);
    }

    public void updateUIByTheme(Resources.Theme theme) {
        getRefreshableView().setBackgroundResource(R.color.comm_item_normal);
    }


    public interface OnPullUpToRefreshListener {
        public abstract void onEndPullUpToRefresh();
    }

}
