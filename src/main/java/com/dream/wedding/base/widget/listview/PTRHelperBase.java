/*
 * Connects a pull-to-refresh list to paged loading. init takes the inner ListView, registers this
 * helper as the refresh listener and starts in pull-from-start mode. A pull down calls
 * getData(true) and a pull up calls getData(false), and isRefresh records which one ran.
 * Subclasses load the data, then call onRefreshComplete or onRefreshFailed, and show or hide the
 * load-more footer through setPTRLoadEnable.
 */
package com.dream.wedding.base.widget.listview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.tools.ToolBox;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

/**
 * 下拉刷新和加载更多 的Helper
 *
 * @param <Item>
 */
public abstract class PTRHelperBase<Item> implements PullToRefreshBase.OnRefreshListener2<ListView> {

    protected PullToRefreshAdapterViewBase<ListView> mPtr;
    private ListView mListView;

    private static final int DEFAULT_INDEX = 0;
    public static final int PAGESIZE = 20;

    private ArrayBaseAdapter<Item> mAdapter;

    /**
     * True after a pull-down and false after a pull-up. It stays false until the first pull-down.
     */
    private boolean isRefresh = false;

    private HashMap<String, Object> params = new HashMap<String, Object>();

    public PTRHelperBase(PullToRefreshAdapterViewBase ptr) {
        this.mPtr = ptr;
        init();
    }

    /**
     * The adapter is also kept here so that onRefreshFailed can check whether the list already has
     * items.
     */
    public void setAdapter(ArrayBaseAdapter<Item> adapter) {
        mAdapter = adapter;
        mPtr.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (mListView != null) {
            mListView.setOnItemClickListener(listener);
        }
    }

    public ListView getListview() {
        return mListView;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        if (mListView != null) {
            mListView.setOnItemLongClickListener(listener);
        }
    }

    private void init() {
        mListView = mPtr.getRefreshableView();
        mListView.setFastScrollEnabled(false);// 不显示快速滚动的Scroller
        mPtr.setOnRefreshListener(this);
        // Only pull-down is enabled at first. setMode can change this later.
        mPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }


    public void setEmptyView(String tips, int img) {
        ToolBox.setEmptyDataView(mListView,tips,img);
    }

    public void setNoNetworkView(View.OnClickListener click) {
ToolBox.setNoNetWorkView(mListView, click);
    }

    /**
     * Starts the pull view's own automatic refresh, and does nothing when no pull view was given.
     */
    public void autoLoad() {
        if (mPtr != null) {
            mPtr.autoRefresh();//初始化加载
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = true;
        getData(true);
    }

    public boolean isRefresh() {
        return isRefresh;
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = false;
        getData(false);
    }

    public void clear() {
    }

    public void onRefreshComplete() {
        mPtr.onRefreshComplete();
    }

    /**
     * Stops the refresh indicator in every case. When the list already shows items, load-more is
     * turned back on after 200 ms on the application's common handler, so the next page can be
     * tried again. An empty list leaves the footer as it is.
     */
    public void onRefreshFailed() {
        mPtr.onRefreshComplete();
        if (mAdapter != null && !mAdapter.isEmpty()) {
            BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPTRLoadEnable(true);
                }
            }, 200);
        }
    }

    /**
     * 设置加载模式
     *
     * @param mode
     */
    public void setMode(PullToRefreshBase.Mode mode) {
        // Replaces the PULL_FROM_START mode that init set.
        mPtr.setMode(mode);
    }

    /**
     * 加载数据
     *
     * @param isFirstPage 是否第一页
     */
    public abstract void getData(boolean isFirstPage);

    /**
     * 设置加载更多时的Loading View展示
     *
     * @param nextPageEnabled 是否允许加载更多
     */
    protected abstract void setPTRLoadEnable(boolean nextPageEnabled);
}
