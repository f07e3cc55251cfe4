/*
 * Lists the articles of one channel tag and pages through them with an order_num cursor kept in
 * the request map hm. The tag id travels in the arguments bundle from create and is copied into hm
 * in initViews before the base setup runs. loadData resets the cursor on refresh and sends hm to
 * NewsController. The callback ends the refresh state and passes the result to setData, which
 * replaces or appends the rows and moves the cursor.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.space.VideoDetailActivity;
import com.dream.wedding.module.wedding.BigPicActivity;
import com.dream.wedding.module.wedding.NewsDetailActivity;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.module.wedding.adapter.ArticleTabAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticleListPojo;
import com.dream.wedding.pojo.ArticlePojo;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

public class ListByTagFragment extends CommonListFragment<ArticlePojo>
{
    private int mTagId;

    /**
     * The request map is reused for every page: channel_id stays fixed, and order_num is the
     * cursor that setData advances.
     */
    private HashMap<String, Object> hm;

    public static ListByTagFragment create(int tagId)
    {
        ListByTagFragment tagFragment = new ListByTagFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in initViews.
        bundle.putInt("intent_article_label_id", tagId);
        tagFragment.setArguments(bundle);
        return tagFragment;
    }

    @Override
    protected void initViews()
    {
        // The arguments bundle is only set by create, so instances must be built through it.
        mTagId = getArguments().getInt("intent_article_label_id");
        hm = new HashMap<String, Object>();
        hm.put("channel_id", mTagId);
        super.initViews();
    }

    @Override
    protected ArrayBaseAdapter<ArticlePojo> initAdapter()
    {
        return new ArticleTabAdapter(mContext);
    }

    @Override
    protected void loadData(boolean isRefresh)
    {
        if (isRefresh)
        {
            // A refresh restarts from order_num 0; a load-more keeps the cursor left by the
            // previous full page.
            hm.put("order_num", 0);
        }
        NewsController.getArticleList(hm, ArticleListPojo.class, cb);
    }

    private NetCallBack<ArticleListPojo> cb = new NetCallBack<ArticleListPojo>(manager)
    {
        @Override
        public void onFailure(Throwable e)
        {
            helper.onRefreshComplete();
        }

        @Override
        public void onNoNetwork()
        {
            // When there is no network, a toast is shown in addition to ending the refresh state.
            super.onNoNetwork();
            ToastUtil.showMessageShort(R.string.tips_no_network);
            helper.onRefreshComplete();
        }

        @Override
        public void onError(ArticleListPojo obj, String msg, int status)
        {
            helper.onRefreshComplete();
        }

        @Override
        public void onResponse(ArticleListPojo obj, String msg, int status)
        {
            helper.onRefreshComplete();
            setData(obj);
        }
    };

    private void setData(ArticleListPojo obj)
    {
        if (obj == null || obj.resp == null)
        {
            return;
        }
        // The refresh flag is read before the rows change, so the same response either replaces or
        // appends.
        boolean isRefresh = helper.isRefresh();
        List<ArticlePojo> resList = obj.resp.getList();
        // An empty load-more page leaves the existing rows untouched; an empty refresh clears them.
        if (ToolBox.isEmpty(resList))
        {
            //无数据，则设置上拉加载不可用
            helper.setPTRLoadEnable(false);
            if (isRefresh && mAdapter != null)
            {
                mAdapter.clear();
            }
            return;
        }
        //设置是否可用上拉加载数据
        if (resList.size() == 20)
        {
            helper.setPTRLoadEnable(true);
            hm.put("order_num", resList.get(19).order_num);
        }
        else
        {
            helper.setPTRLoadEnable(false);
        }
        if (mAdapter != null)
        {
            mAdapter.setData(resList, isRefresh);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The header count is subtracted so the tapped list position lines up with the adapter
        // index.
        ArticlePojo articlePojo = getAdapter().getItem(position - mListView.getRefreshableView().getHeaderViewsCount());
        if (articlePojo != null)
        {
            // Only the article, picture and video categories open a screen; any other value does
            // nothing.
            switch (articlePojo.category)
            {
                case ArticlePojo.CATEGORY_ARTICLE:
                    NewsDetailActivity.openActivity(mContext, articlePojo.article_id,
                            articlePojo.img_url);
                    break;
                case ArticlePojo.CATEGORY_PICS:
                    BigPicActivity.openActivity(mContext, articlePojo.article_id,
                            articlePojo.img_url);
                    break;
                case ArticlePojo.CATEGORY_VIDEO:
                    VideoDetailActivity.openActivity(mContext, articlePojo.article_id,
                            articlePojo.video_id, articlePojo.img_url);
                    break;
            }
        }
    }

    @Override
    protected String getPageName()
    {
        return ListByTagFragment.class.getName();
    }
}
