/*
 * Shows a venue's introduction page from a PlaceDetailInfo passed in the intent. It has feature
 * tags, package configuration, feature highlights and a description, each section shown only when
 * it has data, plus follow, call, share and booking actions. onCreate reads the info, then
 * initView fills the sections and chooses between content and the empty state. bindListeners wires
 * the follow, call and booking buttons, and bindInfo then sets the follow and call icons. Booking
 * goes through OrderManager, which is given this activity as its LoadingView; a login started with
 * request code 11 resumes the booking in onActivityResult.
 */
package com.dream.wedding.ui.place;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.login.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.ThrottleClickListener;
import unnamed.EventTracker;
import unnamed.LoadingView;
import unnamed.OrderManager;
import unnamed.BehaviorTracker;
import unnamed.PageRecord;
import unnamed.FollowManager;
import unnamed.Logger;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.CallDialog;
import unnamed.ShareContent;
import unnamed.ShareDialog;

/**
 * 场地简介详情
 */
public class PlaceSiteDetailActivity extends BaseFragmentActivity implements LoadingView
{
    /**
     * Both dialogs are created on first use and then reused.
     */
    private ShareDialog shareDialog;
    private CallDialog callDialog;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_call)
    TextView ivCall;
    @BindView(R.id.iv_collect)
    TextView ivFocus;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;

    @BindView(R.id.at_tag)
    AutoLineLayout atTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.ll_feture)
    LinearLayout llFeture;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    /**
     * Read once from the intent in onCreate; the follow callback updates its isFocused in place.
     */
    private PlaceDetailInfo placeInfo;
    @BindView(R.id.config_layout)
    AutoLineLayout configLayout;
    @BindView(R.id.config_root_layout)
    LinearLayout configRootLayout;
    // 预约
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    @BindView(R.id.order)
    FontSsTextView order;

    private OrderManager orderPresenter;

    @BindView(R.id.rl_title_container)
    LinearLayout rlTitleContainer;
    @BindView(R.id.rl_bottom_container)
    LinearLayout rlBottomContainer;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;


    /**
     * Starts true and is cleared by each section that initView finds data for; it then decides
     * between the empty state and the content.
     */
    private boolean isContentEmpty = true;
    @Override
    protected String getTitleText() {
        return PlaceSiteDetailActivity.class.getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sitedetail;
    }

    /**
     * Only info goes into the intent, under the "mData" key that onCreate reads; the jump argument
     * is not stored.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord jump, PlaceDetailInfo info){
        Intent intent = new Intent(activity, PlaceSiteDetailActivity.class);
        intent.putExtra("mData", info);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, rlTitleContainer);
        // This is null when the activity is started without "mData". initView then shows the
        // empty state, and bindInfo, the click handlers and order return early on null.
        placeInfo = (PlaceDetailInfo) getIntent().getSerializableExtra("mData");
        initView();
        // bindListeners must run before bindInfo. Setting a click listener makes a view clickable,
        // so bindInfo's setClickable(false) for a missing phone only holds because it comes later.
        bindListeners();
        bindInfo(placeInfo);
    }

    private void bindListeners() {
        orderLayout.setOnClickListener(v -> {
            if (LoginUtil.isLogin()) {
                order();
            } else {
                LoginActivity.startForResult(PlaceSiteDetailActivity.this, 11);
            }
        });
        ivFocus.setOnClickListener(new ThrottleClickListener(this)
        {
            @Override
            public void onSingleClick(View v) {
                if (placeInfo == null ) {
                    return;
                }
                FollowManager.getInstance()
                    .follow(PlaceSiteDetailActivity.this, placeInfo.sellerId, 2, placeInfo.isFocused, new FollowManager.FollowCallback() {
                        @Override
                        public void onResult(boolean succ, boolean isFocused) {
                            if (succ) {
                                placeInfo.isFocused = isFocused ? 1 : 0;
                                if (isFocused) {
                                    EventBus.getDefault().post(new FocusEvent(true, placeInfo.userId, true));
                                    ToastUtil.show("关注成功");
                                    ivFocus.setSelected(true);
                                    // Tracking runs only when the venue's user is not the
                                    // logged-in user, while the behavior record and upload below
                                    // run for every successful follow.
                                    if (!LoginUtil.isSelf(placeInfo.userId)) {
                                        EventTracker.track(String.valueOf(placeInfo.userId), "mhl_fans");
                                        Logger.e("==========", "=======IM通知" + placeInfo.userId + "被关注======");
                                    }
                                    //粉丝统计
                                    BehaviorTracker.getInstance().record(LoginUtil.getUserId(),
                                            placeInfo.sellerCategoryFirstId, placeInfo.sellerId
                                            , 6, -1L);
                                    BehaviorTracker.upload();
                                } else {
                                    EventBus.getDefault().post(new FocusEvent(false, placeInfo.userId, true));
                                    ivFocus.setSelected(false);
                                }

                            } else {
                                ToastUtil.show("网络不给力，待会再试试吧～");
                            }
                        }
                    });
            }
        });

        ivCall.setOnClickListener(new ThrottleClickListener(this, 2000L)
        {
            @Override
            public void onSingleClick(View v) {
                if (placeInfo != null){
                    // Uses the mobile number when CommonUtils.isNotEmpty accepts it, otherwise the
                    // landline.
                    callPhone(CommonUtils.isNotEmpty(placeInfo.phone) ? placeInfo.phone : placeInfo.landLineNumber);
                }
            }
        });
    }

    private void bindInfo(PlaceDetailInfo info) {
        if (info == null) {
            return;
        }
        // Values other than 0 and 1 leave the follow icon as it is.
        if (info.isFocused == 0) {
            ivFocus.setSelected(false);
        } else if (info.isFocused == 1) {
            ivFocus.setSelected(true);
        }
        if (!CommonUtils.isEmpty(info.sellerName)) {
            tvTitle.setText(info.sellerName);
        }
        // With no mobile number the icon turns gray and the button is disabled.
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds to
        // its minimum size must come first or the icon would have no size.
        if(CommonUtils.isEmpty(info.phone)){
            Drawable topDrawable  = getResources().getDrawable(R.drawable.phone_gray);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            ivCall.setCompoundDrawables(null, topDrawable, null, null);
            ivCall.setClickable(false);
        } else {
            Drawable topDrawable  = getResources().getDrawable(R.drawable.phone);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            ivCall.setCompoundDrawables(null, topDrawable, null, null);
            ivCall.setClickable(true);
        }
    }
    private void callPhone(final String phone)
    {
        // The dialog is built once, with the phone passed on the first call, and reused
        // afterwards.
        if(callDialog == null)
        {
            callDialog = new CallDialog(PlaceSiteDetailActivity.this,phone);
            callDialog.setOnPositiveClickListener(new CallDialog.OnPositiveClickListener() {
                @Override
                public void onDialogClick(int btnNum, Dialog dialog) {
                    // Button 0 opens the dialer with hyphens stripped, so "12-34" becomes
                    // "tel:1234". ACTION_DIAL only fills in the number and leaves placing the call
                    // to the user. Any button then closes the dialog.
                    if(btnNum == 0)
                    {
                        Uri uri = Uri.parse("tel:" + phone.replaceAll("-", ""));
                        Intent it = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(it);
                    }
                    try {
                        callDialog.dismiss();
                    }catch (Exception e){

                    }

                }
            });
        }
        // Exceptions from showing the dialog are caught and dropped, so a failed show leaves the
        // page running.
        try{
            callDialog.show();
        }catch (Exception e){

        }
    }

    private void initView()
    {
        orderPresenter = new OrderManager(PlaceSiteDetailActivity.this, this);
        tvTitle.setText("场地简介");

        // The scroll view is registered as the content before showEmpty or showContent picks
        // between it and the empty state.
        emptyView.setContentView(mScrollView);

        ivGoBack.setOnClickListener(v -> finish());

        // These listeners are set before the null check below, so the back and share buttons work
        // even on the empty page; the share handler still returns early on null info.
        ivShare.setOnClickListener(new ThrottleClickListener(this, 3000L) {
            @Override
            public void onSingleClick(View v) {
                if (placeInfo == null ) {
                    return;
                }
                share();
            }
        });

        if (placeInfo == null) {
            emptyView.showEmpty();
            return;
        }

        // 1.特色标签
        ArrayList<String> tagsRows = new ArrayList<>();

        // Collects the name of each feature topic; an empty or missing list leaves the section
        // hidden.
        if(!CommonUtils.isEmpty(placeInfo.sellerFeatures)){
            for (Topic topic : placeInfo.sellerFeatures) {
                tagsRows.add(topic.name);
            }
        }

        if (tagsRows.size() != 0) {
            isContentEmpty = false;
            llTag.setVisibility(View.VISIBLE);
            // Clears the row, then inflates one chip per tag from activity_sitedetail_text_one.
            // Inflating with attachToRoot false and then calling addView adds each chip exactly
            // once.
            atTag.removeAllViews();
            for (int i = 0; i <tagsRows.size(); i++) {
                View rootView = CommonUtils.getInflater(this).inflate(R.layout.activity_sitedetail_text_one,atTag,false);
                TextView textView = (TextView) rootView.findViewById(R.id.tv_site_detail);
                String siteDetail = tagsRows.get(i);
                textView.setText(siteDetail);
                atTag.addView(rootView);
            }
        }

        // 1.1 套餐配置
        ArrayList<String> sellerConfigRows = new ArrayList<>();
        // The configuration row is built the same way as the tags.
        if (!CommonUtils.isEmpty(placeInfo.sellerConfig)) {
            for (Topic topic : placeInfo.sellerConfig) {
                sellerConfigRows.add(topic.name);
            }
        }
        if (sellerConfigRows.size() != 0) {
            isContentEmpty = false;
            configRootLayout.setVisibility(View.VISIBLE);
            configLayout.removeAllViews();
            for (int i = 0; i <sellerConfigRows.size(); i++) {
                View rootView = CommonUtils.getInflater(this).inflate(R.layout.activity_sitedetail_text_one,configLayout,false);
                TextView textView = (TextView) rootView.findViewById(R.id.tv_site_detail);
                String siteDetail = sellerConfigRows.get(i);
                textView.setText(siteDetail);
                configLayout.addView(rootView);
            }
        }

        // 特色优势
        if(placeInfo.features != null && placeInfo.features.size() > 0) {
            isContentEmpty = false;
            llFeture.setVisibility(View.VISIBLE);
            rv2.setLayoutManager(new LinearLayoutManager(this));
            // The cast requires features to be an ArrayList at runtime.
            MyAdapter myAdapter = new MyAdapter((ArrayList<String>) placeInfo.features,R.layout.activity_sitedetail_text_two);
            rv2.setAdapter(myAdapter);
        }

        // 3.场地简介
        if (!CommonUtils.isEmpty(placeInfo.desc)) {
            isContentEmpty = false;
            llDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(placeInfo.desc);
        }




        // The empty state is shown only when none of the four sections had data.
        if(isContentEmpty){
            emptyView.showEmpty();
        }else{
            emptyView.showContent();
        }


    }

    private void share() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Builds the share content each time from the venue's id, cover, name, second-level
        // category name and description, while the dialog itself is reused.
        ShareContent shareContent = ShareContent.forSeller(
                placeInfo.sellerId, placeInfo.coverImg, placeInfo.sellerName, placeInfo.sellerCategorySecondName, placeInfo.desc
        );
        shareDialog.setShareContent(shareContent);
        shareDialog.showShare();
    }


    public void order() {
        if (placeInfo == null) {
            return;
        }
        // Sends 2, the seller id twice, the user's phone, the name with null turned into an empty
        // string, and the first category id.
        orderPresenter.submitOrder(2, placeInfo.sellerId, placeInfo.sellerId, LoginUtil.getUserPhone(), placeInfo.sellerName == null ? "" : placeInfo.sellerName,
                placeInfo.sellerCategoryFirstId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The LoadingView callbacks map to a loading dialog and toasts; success, failure and error
        // messages all show as a plain toast.
        showLoadingDialog("", false, true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showSuccessMessage(String result) {
        ToastUtil.show(result);
    }

    @Override
    public void showFailureMessage(String result) {
        ToastUtil.show(result);
    }

    @Override
    public void showErrorMessage(String result) {
        ToastUtil.show(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As on the menu page, the result code is ignored: returning logged in from the login
        // started with code 11 resumes the booking.
        if (requestCode == 11 && LoginUtil.isLogin()) {
            order();
        }
    }

    /**
     * Binds each feature string into the tv_site_detail view of one activity_sitedetail_text_two
     * row.
     */
    public class MyAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


        public MyAdapter(ArrayList<String> data, int layoutResId) {
            super(layoutResId,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String text) {
            TextView tv_site_detail = helper.getView(R.id.tv_site_detail);
            tv_site_detail.setText(text);
        }
    }
}
