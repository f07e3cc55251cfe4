package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dream.wedding.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Pull-to-refresh list that also loads the next page by itself: when the last item comes into view
 * and end-load is enabled, it shows a loading footer and calls the listener's onPullUpToRefresh.
 */
public class EndLoadListView extends PullToRefreshListView
        implements PullToRefreshBase.OnLastItemVisibleListener {
    private View loadingFooter;
    private View noMoreFooter;
    private boolean hasLoadingFooter;
    private boolean hasNoMoreFooter;
    private boolean endLoadEnable;
    /**
     * Set when a next-page request starts and cleared by onRefreshComplete, so one request runs at
     * a time.
     */
    private boolean isLoadingNext;

    public EndLoadListView(Context context) {
        super(context);
        init();
    }

    public EndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        loadingFooter = View.inflate(getContext(), R.layout.view_listview_end_loading_footer, null);
        loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        noMoreFooter = View.inflate(getContext(), R.layout.view_load_complete, null);
        noMoreFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setOnLastItemVisibleListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLastItemVisible() {
        Object listener = getOnRefreshListener();
        if (endLoadEnable && !isLoadingNext && listener instanceof OnRefreshListener2) {
            isLoadingNext = true;
            ((OnRefreshListener2<ListView>) listener).onPullUpToRefresh(this);
        }
    }

    /**
     * Turns loading the next page at the end of the list on or off, with its loading footer.
     */
    public void setEndLoadEnable(boolean enable) {
        endLoadEnable = enable;
        if (enable) {
            showNoMoreTips(false);
            if (!hasLoadingFooter) {
                getRefreshableView().addFooterView(loadingFooter);
                hasLoadingFooter = true;
            }
        } else {
            removeLoadingFooter();
        }
    }

    /** Removes the loading footer (end-load stays as it was set). */
    public void removeLoadingFooter() {
        if (hasLoadingFooter) {
            getRefreshableView().removeFooterView(loadingFooter);
            hasLoadingFooter = false;
        }
    }

    /** Shows or hides the "all loaded" footer. */
    public void showNoMoreTips(boolean show) {
        if (show && !hasNoMoreFooter) {
            getRefreshableView().addFooterView(noMoreFooter, null, false);
            hasNoMoreFooter = true;
        } else if (!show && hasNoMoreFooter) {
            getRefreshableView().removeFooterView(noMoreFooter);
            hasNoMoreFooter = false;
        }
    }

    @Override
    public void onRefreshComplete() {
        isLoadingNext = false;
        super.onRefreshComplete();
    }
}
