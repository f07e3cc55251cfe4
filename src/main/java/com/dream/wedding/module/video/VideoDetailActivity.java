/*
 * Shows one video article: a cover image with a start button over an embedded player, and below it
 * a list with a header, content nodes and a footer, plus a bottom bar. onCreate reads the article
 * ID, video ID and cover URL from either a view-intent URI or intent extras, builds the views and
 * player, and then loads data. Loading shows a progress dialog, reads a cached copy on a worker
 * thread and requests the network copy at the same time. The network copy is cached and gets its
 * text spans in onPreLoaded, while the cached copy is shown only if no data has been set yet.
 * Lifecycle, configuration, memory and key events are forwarded to the player manager, and
 * landscape hides everything except the player.
 */
package com.dream.wedding.module.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dream.wedding.MainActivity;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.social.ShareUtil;
import com.dream.wedding.base.widget.DetailBottomHelper;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.article.adapter.ArticleDetailAdapter;
import com.dream.wedding.module.article.views.DetailFooterView;
import com.dream.wedding.module.article.views.VideoDetailHeaderView;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.CacheUtils;
import unnamed.Logger;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.PicSizeTools;
import com.dream.wedding.tools.RichTxtUtls;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.HQProgressDialog;
import com.dream.wedding.tools.thread.CommonThreadPool;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;
import com.youku.player.plugin.YoukuPlayerListener;

import java.util.List;

public class VideoDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.ll_comment_container)
    RelativeLayout mBottombar;
    @BindView(R.id.article_list)
    ListView mListView;
    @BindView(R.id.btn_start)
    ImageView btnStart;
    @BindView(R.id.pic_cover)
    ImageView picCover;
    @BindView(R.id.rl_pic_cover)
    RelativeLayout rlPicCover;

    @BindView(R.id.detail_empty)
    View mEmptyView;
    @BindView(R.id.btn_reload)
    View mBtnReload;


    private ArticleDetailAdapter mAdapter;
    // 头、尾
    private VideoDetailHeaderView mHeader;
    private DetailFooterView mFooter;
    private DetailBottomHelper bottomView;
    /**
     * Found in loadVideo during onCreate; dispatchTouchEvent reads its bottom edge, so it must
     * exist before touches arrive.
     */
    YoukuPlayerView youkuView;
    /**
     * Set only when the player manager reports successful initialization; until then startPlay
     * does nothing.
     */
    private YoukuPlayer youkuPlayer;
    private YoukuBasePlayerManager mPlayerManager;
    private String videoId;
    private String picUrl;

    /**
     * Parsed from a string, and used for the detail request, the play-count update and the cache
     * key.
     */
    private int articleId;
    /**
     * The last value passed to setData. The cache callback shows cached content only while this is
     * still null, so it does not replace non-null data already shown.
     */
    ArticleDetailBean.ArticleDetail mData;

    /**
     * The article ID travels as a string because getIntentData reads it with getStringExtra and
     * parses it, the same way as on the URI path.
     */
    public static void openActivity(BaseFragmentActivity context, int aId, String vId, String picUrl) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("article_id", String.valueOf(aId));
        intent.putExtra("video_id", vId);
        intent.putExtra("video_pic", picUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share helper, so share flows started from this screen receive
        // their outcome.
        ShareUtil.onActivityResult(VideoDetailActivity.this, requestCode,
                resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MHLStat.onEvent("information_video_open");
        // Intent data comes first because loadVideo and loadData use picUrl, videoId and
        // articleId. Views are set up before loading, because setData and the callbacks use the
        // adapter, header, footer and bottom helper.
        getIntentData();
        initViews();
        loadVideo();
        loadData();
    }

    private void startPlay() {
        if (!ToolBox.isEmpty(videoId) && youkuPlayer != null)
            youkuPlayer.playVideo(videoId);
    }

    /**
     * Only ACTION_DOWN decides, and the value then holds for the rest of the gesture. A press
     * below the player's bottom edge calls setWipeable(true); a press on the player calls
     * setWipeable(false).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int bottomYouku = youkuView.getBottom();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getY() > bottomYouku) {
                setWipeable(true);
            } else {
                setWipeable(false);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads the cover sized to the screen width and wires the start button. A tap before the
     * player has initialized still hides the cover and reports the play count, but startPlay then
     * plays nothing.
     */
    private void loadVideo() {
        GlideImageLoader.displayCoverImage(picCover, PicSizeTools.getSurfaceSizeUrl(picUrl, BaseApplication.getScreenWidth()));
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPicCover.setVisibility(View.GONE);
                NewsController.updateVideoPlayCount(articleId);
                startPlay();
            }
        });
        mPlayerManager = new YoukuBasePlayerManager(this) {
            @Override
            public void setPadHorizontalLayout() {

            }

            @Override
            public void onInitializationSuccess(YoukuPlayer player) {
                // Plugins are added before the player reference is stored, so startPlay can only
                // reach a player that already has them.
                addPlugins();
                VideoDetailActivity.this.youkuPlayer = player;
            }

            @Override
            public void onFullscreenListener() {

            }

            @Override
            public void onSmallscreenListener() {

            }
        };

        // The manager's onCreate runs before the view is initialized with it.
        mPlayerManager.onCreate();
        youkuView = (YoukuPlayerView) findViewById(R.id.video_player);
        // The small-screen player is 202dp tall; fullscreen fills the parent in both directions.
        youkuView.setSmallScreenLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ToolBox.dip2px(202)));
        youkuView.setFullScreenLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        youkuView.initialize(mPlayerManager);
        mPlayerManager.setPlayerListener(new YoukuPlayerListener() {
            @Override
            public void onRealVideoStart() {
                super.onRealVideoStart();

            }

            @Override
            public void onCompletion() {
                super.onCompletion();
            }

            @Override
            public void onPrepared() {
                super.onPrepared();
            }

            @Override
            public void onStartBuffering() {
                super.onStartBuffering();
            }
        });
    }


    /**
     * Hides the empty view and records data in mData, even when data is null. If the article has
     * no image URL, the cover URL from the intent is used and the category is set to video, but
     * only in that case.
     */
    private void setData(ArticleDetailBean.ArticleDetail data, boolean isCache) {
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mData = data;
        if (data != null) {

            if (data.article != null && ToolBox.isEmpty(data.article.img_url)) {
                data.article.img_url = picUrl;
                data.article.category=ArticlePojo.CATEGORY_VIDEO;
            }
            // The header and footer receive the data even if the article inside it is null; only
            // the adapter call is guarded.
            mHeader.setData(data.article);
            mFooter.setData(data);
            if (data.article != null)
                mAdapter.setData(data.article.content_nodes, true, data.article.has_water_mark);
            bottomView.bindData(0, data.article);

        }
    }

    /**
     * Header and footer are added before setAdapter, and the bottom helper wraps the bottom bar
     * that onConfigurationChanged shows and hides.
     */
    private void initViews() {
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        bottomView = new DetailBottomHelper(mBottombar);

        mAdapter = new ArticleDetailAdapter(this);

        mHeader = new VideoDetailHeaderView(mListView);
        mFooter = new DetailFooterView(mListView);
        mListView.addHeaderView(mHeader.getHeaderView());
        mListView.addFooterView(mFooter.getFooterView());
        mListView.setAdapter(mAdapter);

        // Reload shows the progress dialog and repeats only the network request, not the cache
        // read.
        mBtnReload.setOnClickListener(new OnOneClickListener(this) {
            @Override
            public void onOneClick(View v) {
                beginLoad();
                loadNetData();
            }
        });

    }


    /**
     * Shows the progress dialog first, then starts the cache read and the network request without
     * waiting for either. Whichever calls setData last is shown, except that the cache is skipped
     * once mData is set.
     */
    private void loadData() {
        beginLoad();

        loadCache();

        loadNetData();
    }

    private void beginLoad() {
        // 显示加载框
        HQProgressDialog.showProgress(this, " 正在加载", true);
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }


    /**
     * Each callback returns early when the activity is finishing, so no dialog or view is touched
     * after finish.
     */
    private void loadNetData() {
        NewsController.getNewsDetail(articleId, 3, ArticleDetailBean.class, new NetCallBack<ArticleDetailBean>() {
            @Override
            public void onResponse(ArticleDetailBean obj, String msg, int status) {
                if (isFinishing()) {
                    return;
                }
                HQProgressDialog.dismiss(VideoDetailActivity.this);
                setData(obj.resp, false);
            }

            @Override
            public void onPreLoaded(String rawJson, final ArticleDetailBean object) {
                if (isFinishing()) {
                    return;
                }
                super.onPreLoaded(rawJson, object);
                CacheUtils.putCache("https://api.wedding.example/api/app/article/GetArticleById" + articleId, rawJson);
                addSpan(object);
            }

            @Override
            public void onFailure(Throwable t) {
                if (isFinishing()) {
                    return;
                }
                HQProgressDialog.dismiss(VideoDetailActivity.this);
                if (mAdapter.isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNoNetwork() {
                if (isFinishing()) {
                    return;
                }
                // Handled like onFailure: dismiss the dialog, and show the empty view only when
                // nothing is loaded.
                HQProgressDialog.dismiss(VideoDetailActivity.this);
                if (mAdapter.isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ArticleDetailBean obj, String msg, int status) {
                if (isFinishing()) {
                    return;
                }
                super.onError(obj, msg, status);
                // Dismisses the dialog but leaves the current views as they are.
                HQProgressDialog.dismiss(VideoDetailActivity.this);
            }
        });
    }

    /**
     * Converts the text of every text-type node into a styled span in place; other node types are
     * left unchanged. Null objects and empty node lists are skipped.
     */
    private void addSpan(final ArticleDetailBean object) {
        if (object != null && object.resp != null &&
                object.resp.article != null && !ToolBox.isEmpty(object.resp.article.content_nodes)) {
            List<ContentNodePojo> list = object.resp.article.content_nodes;
            ContentNodePojo nodePojo;
            for (int i = 0, size = list.size(); i < size; i++) {
                nodePojo = list.get(i);
                if (nodePojo.content_node_type == ContentNodePojo.NODE_TYPE_TXT) {
                    nodePojo.spanned = RichTxtUtls.getRichTxt(nodePojo.content, nodePojo.text_style);
                }
            }
            object.resp.article.content_nodes = list;
        }
    }

    /**
     * 加载缓存
     */
    private void loadCache() {
        // The cache read and span building run on a worker thread. Only the final setData is
        // posted to the main handler.
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final ArticleDetailBean cache = CacheUtils.getArcticleCache("https://api.wedding.example/api/app/article/GetArticleById" + articleId);
                if (cache != null) {
                    addSpan(cache);
                    BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // mData is checked when the post runs on the main thread, so a network
                            // response that already arrived wins over the cache.
                            if (mData == null && cache.resp != null) {
                                HQProgressDialog.dismiss(VideoDetailActivity.this);
                                setData(cache.resp, true);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A view-intent reads article_id, video_id and video_pic from the URI query. Any other intent
     * reads the same keys as extras. A view-intent without data leaves articleId at 0 and both
     * strings null.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String aIdStr = ToolBox.getQueryParameter(uri, "article_id");
                videoId = ToolBox.getQueryParameter(uri, "video_id");
                picUrl = ToolBox.getQueryParameter(uri, "video_pic");
                articleId = MathTransfer.ValueOfInt(aIdStr);
            }

        } else {
            String intentAId = intent.getStringExtra("article_id");
            articleId = MathTransfer.ValueOfInt(intentAId);
            videoId = intent.getStringExtra("video_id");
            picUrl = intent.getStringExtra("video_pic");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPlayerManager != null) {
            mPlayerManager.onStart();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mPlayerManager != null) {
            mPlayerManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerManager != null) {
            mPlayerManager.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayerManager != null) {
            mPlayerManager.onStop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Opens the main activity as this one is destroyed, then releases the header, footer and
        // bottom helpers. The player manager is destroyed and nulled, so the later null checks in
        // other callbacks skip it.
        MainActivity.openMainActivity(this);
        bottomView.recycle();
        if (mHeader != null) {
            mHeader.recycle();
        }
        if (mFooter != null) {
            mFooter.recycle();
        }
        if (mPlayerManager != null) {
            mPlayerManager.onDestroy();
            mPlayerManager = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPlayerManager != null) {
            mPlayerManager.onConfigurationChanged(newConfig);
        }
        // Landscape hides the list and bottom bar so only the player remains; portrait shows them
        // again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mListView.setVisibility(View.GONE);
            mBottombar.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mBottombar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mPlayerManager != null) {
            mPlayerManager.onLowMemory();
        }
    }

    public void onBackPressed() {
        Logger.d("sgh", "onBackPressed before super");
        super.onBackPressed();
        Logger.d("sgh", "onBackPressed");
        if (mPlayerManager != null) {
            mPlayerManager.onBackPressed();
        }
    }

    /**
     * The back key finishes the activity directly and returns true without passing the key to the
     * player manager. Other keys go to the manager first, and to the superclass when the manager
     * asks for it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ret = true;
        } else if (mPlayerManager != null) {
            ret = mPlayerManager.onKeyDown(keyCode, event);
            if (mPlayerManager.shouldCallSuperKeyDown()) {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public boolean onSearchRequested() {
        // Search requests are handled entirely by the player manager.
        return mPlayerManager.onSearchRequested();
    }

}
