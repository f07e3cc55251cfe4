/*
 * Builds a seller's home tab from a cached copy of the seller detail response, then replaces it
 * with a network result. loadData runs loadDetail, which reads the cache on a worker thread and
 * posts the result back to the main handler. A cache hit is bound at once and followed by a silent
 * request; a miss starts a request with the loading view shown. The network callback saves the raw
 * response under the same key the cache read uses, so the next open can start from it. Each
 * section holder is created from its ViewStub on first use and reused on later binds, and the
 * bound detail is kept so a login result can open chat with the seller.
 */
package com.dream.wedding.module.seller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.module.seller.holder.SellerDetailHomeActiveHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCaseHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeComboHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCommentHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCooperateHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDataHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDiaryHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDynamicHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeEmptyHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeMemberHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeQueryHolder;

import de.greenrobot.event.EventBus;

import unnamed.ChannelSearchApi;
import unnamed.ChatNavigator;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.JsonCache;
import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.ThreadUtil;

/**
 * 商家详情首页
 */
public class SellerDetailHomeFragment extends BaseTabScrollFragment {
    /**
     * Request code that onActivityResult matches before opening chat with the seller.
     */
    public static final int REQUEST_CODE_LOGIN = 12;
    @BindView(R.id.seller_home_data_layout)
    ViewStub sellerHomeDataLayout;
    @BindView(R.id.combo_layout)
    ViewStub comboLayout;
    @BindView(R.id.active_layout)
    ViewStub activeLayout;
    @BindView(R.id.query_layout)
    ViewStub queryLayout;
    @BindView(R.id.case_layout)
    ViewStub caseLayout;
    @BindView(R.id.member_layout)
    ViewStub memberLayout;
    @BindView(R.id.comment_layout)
    ViewStub commentLayout;
    @BindView(R.id.diary_layout)
    ViewStub diaryLayout;
    @BindView(R.id.dynamic_layout)
    ViewStub dynamicLayout;
    @BindView(R.id.empty_layout)
    ViewStub emptyLayout;
    @BindView(R.id.cooperate_layout)
    ViewStub cooperateLayout;
    @BindView(R.id.root_scrollview)
    ScrollView rootScrollview;
    @BindView(R.id.seller_home_layout)
    LinearLayout sellerHomeLayout;
    /**
     * Read from the "intent_seller_id" argument and also appended to the cache key, so each seller
     * gets its own cached response.
     */
    private long sellerId;
    private SellerDetailHomeDataHolder dataHolder;
    private SellerDetailHomeComboHolder comboHolder;
    private SellerDetailHomeActiveHolder activeHolder;
    private SellerDetailHomeQueryHolder queryHolder;
    private SellerDetailHomeCaseHolder caseHolder;
    private SellerDetailHomeMemberHolder memberHolder;
    private SellerDetailHomeCommentHolder commentHolder;
    private SellerDetailHomeDiaryHolder diaryHolder;
    private SellerDetailHomeDynamicHolder dynamicHolder;
    /**
     * Last detail passed to bindDetail; it stays null until the first bind, which onActivityResult
     * checks before starting chat.
     */
    private SellerDetail sellerDetail;

    private SellerDetailHomeEmptyHolder emptyHolder;
    private BaseFragmentActivity activity;
    private SellerDetailHomeCooperateHolder cooperateHolder;

    /**
     * Stores the seller id in the arguments Bundle so readArguments can recover it, including
     * after the framework recreates the fragment from its arguments.
     */
    public static SellerDetailHomeFragment newInstance(long sellerId) {
        SellerDetailHomeFragment f = new SellerDetailHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_seller_id", sellerId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seller_detail_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering the same subscriber twice makes EventBus throw, and onViewCreated runs again
        // whenever the view of this instance is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Until this runs, sellerId keeps its default of 0, so any request made earlier would use
        // seller 0.
        readArguments();
    }

    private void readArguments() {
        sellerId = getArguments().getLong("intent_seller_id");
        // Kept only so onActivityResult has an activity to start chat from.
        activity = (BaseFragmentActivity) getActivity();
    }

    @Override
    protected void loadData() {
        loadDetail();
    }

    /**
     * Shows the cached detail first if there is one, then requests fresh data.
     */
    private void loadDetail() {
        showLoading(true);
        // The cache read runs off the main thread, and the result is posted to the application's
        // main handler because holders and views must be touched on the UI thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final SellerDetailResponse response = JsonCache.read("/app/api/seller/SellerAction_businessDetailInfoV1" + sellerId, SellerDetailResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both the wrapper and its resp must be present; a cached entry with a
                        // null resp counts as a miss. On a hit, the loading view goes away, the
                        // cached detail is bound, and requestDetail(false) fetches fresh data
                        // without showing loading again.
                        if (response != null && response.resp != null) {
                            hideLoading();
                            bindDetail(response.resp);
                            requestDetail(false);
                        } else {
                            requestDetail(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * refresh true means nothing is on screen yet, so loading is shown and an error or failure
     * replaces the page with the empty view. refresh false keeps cached content visible when the
     * request fails.
     */
    private void requestDetail(final boolean refresh) {
        if (refresh) {
            showLoading(true);
        }
        ChannelSearchApi.getSellerDetail(sellerId, new NetCallBack<SellerDetailResponse>() {
            @Override
            public void onPreLoaded(String response, SellerDetailResponse bean) {
                super.onPreLoaded(response, bean);
                // Saves the raw JSON string, not the bean, under exactly the key loadDetail reads.
                if (response != null) {
                    JsonCache.save("/app/api/seller/SellerAction_businessDetailInfoV1" + sellerId, response);
                }
            }

            @Override
            public void onError(SellerDetailResponse bean, String errorMsg, int code) {
                super.onError(bean, errorMsg, code);
                // Network callbacks can arrive after the fragment is hidden or detached, so
                // nothing is drawn unless it is visible.
                if (!isVisible()) return;
                if (refresh) {
                    showEmpty(0);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                if (!isVisible()) return;
                if (refresh) {
                    showEmpty(0);
                }
            }

            @Override
            public void onResponse(SellerDetailResponse response, String errorMsg, int code) {
                if (!isVisible()) return;
                if (response == null || response.resp == null) {
                    // A call that returns no resp shows reason 1, distinct from reason 0 used for
                    // errors and failures. This also happens on a background refresh while cached
                    // content is shown.
                    showEmpty(1);
                } else {
                    bindDetail(response.resp);
                }
            }
        });
    }

    /**
     * The empty stub is inflated once and the holder reused. Retry always calls
     * requestDetail(true), so loading is shown again and a second failure returns here.
     */
    public void showEmpty(int reason) {
        hideLoading();
        if (emptyHolder == null) {
            emptyHolder = new SellerDetailHomeEmptyHolder(emptyLayout.inflate());
        }
        emptyHolder.setOnRetryListener(new SellerDetailHomeEmptyHolder.OnRetryListener() {
            @Override
            public void onRetry() {
                requestDetail(true);
            }
        });
        emptyHolder.bindData(0, reason);
    }

    /**
     * Most sections are bound only when their list is non-empty. The comment section is always
     * bound, and the query section only when sellerCategoryFirstId is 1. A section inflated by an
     * earlier bind stays on screen when new data has an empty list, because its holder is simply
     * not rebound.
     */
    private void bindDetail(SellerDetail sellerDetail) {
        hideLoading();
        if (sellerDetail == null) return;
        // Once the empty stub has been inflated, ViewStub forwards this visibility to the inflated
        // view. Before that, it stays gone.
        emptyLayout.setVisibility(View.GONE);
        this.sellerDetail = sellerDetail;
        if (!CommonUtils.isEmpty(sellerDetail.comboList)) {
            if (comboHolder == null) {
                // inflate swaps the stub for its layout and works only once, which is why every
                // holder is created behind a null check.
                comboHolder = new SellerDetailHomeComboHolder(comboLayout.inflate());
            }
            comboHolder.bindData(0, sellerDetail);
        }
        if (!CommonUtils.isEmpty(sellerDetail.sellerActiveList)) {
            if (activeHolder == null) {
                activeHolder = new SellerDetailHomeActiveHolder(activeLayout.inflate());
            }
            activeHolder.bindData(0, sellerDetail);
        }
        if (sellerDetail.sellerCategoryFirstId == 1) {
            if (queryHolder == null) {
                queryHolder = new SellerDetailHomeQueryHolder(queryLayout.inflate());
            }
            queryHolder.bindData(0, sellerDetail);
        }
        if (!CommonUtils.isEmpty(sellerDetail.caseList)) {
            if (caseHolder == null) {
                caseHolder = new SellerDetailHomeCaseHolder(caseLayout.inflate());
            }
            caseHolder.bindData(0, sellerDetail);
        }
        if (!CommonUtils.isEmpty(sellerDetail.serviceTeam)) {
            if (memberHolder == null) {
                memberHolder = new SellerDetailHomeMemberHolder(memberLayout.inflate());
            }
            memberHolder.bindData(0, sellerDetail);
        }
        if (commentHolder == null) {
            commentHolder = new SellerDetailHomeCommentHolder(commentLayout.inflate());
        }
        commentHolder.bindData(0, sellerDetail);
        if (!CommonUtils.isEmpty(sellerDetail.diaryList)) {
            if (diaryHolder == null) {
                diaryHolder = new SellerDetailHomeDiaryHolder(diaryLayout.inflate());
            }
            diaryHolder.bindData(0, sellerDetail);
        }
        if (!CommonUtils.isEmpty(sellerDetail.essayPictures)) {
            if (dynamicHolder == null) {
                dynamicHolder = new SellerDetailHomeDynamicHolder(dynamicLayout.inflate());
            }
            dynamicHolder.bindData(0, sellerDetail);
        }
        if (!CommonUtils.isEmpty(sellerDetail.cooperateList)) {
            if (cooperateHolder == null) {
                cooperateHolder = new SellerDetailHomeCooperateHolder(cooperateLayout.inflate());
            }
            cooperateHolder.bindData(0, sellerDetail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        if (emptyHolder != null) {
            emptyHolder = null;
        }
        if (dataHolder != null) {
            dataHolder = null;
        }
        if (comboHolder != null) {
            comboHolder = null;
        }
        if (activeHolder != null) {
            activeHolder = null;
        }
        if (queryHolder != null) {
            queryHolder = null;
        }
        if (caseHolder != null) {
            caseHolder = null;
        }
        if (memberHolder != null) {
            memberHolder = null;
        }
        if (commentHolder != null) {
            commentHolder = null;
        }
        if (diaryHolder != null) {
            diaryHolder = null;
        }
        if (dynamicHolder != null) {
            // The dynamic holder is the only one given a release call before its reference is
            // dropped.
            dynamicHolder.release();
            dynamicHolder = null;
        }
        if (cooperateHolder != null) {
            cooperateHolder = null;
        }
    }

    @Override
    public View getScrollableView() {
        return rootScrollview;
    }

    // Subscriber method required by the EventBus registration.
    public void onEvent(String type) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. Chat opens only when LoginUtil reports a logged-in user and a
        // detail has already been bound, so cancelling login does nothing.
        if (requestCode == REQUEST_CODE_LOGIN && LoginUtil.isLoggedIn() && sellerDetail != null) {
            ChatNavigator.getInstance().startChat(activity, sellerDetail.userId);
        }
    }
}
