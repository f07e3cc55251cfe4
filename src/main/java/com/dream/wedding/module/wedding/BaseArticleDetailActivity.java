/*
 * Base screen that shows one article's detail as a list with a header, a footer, a bottom comment
 * bar and a player view. onCreate reads the article id and cover picture from the intent, builds
 * the player and the list, lets the subclass set up its views, and then loads data. Loading shows
 * a progress dialog, reads a cached copy on a background thread and starts the network request.
 * The network response is written back to the cache. Both paths prepare rich text and end in
 * setData, whose flag tells the subclass whether the data came from the cache. Subclasses supply
 * the header, the player view, extra view setup and setData.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.dream.wedding.module.wedding.adapter.ArticleDetailAdapter;
import com.dream.wedding.module.wedding.views.ArticleHeaderView;
import com.dream.wedding.module.wedding.views.DetailFooterView;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.tools.CacheUtils;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.RichTxtUtls;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.HQProgressDialog;
import com.dream.wedding.tools.thread.CommonThreadPool;
import com.youku.cloud.player.YoukuPlayerView;

import java.util.List;

public abstract class BaseArticleDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.article_list)
    protected ListView mListView;
    @BindView(R.id.ll_comment_container)
    protected RelativeLayout mBottombar;
    @BindView(R.id.detail_empty)
    protected View mEmptyView;
    @BindView(R.id.btn_reload)
    View mBtnReload;

    protected DetailBottomHelper bottomView;
    protected ArticleDetailAdapter mAdapter;
    protected DetailFooterView mFooter;
    protected ArticleHeaderView mHeader;
    /**
     * Article id from the intent, used both in the request and in the cache key.
     */
    protected int articleId;
    /**
     * Checked when a cached copy arrives: once it is non-null, the cached copy is not shown.
     */
    protected ArticleDetailBean.ArticleDetail mData;
    /**
     * Cover picture value taken from the intent's video_pic entry.
     */
    protected String picCover;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the share helper.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }



    protected void getIntentData() {
        Intent intent = getIntent();
        // A VIEW intent carries id and video_pic as query parameters of its data uri; any other
        // intent carries them as string extras under the same names.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            // With no data uri, articleId stays 0 and picCover stays null.
            if (uri != null) {
                String id = ToolBox.getQueryParameter(uri, "id");
                picCover = ToolBox.getQueryParameter(uri, "video_pic");
                articleId = MathTransfer.ValueOfInt(id);
            }
        } else {
            String intentAId = intent.getStringExtra("id");
            articleId = MathTransfer.ValueOfInt(intentAId);
            picCover = intent.getStringExtra("video_pic");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the intent is read before loading uses articleId, and the player and list
        // exist before initViews and the load callbacks touch them.
        getIntentData();
        initPlayerView();
        initListView();
        initViews();
        loadData();

    }

    private void initPlayerView() {
        // The subclass chooses the player view; it is attached to this activity with its back
        // button hidden.
        youkuView = generateYoukuView();
        youkuView.attachActivity(this);
        youkuView.setShowBackBtn(false);
    }
    protected abstract void initViews();

    protected void initListView() {
        bottomView = new DetailBottomHelper(mBottombar);
        mAdapter = new ArticleDetailAdapter(this);
        mHeader = getArticleHeaderView(mListView);
        mFooter = new DetailFooterView(mListView);
        // Header and footer are added before setAdapter, the order ListView has long required.
        mListView.addHeaderView(mHeader.getHeaderView());
        mListView.addFooterView(mFooter.getFooterView());
        mListView.setAdapter(mAdapter);
        mBtnReload.setOnClickListener(new OnOneClickListener(this) {
            @Override
            public void onOneClick(View v) {
                // Retry shows the loading state again and asks the network only; the cache is not
                // read again.
                beginLoad();
                loadNetData();
            }
        });
    }

    private void beginLoad() {
        // Puts the screen into its loading state: dialog shown, empty view hidden, list visible.
        HQProgressDialog.showProgress(this, " 正在加载", true);
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        beginLoad();
        loadCache();
        loadNetData();
    }
    protected abstract ArticleHeaderView getArticleHeaderView(ViewGroup listView);

    protected abstract YoukuPlayerView generateYoukuView();

    private YoukuPlayerView youkuView;

    protected YoukuPlayerView getYoukuView() {
        return youkuView;
    }

    private void loadCache() {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread, so reading the cache and building spans for the cached
                // copy stay off the main thread. The key is the request address with articleId
                // appended, the same key the network callback writes.
                final ArticleDetailBean cache = CacheUtils.getArcticleCache("https://www.weddingapp.example/api/app/article/GetArticleById" + articleId);
                if (cache != null) {
                    addSpan(cache);
                    // UI changes are posted back through the application's common handler.
                    BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cached copy is shown only if the screen is still open and mData
                            // is still null, so it does not replace data already set; it is passed
                            // with isCache true.
                            if (!isFinishing() && mData == null && cache.resp != null) {
                                HQProgressDialog.dismiss(BaseArticleDetailActivity.this);
                                setData(cache.resp, true);
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadNetData() {
        // Each callback checks isFinishing first, so a closing screen is not updated.
        NewsController.getNewsDetail(articleId, 3, ArticleDetailBean.class, new NetCallBack<ArticleDetailBean>(manager) {

            @Override
            public void onPreLoaded(String resp, ArticleDetailBean object) {
                if (!isFinishing()) {
                    super.onPreLoaded(resp, object);
                    CacheUtils.putCache("https://www.weddingapp.example/api/app/article/GetArticleById" + articleId, resp);
                    addSpan(object);
                }
            }

            @Override
            public void onNoNetwork() {
                if (!isFinishing()) {
                    HQProgressDialog.dismiss(BaseArticleDetailActivity.this);
                    // The empty view replaces the list only when the adapter has no items, so
                    // content already shown, such as a cached copy, stays visible.
                    if (mAdapter.isEmpty()) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!isFinishing()) {
                    HQProgressDialog.dismiss(BaseArticleDetailActivity.this);
                    // Same fallback as when there is no network.
                    if (mAdapter.isEmpty()) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ArticleDetailBean obj, String msg, int status) {
                if (!isFinishing()) {
                    // The base callback handles the message and status first; then the dialog is
                    // closed and the list is left as it is.
                    super.onError(obj, msg, status);
                    HQProgressDialog.dismiss(BaseArticleDetailActivity.this);
                }
            }

            @Override
            public void onResponse(ArticleDetailBean obj, String msg, int status) {
                if (!isFinishing()) {
                    HQProgressDialog.dismiss(BaseArticleDetailActivity.this);
                    // Fresh data is passed with isCache false.
                    setData(obj.resp, false);
                }
            }
        });
    }

    /**
     * isCache is true only on the path from loadCache.
     */
    protected abstract void setData(ArticleDetailBean.ArticleDetail data, boolean isCache);

    private void addSpan(ArticleDetailBean object) {
        // A missing response, article or node list leaves the object unchanged.
        if (object == null || object.resp == null || object.resp.article == null)
            return;
        if (ToolBox.isEmpty(object.resp.article.content_nodes))
            return;
        List<ContentNodePojo> list = object.resp.article.content_nodes;
        int l = list.size();
        // Nodes are changed in place, so the same node objects reach setData with their spanned
        // values filled in.
        for (int i = 0; i < l; i++) {
            ContentNodePojo nodePojo = list.get(i);
            // text nodes get their rich-text span built up front
            if (nodePojo.content_node_type == ContentNodePojo.NODE_TYPE_TXT) {
                nodePojo.spanned = RichTxtUtls.getRichTxt(nodePojo, nodePojo.text_style, null);
            }
        }
        object.resp.article.content_nodes = list;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The player receives the activity's resume and pause so playback follows the screen's
        // lifecycle.
        if (youkuView != null)
            youkuView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (youkuView != null)
            youkuView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Used without a null check, so initListView must have run in onCreate.
        bottomView.recycle();
        if (mHeader != null)
            mHeader.recycle();
        if (mFooter != null)
            mFooter.recycle();
        // Leaving this screen opens the main activity.
        MainActivity.openMainActivity(this);
        if (youkuView != null) {
            youkuView.onDestroy();
            // The reference is cleared after release, so the null checks in onResume and onPause
            // skip the player from then on.
            youkuView = null;
        }
    }
}
