/*
 * Shows the details of one seller, chosen by the id passed in the starting intent. onCreate reads
 * the id, logs an open event, prepares the views and then calls loadData, which reads a cached
 * response on a pool thread, shows it on the main thread if one exists, and then always requests
 * fresh data; that response is written back to the cache. setData fills the header and, for each
 * section that has content, inflates its stub once, binds it and adds it to the DictHelper
 * directory, which follows the scroll position through onScrollChanged. The collect, share and
 * comment actions do nothing until mData is set. EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.social.ShareBean;
import com.dream.wedding.base.social.ShareUtil;
import com.dream.wedding.base.widget.ObservableScrollView;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.controller.BusinessController;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.business.views.BusinessCasesHolder;
import com.dream.wedding.module.business.views.BusinessCommentHolder;
import com.dream.wedding.module.business.views.BusinessContactHolder;
import com.dream.wedding.module.business.views.BusinessDescHolder;
import com.dream.wedding.module.business.views.BusinessDetailHeader;
import com.dream.wedding.module.business.views.BusinessGalleryHolder;
import com.dream.wedding.module.business.views.BusinessInterviewsHolder;
import com.dream.wedding.module.business.views.DictHelper;
import com.dream.wedding.module.wedding.PublishCommentActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.BusinessDetail;
import com.dream.wedding.pojo.BusinessDetailPojo;
import com.dream.wedding.pojo.eventbus.PublishCommentEvent;
import com.dream.wedding.pojo.eventbus.UpdateCollectionEvent;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.CacheUtils;
import com.dream.wedding.tools.Constans;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.db.favoutite.CollectionHelper;
import com.dream.wedding.tools.dialog.HQProgressDialog;
import com.dream.wedding.tools.thread.CommonThreadPool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类说明: 商家详情
 */
public class BusinessDetailActivity extends BaseFragmentActivity implements ObservableScrollView.ScrollViewListener {

    /**
     * initView dereferences these fields straight away, so they must already be bound when
     * onCreate calls it.
     */
    @BindView(R.id.iv_collect)
    View ivCollect;
    @BindView(R.id.iv_share)
    View ivShare;
    @BindView(R.id.sv)
    ObservableScrollView mScrollView;
    @BindView(R.id.view_business_header)
    View viewHeader;
    @BindView(R.id.vs_business_desc)
    ViewStub vsBusinessDesc;
    @BindView(R.id.vs_business_contact)
    ViewStub vsBusinessContact;
    @BindView(R.id.vs_business_gallery)
    ViewStub vsBusinessGallery;
    @BindView(R.id.vs_business_interviews)
    ViewStub vsBusinessInterviews;
    @BindView(R.id.vs_business_cases)
    ViewStub vsBusinessCases;
    @BindView(R.id.vs_business_comments)
    ViewStub vsBusinessComments;
    @BindView(R.id.ll_dir_container)
    LinearLayout llDirContainer;
    @BindView(R.id.view_empty)
    View emptyView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    /**
     * Set to -1 when the intent carries no id, and still used as-is in the requests, the cache key
     * and the stats.
     */
    private int sellerId;

    /**
     * Null until setData first receives a seller; the click handlers and onEvent return early
     * while it is null, and setEmptyView shows the empty view only in that state.
     */
    private BusinessDetail mData;

    private BusinessDetailHeader headerHolder;
    private BusinessDescHolder descHolder;
    private BusinessContactHolder contactHolder;
    private BusinessGalleryHolder galleryHolder;
    private BusinessInterviewsHolder interviewsHolder;
    private BusinessCasesHolder caseHolder;
    private BusinessCommentHolder commentHolder;
    /**
     * Read from CollectionHelper in initView and flipped on each collect click; the icon's
     * selected state mirrors it.
     */
    private boolean hasCollected;
    private ShareUtil mShareUtil;
    private DictHelper dictHelper;

    /**
     * The extra key must match the one onCreate reads, or the page opens with id -1.
     */
    public static void openActivity(BaseFragmentActivity activity, int sellerId, PageJump preInfo) {
        Intent intent = new Intent(activity, BusinessDetailActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra(Constans.INTENT_PAGE_JUMP, preInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sellerId = getIntent().getIntExtra("intent_seller_id", -1);
        HashMap<String, String> hm = new HashMap<>();
        hm.put("seller_id", "" + sellerId);
        MHLStat.onEvent("seller_detail_open", hm);
        initView();
        loadData();
        // Registered after loading has started; new-comment events can then arrive at any time
        // until onDestroy.
        EventBus.getDefault().register(this);

        HashMap<String, String> jumpHm = createPageParam(preInfo, currentInfo);
        jumpHm.put("seller_id", "" + sellerId);
        addPageJumpEvent(jumpHm);
    }

    @Override
    protected String getPageName() {
        return "seller_detail";
    }

    /**
     * The reload button calls loadNetData directly, so it skips the cache and the progress dialog.
     */
    private void initView() {
        emptyView.setVisibility(View.GONE);
        tv_empty.setText(R.string.mhl_no_network_tips);
        btnReload.setVisibility(View.VISIBLE);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNetData();
            }
        });

        headerHolder = new BusinessDetailHeader(viewHeader);

        hasCollected = CollectionHelper.hasCollectedBusiness(sellerId);
        //分享
        ivShare.setOnClickListener(new OnOneClickListener(this, 3000L) {
            @Override
            public void onOneClick(View v) {
                // doShare reads mData's fields, so the share button does nothing before a seller
                // has loaded.
                if (mData == null) return;
                doShare();
            }
        });

        //收藏
        ivCollect.setSelected(hasCollected);
        ivCollect.setOnClickListener(new OnOneClickListener(BusinessDetailActivity.this, 3000L) {
            @Override
            public void onOneClick(View v) {
                if (mData == null) return;
                HashMap<String, String> hm = new HashMap<>();
                hm.put("seller_id", "" + sellerId);
                hm.put("category", mData.category);

                // Example: when the seller is already collected, a click logs the unfavorite
                // event, sets the flag to false and deselects the icon, and then the local store
                // and the server are both updated with false.
                if (hasCollected) {
                    MHLStat.onEvent("seller_detail_top_unfavorite", hm);
                    MhlEventStat.onEvent("seller_detail_top_unfavorite", hm);
                    hasCollected = false;
                    ToastUtil.showMessageShort(R.string.cancel_collections);
                } else {
                    MHLStat.onEvent("seller_detail_top_collect", hm);
                    MhlEventStat.onEvent("seller_detail_top_collect", hm);
                    ToastUtil.showMessageShort(R.string.add_collections);
                    hasCollected = true;
                }
                ivCollect.setSelected(hasCollected);

                CollectionHelper.addBusinessCollect(mData, hasCollected);
                CaseController.CollectSellerStatus(mData, hasCollected);
                //重新获取收藏列表
                EventBus.getDefault().post(new UpdateCollectionEvent(2));
            }
        });
        mScrollView.setScrollViewListener(this);
        dictHelper = new DictHelper(llDirContainer, mScrollView);
    }

    /**
     * The dialog is closed early on a cache hit, or otherwise by the network callback.
     */
    private void loadData() {
        HQProgressDialog.showProgress(BusinessDetailActivity.this, "", true);

        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String cache_url = "https://www.wedding.example/api/caseapp/seller/GetCaseSellerDetailById" + sellerId;
                // The cache is read on a pool thread, and the result is posted to the main handler
                // because setData changes views.
                final BusinessDetailPojo cache = CacheUtils.getDetaiCache(cache_url, BusinessDetailPojo.class);
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cache != null && cache.resp != null) {
                            HQProgressDialog.dismiss(BusinessDetailActivity.this);
                            setData(cache.resp.seller);
                        }
                        // Runs even after a cache hit, so cached content appears first and the
                        // network result then replaces it.
                        loadNetData();
                    }
                });
            }
        });
    }

    /**
     * After cached data has been shown, a failed refresh leaves the cached page visible instead of
     * the empty view.
     */
    private void setEmptyView() {
        if (mData == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadNetData() {
        BusinessController.GetSellerDetailById(sellerId, BusinessDetailPojo.class, new NetCallBack<BusinessDetailPojo>(manager) {

            @Override
            public void onPreLoaded(String resp, BusinessDetailPojo object) {
                // The raw response is stored under the same key that loadData reads, so the next
                // visit can show it at once.
                if (!isFinishing()) {
                    super.onPreLoaded(resp, object);
                    String cache_url = "https://www.wedding.example/api/caseapp/seller/GetCaseSellerDetailById" + sellerId;
                    CacheUtils.putCache(cache_url, resp);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!isFinishing()) {
                    setEmptyView();
                    HQProgressDialog.dismiss(BusinessDetailActivity.this);
                }
            }

            @Override
            public void onError(BusinessDetailPojo obj, String msg, int status) {
                if (!isFinishing()) {
                    super.onError(obj, msg, status);
                    setEmptyView();
                    HQProgressDialog.dismiss(BusinessDetailActivity.this);
                }
            }

            @Override
            public void onResponse(BusinessDetailPojo obj, String msg, int status) {
                HQProgressDialog.dismiss(BusinessDetailActivity.this);
                // A response without resp leaves mData as it was; setEmptyView then shows the
                // empty view only if nothing came from the cache either.
                if (obj != null && obj.resp != null) {
                    setData(obj.resp.seller);
                }
                setEmptyView();
            }
        });
    }

    /**
     * Called once for the cached copy and once for the network copy. Each holder is created on the
     * first call only, because a ViewStub can be inflated just once; later calls only rebind it.
     */
    private void setData(BusinessDetail data) {
        if (data == null) return;
        mData = data;

        headerHolder.bindData(0, data);

        // The directory is rebuilt on every call, so the second call does not add duplicate
        // entries.
        dictHelper.reset();
        if (!ToolBox.isEmpty(data.description)) {
            if (descHolder == null) {
                descHolder = new BusinessDescHolder(vsBusinessDesc.inflate());
            }
            descHolder.bindData(0, data);
            if (dictHelper != null) {
                dictHelper.addDictItem("简介", descHolder.mRootView);
            }
        }

        if (!ToolBox.isEmpty(data.address)) {
            if (contactHolder == null) {
                contactHolder = new BusinessContactHolder(vsBusinessContact.inflate());
            }
            contactHolder.bindData(0, data);
            if (dictHelper != null) {
                dictHelper.addDictItem("联系", contactHolder.mRootView);
            }
        }


        // Gallery and interviews are shown whenever their field is non-null, while description,
        // address and cases use ToolBox.isEmpty.
        if (data.album != null) {
            if (galleryHolder == null) {
                galleryHolder = new BusinessGalleryHolder(vsBusinessGallery.inflate());
            }
            galleryHolder.bindData(0, data, data.album_count);
            if (dictHelper != null) {
                dictHelper.addDictItem("相册", galleryHolder.mRootView);
            }
        }

        if (data.interview != null) {
            if (interviewsHolder == null) {
                interviewsHolder = new BusinessInterviewsHolder(vsBusinessInterviews.inflate());
            }
            interviewsHolder.bindData(0, data, data.interview_count);
            if (dictHelper != null) {
                dictHelper.addDictItem("专访", interviewsHolder.mRootView);
            }
        }

        if (!ToolBox.isEmpty(data.case_article)) {
            if (caseHolder == null) {
                caseHolder = new BusinessCasesHolder(vsBusinessCases.inflate());
            }
            caseHolder.bindData(0, data, data.case_article_count);
            if (dictHelper != null) {
                dictHelper.addDictItem("案例", caseHolder.mRootView);
            }
        }

        // The comments section is always inflated, even with no evaluations, so a newly published
        // comment has somewhere to appear.
        if (commentHolder == null) {
            commentHolder = new BusinessCommentHolder(vsBusinessComments.inflate());
        }
        commentHolder.bindData(0, data, data.evaluation_count);
        if (dictHelper != null) {
            dictHelper.addDictItem("评价", commentHolder.mRootView);
        }

    }

    @OnClick({R.id.iv_go_back, R.id.iv_comment})
    void onTitleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_comment:
                // Going back works before the data arrives, but opening the comment screen needs
                // mData for its category.
                if (mData == null) return;
                HashMap<String, String> hm = new HashMap<>();
                hm.put("seller_id", "" + sellerId);
                hm.put("category", mData.category);

                MHLStat.onEvent("seller_detail_top_comment", hm);

                PublishCommentActivity.openActivity(this, sellerId, PublishCommentActivity.FROM_BUSINESS, preInfo);
                break;
        }
    }

    /**
     * Received through the EventBus registration by parameter type; only events of type 2 that
     * carry a comment apply. Example: evaluation_count 5 becomes 6, the new comment goes to index
     * 0, and the comments section is rebound.
     */
    public void onEvent(PublishCommentEvent event) {
        if (event != null && event.type == 2 && event.newComment != null && mData != null) {
            mData.evaluation_count++;
            if (mData.evaluation == null) {
                mData.evaluation = new ArrayList<>();
            }
            mData.evaluation.add(0, event.newComment);
            commentHolder.bindData(0, mData, mData.evaluation_count);
        }
    }

    /**
     * The ShareUtil is created on the first share and reused after that; its platform callback
     * logs the chosen platform. mData is non-null here because the share click handler checks it.
     */
    private void doShare() {
        if (mShareUtil == null) {
            mShareUtil = new ShareUtil(this);
            mShareUtil.setOnPlatformClick(new ShareUtil.OnPlatformClick() {
                @Override
                public void onPlatformClick(String pName) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("plat_name", pName);
                    hm.put("seller_id", "" + sellerId);
                    if (mData != null) {
                        hm.put("category", mData.category);
                    }

                    MHLStat.onEvent("seller_detail_top_share", hm);
                    MhlEventStat.onEvent("seller_detail_top_share", hm);
                }
            });
        }
        ShareBean shareBean = ShareBean.createBusinessShare(mData.seller_id, mData.logo, mData.name,
                mData.category);
        mShareUtil.setShareData(shareBean);
        mShareUtil.showShareDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so that ShareUtil can finish a share flow that returns
        // through this activity.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Every section holder that was created is recycled, and the activity unregisters so that
        // events no longer reach it once it is destroyed.
        super.onDestroy();
        if (headerHolder != null) {
            headerHolder.recycle();
        }
        if (caseHolder != null) {
            caseHolder.recycle();
        }
        if (commentHolder != null) {
            commentHolder.recycle();
        }
        if (contactHolder != null) {
            contactHolder.recycle();
        }
        if (interviewsHolder != null) {
            interviewsHolder.recycle();
        }
        if (galleryHolder != null) {
            galleryHolder.recycle();
        }
        if (descHolder != null) {
            descHolder.recycle();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollChanged(ScrollView view, int x, int y, int oldx, int oldy) {
        // Scroll offsets are forwarded so that the directory can follow the visible section.
        if (dictHelper != null) {
            dictHelper.onScrollChanged(x, y, oldx, oldy);
        }
    }
}
