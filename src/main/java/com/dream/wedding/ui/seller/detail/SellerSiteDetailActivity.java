/*
 * Shows a seller's introduction page built from a SellerDetail handed over in the launching
 * Intent, with a bottom bar for calling, chatting, booking and reviews, plus a follow toggle in
 * the title bar. onCreate reads the extra, then populateViews fills the picture header and the
 * text sections, then refreshSellerInfo sets up the bottom bar and the phone button. Taps are
 * routed through onViewClicked to the dialog, chat, order and follow helpers, which all read the
 * shared sellerDetail, and the follow result writes its isFocused back. Actions that need a login
 * start LoginActivity with request code 110 or 111, and onActivityResult re-runs the matching
 * action once the user is logged in.
 */
package com.dream.wedding.ui.seller.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.SlideEventFrameLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.BusinessGalleryActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.holder.SellerDetailHomeMemberHolder;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ThrottleClickListener;
import unnamed.ImageLoader;
import unnamed.ChatNavigator;
import unnamed.EventTracker;
import unnamed.LoadingView;
import unnamed.OrderManager;
import unnamed.BehaviorTracker;
import unnamed.PageRecord;
import unnamed.AppConfigManager;
import unnamed.FollowManager;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.CallDialog;
import unnamed.ImageUrlBuilder;
import unnamed.ShareContent;
import unnamed.ShareDialog;

/**
 * Also serves as the LoadingView for OrderManager, so order progress and messages appear on this
 * screen.
 */
public class SellerSiteDetailActivity extends BaseFragmentActivity implements LoadingView {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.fl_pic_container)
    SlideEventFrameLayout flPicContainer;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.ll_feture)
    LinearLayout llFeture;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.rv_feture)
    RecyclerView rvFeture;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.tv_title_focus)
    TextView tvTitleFocus;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.ll_project)
    LinearLayout llProject;
    @BindView(R.id.ll_cross_project)
    LinearLayout llCrossProject;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.at_project)
    AutoLineLayout atProject;
    @BindView(R.id.at_cross_project)
    AutoLineLayout atCrossProject;
    @BindView(R.id.at_tag)
    AutoLineLayout atTag;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_phone_btn)
    TextView tvPhoneBtn;
    @BindView(R.id.tv_msg_btn)
    TextView tvMsgBtn;
    @BindView(R.id.tv_order_btn)
    TextView tvOrderBtn;
    @BindView(R.id.tv_comment_btn)
    TextView tvCommentBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.mSrcollView)
    ScrollView mSrcollView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.member_layout)
    ViewStub memberLayout;

    /**
     * Read once from the Intent in onCreate and used by every later step; toggleFocus updates its
     * isFocused so later follow taps start from the current state.
     */
    private SellerDetail sellerDetail;
    private SellerDetailHomeMemberHolder memberHolder;

    private PermissionHelper permissionHelper;
    /**
     * Created on the first showCallDialog call and reused, so the number shown is the one present
     * at that first call.
     */
    private CallDialog callDialog;
    private OrderManager orderPresenter;
    /**
     * Created lazily by shareSeller and reused for later shares.
     */
    private ShareDialog shareHelper;

    private final int defaultMode = 0x0;
    /**
     * Starts true and is cleared by any text section that has data; populateViews then uses it to
     * pick the empty view or the content.
     */
    private boolean isContentEmpty = true;

    /**
     * The SellerDetail travels as a Serializable extra under "mData", the key onCreate reads back
     * with getSerializableExtra, so the two keys must stay the same.
     */
    public static void open(BaseFragmentActivity activity, PageRecord pageJump, SellerDetail sellerDetail) {
        Intent intent = new Intent(activity, SellerSiteDetailActivity.class);
        intent.putExtra("mData", sellerDetail);
        activity.startActivity(intent);
    }

    /**
     * From the seller page's header: mode 0 from "more videos", 1 from the introduction and tags.
     * Both show the same page.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord, SellerDetail sellerDetail, int mode) {
        open(activity, pageRecord, sellerDetail);
    }

    @Override
    protected String getPageName() {
        return SellerSiteDetailActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title container is used right after super.onCreate, so the views must already be
        // bound when it returns.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTranslucent(this, Color.WHITE, true, rlTitleContainer);
        // The Intent must carry a SellerDetail; populateViews and refreshSellerInfo dereference it
        // without a null check.
        sellerDetail = (SellerDetail) getIntent().getSerializableExtra("mData");
        initPermissionHelper();
        populateViews();
        refreshSellerInfo();
    }

    private void initPermissionHelper() {
        permissionHelper = PermissionHelper.create(this);
        permissionHelper.setCallback(this);
    }

    private void refreshSellerInfo() {
        // A seller viewing their own page gets no bottom bar, since calling, chatting with or
        // booking yourself makes no sense; only other users see it, with the follow state
        // refreshed.
        if (sellerDetail.userId == LoginUtil.getUserId()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            updateFocusState(sellerDetail.isFocused);

        }
        AppConfigResponse.AppConfigBean config = AppConfigManager.getConfig();
        if (config != null && config.sellerAppointDescList != null) {
            // The config list is written back to JSON and parsed again as a map with Integer keys,
            // so it can be looked up by the seller's first-level category id. For example, if the
            // map holds a label for category 3 and this seller's sellerCategoryFirstId is 3, the
            // order button shows that label.
            HashMap<Integer, String> orderList = JSON.parseObject(config.sellerAppointDescList.toJSONString(),
                    new TypeReference<HashMap<Integer, String>>() {
                    });
            if (!CommonUtils.isEmpty(orderList.get(sellerDetail.sellerCategoryFirstId))) {
                tvOrderBtn.setText(orderList.get(sellerDetail.sellerCategoryFirstId));
            } else {
                // Categories without a configured label get the default text; when the config or
                // its list is missing, the button keeps its layout text.
                tvOrderBtn.setText("预约商家");
            }
        }

        //电话
        if (CommonUtils.isEmpty(sellerDetail.phone)) {
            Drawable d = getResources().getDrawable(R.drawable.phone_gray);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon would have no size.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tvPhoneBtn.setCompoundDrawables(null, d, null, null);
            // With no phone number the button shows the gray icon and stops taking clicks, so
            // showCallDialog is not reached from it.
            tvPhoneBtn.setClickable(false);
        } else {
            Drawable d = getResources().getDrawable(R.drawable.phone);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tvPhoneBtn.setCompoundDrawables(null, d, null, null);
            tvPhoneBtn.setClickable(true);
        }
    }

    private void populateViews() {

        orderPresenter = new OrderManager(this, this);

        tvTitle.setText("商家简介");
        tvTitleFocus.setVisibility(View.VISIBLE);
        // Connects the empty view to the scroll view, so the showEmpty or showContent call at the
        // end of populateViews can switch between them.
        emptyView.bindScrollView(mSrcollView);

        ivGoBack.setOnClickListener(view -> finish());

        // Taps go through ThrottleClickListener with an interval argument of 3000, and a null
        // seller is ignored before sharing.
        ivShare.setOnClickListener(new ThrottleClickListener(this, 3000) {
            @Override
            public void onThrottleClick(View v) {
                if (sellerDetail == null) {
                    return;
                }
                shareSeller();
            }
        });

        updateFocusState(sellerDetail.isFocused);

        // The picture header is shown only when there is at least one store picture; otherwise the
        // whole frame is hidden.
        if (sellerDetail.storePictures == null || sellerDetail.storePictures.size() <= 0) {
            flPicContainer.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = ivCover.getLayoutParams();
            // The cover height is fixed at 194dp converted to pixels, and the layout width and
            // this height are passed to ImageUrlBuilder to size the requested image of the first
            // picture.
            params.height = CommonUtils.dp2px(194);
            ImageLoader.getInstance().load(ImageUrlBuilder.build(sellerDetail.storePictures.get(0).url, params.width,
                    params.height)).into(ivCover);

            ivCover.setOnClickListener(new ThrottleClickListener(this, 1000) {
                @Override
                public void onThrottleClick(View view) {
                    if (sellerDetail != null) {
                        BusinessGalleryActivity.start(SellerSiteDetailActivity.this, sellerDetail.storePictures,
                                getPageJump());
                    }
                }
            });
            // A swipe in either direction opens the same gallery as a tap, always with the full
            // picture list.
            flPicContainer.setSwipeListener(new SlideEventFrameLayout.SwipeListener() {
                @Override
                public void onSwipeLeft() {
                    if (sellerDetail != null) {
                        BusinessGalleryActivity.start(SellerSiteDetailActivity.this, sellerDetail.storePictures,
                                getPageJump());
                    }
                }

                @Override
                public void onSwipeRight() {
                    if (sellerDetail != null) {
                        BusinessGalleryActivity.start(SellerSiteDetailActivity.this, sellerDetail.storePictures,
                                getPageJump());
                    }
                }
            });
            // The badge shows the total picture count, e.g. "5" for five pictures.
            tvPicCount.setText(sellerDetail.storePictures.size() + "");
            flPicContainer.setVisibility(View.VISIBLE);
        }

        // Topic names are copied into a plain string list first, and only a non-empty list turns
        // the tag section on.
        ArrayList<String> topicsList = new ArrayList<>();
        if (sellerDetail.sellerTopics != null && sellerDetail.sellerTopics.size() > 0) {
            for (Topic t : sellerDetail.sellerTopics) {
                topicsList.add(t.name);
            }
        }
        if (topicsList.size()!=0){
            isContentEmpty = false;

            llTag.setVisibility(View.VISIBLE);
            // Old children are removed before inflating, so calling this again does not add
            // duplicate tags.
            atTag.removeAllViews();
            for (int i = 0; i < topicsList.size(); i++) {
                // Inflating with attachToRoot false gives the layout params of the AutoLineLayout
                // parent, and the view is then added by hand.
                View view = CommonUtils.inflater(this).inflate(R.layout.activity_sitedetail_text_one, atTag, false);
                final TextView textView = (TextView) view.findViewById(R.id.tv_site_detail);
                textView.setText(topicsList.get(i));
                atTag.addView(view);
            }
        }
        if (sellerDetail.features != null && sellerDetail.features.size() > 0) {
            isContentEmpty = false;

            llFeture.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            rvFeture.setLayoutManager(layoutManager);
            // The features list is handed to MyAdapter, whose rows show one string each in a
            // vertical LinearLayoutManager list.
            MyAdapter myAdapter = new MyAdapter((ArrayList<String>) sellerDetail.features, R.layout
                    .activity_sitedetail_text_two);
            rvFeture.setAdapter(myAdapter);
        }
        if (!CommonUtils.isEmpty(sellerDetail.desc)) {
            isContentEmpty = false;

            llDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(sellerDetail.desc);
        }
        if (sellerDetail.services != null && sellerDetail.services.size() > 0) {
            isContentEmpty = false;

            llProject.setVisibility(View.VISIBLE);
            atProject.removeAllViews();
            for (int i = 0; i < sellerDetail.services.size(); i++) {
                View view = CommonUtils.inflater(this).inflate(R.layout.site_detail_seller_services, atProject, false);
                // The divider is hidden on the last item only, so three services show dividers
                // after the first two.
                if (i == sellerDetail.services.size() - 1) {
                    view.findViewById(R.id.line).setVisibility(View.GONE);
                }
                final TextView textView = view.findViewById(R.id.tv);
                textView.setText(sellerDetail.services.get(i));
                atProject.addView(view);
            }
        }
        if (sellerDetail.otherCityService != null && sellerDetail.otherCityService.size() > 0) {
            isContentEmpty = false;

            llCrossProject.setVisibility(View.VISIBLE);
            atCrossProject.removeAllViews();
            for (int i = 0; i < sellerDetail.otherCityService.size(); i++) {
                View view = CommonUtils.inflater(this).inflate(R.layout.site_detail_seller_services, atProject, false);
                // The same last-item rule applies here, so the final cross-city entry has no
                // trailing divider.
                if (i == sellerDetail.otherCityService.size() - 1) {
                    view.findViewById(R.id.line).setVisibility(View.GONE);
                }
                final TextView textView = view.findViewById(R.id.tv);
                textView.setText(sellerDetail.otherCityService.get(i));
                atCrossProject.addView(view);
            }
        }
        // The empty view shows only when tags, features, description, services and cross-city
        // services are all absent; store pictures do not count as content.
        if (isContentEmpty){
            emptyView.showEmpty();
        }else{
            emptyView.showContent();
        }
    }


    private void shareSeller() {
        if (shareHelper == null) {
            shareHelper = new ShareDialog(this);
        }

        // The dialog is created even when the seller is null, but nothing is shown in that case.
        if (sellerDetail == null) {
            return;
        }

        // The share card is built from the seller id, cover image, name, second-level category
        // name and description.
        ShareContent shareContent = ShareContent.create(sellerDetail.sellerId, sellerDetail.coverImg, sellerDetail
                .sellerName, sellerDetail.sellerCategorySecondName, sellerDetail.desc);
        shareHelper.setShareContent(shareContent);
        shareHelper.show();
    }

    @OnClick({R.id.tv_comment_btn, R.id.iv_go_back, R.id.iv_phone, R.id.tv_title_focus, R.id.tv_msg_btn, R.id.tv_phone_btn, R.id.tv_order_btn})
    public void onViewClicked(View view) {
        // iv_go_back is listed in the annotation but falls to the default branch here; its back
        // action comes from the listener set in populateViews.
        switch (view.getId()) {
            case R.id.tv_phone_btn:
            case R.id.iv_phone:
                showCallDialog();
                break;
            case R.id.tv_comment_btn:
                SellerEvaluateListActivity.start(this, getPageJump(), sellerDetail);
                break;
            case R.id.tv_msg_btn:
                startChat();
                break;
            case R.id.tv_order_btn:
                startOrder();
                break;
            case R.id.tv_title_focus:
                toggleFocus();
                break;
            default:
                break;
        }
    }

    private void startOrder() {
        // A logged-out user is sent to login with request code 111; onActivityResult calls
        // startOrder again after a successful login.
        if (!LoginUtil.isLogin()) {
            LoginActivity.start(this, 111);
            return;
        }

        // The seller id is passed in two argument places, and a null seller name becomes an empty
        // string before it reaches OrderManager.
        orderPresenter.placeOrder(1, sellerDetail.sellerId, sellerDetail.sellerId,
                LoginUtil.getMemberId(), sellerDetail.sellerName == null ? "" : sellerDetail.sellerName,
                sellerDetail.sellerCategoryFirstId);
    }

    @Override
    public void showLoading() {
        showProgress("", false, true);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * Toasts, warnings and errors from OrderManager are all shown the same way, as a plain toast.
     */
    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showWarning(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

    private void startChat() {
        // The behavior record is written and flushed before the chat opens. A logged-out user goes
        // to login without a request code, so the chat does not start on its own afterwards and
        // must be tapped again.
        if (LoginUtil.isLogin()) {
            BehaviorTracker.getInstance().record(LoginUtil.isLogin() ? LoginUtil.getUserId() : -1L,
                    sellerDetail.sellerCategoryFirstId, sellerDetail.sellerId,
                    7, -1L);
            BehaviorTracker.flush();

            // Chat is opened with the seller's user id, not the seller id.
            ChatNavigator.getInstance().open(this, sellerDetail.userId);
        } else {
            LoginActivity.start(this);
        }

    }

    public void showCallDialog() {
        // A missing seller or an empty phone field gives an invalid-number toast instead of the
        // dialog.
        if (sellerDetail != null && !CommonUtils.isEmpty(sellerDetail.phone)) {
            if (callDialog == null) {
                // The number is chosen when the dialog is first built, preferring the mobile phone
                // over the landline.
                callDialog = new CallDialog(this, CommonUtils.isNotEmpty(sellerDetail.phone) ? sellerDetail.phone
                        : sellerDetail.landLineNumber);
                callDialog.setListener(new CallDialog.OnActionListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onAction(int which, Dialog dialog) {
                        // Only action 0 places a call. Without CALL_PHONE the permission is
                        // requested through permissionHelper, whose callback was set to this
                        // activity in initPermissionHelper. The dialog is dismissed for every
                        // action.
                        if (which == 0) {
                            if (permissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
                                callSeller();
                            } else {
                                permissionHelper.requestPermission(Manifest.permission.CALL_PHONE);
                            }
                        }
                        try {
                            callDialog.dismiss();
                        } catch (Exception e) {
                            Logger.e("=Exception=", e.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        callDialog.dismiss();
                    }
                });
            }

            try {
                callDialog.show();
            } catch (Exception e) {
            }
        } else {
            ToastUtil.show("电话号码无效");
        }
    }

    /**
     * The permission is checked again here because starting ACTION_CALL without CALL_PHONE is
     * refused by the system.
     */
    private void callSeller() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager
                .PERMISSION_GRANTED) {
            return;
        }

        String phone = "";
        if (CommonUtils.isNotEmpty(sellerDetail.phone)) {
            // Hyphens are stripped before dialing, so "010-1234" becomes "tel:0101234". The mobile
            // number wins over the landline, and when both are empty the URI is just "tel:".
            phone = sellerDetail.phone.replaceAll("-", "");
        } else if (CommonUtils.isNotEmpty(sellerDetail.landLineNumber)) {
            phone = sellerDetail.landLineNumber.replaceAll("-", "");
        }

        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }


    private void toggleFocus() {
        if (!LoginUtil.isLogin()) {
            // A logged-out user goes to login with request code 110, and onActivityResult resumes
            // the toggle after login.
            LoginActivity.start(this, 110);
        } else {
            // The current isFocused value is passed in, so the follow call can tell whether to
            // follow or unfollow; the callback reports the new state in isFocus.
            FollowManager.getInstance().toggleFollow(this, sellerDetail.sellerId,
                    2, sellerDetail.isFocused,
                    new FollowManager.FollowCallback() {
                        @Override
                        public void onResult(boolean success, boolean isFocus) {
                            // Nothing changes on failure. On success the FocusEvent goes out on
                            // EventBus for other screens, then sellerDetail.isFocused and the
                            // button are updated so they match the new state.
                            if (success) {
                                if (isFocus) {
                                    EventBus.getDefault()
                                            .post(new FocusEvent(true, sellerDetail.userId, true));
                                    sellerDetail.isFocused = 1;
                                    updateFocusState(1);
                                    ToastUtil.show("关注成功");

                                    // The fan event is tracked only when the followed seller is
                                    // not the current user.
                                    if (!LoginUtil.isSelf(sellerDetail.userId)) {
                                        EventTracker.track(String.valueOf(sellerDetail.userId),
                                                "mhl_fans");
                                        Logger.e("==========",
                                                "=======通知" + sellerDetail.userId + "被关注======");
                                    }
                                    BehaviorTracker.getInstance().record(LoginUtil.isLogin() ?
                                                    LoginUtil.getUserId() : -1L,
                                            sellerDetail.sellerCategoryFirstId,
                                            sellerDetail.sellerId,
                                            6, -1L);

                                    BehaviorTracker.flush();
                                } else {
                                    EventBus.getDefault()
                                            .post(new FocusEvent(false,
                                                    sellerDetail.userId, true));
                                    ToastUtil.show("取消关注成功");
                                    sellerDetail.isFocused = 0;
                                    updateFocusState(0);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 0 means not followed; any other value shows the followed style.
     */
    private void updateFocusState(int isFocus) {
        if (isFocus == 0) {
            tvTitleFocus.setText("+ 关注");
            tvTitleFocus.setBackgroundResource(R.drawable.bg_toppic_follow);
            tvTitleFocus.setTextColor(getResources().getColor(R.color.color_ED3943));
        } else {
            tvTitleFocus.setText("已关注");
            tvTitleFocus.setBackgroundResource(R.drawable.bg_user_ffollow);
            tvTitleFocus.setTextColor(getResources().getColor(R.color.b3));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only the login state decides. For example, a logged-out tap
        // on follow starts login with 110, and on return with a session toggleFocus runs again to
        // finish the follow.
        if (LoginUtil.isLogin()) {
            switch (requestCode) {
                case 110:
                    toggleFocus();
                    break;
                case 111:
                    startOrder();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the member holder reference when the activity is destroyed.
        if (memberHolder != null) {
            memberHolder = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_sitedetail;
    }

    /**
     * Raw BaseQuickAdapter over strings for the features list; each row layout must contain a
     * tv_site_detail TextView.
     */
    public class MyAdapter extends BaseQuickAdapter{
        public MyAdapter(ArrayList<String> data, int layoutResId) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {

            // Items are cast to String, so the list given to the constructor must hold only
            // strings.
            String str = (String) item;
            setItemText(helper,str);
        }

        protected void setItemText(BaseViewHolder helper,String item) {
            final TextView textView = (TextView) helper.getView(R.id.tv_site_detail);
            textView.setText(item);
        }

    }


}
