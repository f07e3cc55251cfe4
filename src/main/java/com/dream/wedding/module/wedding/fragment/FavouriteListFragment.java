/*
 * Shows the user's favourite articles: when logged in it pages them from the server through
 * NewsController, and otherwise it shows the locally cached list from FavouriteTools. Server pages
 * go through the shared callback cb. It fills the adapter, moves the index cursor forward when a
 * full page of 20 arrives, and shows an empty or no-network view when there is nothing to list.
 * FavouriteEvent messages from EventBus add or remove rows in place while the fragment is
 * registered, from onActivityCreated until onDestroy. Tapping an item opens a detail screen chosen
 * by the article's category.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.space.VideoDetailActivity;
import com.dream.wedding.module.wedding.BigPicActivity;
import com.dream.wedding.module.wedding.NewsDetailActivity;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.module.wedding.adapter.ArticleTabAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticleListPojo;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.eventbus.FavouriteEvent;
import com.dream.wedding.tools.FavouriteTools;
import unnamed.Logger;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;
import com.dream.wedding.tools.dialog.HQProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FavouriteListFragment extends CommonListFragment<ArticlePojo>
{

    /**
     * Paging cursor for the server request: null asks for the first page, otherwise it holds the
     * order_num of the last item of the previous full page.
     */
    public Long index;

    public static FavouriteListFragment create()
    {
        return new FavouriteListFragment();
    }

    @Override
    protected void initViews()
    {
        super.initViews();

    }

    @Override
    protected void initHelper()
    {
        // Pull gestures are switched off and the first load is requested at once as a refresh.
        helper.setMode(PullToRefreshBase.Mode.DISABLED);
        helper.setAdapter(mAdapter);
        helper.getData(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The guard keeps a second onActivityCreated on the same instance from registering twice,
        // which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected String getPageName()
    {
        return FavouriteListFragment.class.getName();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registration above; after this, onEvent no longer receives FavouriteEvent
        // posts.
        EventBus.getDefault().unregister(this);


    }

    @Override
    protected ArrayBaseAdapter<ArticlePojo> initAdapter()
    {
        return new ArticleTabAdapter(mContext);
    }

    @Override
    protected void loadData(boolean isRefresh)
    {
        if (UserInfoUtils.isLogin())
        {
            HQProgressDialog.showProgress(mContext, "加载中", true);
            // A refresh resets the cursor to null so the server returns the first page and
            // onResponse replaces the rows; a load-more keeps the cursor and appends.
            index = isRefresh ? null : index;
            NewsController.getFavouritesList(index, cb);
            Logger.d("devlog", FavouriteTools.getAllActionCache().toString());
        }
        else
        {
            // Logged-out users get the whole local list at once, replacing the adapter contents,
            // with no paging.
            List<ArticlePojo> articlePojos = FavouriteTools.getArticlePojos();
            if (!ToolBox.isEmpty(articlePojos))
            {
                mAdapter.setData(articlePojos, true);
                helper.onRefreshComplete();
            }
            else
            {
                // The empty placeholder is only installed when no rows are already on screen, so
                // an empty local cache never hides existing data.
                if (mAdapter.isEmpty())
                {
                    ToolBox.setEmptyDataView(mListView.getRefreshableView(), ToolBox.getString(R.string.no_fav_tips), R.drawable.empty_icon_fav);
                }
            }
        }

    }

    /**
     * One callback instance serves every page request, so it reads the index field as it stands
     * when the response arrives.
     */
    private NetCallBack<ArticleListPojo> cb = new NetCallBack<ArticleListPojo>(manager)
    {

        @Override
        public void onFailure(Throwable e)
        {
            HQProgressDialog.dismiss(mContext);
            if (mAdapter.isEmpty())
            {
                // With nothing on screen, the refresh state is ended 200 ms later on the
                // application handler, and a no-network view is shown whose click retries with a
                // full refresh.
                BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        helper.onRefreshComplete();
                    }
                }, 200);
                ToolBox.setNoNetWorkView(mListView.getRefreshableView(), click);
            }
            else
            {
                helper.onRefreshComplete();
            }
        }

        @Override
        public void onError(ArticleListPojo obj, String msg, int status)
        {
            helper.onRefreshComplete();
            HQProgressDialog.dismiss(mContext);
            if (mAdapter.isEmpty())
            {
                ToolBox.setEmptyDataView(mListView.getRefreshableView(), ToolBox.getString(R.string.no_fav_tips), R.drawable.empty_icon_fav);
            }
        }

        @Override
        public void onResponse(ArticleListPojo obj, String msg, int status)
        {
            helper.onRefreshComplete();
            // The favourite action cache is cleared on every successful response, including an
            // empty one.
            FavouriteTools.clearAllCache();
            if (obj.resp == null || ToolBox.isEmpty(obj.resp.articles))
            {
                if (mAdapter.isEmpty())
                {
                    ToolBox.setEmptyDataView(mListView.getRefreshableView(), ToolBox.getString(R.string.no_fav_tips), R.drawable.empty_icon_fav);
                }
            }
            else
            {
                List<ArticlePojo> articles = obj.resp.articles;
                // index is still null only for a first-page request, so that page is passed with
                // true and replaces the list, while later pages are passed with false.
                mAdapter.setData(articles, index == null);

                // A page of exactly 20 means more may follow, so load-more is enabled and the
                // cursor moves to the 20th item's order_num; a page of 7 disables load-more and
                // leaves the cursor as it was.
                if (articles.size() == 20)
                {
                    helper.setPTRLoadEnable(true);
                    index = articles.get(19).order_num;
                }
                else
                {
                    helper.setPTRLoadEnable(false);
                }
            }
            HQProgressDialog.dismiss(mContext);
        }
    };
    private OnOneClickListener click = new OnOneClickListener(mContext)
    {
        @Override
        public void onOneClick(View v)
        {
            loadData(true);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // List positions count header views, so with one header a tap at position 3 maps to
        // adapter item 2.
        ArticlePojo articlePojo = getAdapter().getItem(position - mListView.getRefreshableView().getHeaderViewsCount());
        if (articlePojo != null)
        {
            // Categories other than these three are ignored and open nothing.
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

    /**
     * EventBus delivers FavouriteEvent here by the onEvent method name; the list is edited in
     * place and redrawn without any network call.
     */
    public void onEvent(FavouriteEvent event)
    {
        if (event != null)
        {
            /*添加收藏*/
            if (event.isAdd)
            {
                if (mAdapter != null && event.temp != null)
                {
                    List<ArticlePojo> data = mAdapter.getData();
                    // An article that is already in the list by equals is not added a second time;
                    // a new one goes to the top.
                    if (!data.contains(event.temp))
                    {
                        data.add(0, event.temp);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            else
            {
                /*取消收藏*/
                if (mAdapter != null && event.temp != null)
                {
                    List<ArticlePojo> data = mAdapter.getData();
                    for (int i = 0; i < data.size(); i++)
                    {
                        ArticlePojo pojo = data.get(i);
                        // Only the first row with a matching article_id is removed, and the return
                        // right after the removal ends the loop before the shifted indices are
                        // used.
                        if (event.temp.article_id == pojo.article_id)
                        {
                            data.remove(pojo);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }
}
