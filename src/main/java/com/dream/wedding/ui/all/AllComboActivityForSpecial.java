/*
 * Shows a paged list of combos for the viewType handed to start, in a RecyclerView that is added
 * in code to the empty layout's container. Each call to load sends the page number, a page size of
 * 10 and the location id to the combo list API. The reply records the page that arrived, replaces
 * the list for page 1 or appends later pages, and ends paging on a short page. A scroll to the end
 * asks for pageNum + 1, so pageNum moves forward only after a page has actually arrived.
 */
package com.dream.wedding.ui.all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.response.ComboListResponse;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.HashMap;

import butterknife.BindView;
import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.LocationUtil;

/**
 * The combos of one category (viewType), a page at a time: the screen a promotion channel's first
 * launch opens in place of the main screen.
 */
public class AllComboActivityForSpecial extends BaseFragmentActivity {
    private static final String EXTRA_VIEW_TYPE = "view_type";
    /**
     * Items per request; this is also the threshold, because a reply shorter than this marks the
     * last page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout emptyContainer;

    private ProductBaseAdapter adapter;
    private int viewType;
    /**
     * The last page that was received; it is changed only in onResponse.
     */
    private int pageNum = 1;

    public static void start(Activity activity, int viewType) {
        Intent intent = new Intent(activity, AllComboActivityForSpecial.class);
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A start without the extra gives viewType 0.
        viewType = getIntent().getIntExtra(EXTRA_VIEW_TYPE, 0);
        titleView.setStyle(TitleView.STYLE_BASIC).setCenterTitleTxt("精选套餐");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyContainer.addView(recyclerView);
        adapter = new ProductBaseAdapter.Builder(getToPage())
                .setType(ProductBaseAdapter.TYPE_COMMODITY)
                .build();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is left untouched here, so a failed request keeps it as it was and the
                // same page is asked for on the next retry.
                load(pageNum + 1);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        load(1);
    }

    private void load(final int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        params.put("locationId", LocationUtil.getLocationId());
        ChannelSearchApi.getComboList(viewType, params, new NetCallBack<ComboListResponse>() {
            @Override
            public void onResponse(ComboListResponse response, String msg, int code) {
                // For example, when page 2 arrives pageNum becomes 2, and the next scroll asks for
                // page 3.
                pageNum = page;
                // Page 1 replaces whatever is listed; later pages are appended only when they
                // carry items.
                if (page == 1) {
                    adapter.setNewData(response.resp);
                } else if (!CommonUtils.isEmpty(response.resp)) {
                    adapter.addData(response.resp);
                }
                // For example, 7 items ends paging, while exactly 10 keeps it open; a final full
                // page is then followed by one more request that comes back short and ends paging.
                if (response.resp == null || response.resp.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(ComboListResponse response, String msg, int code) {
                // Marks the footer as failed; since pageNum did not change, the retry asks for the
                // same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onFailure(Throwable t) {
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected String getPageName() {
        return "allComboSpecial";
    }
}
