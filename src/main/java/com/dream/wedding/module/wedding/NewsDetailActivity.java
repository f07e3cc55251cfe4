/*
 * Shows a news article on top of BaseArticleDetailActivity, supplying its layout, its header type,
 * an inflated Youku player and its own data handling. setData hides the empty view, shows the list
 * and fills the header, footer, adapter and bottom view from the response. The scroll listener
 * switches between two back buttons depending on whether the header has scrolled up.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.wedding.views.ArticleDetailHeaderView;
import com.dream.wedding.module.wedding.views.ArticleHeaderView;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.tools.ToolBox;
import com.youku.cloud.player.YoukuPlayerView;

public class NewsDetailActivity extends BaseArticleDetailActivity {

    @BindView(R.id.iv_go_back)
    View ivGoBack;
    @BindView(R.id.iv_go_back_top)
    View ivGoBackTop;
    @BindView(R.id.rl_go_back)
    View rlGoBack;


    public static void openActivity(BaseFragmentActivity c, int aId, String picCover) {
        Intent intent = new Intent(c, NewsDetailActivity.class);
        // The article id is sent as a string extra under id, with the cover under video_pic.
        intent.putExtra("id", String.valueOf(aId));
        intent.putExtra("video_pic", picCover);
        c.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPageName() {
        return NewsDetailActivity.class.getName();
    }


    @Override
    protected void initListView() {
        super.initListView();
        // After the base list setup, the player from getYoukuView is attached to the adapter so
        // rows can host it.
        mAdapter.bindYoukuView(getYoukuView());
    }

    @Override
    protected YoukuPlayerView generateYoukuView() {
        // Inflating with the decor view as parent but attach set to false gives the player layout
        // params from that parent without adding it to the window.
        YoukuPlayerView playerView = (YoukuPlayerView) ToolBox.getLayoutInflater().inflate(R.layout.view_youku_video, (ViewGroup) getWindow().getDecorView(), false);
        return playerView;
    }

    @Override
    protected void setData(ArticleDetailBean.ArticleDetail data, boolean isCache) {
        // mData is replaced before any null check, so a null response also overwrites it.
        mData = data;

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (data != null) {

            // An article without an image takes picCover as its image and is forced to
            // CATEGORY_ARTICLE.
            if (data.article != null && ToolBox.isEmpty(data.article.img_url)) {
                data.article.img_url = picCover;
                data.article.category = ArticlePojo.CATEGORY_ARTICLE;
            }
            mHeader.setData(data.article);
            mFooter.setData(data);
            if (data.article != null) {
                mAdapter.setData(data.article.content_nodes, true, data.article.has_water_mark);
            }
            // bottomView is given 0 and the article even when the article is null.
            bottomView.bindData(0, data.article);
        }
    }

    @Override
    protected ArticleHeaderView getArticleHeaderView(ViewGroup vg) {
        return new ArticleDetailHeaderView(vg);
    }

    @Override
    protected void initViews() {
        // rl_go_back closes the page.
        rlGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header counts as scrolled up once its top is more than 5 pixels above the
                // list top. Example: a top of -6 shows ivGoBack and hides ivGoBackTop, while -5
                // does the reverse.
                if (mHeader.getHeaderView().getTop() < -5) {
                    ivGoBack.setVisibility(View.VISIBLE);
                    ivGoBackTop.setVisibility(View.GONE);
                } else {
                    ivGoBack.setVisibility(View.GONE);
                    ivGoBackTop.setVisibility(View.VISIBLE);
                }

            }
        });
    }


}
