/*
 * Paged list of diaries about one product, fetched through the article search API with a filter on
 * the diary category and the product id. onCreateView sets up the adapter and its load-more
 * listener, then loads page 1. Each later page raises page before loading. showDiaries or
 * showError then use page to choose between replacing, appending, ending or rolling back. Replies
 * that arrive once the fragment is no longer available are ignored.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;
import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.FeedLoadMoreView;

/**
 * 相关日记: the diaries (shows) written about one product or combo, a page at a time.
 */
public class DiaryFragment extends BaseFragment {
    /**
     * Article category of a diary.
     */
    private static final int CATEGORY_DIARY = 7;

    private RecyclerView recyclerView;
    private ArticleBaseAdapter adapter;
    private ProductBase product;
    /**
     * The page being requested, counted from 1; it is raised before each load-more request and
     * lowered again when that request fails.
     */
    private int page = 1;

    public static DiaryFragment newInstance(ProductBase product) {
        DiaryFragment fragment = new DiaryFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_diary;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A product argument is required, because loadData reads product.productId without a null
        // check.
        product = (ProductBase) getArguments().getSerializable("product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleBaseAdapter.Builder(mContext.getToPage()).build();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new FeedLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so loadData asks for the next page.
                page++;
                loadData();
            }
        }, recyclerView);
        // Reset because a recreated view starts a new list at page 1 while this field keeps its
        // old value.
        page = 1;
        loadData();
        return view;
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("category", CATEGORY_DIARY);
        params.put("productId", product.productId);
        params.put("pageNum", page);
        ChannelSearchApi.searchArticleList(params, new NetCallBack<SearchArticleListResponse>() {
            @Override
            public void onResponse(SearchArticleListResponse response, String message, int code) {
                // The reply may arrive after the fragment is gone; it is then dropped so the
                // adapter is not touched.
                if (!manager.isAvailable()) {
                    return;
                }
                // A null response is handled like an empty page.
                showDiaries(response == null ? null : response.resp);
            }

            @Override
            public void onError(SearchArticleListResponse response, String message, int code) {
                showError();
            }

            @Override
            public void onFailure(Throwable e) {
                showError();
            }
        });
    }

    private void showDiaries(List<ArticleBase> diaries) {
        // Page 1 replaces the list and turns load-more back on; for example, page 1 with 0 diaries
        // shows the empty view, page 3 with 0 ends loading, and page 3 with 10 appends them.
        if (page == 1) {
            if (CommonUtils.isEmpty(diaries)) {
                adapter.setNewData(null);
                adapter.showEmptyView();
            } else {
                adapter.setNewData(diaries);
            }
            adapter.setEnableLoadMore(true);
        } else if (CommonUtils.isEmpty(diaries)) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(diaries);
            adapter.loadMoreComplete();
        }
    }

    private void showError() {
        if (!manager.isAvailable()) {
            return;
        }
        // A failed later page lowers page so the retry asks for the same page: a failure on page 3
        // sets it to 2, and the retry raises it back to 3.
        if (page != 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            adapter.showErrorView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is null if the view was never created.
        if (adapter != null) {
            adapter.release();
        }
    }
}
