package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import unnamed.ApiClient;
import unnamed.ArticleFilterParam;
import unnamed.ArticleListLoader;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.ListCallback;

/**
 * The "精选日记" tab of a service category: the picked diaries of the category, a page at a time;
 * on a channel page, the articles of that channel.
 */
public class SugarTabDiaryFragment extends BaseTabScrollFragment implements ListCallback {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private int viewType;
    private Channel channel;
    private int pageNum = 1;
    private ArticleBaseAdapter adapter;
    private ArticleListLoader loader;

    public static SugarTabDiaryFragment newInstance(int viewType) {
        return newInstance(viewType, null);
    }

    public static SugarTabDiaryFragment newInstance(int viewType, Channel channel) {
        SugarTabDiaryFragment fragment = new SugarTabDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        bundle.putSerializable("intent_channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
            channel = (Channel) getArguments().getSerializable("intent_channel");
        }
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        loader = new ArticleListLoader(activity, this);
        emptyView.attachTo(recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleBaseAdapter.Builder(activity.getToPage()).setDiaryMode(true).build();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(false);
            }
        }, recyclerview);
        recyclerview.setAdapter(adapter);
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        load(true);
    }

    /**
     * A channel's articles go through the article loader; a category's picked diaries (any
     * place, best first) are asked for directly.
     */
    private void load(final boolean refresh) {
        if (channel != null) {
            ArticleFilterParam param = new ArticleFilterParam();
            param.channelId = channel.channelId;
            param.beanId = viewType;
            loader.refreshList(param, refresh);
            return;
        }
        pageNum = refresh ? 1 : pageNum + 1;
        final int page = pageNum;
        ApiClient.requestArticles(-1, page, viewType, true, 1, new NetCallBack<ArticleBaseListResponse>() {
            @Override
            public void onResponse(ArticleBaseListResponse data, String msg, int code) {
                onLoadSuccess(data, refresh);
            }

            @Override
            public void onError(ArticleBaseListResponse data, String msg, int code) {
                super.onError(data, msg, code);
                failed(page);
            }

            @Override
            public void onFailure(Throwable t) {
                failed(page);
            }
        });
    }

    private void failed(int page) {
        if (page == 1) {
            onLoadFinish();
        } else {
            pageNum--;
            onLoadStart();
        }
    }

    @Override
    public void onLoadStart() {
        // A later page failed: the rows stay, the footer offers a retry.
        if (isAdded()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadSuccess(RootPojo data, boolean isRefresh) {
        if (!isAdded()) {
            return;
        }
        ArticleBaseListResponse response = (ArticleBaseListResponse) data;
        emptyView.showContent();
        if (isRefresh) {
            adapter.setNewData(response == null ? null : response.resp);
        } else if (response != null && !CommonUtils.isEmpty(response.resp)) {
            adapter.addData(response.resp);
        }
        if (response == null || CommonUtils.isEmpty(response.resp)) {
            adapter.loadMoreEnd();
            if (isRefresh) {
                emptyView.showEmpty();
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadFail(String error) {
        onLoadFinish();
    }

    @Override
    public void onLoadFinish() {
        // The first page failed.
        if (isAdded()) {
            emptyView.showError();
            adapter.loadMoreComplete();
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
