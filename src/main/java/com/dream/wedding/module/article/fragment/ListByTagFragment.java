/*
 * Lists the articles of one channel, whose id comes from the fragment arguments, twenty at a time.
 * initViews puts the channel id into the request map hm. loadData resets its order_num to 0 on
 * refresh and sends the map through NewsController. On success, setData stores the 20th item's
 * order_num in the same map, and that becomes the cursor for the next load-more. Every callback
 * branch closes the refresh indicator, and only the success branch changes the list.
 */
package com.dream.wedding.module.article.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.article.BigPicActivity;
import com.dream.wedding.module.article.NewsDetailActivity;
import com.dream.wedding.module.article.adapter.ArrayBaseAdapter;
import com.dream.wedding.module.article.adapter.ArticleTabAdapter;
import com.dream.wedding.module.video.VideoDetailActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticleListPojo;
import com.dream.wedding.pojo.ArticlePojo;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

public class ListByTagFragment extends CommonListFragment<ArticlePojo> {

    private int mTagId;
    /**
     * Request parameters kept for the fragment's life: channel_id stays fixed and order_num serves
     * as the paging cursor.
     */
    private HashMap<String, Object> hm;

    private NetCallBack<ArticleListPojo> cb = new NetCallBack<ArticleListPojo>() {

        @Override
        public void onFailure(Throwable e) {
            helper.onRefreshComplete();
        }

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            // No network only shows a short toast; the rows already listed stay.
            ToastUtil.showMessageShort(R.string.tips_no_network);
            helper.onRefreshComplete();
        }

        @Override
        public void onError(ArticleListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
        }

        @Override
        public void onResponse(ArticleListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            setData(obj);
        }

    };

    public static ListByTagFragment create(int tagId) {
        ListByTagFragment resultFragment = new ListByTagFragment();
        Bundle args = new Bundle();
        // The key written here is the one initViews reads back.
        args.putInt("intent_article_label_id", tagId);
        resultFragment.setArguments(args);
        return resultFragment;
    }

    @Override
    protected void initViews() {
        // hm must exist before any loadData call, because loadData writes into it; so it is built
        // here, before super.initViews().
        mTagId = getArguments().getInt("intent_article_label_id");
        hm = new HashMap<>();
        hm.put("channel_id", mTagId);
        super.initViews();
    }

    @Override
    protected ArrayBaseAdapter<ArticlePojo> initAdapter() {
        return new ArticleTabAdapter(mContext);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Order number 0 requests the first page; a load-more sends whatever cursor setData
            // last stored.
            hm.put("order_num", 0);
        }
        NewsController.getArticleList(hm, ArticleListPojo.class, cb);
    }

    /**
     * The helper's refresh flag decides whether the page replaces or extends the adapter rows. An
     * empty or missing page only disables load-more and leaves the rows as they are. A full page
     * of 20 moves the cursor to the 20th item's order_num; a page of 7, for example, turns
     * load-more off and keeps the old cursor.
     */
    private void setData(ArticleListPojo obj) {
        if (obj != null && obj.resp != null) {
            boolean isRefresh = helper.isRefresh();
            List<ArticlePojo> resList = obj.resp.getList();
            if (ToolBox.isEmpty(resList)) {
                helper.setPTRLoadEnable(false);
            } else {
                if (resList.size() == 20) {
                    helper.setPTRLoadEnable(true);
                    hm.put("order_num", resList.get(19).order_num);
                } else {
                    helper.setPTRLoadEnable(false);
                }
                if (mAdapter != null) {
                    mAdapter.setData(resList, isRefresh);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted from position to get the adapter index, and only the three
        // known categories open a screen.
        ArticlePojo articlePojo = getAdapter().getItem(position - mListView.getRefreshableView().getHeaderViewsCount());
        if (articlePojo != null) {
            switch (articlePojo.category) {
                case ArticlePojo.CATEGORY_ARTICLE:
                    NewsDetailActivity.openActivity(mContext, articlePojo.article_id, articlePojo.img_url);
                    break;
                case ArticlePojo.CATEGORY_PICS:
                    BigPicActivity.openActivity(mContext, articlePojo.article_id, articlePojo.img_url);
                    break;
                case ArticlePojo.CATEGORY_VIDEO:
                    VideoDetailActivity.openActivity(mContext, articlePojo.article_id, articlePojo.video_id, articlePojo.img_url);
                    break;
            }
        }
    }
}
