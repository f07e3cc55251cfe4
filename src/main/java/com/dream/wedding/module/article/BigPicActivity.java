/*
 * Full-screen picture gallery for one article: it reads the article id and cover either from a
 * view intent's URI or from extras, fetches the article detail, and feeds its content nodes to a
 * pager adapter. onCreate must run getIntentData, initViews and loadData in that order, because
 * the network callbacks use the adapter and bottom helper that initViews creates. Page changes
 * update a "current/total" counter and the description, and record flip and furthest-page counts
 * that onDestroy reports to two statistics sinks. Swiping left on the last page opens comments
 * once, guarded by succJump. A tap toggles the chrome, and a long press offers to save the current
 * picture.
 */
package com.dream.wedding.module.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.MainActivity;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.social.ShareUtil;
import com.dream.wedding.base.widget.CatchedViewpager;
import com.dream.wedding.base.widget.DetailBottomHelper;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.article.adapter.NewsImgsAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.PicSizeTools;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.ChooseDialog;
import com.dream.wedding.tools.dialog.HQProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description:图片详情
 * iv_go_back = 返回按钮
 */
public class BigPicActivity extends BaseFragmentActivity implements NewsImgsAdapter.OnPagerClickListener,
        NewsImgsAdapter.OnPagerLongClickListener, ChooseDialog.OnChooseOnClickListener {

    /**
     * Filled with the one-based page number and the total, e.g. "3/12".
     */
    private static final String TITLE_FORMAT = "%d/%d";
    private int articleId;// 文章id
    /**
     * Number of content nodes; stays 0 until setData receives a non-empty list.
     */
    private int pics_length = 0;
    private String picCover;
    private DetailBottomHelper bottomView;
    private NewsImgsAdapter mPagerAdapter;
    private String openFrom;
    /**
     * Zero-based index of the selected page; it is also used to restore the position after a
     * configuration change.
     */
    private int mIndex;
    private List<ContentNodePojo> nodes;
    private ArticleDetailBean.ArticleDetail mData;//文章数据
    /**
     * Highest zero-based page index reached; onDestroy reports it plus one.
     */
    private int mReadCount;
    /**
     * Incremented once per page selection, including moves back to earlier pages.
     */
    private int mFlipCount;
    private ChooseDialog mCd;
    /**
     * X position of the previous touch event, used to measure leftward drag on the last page.
     */
    private float startX = 0;
    /**
     * Set when the comment screen is opened from a swipe and cleared in onResume and
     * onConfigurationChanged, so one swipe gesture opens it only once.
     */
    AtomicBoolean succJump = new AtomicBoolean(false);//防止调多次评论页面
    @BindView(R.id.iv_go_back)
    View ivback;
    @BindView(R.id.vp_imgs)
    CatchedViewpager mViewPager;
    @BindView(R.id.tv_description_title)
    TextView tvDescriptionTitle;
    @BindView(R.id.tv_description_content)
    TextView tvDescriptionContent;
    @BindView(R.id.bottom_container)
    LinearLayout bottomContainer;
    @BindView(R.id.ll_comment_container)
    RelativeLayout llCommentContainer;
    @BindView(R.id.detail_empty)
    View mEmptyView;
    @BindView(R.id.btn_reload)
    View mBtnReload;

    /**
     * The id is sent as a string because getIntentData reads it with getStringExtra and parses it
     * the same way as the URI parameter.
     */
    public static void openActivity(Activity ac, int id, String cover) {
        Intent intent = new Intent(ac, BigPicActivity.class);
        intent.putExtra("article_id", String.valueOf(id));
        intent.putExtra("video_pic", cover);
        ac.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        MHLStat.onEvent("information_photos_open");
        disableWipe();
        this.getIntentData();
        this.initViews();
        // 拉取数据
        this.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 填充数据
     */
    private void setData(final ArticleDetailBean.ArticleDetail data) {
        // The empty view is hidden even when the data is unusable; in that case the method returns
        // and the pager stays empty.
        mEmptyView.setVisibility(View.GONE);
        if (null == data || null == data.article || ToolBox.isEmpty(data.article.content_nodes)) {
            return;
        }
        mData = data;
        pics_length = data.article.content_nodes.size();// 图片数
        // Category and, when missing, the cover URL and picture count are filled in on the article
        // before it reaches the bottom helper.
        data.article.category = ArticlePojo.CATEGORY_PICS;
        if (ToolBox.isEmpty(data.article.img_url)) {
            data.article.img_url = picCover;
            data.article.img_count = String.valueOf(pics_length);
        }

        nodes = data.article.content_nodes;
        mPagerAdapter.setData(nodes, data.article.has_water_mark);

        bottomView.bindData(0, data.article);
        updateTitle();
        // 获取首个描述数据
        if (!ToolBox.isEmpty(nodes) && mIndex < nodes.size()) {
            tvDescriptionContent.setText(nodes.get(mIndex).description);
        }
    }

    /**
     * 拉取数据
     */
    private void loadData() {
        // 拉取数据
        HQProgressDialog.showProgress(this, "", true);
        mEmptyView.setVisibility(View.GONE);
        // The callback dismisses the progress dialog on every outcome, but only failure and
        // no-network show the empty view with its reload button.
        NewsController.getNewsDetail(articleId, 2, ArticleDetailBean.class,
                new NetCallBack<ArticleDetailBean>() {


                    @Override
                    public void onFailure(Throwable e) {
                        // Responses that arrive after the activity has started finishing are
                        // ignored, so no dialog or view is touched on a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        HQProgressDialog.dismiss(BigPicActivity.this);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNoNetwork() {
                        if (isFinishing()) {
                            return;
                        }
                        super.onNoNetwork();
                        HQProgressDialog.dismiss(BigPicActivity.this);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ArticleDetailBean obj, String msg, int status) {
                        if (isFinishing()) {
                            return;
                        }
                        // Unlike onFailure, a server error leaves the empty view hidden.
                        super.onError(obj, msg, status);
                        HQProgressDialog.dismiss(BigPicActivity.this);
                    }

                    @Override
                    public void onResponse(ArticleDetailBean obj, String msg, int status) {
                        if (isFinishing()) {
                            return;
                        }
                        HQProgressDialog.dismiss(BigPicActivity.this);
                        // setData returns early when resp, its article or its nodes are null or
                        // empty.
                        setData(obj.resp);
                    }
                });
    }

    private void getIntentData() {
        Intent intent = this.getIntent();
        // Deep links carry the same keys as URI query parameters instead of extras.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (null != uri) {
                String parameter = ToolBox.getQueryParameter(uri,"article_id");
                picCover = ToolBox.getQueryParameter(uri, "video_pic");
                articleId = MathTransfer.ValueOfInt(parameter);
                openFrom = ToolBox.getQueryParameter(uri, "open_from");
            }

        } else {
            String intentAId = intent.getStringExtra("article_id");
            articleId = MathTransfer.ValueOfInt(intentAId);
            picCover = intent.getStringExtra("video_pic");
            openFrom = intent.getStringExtra("open_from");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_scan_pic;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the swipe-to-comments gesture after returning from the comment screen.
        succJump.set(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The main activity is opened every time this one is destroyed.
        MainActivity.openMainActivity(this);
        if (bottomView != null) {
            bottomView.recycle();
        }
        // Statistics are sent only when data was loaded; each event goes to both sinks, once with
        // string values and once with raw values. Example: furthest page index 4 of 12 gives
        // c_page 5 and m_page 12.
        if (mData != null) {
            HashMap<String, String> hmapstat = new HashMap<>();
            hmapstat.put("flip_count", String.valueOf(mFlipCount));
            MHLStat.onEvent("photos_flip_click", hmapstat);
            HashMap<String, Object> hm2 = new HashMap<>();
            hm2.put("flip_count", mFlipCount);
            MhlEventStat.onEvent("photos_flip_click", hm2);

            HashMap<String, String> m = new HashMap<>();
            m.put("c_page", String.valueOf(mReadCount + 1));
            m.put("m_page", String.valueOf(mPagerAdapter.getCount()));
            MHLStat.onEvent("photos_max_page", m);
            HashMap<String, Object> hm21 = new HashMap<>();
            hm21.put("c_page", mReadCount + 1);
            hm21.put("m_page", mPagerAdapter.getCount());
            MhlEventStat.onEvent("photos_max_page", hm21);
        }
    }

    @OnClick(value = R.id.iv_go_back)
    public void onBackClick() {
        this.finish();
    }

    private void initViews() {
        bottomView = new DetailBottomHelper(llCommentContainer);
        bottomView.setBGResource(R.color.skin_color_s10);
        mPagerAdapter = new NewsImgsAdapter();
        mPagerAdapter.setPagerClickListener(this);
        mPagerAdapter.setPagerLongClickListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                mIndex = arg0;
                updateTitle();
                // 设置描述
                if (!ToolBox.isEmpty(nodes) && mIndex < nodes.size()) {
                    tvDescriptionContent.setText(nodes.get(mIndex).description);
                }
                // The maximum keeps the furthest page. Example: selecting pages 3 then 1 leaves
                // mReadCount 3 and mFlipCount 2.
                mReadCount = Math.max(arg0, mReadCount);
                mFlipCount++;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The retry button reruns loadData, which shows the progress dialog and hides the empty
        // view again.
        mBtnReload.setOnClickListener(new OnOneClickListener(this) {
            @Override
            public void onOneClick(View v) {
                loadData();
            }
        });
    }

    /**
     * @Description: 更新当前页的页码
     */
    private void updateTitle() {
        // Example: mIndex 2 and 12 pictures give "3/12". start is 1, so "3/" is drawn at 20sp and
        // "12" at 12sp.
        String title = String.format(TITLE_FORMAT, (mIndex + 1), pics_length);
        int start = title.indexOf("/");
        SpannableString ss = new SpannableString(title);
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(20f)), 0, start + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12f)), start + 1,
                title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescriptionTitle.setText(ss);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {

        // Touches are inspected here, before the pager receives them, to detect the swipe past the
        // last page.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                if (mViewPager.getAdapter() != null) {
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                        // The drag is measured against the previous move event, not against the
                        // touch-down point, so a single move must travel more than 30 px left. The
                        // single-pointer check keeps two-finger gestures from triggering it.
                        if (startX - ev.getX() > 30 && ev.getPointerCount() == 1) {
                            // Returning true consumes this move, so the pager does not also handle
                            // it.
                            if (succJump.compareAndSet(false, true)) {
                                openCommentActivity();
                                return true;
                            }
                        }
                    }
                    // startX is updated on every move on any page, so the 30 px check always
                    // compares against the latest position.
                    startX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void openCommentActivity() {
        // In landscape nothing opens, yet succJump stays set until onResume or the next
        // configuration change clears it.
        if (!isLandscape()) {
            CommentActivity.openActivity(this, articleId);
        }
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the adapter again rebuilds the pages for the new configuration. The saved index
        // is then restored, and the swipe guard is cleared so a swipe blocked in landscape can
        // work again.
        if (mViewPager != null) {
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(mIndex);
            succJump.set(false);
        }
        // The comment bar is shown only in portrait, which matches openCommentActivity refusing to
        // open comments in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llCommentContainer.setVisibility(View.GONE);
        } else {
            llCommentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPagerViewTap() {
        onRootClick();
    }

    @Override
    public void onPagerLongClick() {
        // The dialog is built on the first long press and reused afterwards, with this activity as
        // its choice listener.
        if (mCd == null) {
            mCd = new ChooseDialog(this, ToolBox.getString(R.string.bao_cun_tu_pian));
            mCd.setChooseOnClickListener(this);
        }
        if (!isFinishing()) {
            mCd.show();
        }
    }

    void onRootClick() {

        // The back button and the bottom container are toggled together, driven by the container's
        // current visibility.
        int i = bottomContainer.getVisibility();
        if (i == View.VISIBLE) {
            ivback.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        } else {
            ivback.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChooseOnClick(int which, Dialog dialog) {
        // Only choice 0, the save-picture entry, does anything; every choice still dismisses the
        // dialog below.
        switch (which) {
            case 0:
                if (mData != null && mData.article != null && !ToolBox.isEmpty(nodes) && mIndex < nodes.size()) {
                    String pre = nodes.get(mIndex).url;//取当前大图链接
                    if (!ToolBox.isEmpty(pre)) {
                        // GIF links go through getGif. Other images go through getAutoHeightSize
                        // with the watermark flag, which counts as true only when has_water_mark
                        // is 1.
                        if (pre.endsWith(".gif")) {
                            pre = PicSizeTools.getGif(pre);
                        } else {// 非gif
                            pre = PicSizeTools.getAutoHeightSize(pre, mData.article.has_water_mark == 1);
                        }
                        // 下载
                        GlideImageLoader.savePic(this, pre);
                    }
                }
                break;
            default:
                break;
        }
        // Any exception thrown by dismiss is ignored.
        try {
            mCd.dismiss();
        } catch (Exception ignored) {
        }
    }
}
