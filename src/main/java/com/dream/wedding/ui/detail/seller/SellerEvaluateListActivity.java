/*
 * Shows a paged list of one seller's user evaluations with pull-to-refresh, load-more and a retry
 * screen, plus a button that lets other users write an evaluation. onResume, refresh, retry and
 * load-more all funnel into requestEvaluates, which fetches the page in pageIndex. Each callback
 * compares the page it asked for with the current pageIndex and drops stale results. Successful
 * responses go through showEvaluates, which replaces the list for page 1 and appends for later
 * pages, while a failure on a later page rolls pageIndex back so the same page is tried again.
 */
package com.dream.wedding.ui.detail.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.EmptyRetryListener;
import unnamed.ChannelSearchApi;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.PageJump;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.ArticleNavigator;
import unnamed.CustomLoadMoreView;

/**
 * 评价详情
 */

public class SellerEvaluateListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerView)
    ObservableRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.evaluate)
    LinearLayout evaluateLayout;

    //商家
    private SellerBase sellerBase;
    private SellerEvaluateAdapter evaluateAdapter;

    /**
     * 1-based page of the most recent request. Every path that restarts the list resets it to 1
     * before calling requestEvaluates.
     */
    private int pageIndex = 1;

    public static void start(BaseFragmentActivity activity, PageJump pageJump, SellerBase sellerBase) {
        Intent intent = new Intent(activity, SellerEvaluateListActivity.class);
        // Writes the seller id into the caller's PageJump object before it is put into the intent.
        pageJump.sellerId = sellerBase.sellerId;
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("intent_seller_selected", sellerBase);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        readIntentData();
        initViews();
        // Only shows the loading state here. The first request is made in onResume, which runs
        // after onCreate.
        emptyView.showLoading();
    }

    private void readIntentData() {
        sellerBase = (SellerBase) getIntent().getSerializableExtra("intent_seller_selected");
    }

    private void initViews() {
        titleView.setMode(TitleView.MODE_NORMAL).setTitle("用户评价");
        // Hides the evaluate button when the seller's userId matches the logged-in user's id, so a
        // seller cannot open the evaluate screen from their own list.
        if (sellerBase.userId == LoginUtil.getUserId()) {
            evaluateLayout.setVisibility(View.GONE);
        } else {
            evaluateLayout.setVisibility(View.VISIBLE);
            evaluateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is sent to login instead, and the publish screen
                    // opens only on a later tap once logged in.
                    if (!LoginUtil.isLogin()) {
                        LoginActivity.start(SellerEvaluateListActivity.this);
                    } else
                        PublishEvaluateActivity.start(SellerEvaluateListActivity.this, pageJump, sellerBase.sellerId);
                }
            });
        }

        emptyView.bindContentView(recyclerView);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.color_tabs_item_view_line, R.color.color_FFE1DE, R.color.color_F7F3F3);
        swipeRefreshView.setOnRefreshListener(this);

        evaluateAdapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, pageJump);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(evaluateAdapter);

        evaluateAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Advances the page before requesting. If that request fails, the error callbacks step
        // pageIndex back: for example, a failed page 3 returns it to 2, so the next load-more asks
        // for 3 again.
        evaluateAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            requestEvaluates();
        }, recyclerView);

        evaluateAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArticleNavigator.open((ArticleBase) adapter.getItem(position), SellerEvaluateListActivity.this, pageJump);
        });

        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                // Clears the list and restarts from page 1 with the loading state, following the
                // same path as the first load.
                pageIndex = 1;
                evaluateAdapter.setNewData(null);
                emptyView.showLoading();
                requestEvaluates();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list reloads from page 1 each time, for
        // example after coming back from the publish screen.
        pageIndex = 1;
        requestEvaluates();
    }

    private void requestEvaluates() {
        // Captures the requested page so the callbacks can tell that pageIndex has moved on. For
        // example, a refresh that sets it to 1 while page 3 is loading causes the page 3 result to
        // be dropped.
        final int page = pageIndex;
        ChannelSearchApi.getSellerAppraiseList(sellerBase.sellerId, page, new NetCallBack<AppraiseListResponse>(context) {

            @Override
            public void onError(AppraiseListResponse content, String url, int status) {
                super.onError(content, url, status);
                if (SellerEvaluateListActivity.this.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest request may change the views. A failed page 1 shows the
                        // error screen with its retry, while a failed later page keeps the loaded
                        // items and marks load-more as failed.
                        if (page != pageIndex) return;
                        if (pageIndex == 1) {
                            emptyView.showError();
                            evaluateAdapter.loadMoreComplete();
                        } else {
                            pageIndex--;
                            emptyView.showContent();
                            evaluateAdapter.loadMoreFail();
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
            }

            // Same handling as onError, for a request that threw instead of returning an error
            // status.
            @Override
            public void onFailure(Throwable e) {
                if (SellerEvaluateListActivity.this.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page != pageIndex) return;
                        if (pageIndex == 1) {
                            emptyView.showError();
                            evaluateAdapter.loadMoreComplete();
                        } else {
                            pageIndex--;
                            emptyView.showContent();
                            evaluateAdapter.loadMoreFail();
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
            }

            // Same handling again, for when the request could not be sent for lack of network.
            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (SellerEvaluateListActivity.this.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page != pageIndex) return;
                        if (pageIndex == 1) {
                            emptyView.showError();
                            evaluateAdapter.loadMoreComplete();
                        } else {
                            pageIndex--;
                            emptyView.showContent();
                            evaluateAdapter.loadMoreFail();
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onResponse(AppraiseListResponse response, String url, int status) {
                if (SellerEvaluateListActivity.this.isFinishing()) {
                    return;
                }
                // Unlike the error paths, this check runs directly in the callback rather than
                // through runOnUiThread, and a stale response is dropped without touching the
                // views.
                if (page != pageIndex) {
                    return;
                }
                emptyView.showContent();
                if (response != null && response.resp != null && response.resp.size() > 0) {
                    // Non-empty results are also broadcast on the default EventBus as an
                    // EvalutateEventHolder for any subscribers.
                    EventBus.getDefault().post(new EvalutateEventHolder(response.resp));
                }
                showEvaluates(response);
            }

        });
    }

    private void showEvaluates(AppraiseListResponse response) {
        ArrayList<ArticleBase> appraiseListBeans = response.resp;
        // An empty page 1 means the seller has no evaluations, so the empty state is shown and
        // load-more is turned off. An empty later page only marks the end of the list.
        if (CommonUtils.isEmpty(appraiseListBeans)) {
            if (pageIndex == 1) {
                emptyView.showEmpty();
                evaluateAdapter.loadMoreEnd();
                evaluateAdapter.setEnableLoadMore(false);
            } else {
                evaluateAdapter.loadMoreEnd();
            }
        } else {
            // Page 1 replaces whatever was shown, so refreshes and onResume reloads do not
            // duplicate rows, while later pages are appended.
            if (pageIndex == 1)
                evaluateAdapter.setNewData(appraiseListBeans);
            else
                evaluateAdapter.addData(appraiseListBeans);
            evaluateAdapter.loadMoreComplete();
            // Re-enables load-more, which an earlier empty page 1 may have turned off.
            evaluateAdapter.setEnableLoadMore(true);
        }
        // Stops the refresh spinner on every success path, matching the failure callbacks.
        swipeRefreshView.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 without clearing the list first, so the old rows
        // stay until the new page replaces them.
        pageIndex = 1;
        requestEvaluates();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "sellerevaluateALL";
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apprasise_list;
    }
}
