/*
 * Shows one article in a ListView made of a header view, the article's content nodes through an
 * adapter, a footer, and a bottom bar bound to the article. The article id and a fallback cover
 * come from a VIEW intent's URI query or from string extras. On create it reads the intent, builds
 * the views, then starts a background cache read and a network request back to back, and setData
 * renders whichever delivers. Cached data is applied only while mData is still null, so once
 * network data is set a late cache result is dropped. The raw network body is stored back in the
 * cache under an id-based key.
 */
package com.dream.wedding.module.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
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
import com.dream.wedding.module.article.views.DetailHeaderView;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.CacheUtils;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.RichTxtUtls;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.HQProgressDialog;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.List;

public class NewsDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.article_list)
    ListView articleList;

    @BindView(R.id.ll_comment_container)
    RelativeLayout mBottombar;

    @BindView(R.id.iv_go_back)
    View ivGoBack;

    @BindView(R.id.iv_go_back_top)
    View ivGoBackTop;

    @BindView(R.id.rl_go_back)
    View rlGoBack;

    @BindView(R.id.detail_empty)
    View mEmptyView;

    @BindView(R.id.btn_reload)
    View mBtnReload;

    /**
     * Parsed by MathTransfer.ValueOfInt from the string extra or query parameter, and appended to
     * the fixed endpoint string to form the cache key.
     */
    private int articleId;

    /**
     * setData copies this into the article's img_url when that field is empty.
     */
    private String picCover;//文章无封面时使用的预览图

    private String openFrom;//跳转来源

    private ArticleDetailAdapter mAdapter;
    
    private DetailHeaderView mHeader;
    
    private DetailFooterView mFooter;
    
    private DetailBottomHelper bottomView;

    /**
     * Written by setData; the posted cache runnable checks it for null to decide whether cached
     * data may still be shown.
     */
    ArticleDetailBean.ArticleDetail mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    /**
     * The id is stored as a string because getIntentData reads it back with getStringExtra and
     * parses it; an int extra would come back as null there.
     */
    public static void openActivity(BaseFragmentActivity context,
                                    int aId, String picCover) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("article_id", String.valueOf(aId));
        intent.putExtra("video_pic", picCover);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MHLStat.onEvent("information_article_open");

        // getIntentData must run before loadData, which needs articleId, and initViews before it,
        // since the callbacks and setData use the adapter, header, footer and bottom helper
        // created there.
        getIntentData();
        initViews();
        loadData();
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to ShareUtil, not just the base class.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The cache read and network request run concurrently; the progress dialog is dismissed by
     * whichever delivers data first, or by a network failure.
     */
    private void loadData() {
        beginLoad();
        loadCache();
        loadNetData();
    }

    /**
     * Resets to the list state so a reload from the empty view shows the list again while loading.
     */
    private void beginLoad() {
        HQProgressDialog.showProgress(this,
                " " + "正在加载", true);
        mEmptyView.setVisibility(View.GONE);
        articleList.setVisibility(View.VISIBLE);
    }

    private void loadNetData() {
        NewsController.getNewsDetail(articleId, 1, ArticleDetailBean.class, new NetCallBack<ArticleDetailBean>() {

            @Override
            public void onFailure(Throwable e) {
                // Each callback returns early once the activity is finishing, so views of a
                // closing screen are not touched.
                if (isFinishing())
                    return;

                HQProgressDialog.dismiss(NewsDetailActivity.this);
                // The empty view replaces the list only when the adapter holds nothing; a failure
                // after a cache hit leaves the cached article visible.
                if(mAdapter.isEmpty()){
                    mEmptyView.setVisibility(View.VISIBLE);
                    articleList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNoNetwork() {
                if (isFinishing())
                    return;
                HQProgressDialog.dismiss(NewsDetailActivity.this);
                if(mAdapter.isEmpty()){
                    mEmptyView.setVisibility(View.VISIBLE);
                    articleList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ArticleDetailBean obj, String msg, int status) {
                if (isFinishing())
                    return;
                // Unlike onFailure, this path only dismisses the dialog and never switches to the
                // empty view.
                super.onError(obj, msg, status);
                HQProgressDialog.dismiss(NewsDetailActivity.this);
            }

            @Override
            public void onPreLoaded(String resp, ArticleDetailBean object) {
                if (isFinishing())
                    return;
                super.onPreLoaded(resp, object);

                // The raw response string is stored under the same key loadCache reads, so the
                // next open can show it before the network answers.
                CacheUtils.putCache(
                        "https://www.wedding-app.example/api/app/article/GetArticleById" + articleId, resp);

                // Fills the spanned text of the parsed object's text nodes.
                addSpan(object);
            }

            @Override
            public void onResponse(ArticleDetailBean obj, String msg,
                                   int status) {
                if (isFinishing())
                    return;

                HQProgressDialog.dismiss(NewsDetailActivity.this);
                // A null resp leaves only the visibility changes, while still setting mData to
                // null.
                setData(obj.resp, false);

            }
        });
    }

    /**
     * For text nodes only, stores the rich text built from content and text_style in spanned;
     * other node types are left untouched. Nothing happens if object, resp, article or
     * content_nodes is null or the list is empty. For cached data this runs on the pool thread.
     */
    private void addSpan(ArticleDetailBean object) {
        if(object != null && object.resp != null && object.resp.article != null
                && !ToolBox.isEmpty(object.resp.article.content_nodes) ) {
            List<ContentNodePojo> list = object.resp.article.content_nodes;
            int l = list.size();
            for (int i = 0; i < l; i++) {
                ContentNodePojo nodePojo = list.get(i);
                if (nodePojo.content_node_type == ContentNodePojo.NODE_TYPE_TXT) {
                    nodePojo.spanned = RichTxtUtls.getRichTxt(nodePojo.content, nodePojo.text_style);
                }
            }
            object.resp.article.content_nodes = list;
        }
    }

    private void loadCache() {
        // The cache read and span building run on CommonThreadPool; only the view update is posted
        // to the application's shared handler.
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final ArticleDetailBean cache = CacheUtils.getArcticleCache(
                        "https://www.wedding-app.example/api/app/article/GetArticleById" + articleId);
                if (cache != null) {
                    addSpan(cache);
                    BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                        public void run() {
                            // Evaluated when the posted runnable runs: if network data has already
                            // been set, the cached copy is dropped.
                            if (mData == null && cache.resp != null) {
                                HQProgressDialog.dismiss(NewsDetailActivity.this);
                                setData(cache.resp, true);
                            }
                        }
                    });
                }
            }
        });
    }

    private void setData(ArticleDetailBean.ArticleDetail data, boolean isCache) {
        // mData is set before the null check, so even null data marks the screen as filled for the
        // cache path.
        mData = data;
        if(mEmptyView != null)
            mEmptyView.setVisibility(View.GONE);
        if(articleList != null)
            articleList.setVisibility(View.VISIBLE);

        if(data != null) {
            // Only an article without its own image takes picCover and has its category forced to
            // CATEGORY_ARTICLE; an article with an image keeps its category.
            if(data.article != null && ToolBox.isEmpty(data.article.img_url)){
                data.article.img_url = picCover;
                data.article.category = ArticlePojo.CATEGORY_ARTICLE;
            }
            mHeader.setData(data.article);
            mFooter.setData(data);
            
            if(data.article != null) {
            	mAdapter.setData(data.article.content_nodes, true, data.article.has_water_mark);
            }
            
            bottomView.bindData(0, data.article);
        }
    }

    private void initViews() {
        rlGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        bottomView = new DetailBottomHelper(mBottombar);

        mAdapter = new ArticleDetailAdapter(this);
        mHeader = new DetailHeaderView(articleList);
        mFooter = new DetailFooterView(articleList);
        
        // Header and footer are added before setAdapter, which older ListView releases require.
        articleList.addHeaderView(mHeader.getHeaderView());
        articleList.addFooterView(mFooter.getFooterView());
        articleList.setAdapter(mAdapter);

        // Reload skips the cache and queries only the network.
        mBtnReload.setOnClickListener(new OnOneClickListener(this) {
            @Override
            public void onOneClick(View v) {
                beginLoad();
                loadNetData();
            }
        });

        articleList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                final int headerTop = mHeader.getHeaderView().getTop();
                // Once the header's top has scrolled more than 5 px above the list top, ivGoBack
                // replaces ivGoBackTop; a top of -6 shows ivGoBack, while -5 or higher shows
                // ivGoBackTop.
                if (headerTop < -5) {
                    ivGoBack.setVisibility(View.VISIBLE);
                    ivGoBackTop.setVisibility(View.GONE);
                } else {
                    ivGoBack.setVisibility(View.GONE);
                    ivGoBackTop.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing this screen opens MainActivity; header and footer are null-checked before
        // recycling.
        MainActivity.openMainActivity(this);
        bottomView.recycle();
        if(mHeader != null)
            mHeader.recycle();
        if(mFooter != null)
            mFooter.recycle();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A VIEW action reads article_id, video_pic and open_from from the URI query; any other
        // intent reads the same names as string extras. A VIEW intent without data leaves
        // articleId at 0 and the strings null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String parameter = ToolBox.getQueryParameter(uri, "article_id");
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
}
