/*
 * Lists a seller's articles of category 4 in a two-column grid through UndertakeCaseAdapter,
 * fetching them page by page from ChannelSearchApi.searchArticleList. onCreate wires the adapter's
 * load-more hook to load(false) and the empty view's retry to load(true), then starts the first
 * load. load picks the page number. Its callback updates the empty view after a refresh, or the
 * adapter's load-more footer after a following page. pageNum records the last page that came back.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.PageRecord;
import unnamed.RetryListener;

/**
 * 精选案例: all cases (category 4) of a place or seller, page by page, in two columns; a card
 * opens its case.
 */
public class RecommendCaseActivity extends BaseFragmentActivity {

    private long sellerId;
    private int pageNum = 1;
    private UndertakeCaseAdapter adapter;
    private EmptyView emptyView;

    public static void launch(BaseFragmentActivity activity, long sellerId, PageRecord pageRecord) {
        Intent intent = new Intent(activity, RecommendCaseActivity.class);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    /**
     * Delegates to launch, so both names start the same screen with the same extras.
     */
    public static void start(BaseFragmentActivity activity, long sellerId, PageRecord pageRecord) {
        launch(activity, sellerId, pageRecord);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    @Override
    protected String getPageName() {
        return "recommendCase";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives seller 0, which is still sent as the filter.
        sellerId = getIntent().getLongExtra("sellerId", 0);
        ((TitleView) findViewById(R.id.title_view)).setCenterTitleTxt("精选案例");
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new UndertakeCaseAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(false);
            }
        }, recyclerView);
        emptyView = findViewById(R.id.empty_view);
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                load(true);
            }
        });
        emptyView.showLoading();
        load(true);
    }

    private void load(final boolean refresh) {
        // A refresh always asks for page 1; load more asks for the page after the last one that
        // answered, e.g. after pages 1 and 2 it asks for 3. A failed request leaves pageNum alone,
        // so retrying asks for the same page again.
        final int page = refresh ? 1 : pageNum + 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("category", 4);
        params.put("pageNum", page);
        ChannelSearchApi.searchArticleList(params, new NetCallBack<SearchArticleListResponse>(this) {
            @Override
            public void onResponse(SearchArticleListResponse data, String msg, int code) {
                // pageNum advances only after a response, even one with no items, so a failed page
                // is requested again rather than skipped.
                pageNum = page;
                // A null body or empty resp counts as no data: on a refresh that shows the empty
                // state, and on a later page it ends load more.
                boolean empty = data == null || CommonUtils.isEmpty(data.resp);
                if (refresh) {
                    if (empty) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.showContent();
                        adapter.setData(data.resp, true, true);
                    }
                } else if (empty) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.setData(data.resp, false, true);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(SearchArticleListResponse data, String msg, int code) {
                // Keeps the base class's handling of a server error, then switches the UI the same
                // way a network failure does.
                super.onError(data, msg, code);
                failed();
            }

            @Override
            public void onFailure(Throwable error) {
                failed();
            }

            // Failure of the first page replaces the list with the error view, whose retry reloads
            // page 1; failure of a later page only marks the footer as failed, so the items
            // already shown stay.
            private void failed() {
                if (refresh) {
                    emptyView.showError();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
