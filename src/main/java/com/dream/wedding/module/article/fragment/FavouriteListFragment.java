/*
 * Shows the signed-in user's favourite articles, loaded page by page with up to twenty items per
 * page, or the locally stored favourites when no one is signed in. loadData picks the source. For
 * signed-in users it passes the cursor in index to NewsController, and the shared callback cb
 * either replaces or extends the adapter's rows, then saves the last row's order_num as the next
 * cursor. FavouriteEvent posts arrive through EventBus between onActivityCreated and onDestroy,
 * and they add or remove single rows so the list follows favourite changes made on other screens.
 * Tapping a row opens the detail screen for the article's category.
 */
package com.dream.wedding.module.article.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.article.BigPicActivity;
import com.dream.wedding.module.article.NewsDetailActivity;
import com.dream.wedding.module.article.adapter.ArrayBaseAdapter;
import com.dream.wedding.module.article.adapter.ArticleTabAdapter;
import com.dream.wedding.module.video.VideoDetailActivity;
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

public class FavouriteListFragment extends CommonListFragment<ArticlePojo> {

    /**
     * Paging cursor: null asks for the first page, and otherwise it holds the order_num of the
     * last item of the previous page.
     */
    public Long index;

    /**
     * Retry action for the no-network view; it always reloads from the first page.
     */
    private OnOneClickListener click = new OnOneClickListener(mContext) {
        @Override
        public void onOneClick(View v) {
            loadData(true);
        }
    };
    /**
     * Shared by every favourites request, so each branch must close the refresh indicator and the
     * progress dialog that loadData opened.
     */
    private NetCallBack<ArticleListPojo> cb = new NetCallBack<ArticleListPojo>() {

        @Override
        public void onFailure(Throwable e) {
            // Results that arrive while the host activity is finishing are dropped without
            // touching the views.
            if (mContext != null && mContext.isFinishing())return;
            HQProgressDialog.dismiss(mContext);
            // When nothing is listed yet, the no-network view with a retry replaces the list, and
            // the refresh indicator is closed 200 ms later on the application's common handler;
            // otherwise the existing rows stay and the indicator closes at once.
            if (mAdapter.isEmpty()) {
                BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        helper.onRefreshComplete();
                    }
                }, 200);
                ToolBox.setNoNetWorkView(mListView.getRefreshableView(), click);
            } else {
                helper.onRefreshComplete();
            }
        }

        @Override
        public void onNoNetwork() {
            if (mContext != null && mContext.isFinishing())return;
            super.onNoNetwork();
            helper.onRefreshComplete();
            if (mAdapter.isEmpty()) {
                ToolBox.setNoNetWorkView(mListView.getRefreshableView(), click);
            }
        }

        @Override
        public void onError(ArticleListPojo obj, String msg, int status) {
            // A server error only swaps in the empty-favourites view when the list has no rows, so
            // rows loaded earlier are kept.
            if (mContext != null && mContext.isFinishing())return;
            helper.onRefreshComplete();
            HQProgressDialog.dismiss(mContext);
            if (mAdapter.isEmpty()) {
                ToolBox.setEmptyDataView(mListView.getRefreshableView(),
                        ToolBox.getString(R.string.no_fav_tips), R.drawable.empty_icon_fav);
            }
        }

        @Override
        public void onResponse(ArticleListPojo obj, String msg, int status) {
            if (mContext != null && mContext.isFinishing())return;
            helper.onRefreshComplete();
            // Every successful response clears all of FavouriteTools' cached data, even when it
            // carries no articles.
            FavouriteTools.clearAllCache();
            if (obj.resp != null && !ToolBox.isEmpty(obj.resp.articles)) {
                List<ArticlePojo> articles = obj.resp.articles;
                // index is null only after a refresh reset in loadData, so the page replaces the
                // list; a later page is appended and the adapter is told to redraw.
                if (index == null) {
                    mAdapter.setData(articles, true);
                } else {
                    mAdapter.getData().addAll(articles);
                    mAdapter.notifyDataSetChanged();
                }
                // A full page of 20 means more may follow, so load-more is enabled and the 20th
                // item's order_num becomes the cursor; for example, a page of 13 disables
                // load-more and leaves index unchanged.
                if (articles.size() == 20) {
                    helper.setPTRLoadEnable(true);
                    index = articles.get(19).order_num;
                } else {
                    helper.setPTRLoadEnable(false);
                }
            } else if (mAdapter.isEmpty()) {
                ToolBox.setEmptyDataView(mListView.getRefreshableView(),ToolBox.getString(R.string.no_fav_tips), R.drawable.empty_icon_fav);
            }
            HQProgressDialog.dismiss(mContext);
        }

    };

    public static FavouriteListFragment create() {
        FavouriteListFragment resultFragment = new FavouriteListFragment();
        return resultFragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initHelper() {
           // Pull gestures are turned off for this list, and the first load is requested as soon
           // as the helper gets the adapter.
           helper.setMode(PullToRefreshBase.Mode.DISABLED);
           helper.setAdapter(mAdapter);
           helper.getData(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister call in onDestroy; onEvent receives FavouriteEvent posts only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
       protected ArrayBaseAdapter<ArticlePojo> initAdapter() {
           return new ArticleTabAdapter(mContext);
       }

       @Override
       protected void loadData(boolean isRefresh) {
        // Signed-in users page through the server list, while signed-out users get the whole local
        // favourites list in one step with no paging.
        if (UserInfoUtils.isLogin()) {
            HQProgressDialog.showProgress(mContext, "加载中",true);
            // A refresh drops the cursor so the first page is fetched and cb replaces the rows; a
            // load-more keeps the stored cursor.
            index = isRefresh ? null : index;
            NewsController.getFavouritesList(index, cb);
            Logger.d("FavouriteList", FavouriteTools.getAllActionCache().toString());
        } else {
            List<ArticlePojo> articlePojos = FavouriteTools.getArticlePojos();
            if (!ToolBox.isEmpty(articlePojos)) {
                mAdapter.setData(articlePojos, true);
                helper.onRefreshComplete();
            } else if (mAdapter.isEmpty()) {
                ToolBox.setEmptyDataView(mListView.getRefreshableView(),ToolBox.getString(R.string.no_fav_tips), R.drawable.empty_icon_fav);
            }
        }
       }

       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // The list's header views are counted in position, so they are subtracted; with one
           // header, tapping position 3 opens adapter item 2.
           ArticlePojo articlePojo = getAdapter().getItem(position - mListView.getRefreshableView().getHeaderViewsCount());
           if (articlePojo != null) {
               // Only the article, picture-set and video categories open a screen; any other
               // category does nothing.
               switch (articlePojo.category) {
                   case ArticlePojo.CATEGORY_ARTICLE:
                       NewsDetailActivity.openActivity(mContext,articlePojo.article_id,articlePojo.img_url);
                       break;
                   case ArticlePojo.CATEGORY_PICS:
                       BigPicActivity.openActivity(mContext,articlePojo.article_id,articlePojo.img_url);
                       break;
                   case ArticlePojo.CATEGORY_VIDEO:
                       VideoDetailActivity.openActivity( mContext,articlePojo.article_id,articlePojo.video_id,articlePojo.img_url);
                       break;
               }
           }
       }

    /**
     * An add event inserts the article at the top unless the list already contains an equal item.
     * A remove event deletes only the first row whose article_id matches and then returns. Events
     * with a null temp are ignored.
     */
    public void onEvent(FavouriteEvent event) {
        if (event != null) {
            if (event.isAdd) {
                if (mAdapter != null&&event.temp!=null) {
                    List<ArticlePojo> data = mAdapter.getData();
                    if(!data.contains(event.temp)){
                        data.add(0,event.temp);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (mAdapter != null&&event.temp!=null) {
                    List<ArticlePojo> data = mAdapter.getData();
                    for (int i=0;i<data.size();i++){
                        ArticlePojo pojo=data.get(i);
                        if(event.temp.article_id==pojo.article_id){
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
