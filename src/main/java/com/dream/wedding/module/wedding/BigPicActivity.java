/*
 * Shows an article's pictures full screen in a swipeable pager, with a "current/total" counter,
 * each page's description and a comment bar. onCreate reads the article id from the intent, builds
 * the pager and bottom helper, then requests the article detail; setData fills the adapter when
 * the response holds content nodes. mIndex tracks the visible page and is shared by the page
 * listener, the counter, the description and the save action. Swiping past the last page opens the
 * comment screen and past the first page finishes; succJump allows one such jump until it is
 * cleared. A long press offers saving the current picture.
 */
package com.dream.wedding.module.wedding;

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
import com.dream.wedding.module.wedding.adapter.NewsImgsAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.ChooseDialog;
import com.dream.wedding.tools.dialog.HQProgressDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BigPicActivity extends BaseFragmentActivity implements NewsImgsAdapter.OnPagerClickListener, NewsImgsAdapter.OnPagerLongClickListener, ChooseDialog.OnChooseOnClickListener {

    @BindView(R.id.vp_imgs)
    CatchedViewpager mViewPager;
    @BindView(R.id.iv_go_back)
    View ivback;
    @BindView(R.id.tv_description_title)
    TextView tvDescriptionTitle;
    @BindView(R.id.tv_description_content)
    TextView tvDescriptionContent;
    @BindView(R.id.bottom_container)
    LinearLayout bottomContainer;


    /**
     * Filled with the one-based page number and the page count, so the third of eight pictures
     * gives "3/8".
     */
    private static final String TITLE_FORMAT = "%d/%d";
    private NewsImgsAdapter mPagerAdapter;
    /**
     * Number of content nodes in the loaded article, used as the counter's total.
     */
    private int pics_length = 0;
    private int articleId;
    private ArticleDetailBean.ArticleDetail mData;
    private String picCover;
    private ChooseDialog mCd;
    private List<ContentNodePojo> nodes;
    private DetailBottomHelper bottomView;
    @BindView(R.id.ll_comment_container)
    RelativeLayout llCommentContainer;

    private int mFlipCount;// 滑动次数
    private int mReadCount;// 已查看浏览图数量

    /**
     * Zero-based position of the visible page, set in onPageSelected and restored after a
     * configuration change.
     */
    private int mIndex;
    private String openFrom;
    /**
     * X of the last touch sample, used as the swipe reference. It is reset on each down and after
     * each move that does not trigger a jump.
     */
    private float startX = 0;

    @BindView(R.id.detail_empty)
    View mEmptyView;
    @BindView(R.id.btn_reload)
    View mBtnReload;

    /**
     * The id is sent as a string because getIntentData reads "id" as a string, both from extras
     * and from a VIEW uri. No open_from extra is set here, so openFrom stays null on this path.
     */
    public static void openActivity(Activity ac, int aId, String picCover) {
        Intent intent = new Intent(ac, BigPicActivity.class);
        intent.putExtra("id", String.valueOf(aId));
        intent.putExtra("video_pic", picCover);
        ac.startActivity(intent);
    }
    @Override
    protected String getPageName() {
        return BigPicActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableWipe();
        getIntentData();

        initViews();

        // Runs last: the request uses articleId from getIntentData, and its response fills
        // mPagerAdapter and bottomView, which initViews creates.
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to ShareUtil.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    private void setData(ArticleDetailBean.ArticleDetail data) {
        // The empty view is hidden even when the response is unusable. A null detail, a missing
        // article or an empty node list leaves the pager and the counter unchanged.
        mEmptyView.setVisibility(View.GONE);
        if (data != null && data.article != null && !ToolBox.isEmpty(data.article.content_nodes)) {
            mData = data;

            pics_length = data.article.content_nodes.size();


            //有可能跳进来缺失数据
            data.article.category = ArticlePojo.CATEGORY_PICS;
            // If the response has no cover image, the cover from the intent is used and the count
            // comes from the nodes, so 8 nodes give img_count "8".
            if (ToolBox.isEmpty(data.article.img_url)) {
                data.article.img_url = picCover;
                data.article.img_count = String.valueOf(pics_length);
            }

            //update adapter
            nodes = data.article.content_nodes;
            mPagerAdapter.setData(nodes, data.article.has_water_mark);

            //reset bottom data
            bottomView.bindData(0, data.article);

            //reset title
            updateTitle();

            // This bounds check keeps mIndex in range when a reload returns fewer nodes than the
            // page already reached.
            if (!ToolBox.isEmpty(nodes) && mIndex < nodes.size()) {
                tvDescriptionContent.setText(nodes.get(mIndex).description);
            }
        }
    }

    private void loadData() {
        // Each callback below dismisses this dialog. onFailure and onNoNetwork also show the empty
        // view with its reload button, while onError only dismisses.
        HQProgressDialog.showProgress(this, "", true);
        mEmptyView.setVisibility(View.GONE);
        NewsController.getNewsDetail(articleId, 2, ArticleDetailBean.class, new NetCallBack<ArticleDetailBean>(manager) {
            @Override
            public void onFailure(Throwable e) {
                HQProgressDialog.dismiss(BigPicActivity.this);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                HQProgressDialog.dismiss(BigPicActivity.this);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ArticleDetailBean obj, String msg, int status) {
                super.onError(obj, msg, status);
                HQProgressDialog.dismiss(BigPicActivity.this);
            }

            @Override
            public void onResponse(ArticleDetailBean obj, String msg, int status) {
                HQProgressDialog.dismiss(BigPicActivity.this);
                // setData accepts a null resp and then changes nothing but the empty view.
                setData(obj.resp);

            }
        });
    }

    /**
     * VIEW intents carry the values as uri query parameters, and other launches carry them as
     * string extras. Both paths parse the id with MathTransfer.ValueOfInt. A VIEW intent without a
     * uri leaves articleId at 0 and picCover and openFrom null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String intentAId = ToolBox.getQueryParameter(uri, "id");
                picCover = ToolBox.getQueryParameter(uri, "video_pic");

                articleId = MathTransfer.ValueOfInt(intentAId);

                openFrom = ToolBox.getQueryParameter(uri, "open_from");
            }
        } else {
            String intentAId = intent.getStringExtra("id");
            articleId = MathTransfer.ValueOfInt(intentAId);
            picCover = intent.getStringExtra("video_pic");
            openFrom = intent.getStringExtra("open_from");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_scan_pic;
    }

    /**
     * dispatchTouchEvent sets this with compareAndSet, so a drag fires at most one edge jump.
     * onResume clears it, which re-enables jumps after returning from the comment screen.
     */
    AtomicBoolean succJump = new AtomicBoolean(false);

    @Override
    protected void onResume() {
        super.onResume();
        succJump.set(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each destroy of this activity calls MainActivity.openMainActivity before releasing
        // bottomView. The null check covers a destroy that comes before initViews has run.
        MainActivity.openMainActivity(this);

        if (bottomView != null) {
            bottomView.recycle();
        }
    }

    @OnClick(R.id.iv_go_back)
    public void onBackClick() {
        finish();
    }

    private void initViews() {
        // The bottom helper lives inside llCommentContainer and is recycled in onDestroy.
        bottomView = new DetailBottomHelper(llCommentContainer);
        bottomView.setBGResource(R.color.skin_color_s10);
        mPagerAdapter = new NewsImgsAdapter();
        // The adapter reports taps and long presses back here, through onPagerViewTap and
        // onPagerLongClick.
        mPagerAdapter.setPagerClickListener(this);
        mPagerAdapter.setPagerLongClickListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //update title
                mIndex = position;
                updateTitle();

                if (!ToolBox.isEmpty(nodes) && mIndex < nodes.size()) {
                    tvDescriptionContent.setText(nodes.get(mIndex).description);
                }

                // mReadCount keeps the highest zero-based position reached, so visiting pages 3
                // and then 1 leaves it at 3. mFlipCount counts every selection, including returns
                // to earlier pages.
                mReadCount = Math.max(position, mReadCount);
                mFlipCount++;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reload repeats the whole request, including the progress dialog.
        mBtnReload.setOnClickListener(new OnOneClickListener(this) {
            @Override
            public void onOneClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Draws the number and slash at 20sp and the total at 12sp. For "3/8", start is 1, so the span
     * 0..2 covers "3/" and the span 2..3 covers "8".
     */
    private void updateTitle() {
        String format = String.format(TITLE_FORMAT, mIndex + 1, pics_length);
        int start = format.indexOf("/");
        SpannableString ss = new SpannableString(format);
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(20)), 0, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12)), start + 1, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescriptionTitle.setText(ss);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (mViewPager.getAdapter() != null) {
                    boolean canWipeToLeft = mPagerAdapter.canWipeToLeft();
                    boolean canWipeToRight = mPagerAdapter.canWipeToRight();

                    // A jump needs one finger that has moved more than 30 pixels since the
                    // reference sample. Leftward on the last page opens comments, and rightward on
                    // the first page finishes; the adapter's canWipe flags can block either. For
                    // example, startX 200 and x 160 give 40. Returning true keeps that move from
                    // reaching the pager.
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && startX - ev.getX() > 30 && ev.getPointerCount() == 1 && canWipeToRight) {
                        if (succJump.compareAndSet(false, true)) {
                            openCommentActivity();
                            return true;
                        }
                    } else if (mViewPager.getCurrentItem() == 0 && ev.getX() - startX > 30 && ev.getPointerCount() == 1 && canWipeToLeft) {

                        if (succJump.compareAndSet(false, true)) {
                            finish();
                            return true;
                        }
                    }
                    // The reference follows each sample, so the 30-pixel threshold applies to the
                    // step between consecutive move events, not to the whole drag.
                    startX = ev.getX();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void openCommentActivity() {
        // In landscape nothing opens, but succJump is already set, so edge swipes stay blocked
        // until the flag is cleared.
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
        // Setting the adapter again and restoring mIndex rebuilds the pages for the new
        // configuration, and clearing succJump re-enables edge jumps. The comment bar is hidden in
        // landscape, where openCommentActivity opens nothing.
        if (mViewPager != null) {
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(mIndex);
            succJump.set(false);
        }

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
        // The dialog is created once and reused, and it is not shown while the activity is
        // finishing.
        if (mCd == null) {
            mCd = new ChooseDialog(this, ToolBox.getString(R.string.bao_cun_tu_pian));
            mCd.setChooseOnClickListener(this);
        }

        if (!isFinishing()) {
            mCd.show();
        }
    }

    void onRootClick() {
        // The back view and the bottom container are toggled together, keyed on the container's
        // visibility, so they always match.
        int visibility = bottomContainer.getVisibility();
        if (visibility == View.VISIBLE) {
            ivback.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        } else {
            ivback.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChooseOnClick(int id, Dialog dialog) {
        switch (id) {
            case 0:
                //保存图片
                if (mData != null && mData.article != null && !ToolBox.isEmpty(nodes) && mIndex < nodes.size()) {
                    String sourceUrl = nodes.get(mIndex).url;
                    if (!ToolBox.isEmpty(sourceUrl)) {
                        GlideImageLoader.savePic(this, sourceUrl);
                    }
                }
                break;
        }

        // The dialog is dismissed after every choice, and any exception from dismiss is caught and
        // ignored.
        try {
            mCd.dismiss();
        } catch (Exception e) {

        }
    }

}
