/*
 * Shows one video article: a cover image with a start button above a Youku player, followed by the
 * article list, footer and bottom bar supplied by BaseArticleDetailActivity. The video id comes
 * either from a VIEW intent's URI query or from the extras set by openActivity. Tapping start
 * hides the cover, reports a play for the article and plays the video. Touches that begin above
 * the player's bottom edge turn off swiping, and in landscape the list and bottom bar are hidden.
 */
package com.dream.wedding.module.space;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.social.ShareUtil;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.wedding.BaseArticleDetailActivity;
import com.dream.wedding.module.wedding.views.ArticleHeaderView;
import com.dream.wedding.module.wedding.views.VideoDetailHeaderView;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.tools.ToolBox;
import com.youku.cloud.player.YoukuPlayerView;

public class VideoDetailActivity extends BaseArticleDetailActivity {
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.btn_start)
    ImageView btnStart;
    @BindView(R.id.pic_cover)
    ImageView ivPicCover;
    @BindView(R.id.rl_pic_cover)
    RelativeLayout rlPicCover;
    private String videoId;

    public static void openActivity(BaseFragmentActivity c, int aId, String vId, String picUrl) {
        Intent intent = new Intent(c, VideoDetailActivity.class);
        // The article id is sent as a string under "id", next to the video id and the cover URL.
        intent.putExtra("id", String.valueOf(aId));
        intent.putExtra("video_id", vId);
        intent.putExtra("video_pic", picUrl);
        c.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadVideo uses the bound cover and start views, so it runs after super.onCreate.
        loadVideo();
    }

    @Override
    protected String getPageName() {
        return VideoDetailActivity.class.getName();
    }

    @Override
    protected YoukuPlayerView generateYoukuView() {
        YoukuPlayerView playerView = (YoukuPlayerView) findViewById(R.id.video_player);
        return playerView;
    }

    @Override
    protected ArticleHeaderView getArticleHeaderView(ViewGroup vg) {
        return new VideoDetailHeaderView(vg);
    }

    private void startPlay() {
        // Does nothing when the video id is empty or the layout has no player view.
        if (!ToolBox.isEmpty(videoId) && getYoukuView() != null) {
            getYoukuView().playYoukuVideo(videoId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int bottom = getYoukuView().getBottom();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture, on ACTION_DOWN. With a player bottom of 600, a touch at
            // y=300 disables swiping for that gesture, and one at y=800 enables it.
            setWipeable(ev.getY() > bottom);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void loadVideo() {
        GlideImageLoader.displayImage(ivPicCover, picCover);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the cover before playback, then records the play for articleId.
                rlPicCover.setVisibility(View.GONE);
                NewsController.updateVideoPlayCount(articleId);
                startPlay();
            }
        });
    }

    @Override
    protected void setData(ArticleDetailBean.ArticleDetail data, boolean isCache) {
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mData = data;
        if (data != null) {
            // Articles without their own image take the cover URL from the intent. Only those
            // articles are also marked as video category.
            if (data.article != null && ToolBox.isEmpty(data.article.img_url)) {
                data.article.img_url = picCover;
                data.article.category = ArticlePojo.CATEGORY_VIDEO;
            }
            mHeader.setData(data.article);
            mFooter.setData(data);
            if (data.article != null)
                mAdapter.setData(data.article.content_nodes, true, data.article.has_water_mark);
            // The footer and bottom view get the data even when data.article is null; only the
            // content adapter is skipped.
            bottomView.bindData(0, data.article);
        }
    }

    @Override
    protected void initViews() {
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow simply closes the screen.
                VideoDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // A VIEW intent carries the id in its URI query parameter video_id. Any other intent must
        // carry it as the "video_id" extra. A VIEW intent with no data leaves videoId null, so
        // startPlay does nothing.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                videoId = ToolBox.getQueryParameter(uri, "video_id");
            }
        } else {
            videoId = intent.getStringExtra("video_id");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 处理横竖屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mListView.setVisibility(View.GONE);
            mBottombar.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mBottombar.setVisibility(View.VISIBLE);
        }
    }
}
