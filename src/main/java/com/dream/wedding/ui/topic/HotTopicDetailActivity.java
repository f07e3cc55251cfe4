/*
 * Shows one topic's detail page, with a collapsing header for the title, description, counts and a
 * focus button, and a pager holding a diary list, a post list, or both. onCreate reads the launch
 * extras and hooks the app bar offset listener, then asks TopicPresenter to load the topic.
 * onTopicLoaded fills the header and builds fragments and tabs only for non-zero counts. The child
 * fragments report scroll direction through JoinScrollListener, which slides the floating join
 * layout out and back in using two animations, the joinShown/joinHidden flags and a delayed
 * handler post. Tapping join leads to login, straight to publishing, or to a picture picker whose
 * result opens the publisher.
 */
package com.dream.wedding.ui.topic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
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

import unnamed.PageJump;
import unnamed.PageRecord;
import unnamed.FollowManager;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.TopicDetailCallback;
import unnamed.JoinScrollListener;
import unnamed.TopicPresenter;
import unnamed.ShareHelper;
import unnamed.IntentHelper;
import unnamed.PictureMimeType;

//帖子列表和日记列表
public class HotTopicDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TopicDetailCallback, JoinScrollListener, TabLayout.OnTabSelectedListener {
    /**
     * Extra keys shared by the start overloads and readIntentExtras; a missing TOPICID reads as 0
     * and a missing CATEGORY as -1.
     */
    private static final String TOPICID = "topicId";
    private static final String TOPICNAME = "name";
    private static final String ISPOST = "isPost";
    private static final String CATEGORY = "intent_category_id";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_focus)
    TextView titleFocusBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_topic_hot)
    TextView tvTopicHot;
    @BindView(R.id.title_layout)
    Toolbar titleLayout;
    @BindView(R.id.toppic_tabs)
    TabLayout toppicTabs;
    @BindView(R.id.topPic_viewPager)
    ViewPager topPicViewPager;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.join_layout)
    LinearLayout joinLayout;
    @BindView(R.id.join_tv)
    TextView joinTv;
    @BindView(R.id.tv_desc_title)
    TextView topicTitleTv;
    @BindView(R.id.tv_desc_content)
    TextView topicContentTv;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.cv_topPic)
    CardView cvTopPic;
    @BindView(R.id.bg)
    View bg;
    private int titleBarColor;
    /**
     * Null until onTopicLoaded calls setupViewPager, yet it is handed to shareHelper.showPopup
     * whenever tv_topic_hot is tapped.
     */
    private List<BaseLazyFragment> fragments;
    private TopicPresenter topicPresenter;
    private long topicId;
    private String topicName;
    private int categoryId;
    private boolean isPostJump;
    private ShareHelper shareHelper;
    private Topic topic;
    private Animation joinShowAnim;
    private Animation joinHideAnim;
    /**
     * Each flag is set while its animation is running and cleared at that animation's end, or when
     * the opposite show/hide call interrupts it.
     */
    private boolean joinShown, joinHidden;
    /**
     * Created with the looper of the thread that builds the activity, which is the main thread; it
     * only carries the delayed re-show, and its queue is cleared on every scroll event and in
     * onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Filled by addTab (index 0 is the diary tab, index 1 the post tab) so onTopicLoaded can
     * remove the tab for an empty list.
     */
    private TabLayout.Tab diaryTab;
    private TabLayout.Tab postTab;
    /**
     * Last AppBarLayout offset seen: 0 when fully expanded, down to minus the total scroll range
     * when collapsed.
     */
    private int scrollOffset;

    /**
     * Writes topicId into the caller's pageJump before packing it, so pageJump must not be null.
     */
    public static void start(BaseFragmentActivity activity, long topicId, String topicName, int categoryId, PageJump pageJump, boolean isPost) {
        Intent intent = new Intent(activity, HotTopicDetailActivity.class);
        pageJump.topicId = topicId;
        intent.putExtra(TOPICID, topicId);
        intent.putExtra(TOPICNAME, topicName);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra(ISPOST, isPost);
        intent.putExtra(CATEGORY, categoryId);
        activity.startActivity(intent);
    }

    /**
     * Sends no category extra, so categoryId reads as -1 when the topic is loaded.
     */
    public static void start(BaseFragmentActivity activity, long topicId, String topicName, PageJump pageJump, boolean isPost) {
        Intent intent = new Intent(activity, HotTopicDetailActivity.class);
        intent.putExtra(TOPICID, topicId);
        pageJump.topicId = topicId;
        intent.putExtra(TOPICNAME, topicName);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra(ISPOST, isPost);
        activity.startActivity(intent);
    }

    /** Opens a topic from a topic card, the topic's own name coming with its detail. */
    public static void start(boolean isPost, BaseFragmentActivity activity, long topicId, PageRecord from, int categoryId) {
        // Sends no name extra, so topicName stays null until onTopicLoaded copies topic.name and
        // the collapsed title stays blank until then.
        Intent intent = new Intent(activity, HotTopicDetailActivity.class);
        intent.putExtra(TOPICID, topicId);
        intent.putExtra("intent_page_jump", from);
        intent.putExtra(ISPOST, isPost);
        intent.putExtra(CATEGORY, categoryId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        registerEventBus();
        // Must run before initViews, whose loadTopic call uses the topicId and categoryId read
        // here.
        readIntentExtras();
        setupScrollListener();
        initViews();
    }

    private void setupWindow() {
        // With a navigation bar only the status bar turns translucent; without one the window may
        // lay out under the system bars.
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
        // Opaque black status bar; the boolean and null arguments are passed through as they
        // stand.
        StatusBarHelper.setStatusBarColor(this, 0xff000000, true, null);
    }

    @Override
    protected String getPageName() {
        return "findTopic";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_activity_topic_simple_list;
    }

    private void initViews() {
        // The empty view is bound to the pager, so showEmpty/hide in onTopicLoaded switch between
        // the two.
        emptyView.bindContentView(topPicViewPager);
        shareHelper = new ShareHelper();
        // The loading state stays up until onTopicLoaded or onError calls hideLoading.
        showLoading("", false, true);
        topicPresenter = new TopicPresenter(this, this);
        topicPresenter.loadTopic(1, categoryId, topicId, true);

        ivBack.setOnClickListener(this);
        tvTopicHot.setOnClickListener(this);
        titleFocusBtn.setOnClickListener(this);
        joinLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        joinShowAnim = AnimationUtils.loadAnimation(this, R.anim.join_trans_show);
        joinHideAnim = AnimationUtils.loadAnimation(this, R.anim.join_trans_hide);
        // When the show animation ends, the layout is left visible and the in-progress flag is
        // cleared.
        joinShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (joinShown) {
                    joinShown = false;
                }
                joinLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The layout is hidden only if joinHidden is still set; if showJoinButton interrupted the
        // hide, the flag is already false and the layout stays visible.
        joinHideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (joinHidden) {
                    joinHidden = false;
                    joinLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getLongExtra(TOPICID, 0);
            topicName = intent.getStringExtra(TOPICNAME);
            isPostJump = intent.getBooleanExtra(ISPOST, false);
            categoryId = intent.getIntExtra(CATEGORY, -1);
        }
    }


    private void setupScrollListener() {
        // Skips repeated offsets so the title, toolbar color and tab background are recomputed
        // only when the offset changes.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            if (scrollOffset == i) return;
            scrollOffset = i;
            updateTitleAlpha(scrollOffset);
        });
    }


    /**
     * Fades the toolbar from transparent to white as the header collapses. With a range of 300 and
     * i = -150, v is 150, so the white's alpha is scaled by 0.5 and the tabs keep the tinted
     * background. At i <= -300 the bar is fully white and so are the tabs. A range of 0 with i = 0
     * takes the first branch, so there is no division by zero.
     */
    private void updateTitleAlpha(int i) {
        // The title text shows only once the header has moved away from fully expanded.
        if (i >= 0) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(topicName);
        }
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        float v = Math.abs(i * 1.0f);
        if (v >= totalScrollRange) {
            titleBarColor = withAlpha(getResources().getColor(R.color.white), 1.f);
            toppicTabs.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            titleBarColor = withAlpha(getResources().getColor(R.color.white), (v / totalScrollRange));
            toppicTabs.setBackgroundColor(getResources().getColor(R.color.color_F7F3F3));
        }
        titleLayout.setBackgroundColor(titleBarColor);
    }

    /**
     * Multiplies the color's own alpha by the factor and truncates it; red, green and blue are
     * kept. A factor of 0.5 on alpha 255 gives 127.
     */
    public int withAlpha(int baseColor, float alpha) {
        int a = (int) (Color.alpha(baseColor) * alpha);
        int r = Color.red(baseColor);
        int g = Color.green(baseColor);
        int b = Color.blue(baseColor);
        return Color.argb(a, r, g, b);
    }

    /**
     * Needs topic, so it runs only from onTopicLoaded. Fragments are added diary first, then post,
     * each only for a non-zero count. This matches the tab order left after onTopicLoaded removes
     * empty tabs, so page index equals tab index.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        if (topic.diaryCount != 0) {
            AllTopicDiaryFragment diaryFragment = new AllTopicDiaryFragment();
            fragments.add(diaryFragment);
        }

        if (topic.cardCount != 0) {
            AllTopicPostFragment postFragment = new AllTopicPostFragment();
            fragments.add(postFragment);
        }
        for (BaseLazyFragment fragment : fragments) {
            fragment.setJoinScrollListener(this);
        }
        HomeFragmentAdapter homePhotoFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
        topPicViewPager.setAdapter(homePhotoFragmentAdapter);
        topPicViewPager.setCurrentItem(0);
        // A limit of 5 covers both pages, so neither fragment is torn down when swiping.
        topPicViewPager.setOffscreenPageLimit(5);
        // These two listeners keep pager and tabs in sync both ways; the third listener (this) has
        // empty callbacks.
        topPicViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toppicTabs));
        toppicTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(topPicViewPager));

        toppicTabs.addOnTabSelectedListener(this);
    }

    /**
     * Always adds both tabs at indexes 0 and 1; onTopicLoaded then removes whichever list is
     * empty.
     */
    private void addDefaultTabs() {
        List<String> list = new ArrayList<>();
        list.add("日记");
        list.add("帖子");
        for (int i = 0; i < list.size(); i++) {
            addTab(list.get(i), R.layout.home_tab_item_14, i);
        }
    }

    private void addTab(String title, int layoutResId, int i) {
        View view = LayoutInflater.from(this).inflate(layoutResId, null, false);
        TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
        textView.setText(title);
        TabLayout.Tab tab = toppicTabs.newTab().setCustomView(view);
        if (i == 0) {
            diaryTab = tab;
        }
        if (i == 1) {
            postTab = tab;
        }
        toppicTabs.addTab(tab);
    }

    public long getTopicId() {
        return topicId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler drops any pending delayed re-show so it cannot touch views after
        // destroy.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onTopicLoaded(Topic topic) {
        if (isFinishing()) return;
        backBtn.setVisibility(View.GONE);
        bg.setVisibility(View.GONE);
        hideLoading();
        this.topic = topic;
        if (topicName == null) topicName = topic.name;
        if (!isPageAlive()) {
            return;
        }
        updateFocusButton(topic.isFocused == 1);
        joinLayout.setVisibility(View.VISIBLE);
        if (topic.name != null && !CommonUtils.isEmpty(topic.name)) {
            // The title is set only when the name is non-empty, so a blank name leaves the
            // layout's own text.
            topicTitleTv.setText("#  " + topic.name);
        }
        if (!CommonUtils.isEmpty(topic.desc)) {
            topicContentTv.setText(topic.desc);
        } else {
            topicContentTv.setVisibility(View.GONE);
        }

        if (topic.participantCount > 0) {
            // The span covers the last two characters, the label, at 14 dp converted to pixels.
            // For a count of 25 the text "25 参与" has length 5, so the span runs from 3 to 5.
            SpannableString ss = new SpannableString(topic.participantCount + " 参与");
            ss.setSpan(new AbsoluteSizeSpan(CommonUtils.dp2px(14)), ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvJoin.setVisibility(View.VISIBLE);
            tvJoin.setText(ss);
        } else {
            tvJoin.setVisibility(View.GONE);
        }
        if (topic.contentCount > 0) {
            SpannableString ss = new SpannableString(topic.contentCount + " 内容");
            ss.setSpan(new AbsoluteSizeSpan(CommonUtils.dp2px(14)), ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContentNum.setVisibility(View.VISIBLE);
            tvContentNum.setText(ss);
        } else {
            tvContentNum.setVisibility(View.GONE);
        }

        // Pager pages and tabs both skip zero counts, so each tab left after the removals below
        // has a matching page.
        setupViewPager();

        addDefaultTabs();
        if (topic.diaryCount == 0) {
            toppicTabs.removeTab(diaryTab);
        }
        if (topic.cardCount == 0) {
            toppicTabs.removeTab(postTab);
        }

        // With neither diaries nor posts, the empty view replaces the pager and both the tabs and
        // the share button are hidden.
        if (toppicTabs.getTabCount() == 0) {
            emptyView.showEmpty();
            toppicTabs.setVisibility(View.GONE);
            tvTopicHot.setVisibility(View.GONE);
        } else {
            tvTopicHot.setVisibility(View.VISIBLE);
            toppicTabs.setVisibility(View.VISIBLE);
            emptyView.hide();
        }

        // The post tab is at index 1 only when both tabs remain; when posts are the only list,
        // that tab is already at index 0 and selected.
        if (toppicTabs.getTabCount() > 1) {
            if (isPostJump) {
                toppicTabs.getTabAt(1).select();
            }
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
    public void onError(String error) {
        // Only hides loading and shows the message; the header and pager stay as they were.
        if (isFinishing()) return;
        hideLoading();
        ToastUtil.show(error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.join_layout:
                // Ignored until the topic is loaded. Logged-in users with a type 2 topic publish
                // directly with an empty picture list; any other type goes through the picker
                // first.
                if (topic == null) return;
                if (LoginUtil.isLogin()) {
                    if (topic.type == 2) {
                        // type 2: publish a post directly
                        PublishPostActivity.start(this, new ArrayList<>(), topic != null ? topic : null, getPageJump());
                    } else {
                        // other types: pick pictures first
                        openPicturePicker();
                    }
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.tv_topic_hot:
                shareHelper.showPopup(v, this, tvTopicHot, fragments);
                break;
            case R.id.tv_focus:
                toggleFocus();
                break;

        }
    }

    // opens the picture picker; the result arrives in onActivityResult with request code 188
    private void openPicturePicker() {
        // Allows between 1 and 30 images; forResult(188) must match the request code checked in
        // onActivityResult.
        IntentHelper.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(30).minSelectNum(1)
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
        if (topic == null) return;
        // Sends the current isFocused value along with the id. The model and the button change
        // only when the network call succeeds, using the state the callback reports.
        FollowManager.getInstance().follow(this, topic.topicId, 3, topic.isFocused, new FollowManager.FollowCallback() {
            @Override
            public void onResult(boolean netOkay, boolean isFocused) {
                if (netOkay) {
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

    /**
     * A hide animation still in progress is cancelled by making the layout GONE, so the show
     * animation can start from hidden. If the layout is already visible, no animation starts and
     * joinShown stays set until hideJoinButton clears it.
     */
    private void showJoinButton() {
        if (joinHidden) {
            joinHidden = false;
            joinLayout.setVisibility(View.GONE);
        }
        if (!joinShown) {
            joinShown = true;
            joinLayout.clearAnimation();
            if (joinLayout.getVisibility() == View.GONE) {
                joinLayout.setVisibility(View.VISIBLE);
                joinLayout.startAnimation(joinShowAnim);
            }
        }
    }

    /**
     * A show still in progress is cut short by making the layout VISIBLE. The hide animation
     * starts only from visible, and the layout becomes GONE when it ends.
     */
    private void hideJoinButton() {
        if (joinShown) {
            joinShown = false;
            joinLayout.setVisibility(View.VISIBLE);
        }
        if (!joinHidden) {
            joinHidden = true;
            joinLayout.clearAnimation();
            if (joinLayout.getVisibility() == View.VISIBLE) {
                joinLayout.startAnimation(joinHideAnim);
            }
        }
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The images chosen in the picker go to the publisher together with the loaded topic.
        if (resultCode == RESULT_OK && requestCode == 188) {
            PublishPostActivity.start(this, IntentHelper.obtainResult(data), topic, getPageJump());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onScrollDown() {
        // Cancels any pending delayed re-show so it cannot bring the button back while the list is
        // scrolling down.
        handler.removeCallbacksAndMessages(null);
        hideJoinButton();
    }

    @Override
    public void onScrollUp() {
        handler.removeCallbacksAndMessages(null);
        showJoinButton();
    }

    @Override
    public void showJoinAfterDelay() {
        // After 2000 ms the join layout shows again unless a scroll event clears the queue first.
        // The post already runs on the main thread, so runOnUiThread executes its runnable right
        // away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showJoinButton();
                    }
                });
            }
        }, 2000);
    }
}
