package com.dream.wedding.ui.candy.fragment;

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
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.RequestParams;

/**
 * The "精选日记" tab, a paged list of the category's picked diaries. Paging and filter values go through the shared
 * RequestParams map, which CandyFragment clears when its view is destroyed.
 */
public class CandyTabDiaryFragment extends BaseTabScrollFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Starts at 1. Page 1 decides between the empty or error view and the load-more footer.
     */
    private int pageNum = 1;

    private ArticleBaseAdapter diaryAdapter;

    private int viewType;

    public static CandyTabDiaryFragment newInstance(int viewType) {
        CandyTabDiaryFragment fragment = new CandyTabDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        loadDiaryList();
    }

    private void loadDiaryList() {
        RequestParams.getInstance().getMap().put("pageNum", pageNum);
        RequestParams.getInstance().getMap().put("beanId", viewType);
        RequestParams.getInstance().getMap().put("category", 7);
        ChannelSearchApi.searchArticleList(RequestParams.getInstance().getParams(), new NetCallBack<SearchArticleListResponse>() {
            @Override
            public void onError(SearchArticleListResponse response, String msgContent, int errorCode) {
                super.onError(response, msgContent, errorCode);
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (pageNum == 1) {
                    emptyView.showError();
                    diaryAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    diaryAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(SearchArticleListResponse response, String msgContent, int errorCode) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                emptyView.showContent();
                List<ArticleBase> diaries = response.resp;
                if (CommonUtils.isEmpty(diaries)) {
                    if (pageNum == 1) {
                        emptyView.showEmpty();
                    }
                    diaryAdapter.loadMoreEnd();
                } else {
                    diaryAdapter.addData(diaries);
                    diaryAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
        }
        super.onViewCreated(view, savedInstanceState);
        emptyView.attachTo(recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        diaryAdapter = new ArticleBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getPageId()).setDiaryMode(true).build();
        diaryAdapter.setLoadMoreView(new CustomLoadMoreView());
        diaryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadDiaryList();
            }
        }, recyclerview);
        recyclerview.setAdapter(diaryAdapter);
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
    }

    /**
     * Called from CandyFragment.onFilterDone. Restarts from page 1 with the current filters.
     */
    @Override
    public void refreshData() {
        emptyView.showLoading();
        diaryAdapter.setNewData(null);
        pageNum = 1;
        loadDiaryList();
    }
}
