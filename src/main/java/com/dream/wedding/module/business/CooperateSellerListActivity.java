/*
 * Shows a paged list of sellers that cooperate with one given seller, either cooperating planners
 * or cooperating venues depending on the category id passed at launch. start packs the seller id,
 * page jump and category id into the intent, and onCreate reads them back. onCreate then wires the
 * title, adapter and empty view, and finally creates the presenter and requests the first page.
 * The load-more and retry listeners read sellerListPresenter only when they fire, so they rely on
 * loadSellerList having assigned it. Presenter callbacks branch on the refresh flag: a refresh
 * replaces the rows or shows the empty state, and a load-more appends rows or ends paging.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.EmptyRetryListener;
import unnamed.PageJump;
import unnamed.SellerListCallback;
import unnamed.SellerListPresenter;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

public class CooperateSellerListActivity extends BaseFragmentActivity {
    /**
     * Seller whose partners are listed; 0 when the extra is absent. It is sent with every page
     * request.
     */
    private long sellerId;
    private String pageTitle;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private SellerListPresenter sellerListPresenter;
    private SellerBaseAdapter sellerAdapter;

    // 1: cooperating planners, 2: cooperating venues
    private int category = 1;

    @Override
    protected String getPageName() {
        return "sellertogetherALL";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_place_cooperate_list;
    }

    public static void start(BaseFragmentActivity activity, PageJump pageJump, long sellerId, int sellerCategoryFirstId) {
        Intent intent = new Intent(activity, CooperateSellerListActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        // Also writes the seller id into the caller's pageJump object before it is put into the
        // intent.
        pageJump.sellerId = sellerId;
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("sellerCategoryFirstId", sellerCategoryFirstId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, 0xffffffff, true, titleView);
        setStatusBarDarkFont(false);
        readIntentExtras();
        initViews();
        loadSellerList();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        sellerId = intent.getLongExtra("intent_seller_id", 0);
        // Any value other than 2, including the missing-extra default 0, selects category 1 and
        // the planner title.
        int useType = intent.getIntExtra("sellerCategoryFirstId", 0);
        if (useType == 2) {
            category = 2;
            pageTitle = "合作场地";
        } else {
            category = 1;
            pageTitle = "合作策划商家";
        }
    }

    private void initViews() {
        // The empty view shows a loading state over the list until the first callback switches it.
        emptyView.bindContentView(recyclerView);
        emptyView.showLoading();
        titleView.setStyle(TitleView.STYLE_DEFAULT).setTitle(pageTitle).build();
        sellerAdapter = new SellerBaseAdapter.Builder(getPageJump()).setSimpleStyle(true).build();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(sellerAdapter);
        sellerAdapter.setLoadMoreView(new CustomLoadMoreView());
        sellerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // refresh=false tells onSuccess to append this page rather than replace the list.
                sellerListPresenter.requestSellers(false, sellerId, category);
            }
        }, recyclerView);

        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the first-page request with refresh=true, so a success replaces
                // whatever was shown.
                sellerListPresenter.requestSellers(true, sellerId, category);
            }
        });
    }

    private void loadSellerList() {
        sellerListPresenter = new SellerListPresenter(this, new SellerListCallback() {
            @Override
            public void onSuccess(RootPojo response, boolean refresh) {
                // Stops UI updates once the activity is finishing.
                if (isFinishing()) return;

                if (response instanceof SellerListResponse) {
                    List<SellerBase> resp = ((SellerListResponse) response).resp;
                    if (refresh) {
                        if (CommonUtils.isEmpty(resp)) {
                            // The old rows are cleared before the empty state is shown, so rows
                            // from an earlier load do not remain under it.
                            sellerAdapter.setNewData(null);
                            emptyView.showEmpty();
                        } else {
                            emptyView.hide();
                            sellerAdapter.setNewData(resp);
                            // Paging is switched back on for the fresh first page, in case an
                            // earlier loadMoreEnd stopped it.
                            sellerAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        if (CommonUtils.isEmpty(resp)) {
                            // An empty follow-up page marks the end of the list.
                            sellerAdapter.loadMoreEnd();
                        } else {
                            sellerAdapter.addData(resp);
                            sellerAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A response of any other type is shown as empty.
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onFailure(String error) {
                // With rows already visible, only the load-more footer reports the failure; with
                // none, the whole area shows the error state. The toast appears in both cases.
                if (!CommonUtils.isEmpty(sellerAdapter.getData())) {
                    sellerAdapter.loadMoreFail();
                } else {
                    emptyView.showError();
                }
                ToastUtil.showShort(error);
            }

            @Override
            public void onLoadEnd() {
                sellerAdapter.loadMoreEnd();
            }

            @Override
            public void onError() {
                emptyView.showError();
            }
        });
        // First request, marked as a refresh.
        sellerListPresenter.requestSellers(true, sellerId, category);
    }
}
