/*
 * Displays a topic's details with diary and post tabs, and hosts a floating join button. onCreate
 * reads the intent extras before the base setup runs, then asks TopicDetailPresenter for the
 * topic. onTopicLoaded fills the header, builds the fragments and tabs, and drops any tab whose
 * count is zero. While the app bar collapses, the toolbar background fades to white and the topic
 * name appears as the title. The child fragments show and hide the join button through
 * JoinVisibilityListener. Those animations are guarded by the isShowing/isHiding flags and a
 * handler that posts the delayed show. Tapping join requires login, then opens the post publisher
 * either directly (topic type 2) or after an image picker round trip with request code 188.
 */
package com.dream.wedding.ui.topic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.homepage.adapter.HomeFragmentAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.dream.wedding.ui.topic.childfragment.AllTopicDiaryFragment;
import com.dream.wedding.ui.topic.childfragment.AllTopicPostFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FollowManager;
import unnamed.JoinVisibilityListener;
import unnamed.LoginUtil;
import unnamed.PageJump;
import unnamed.ShareHelper;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.TopicDetailCallback;
import unnamed.TopicDetailPresenter;
import unnamed.IntentHelper;
import unnamed.PictureMimeType;

/**
 *
 * 话题详情页，以日记/贴子标签页展示
 * */
public class HotAllTopicDetailActivity extends BaseFragmentActivity
        implements View.OnClickListener, JoinVisibilityListener, TopicDetailCallback, TabLayout.OnTabSelectedListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.title_layout)
    Toolbar titleLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_focus)
    TextView titleFocusBtn;
    @BindView(R.id.topPic_viewPager)
    ViewPager topPicViewPager;
    @BindView(R.id.toppic_tabs)
    TabLayout toppicTabs;
    @BindView(R.id.tv_desc_title)
    TextView topicTitleTv;
    @BindView(R.id.tv_desc_content)
    TextView topicContentTv;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.tv_topic_hot)
    TextView tvTopicHot;
    @BindView(R.id.join_layout)
    LinearLayout joinLayout;
    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    /**
     * Read from the "topicId" extra; 0 when the extra is absent.
     */
    private int topicId;
    /**
     * Page name derived from the "intent_type" extra in parseIntent and returned by getPageName.
     */
    private String topicType;
    /**
     * Null until onTopicLoaded, which is why the join and follow handlers check it first.
     */
    private Topic topic;

    private List<BaseLazyFragment> fragments;

    private TabLayout.Tab diaryTab;
    private TabLayout.Tab postTab;

    private TopicDetailPresenter presenter;
    /**
     * True from the moment a show begins until showAnim ends; hideJoinLayout clears it to cancel a
     * pending show.
     */
    private boolean isShowing;
    /**
     * True from the moment a hide begins until hideAnim ends; only then is the layout set to GONE.
     */
    private boolean isHiding;
    private Animation showAnim;
    private Animation hideAnim;
    /**
     * Holds the delayed show posted by onShowJoinDelayed. It is cleared by onShowJoin, onHideJoin
     * and onDestroy.
     */
    private Handler handler = new Handler();

    private ShareHelper sharePopup;
    private boolean openPostTab; //打开"贴子"标签页

    /**
     * The extra keys written here must match the ones parseIntent reads.
     */
    public static void start(BaseFragmentActivity activity, int topicId, int intentType, PageJump jump, boolean openPost) {
        Intent intent = new Intent(activity, HotAllTopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("intent_type", intentType);
        intent.putExtra("intent_page_jump", jump);
        intent.putExtra("isPost", openPost);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return topicType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_topic_simple_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parsing comes before super.onCreate, so topicId and topicType are already set while the
        // base class's onCreate runs.
        parseIntent();
        super.onCreate(savedInstanceState);

        initStatusBar();
        initBaseView();
        initAppBarListener();
        initViews();

    }

    private void initStatusBar() {
        // With a navigation bar, the status bar is made translucent and the toolbar gets 2px of
        // bottom padding. Without one, the window is laid out over the full screen with no limits.
        if (CommonUtils.hasNavigationBar(getWindowManager())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                titleLayout.setPadding(0, 0, 0, 2);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        StatusBarHelper.setStatusBarColor(this, Color.BLACK, true, null);

    }

    private void initViews() {
        emptyView.bindContentView(topPicViewPager);
        sharePopup = new ShareHelper();
        // The loading indicator stays until onTopicLoaded or onError calls hideLoading.
        showLoading("", false, true);

        presenter = new TopicDetailPresenter(this, this);
        presenter.loadTopicDetail(topicId);

        ivBack.setOnClickListener(this);
        tvTopicHot.setOnClickListener(this);
        titleFocusBtn.setOnClickListener(this);
        joinLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        showAnim = AnimationUtils.loadAnimation(this, R.anim.join_trans_show);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.join_trans_hide);

        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the animation so the layout rests at its final visible position.
                if (isShowing) {
                    isShowing = false;
                }
                joinLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The layout becomes GONE only if no show request has cleared isHiding in the
                // meantime.
                if (isHiding) {
                    isHiding = false;
                    joinLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {

            openPostTab = getIntent().getBooleanExtra("isPost", false);
            topicId = intent.getIntExtra("topicId", 0);
            int intType = intent.getIntExtra("intent_type", 0);
            // Types 6, 7 and any unknown value fall to the default, which uses the same name as
            // type 1.
            switch (intType) {
                case 1:
                    topicType = "findSchemeTopic";
                    break;
                case 2:
                    topicType = "placeLookupTopic";
                    break;
                case 3:
                    topicType = "emceeTopic";
                    break;
                case 4:
                    topicType = "followshotTopic";
                    break;
                case 5:
                    topicType = "videocameraTopic";
                    break;
                case 8:
                    topicType = "makeupTopic";
                    break;
                case 9:
                    topicType = "findDressTopic";
                    break;
                case 10:
                    topicType = "findPhotoTopic";
                    break;
                default:
                    topicType = "findSchemeTopic";
                    break;
            }
        }
    }

    /**
     * 初始化appBarLayout滑动监听
     */
    private int lastOffset; //最后一次滑动的偏移量，用于判断是否变动

    private void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            // Skips repeated offsets so the title and colors are recomputed only when the offset
            // changes. Because lastOffset starts at 0, an initial callback at offset 0 is ignored.
            if (lastOffset == i) {
                return;
            }
            lastOffset = i;
            updateTitle(i);
        });
    }

    // 标题栏背景色
    private int titleBarColor;

    private void updateTitle(int verticalOffset) {
        // The AppBarLayout offset is 0 when fully expanded and grows negative as it collapses, so
        // the title is blank only when the bar is fully open.
        if (verticalOffset >= 0) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(topicName);
        }

        int totalHeight = appBarLayout.getTotalScrollRange(); // 总共偏移量
        // Example: with a scroll range of 300, an offset of -150 gives 0.5, and -300 or beyond
        // gives 1. A range of 0 makes the comparison true, so there is no division by zero.
        float alphaRatio = Math.abs(verticalOffset * 1F) >= totalHeight
                ? 1 : Math.abs(verticalOffset * 1F) / totalHeight; // 计算透明度百分比，范围 0---1

        if (alphaRatio >= 1) {
            // Fully collapsed gives an opaque white toolbar and white tabs. Partial collapse gives
            // translucent white over tabs with the color_F7F3F3 background.
            titleBarColor = blendColor(getResources().getColor(R.color.white), 1);
            toppicTabs.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            titleBarColor = blendColor(getResources().getColor(R.color.white), alphaRatio);
            toppicTabs.setBackgroundColor(getResources().getColor(R.color.color_F7F3F3));
        }
        titleLayout.setBackgroundColor(titleBarColor);
    }

    /**
     * Keeps the RGB channels and scales only alpha. Example: opaque white with a ratio of 0.5
     * gives alpha (int) 127.5 = 127.
     */
    public int blendColor(int color, float ratio) {

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        return Color.argb((int) (alpha * ratio), red, green, blue);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // The diary page exists only when diaryCount is nonzero, but the post page is always
        // added. The pager therefore holds one or two pages, with the post page last.
        if (topic.diaryCount != 0) {
            fragments.add(new AllTopicDiaryFragment());
        }
        fragments.add(new AllTopicPostFragment());
        // 添加监听 (日记贴子)
        for (BaseLazyFragment fragment : fragments) {
            fragment.setJoinVisibilityListener(this);
        }

        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
        topPicViewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive when switching tabs.
        topPicViewPager.setOffscreenPageLimit(2);
        // These two listeners link the pager and the tabs both ways, so a swipe selects the tab
        // and selecting a tab moves the pager.
        topPicViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toppicTabs));
        toppicTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(topPicViewPager));
        // Registers this activity for tab events too; its three tab callbacks have empty bodies.
        toppicTabs.addOnTabSelectedListener(HotAllTopicDetailActivity.this);
    }

    /**
     * Always adds both tabs, diary at index 0 and post at index 1. onTopicLoaded then removes
     * either one whose count is zero.
     */
    private void initTabs(){
        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("日记");
        mTitles.add("贴子");
        for (int i = 0; i < mTitles.size(); i++) {
            addTab(mTitles.get(i), R.layout.home_tab_item_14, i);
        }
    }

    private void addTab(String name, int layoutId, int i) {
        // A null parent is enough here because the view is used as a tab's custom view rather than
        // added directly to a layout.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(this).inflate(layoutId, null, false);
        TextView homeTabName = (TextView) v.findViewById(R.id.home_tab_name);
        homeTabName.setText(name);
        TabLayout.Tab tabAt = toppicTabs.newTab().setCustomView(v);
        if (i == 0) {
            diaryTab = tabAt;
        }
        if (i == 1) {
            postTab = tabAt;
        }
        toppicTabs.addTab(tabAt);
    }

    // ============================= 网络请求部分 =============================
    public long getTopicId() {
        return topicId;
    }

    private String topicName;

    // 话题info的回调
    @Override
    public void onTopicLoaded(Topic info) {
        // The response can arrive after the activity has started finishing, and then the views are
        // left untouched.
        if (isFinishing()) return;

        topicName = info.name;
        backBtn.setVisibility(View.GONE);
        bg.setVisibility(View.GONE);

        hideLoading();
        topic = info;


        // When checkTopic() returns false, nothing below runs: no header text, fragments or tabs
        // are set up.
        if (!checkTopic()) return;
        // isFocused holds 1 when the topic is followed.
        updateFocusButton(info.isFocused == 1); // 更新关注控件

        joinLayout.setVisibility(View.VISIBLE);


        if (info.name != null && !CommonUtils.isEmpty(info.name)) {
            topicTitleTv.setText("#  " + info.name);
        }

        if (!CommonUtils.isEmpty(info.desc)) {
            topicContentTv.setText(info.desc);
        } else {
            topicContentTv.setVisibility(View.GONE);
        }

        if (info.participantCount > 0) {
            // Only the two-character label gets the 14sp span. Example: 25 gives "25 参与", of
            // length 5, so the span covers characters 3 to 5.
            SpannableString ss = new SpannableString(info.participantCount + " 参与");
            ss.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(14)), ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvJoin.setVisibility(View.VISIBLE);
            tvJoin.setText(ss);
        } else {
            tvJoin.setVisibility(View.GONE);
        }

        if (info.contentCount > 0) {
            SpannableString ss = new SpannableString(info.contentCount + " 内容");
            ss.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(14)), ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvContentNum.setVisibility(View.VISIBLE);
            tvContentNum.setText(ss);
        } else {
            tvContentNum.setVisibility(View.GONE);
        }

        initFragments();
        initTabs();

        // Tabs are removed by their saved references, so removing the diary tab first does not
        // affect the post tab lookup.
        if (topic.diaryCount == 0) {
            toppicTabs.removeTab(diaryTab);
        }
        if (topic.cardCount == 0) {
            toppicTabs.removeTab(postTab);
        }

        // With both counts at zero no tabs remain, so the empty state replaces the pager and the
        // tabs and share entry are hidden.
        if (toppicTabs.getTabCount() == 0) {
            emptyView.showEmpty();
            toppicTabs.setVisibility(View.GONE);
            tvTopicHot.setVisibility(View.GONE);
        } else {
            tvTopicHot.setVisibility(View.VISIBLE);
            toppicTabs.setVisibility(View.VISIBLE);
            emptyView.showContent();
        }

        // Index 1 exists only when both tabs remain. Selecting it also moves the pager through
        // ViewPagerOnTabSelectedListener.
        if (toppicTabs.getTabCount() > 1 && openPostTab) {
            toppicTabs.getTabAt(1).select();
        }

    }

    private void updateFocusButton(boolean isFocused) {
        if (!isFocused) {
            titleFocusBtn.setText("+ 关注");
            titleFocusBtn.setTextColor(getResources().getColor(R.color.color_ED3943));
        } else {
            titleFocusBtn.setTextColor(getResources().getColor(R.color.b3));
            titleFocusBtn.setText("已关注");
        }
    }

    @Override
    public void onError(String message) {
        if (isFinishing()) return;

        hideLoading();
        ToastUtil.show(message);
        // A failed detail load closes the page after showing the message.
        finish();
    }

    //===================== 事件监听部分 ========================
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.join_layout:
                if (topic == null) {
                    return;
                } else if (!LoginUtil.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                // Type 2 topics open the publisher directly with an empty image list. Other types
                // go through the image picker first.
                if (topic.type == 2) {
                    PublishPostActivity.start(this, new ArrayList<>(), topic != null ? topic : null, getPageJump());
                    return;
                }
                openPicker();
                break;
            case R.id.tv_focus:
                toggleFocus();
                break;
            case R.id.tv_topic_hot:
                sharePopup.showPopup(view, this, tvTopicHot, fragments);
                break;
        }
    }

    /**
     * Lets the user pick between 1 and 30 images. Request code 188 is the one onActivityResult
     * accepts.
     */
    private void openPicker() {
        IntentHelper.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(30)
                .minSelectNum(1)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .compress(true)
                .showGif(true)
                .enableCrop(false)
                .showCamera(true)
                .openClickSound(true)
                .dragCropFrame(true)
                .forResult(188);
    }

    private void toggleFocus() {
        if (topic == null) {
            return;
        }
        // Sends the current follow state. On success the callback stores the new state in topic
        // and refreshes the button; on failure both stay unchanged.
        FollowManager.getInstance().toggleFollow(this,
                topic.topicId,
                3,
                topic.isFocused,
                new FollowManager.FollowCallback() {
                    @Override
                    public void onResult(boolean success, boolean isFocused) {
                        if (success) {
                            if (isFocused) {
                                ToastUtil.show("关注成功");
                                topic.isFocused = 1;
                            } else {
                                ToastUtil.show("取消关注成功");
                                topic.isFocused = 0;
                            }
                            updateFocusButton(isFocused);
                        } else {
                            ToastUtil.show("网络不给力，待会再试试吧～");
                        }
                    }
                });
    }

    //===================其他============================
    private void showJoinLayout() {
        // A hide in progress is cut short by setting GONE at once. The show animation then starts
        // from GONE. If the layout is already visible, only the flag is set.
        if (isHiding) {
            isHiding = false;
            joinLayout.setVisibility(View.GONE);
        }
        if (!isShowing) {
            isShowing = true;
            joinLayout.clearAnimation();
            if (joinLayout.getVisibility() == View.GONE) {
                joinLayout.setVisibility(View.VISIBLE);
                joinLayout.startAnimation(showAnim);
            }
        }
    }

    /**
     * A show in progress is cancelled by clearing its flag. The hide animation plays only when the
     * layout is visible, and GONE is applied when it ends.
     */
    private void hideJoinLayout() {
        if (isShowing) {
            isShowing = false;
            joinLayout.setVisibility(View.VISIBLE);
        }
        if (!isHiding) {
            isHiding = true;
            joinLayout.clearAnimation();
            if (joinLayout.getVisibility() == View.VISIBLE) {
                joinLayout.startAnimation(hideAnim);
            }
        }
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    // 选图结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result leads to the publisher, which receives the selected
        // media.
        if (resultCode != RESULT_OK || requestCode != 188) {
            return;
        }
        PublishPostActivity.start(this, IntentHelper.obtainResult(data), topic, getPageJump());
    }

    @Override
    public void onHideJoin() {
        // Drops any pending delayed show so it cannot reappear right after this hide.
        handler.removeCallbacksAndMessages(null);
        hideJoinLayout();
    }

    @Override
    public void onShowJoin() {
        handler.removeCallbacksAndMessages(null);
        showJoinLayout();
    }

    @Override
    public void onShowJoinDelayed() {
        // Shows the join layout after 2000 ms unless onShowJoin, onHideJoin or onDestroy clears
        // the handler first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showJoinLayout();
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes any pending delayed show so it does not run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
