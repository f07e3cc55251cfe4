/*
 * Shows a list of recommended sellers in a window smaller than the screen, lets the user reserve
 * or refuse them, and keeps a local record of the recommendation until a reservation succeeds.
 * start() serializes the recommendation into the intent. onCreate reads it back, stores it through
 * ReverseRecStore, sets the buttons by login state and fills the list through
 * ReverseRecSellerAdapter. A global layout listener then resizes the content view whenever the
 * visible window height changes, which handles the soft keyboard. The sure and next buttons both
 * end in submitReservation, and the refuse button reports the first seller's category before
 * closing.
 */
package com.dream.wedding.module.reverse_rec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.RecommendSellerResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.mhl.dao.ReverseRec;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.PageRecord;
import unnamed.ReverseRecStore;
import unnamed.UserSession;

@NBSInstrumented
public class ReverseRecActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.seller_list)
    RecyclerView sellerRecyclerView;
    @BindView(R.id.desc_tv)
    TextView descTv;

    @BindView(R.id.phone_edit)
    EditText phoneEdit;

    /**
     * Labelled next in the layout, this button submits the typed phone number and is shown only to
     * logged-out users.
     */
    @BindView(R.id.next_btn)
    Button submitBtn;

    /**
     * Shown only to logged-in users; it reserves with the phone stored in the session.
     */
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.refuse_btn)
    Button refuseBtn;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;

    /**
     * start() and readRecommendation() must use this same extra key.
     */
    private static final String SELLER_REC_BEAN = "seller_rec_bean";

    /**
     * Created in initViews; bindRecommendation appends the recommended sellers to it.
     */
    private ReverseRecSellerAdapter sellerAdapter;

    /**
     * Null when the intent carries no bean; then the list stays empty and submitReservation
     * returns early.
     */
    private RecommendSellerResponse.RecSellerBean recBean;

    /**
     * 本地保存的推荐记录
     */
    private ReverseRec reverseRec;

    /**
     * The first child of android.R.id.content, the inflated layout root. It is set only in
     * bindRecommendation, so adjustContentHeight and getVisibleHeight run only after a bean was
     * read.
     */
    private View contentView;
    /**
     * Last visible height handled by adjustContentHeight. It starts at 0, so the first
     * layout pass always sets the content height.
     */
    private int visibleHeight;
    /**
     * Cached once; adjustContentHeight writes its height directly and then calls requestLayout.
     */
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * @param fromPage  来源页面
     * @param recBean 推荐商家列表
     */
    public static void start(Activity activity, PageRecord fromPage, RecommendSellerResponse.RecSellerBean recBean) {
        Intent intent = new Intent(activity, ReverseRecActivity.class);
        intent.putExtra("intent_page_jump", fromPage);
        Bundle bundle = new Bundle();
        // RecSellerBean must be Serializable, since readRecommendation reads it back with
        // getSerializableExtra under the same key.
        bundle.putSerializable(SELLER_REC_BEAN, recBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: readRecommendation sets recBean, and initViews creates sellerAdapter.
        // bindRecommendation needs both. Without a bean the list stays empty and no layout
        // listener is added.
        readRecommendation();
        initViews();
        if (recBean != null)
            bindRecommendation();

        NBSTraceEngine.exitMethod();
    }

    /**
     * Logged-in users see only the sure button, and logged-out users see the phone field and next
     * button. The refuse button keeps whatever visibility the layout gives it.
     */
    private void initViews() {
        sellerRecyclerView.setLayoutManager(new MyLayoutManager(this, RecyclerView.VERTICAL, false));
        // toPage comes from the base activity and is handed to the adapter.
        sellerAdapter = new ReverseRecSellerAdapter(this, toPage);
        sellerRecyclerView.setAdapter(sellerAdapter);
        sellerRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(5f)));
        if (UserSession.isLogin()) {
            phoneEdit.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
            sureBtn.setVisibility(View.VISIBLE);
        } else {
            phoneEdit.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);
            sureBtn.setVisibility(View.GONE);
        }
    }

    // 读取推荐数据并保存到本地
    private void readRecommendation() {
        // getSerializableExtra returns null when the extra is missing, for example when the
        // activity was not opened through start().
        recBean = (RecommendSellerResponse.RecSellerBean) getIntent().getSerializableExtra(SELLER_REC_BEAN);
        if (recBean != null) {
            // Each onCreate that finds a bean inserts one new record, stamped with the current
            // time and holding the bean as JSON.
            reverseRec = new ReverseRec(System.currentTimeMillis(), 0, JSON.toJSONString(recBean));
            ReverseRecStore.insert(reverseRec);
        }
    }

    // 填充推荐内容并监听布局变化
    private void bindRecommendation() {
        // An empty desc, sureDesc or refuseDesc keeps the text that the layout already has.
        if (!CommonUtils.isEmpty(recBean.desc)) {
            descTv.setText(recBean.desc);
        }

        // addSellers ignores a null or empty list.
        sellerAdapter.addSellers(recBean.recSellerList);

        if (!CommonUtils.isEmpty(recBean.sureDesc)) {
            sureBtn.setText(recBean.sureDesc);
        }
        if (!CommonUtils.isEmpty(recBean.refuseDesc)) {
            refuseBtn.setText(recBean.refuseDesc);
        }

        contentView = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        // Fires on every layout pass. adjustContentHeight does nothing unless the visible
        // height changed. Its own requestLayout then causes one more pass that changes nothing.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // The listener runs only on a later layout pass, after onCreate returns, so these params
        // are set before adjustContentHeight first reads them.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    // 软键盘弹出时调整内容高度
    private void adjustContentHeight() {
        // Example: with a 1920 px root and the keyboard up, currentHeight is 1100. keyboardHeight
        // is then 820, which is above 1920 / 4 = 480, so the content height becomes 1920 - 820 =
        // 1100. Once the keyboard hides, currentHeight 1920 gives a difference of 0 and the height
        // goes back to 1920.
        int currentHeight = getVisibleHeight();
        if (currentHeight != visibleHeight) {

            int rootHeight = contentView.getRootView().getHeight();

            // Before KitKat the visible height leaves out the status bar offset, so the root
            // height is reduced by the frame's top to compare like with like.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Rect windowFrame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
                rootHeight -= windowFrame.top;
            }
            int keyboardHeight = rootHeight - currentHeight;

            // A drop of at most a quarter of the root height counts as no keyboard, and the full
            // root height is restored.
            if (keyboardHeight > rootHeight / 4) {

                contentLayoutParams.height = rootHeight - keyboardHeight;

            } else {
                contentLayoutParams.height = rootHeight;
            }
            contentView.requestLayout();
            // Recorded after the change, so the next pass with the same height is skipped.
            visibleHeight = currentHeight;
        }
    }

    private int getVisibleHeight() {

        // The decor view's visible frame carries the status bar offset in its top edge.
        Rect windowFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
        int statusBarTop = windowFrame.top;
        Rect contentFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(contentFrame);
        int visibleHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the offset is added back, so the value is measured from the
            // screen top and matches rootHeight. For example, a frame from 60 to 1100 gives 1040 +
            // 60 = 1100.
            visibleHeight = (contentFrame.bottom - contentFrame.top) + statusBarTop;
        } else {
            visibleHeight = contentFrame.bottom - contentFrame.top;
        }
        return visibleHeight;
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // On every start the keyboard is kept hidden on entry, and the window is sized to the
        // screen width minus 40 dp and the height minus 166 dp. At 3x density a 1080 px width
        // gives 1080 - 120 = 960.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setLayout(CommonUtils.getScreenWidth(this) - CommonUtils
                .dp2px(40f), CommonUtils.getScreenHeight(this) - CommonUtils.dp2px
                (166f));
    }


    /**
     * next_btn validates the typed number first, and sure_btn uses the session's phone. refuse_btn
     * reports only when there are sellers, then closes at once without waiting for the reply.
     */
    @OnClick({R.id.next_btn, R.id.refuse_btn, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                submitPhone();
                break;
            case R.id.sure_btn:
                submitReservation(UserSession.getPhone());
                break;
            case R.id.refuse_btn:
                if (recBean != null && !CommonUtils.isEmpty(recBean.recSellerList)) {
                    requestSellerCategory();
                }
                // finish runs whether or not a report was sent.
                finish();
                break;
            default:
                break;
        }
    }

    private void submitPhone() {
        String phone = phoneEdit.getText().toString();
        if (CommonUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        submitReservation(phone);
    }

    // 拒绝推荐时上报第一个商家的一级分类
    private void requestSellerCategory() {
        // A logged-out user is reported with user id -1. The category comes from the first seller
        // only, which the caller's non-empty check ensures exists. Both callbacks are empty, so
        // the reply is ignored.
        ApiClient.refuseRecommend(UserSession.isLogin()?UserSession.getUserId():-1L, recBean.recSellerList.get(0).sellerCategoryFirstId, new NetCallBack() {
            @Override
            public void onResponse(Object o, String msg, int code) {
                onSuccess((RootPojo) o, msg, code);
            }

            public void onSuccess(RootPojo result, String msg, int code) {

            }

            @Override
            public void onFailure(Throwable cause) {

            }
        });
    }

    /**
     * Writes a comma after each id, so ids 3 and 7 give "3,7,". Needs a non-null recBean with a
     * non-null list.
     */
    private String getSellerIds() {
        StringBuilder builder = new StringBuilder();
        for (SellerBase seller : recBean.recSellerList) {
            builder.append(seller.sellerId + ",");
        }
        return builder.toString();
    }

    /**
     * Uses the same format as getSellerIds but with names; a null name is appended as the text
     * "null".
     */
    private String getSellerNames() {
        StringBuilder builder = new StringBuilder();
        for (SellerBase seller : recBean.recSellerList) {
            builder.append(seller.sellerName + ",");
        }
        return builder.toString();
    }

    private void submitReservation(String phone){
        // Without a bean or sellers nothing is sent and the window stays open.
        if(recBean == null || CommonUtils.isEmpty(recBean.recSellerList)){
            return;
        }

        List<Long> sellerIds = new ArrayList<>();
        for(int i = 0; i<recBean.recSellerList.size(); i++){
            sellerIds.add(recBean.recSellerList.get(i).sellerId);
        }
        // Sends every recommended seller id in list order together with the given phone; the first
        // argument is passed as 3.
        ApiClient.reserveSellers(3, sellerIds, phone, new NetCallBack() {
            @Override
            public void onResponse(Object o, String msg, int code) {
                // The response object is cast to RootPojo before it is passed to onSuccess.
                onSuccess((RootPojo) o, msg, code);
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the stored record is kept and the window stays open.
                Toast.makeText(getApplicationContext(), "预约失败", Toast.LENGTH_SHORT).show();
            }

            // Only a successful reservation removes the record stored in readRecommendation.
            public void onSuccess(RootPojo result, String msg, int code) {
                Toast.makeText(getApplicationContext(), "预约成功", Toast.LENGTH_SHORT).show();
                ReverseRecStore.delete(reverseRec);
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reverse_rec;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the activity's default key-down handling,
        // including its back-key tracking, does not run.
        return false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report to the NBS instrumentation before or around each super
        // call.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
