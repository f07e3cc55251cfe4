package com.dream.wedding.ui.candy.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;

/**
 * A tab of a service category holding one paged list under an empty view, with a load-more footer.
 */
public abstract class CandyTabListFragment<T> extends BaseTabScrollFragment {

    @BindView(R.id.empty_view)
    protected EmptyView emptyView;

    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerview;

    /**
     * The page asked for last, from 1, where the subclass pages by itself.
     */
    protected int pageNum = 1;

    protected BaseQuickAdapter<T, ?> adapter;

    private Object lastPageCallBack;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    /**
     * Lays the list out under the empty view, whose retry reloads from page 1.
     */
    protected void initList() {
        emptyView.attachTo(recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
    }

    /**
     * Shows the list with the adapter; its footer asks for the next page.
     */
    protected void setAdapter(BaseQuickAdapter<T, ?> adapter, BaseQuickAdapter.RequestLoadMoreListener nextPage) {
        this.adapter = adapter;
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(nextPage, recyclerview);
        recyclerview.setAdapter(adapter);
    }

    /**
     * A page arrived: the first replaces the rows, a later one adds to them; no rows end the list
     * (an empty first page shows the empty view).
     */
    protected void showPage(List<T> rows, boolean first) {
        if (!isAdded()) {
            return;
        }
        emptyView.showContent();
        if (first) {
            adapter.setNewData(rows);
        } else if (!CommonUtils.isEmpty(rows)) {
            adapter.addData(rows);
        }
        if (CommonUtils.isEmpty(rows)) {
            adapter.loadMoreEnd();
            if (first) {
                emptyView.showEmpty();
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * A failed first page shows the error view; after a failed later page the rows stay and the
     * footer offers a retry.
     */
    protected void showFailure(boolean first) {
        if (!isAdded()) {
            return;
        }
        if (first) {
            emptyView.showError();
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Delivers the answer for the page asked for last; a failed later page is asked for again next time.
     */
    protected abstract class PageCallBack<R> extends NetCallBack<R> {
        private final int page = pageNum;

        {
            lastPageCallBack = this;
        }

        protected abstract List<T> rows(R data);

        @Override
        public void onResponse(R data, String msg, int code) {
            if (lastPageCallBack != this) {
                return;
            }
            showPage(data == null ? null : rows(data), page == 1);
        }

        @Override
        public void onError(R data, String msg, int code) {
            super.onError(data, msg, code);
            onFailure(null);
        }

        @Override
        public void onFailure(Throwable t) {
            if (lastPageCallBack != this) {
                return;
            }
            if (page > 1) {
                pageNum--;
            }
            showFailure(page == 1);
        }
    }

    @Override
    public void refreshData() {
        if (adapter == null) {
            return;
        }
        adapter.setNewData(null);
        dataLoaded = true;
        loadData();
    }

    @Override
    public void scrollToTop() {
        recyclerview.scrollToPosition(0);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }
}
