/*
 * Shows one article channel as a pull-to-refresh list, paged by an `order_num` value kept in `hm`.
 * `create` stores the channel id, name and event key as arguments; `onActivityCreated` copies them
 * into the request and stat maps and builds the list. `lazyLoad` first reads a cached first page
 * on a pool thread and posts it to the main handler, and falls back to a network load when nothing
 * is cached. Each request sends `hm` through `NewsController`. Callback `cb` caches the raw text
 * of a refresh, then `setData` replaces or extends the rows, moves the cursor and toggles
 * load-more and the end footer. Item clicks send stats and open a screen chosen by the article's
 * category.
 */
package com.dream.wedding.module.article.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.NewsController;
import com.dream.wedding.module.article.BigPicActivity;
import com.dream.wedding.module.article.NewsDetailActivity;
import com.dream.wedding.module.wedding.adapter.ArticleTabAdapter;
import com.dream.wedding.module.video.VideoDetailActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticleListPojo;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.CacheUtils;
import unnamed.Logger;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 1.设置ListView
 * 2.根据传过来的频道请求接口
 * 3.根据不同的数据结果设置跳转
 * 4.请求加载更多
 * 5.统计
 *
 * */
public class CommonTabListFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {
    private EndLoadListView mListView;
    protected PTRListViewHelper<ArticlePojo> helper;
    private View endView;
    private View endFooterView;
    private ArticleTabAdapter mAdapter;
    private int mChannelId;
    private String mChannelName;
    private String mEventKey;
    //主要是用来存储加载更多需要传递的参数
    private HashMap<String, Object> hm = new HashMap<>();
    /**
     * Sent to `MHLStat` on item clicks and holds only the tab name, set once in
     * `onActivityCreated`.
     */
    private HashMap<String, String> statMap = new HashMap<>();
    /**
     * Reused across clicks; each click overwrites `channel_id` and `article_id` before sending.
     */
    private HashMap<String, Object> mhlStatMap = new HashMap<>();


    /**
     * The three keys written here must match the ones read in `onActivityCreated`.
     */
    public static CommonTabListFragment create(int cId, String cName, String eventKey) {
        CommonTabListFragment fragment = new CommonTabListFragment();
        Bundle b = new Bundle();
        b.putInt("intent_channel_id", cId);
        b.putString("intent_eventkey", eventKey);
        b.putString("intent_channel_name", cName);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Logger.e("CommonTabListFragment", "chuang jian " + this);
        mChannelId = getArguments().getInt("intent_channel_id");
        mEventKey = getArguments().getString("intent_eventkey");
        mChannelName = getArguments().getString("intent_channel_name");
        // `channel_id` is put once here, so every later request, refresh or load-more, carries it
        // along with the current cursor.
        hm.put("channel_id", mChannelId);
        statMap.put("tab_name", mChannelName);
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        mListView = (EndLoadListView) findViewById(R.id.view_list);
        // The footer is inflated without a parent and added to the list once; only its inner
        // `endView` is shown or hidden afterward, so the footer row itself stays in the list.
        endFooterView = ToolBox.getLayoutInflater().inflate(
                R.layout.view_load_complete, null);
        endView = endFooterView.findViewById(R.id.view_load_footer);
        mListView.getRefreshableView().setDrawSelectorOnTop(true);
        mListView.getRefreshableView().addFooterView(endFooterView);
        endView.setVisibility(View.GONE);
        mListView.getRefreshableView().setSelector(R.drawable.tablist_item_selecor);

        mAdapter = new ArticleTabAdapter(mContext);
        // The helper is replaced only when it wraps a different list; the adapter is new on every
        // call and is attached to whichever helper remains.
        if (helper == null || helper.getListview() != mListView.getRefreshableView()) {
            helper = new PTRListViewHelper<ArticlePojo>(mListView) {
                @Override
                public void getData(boolean isRefresh) {
                    // A refresh resets the cursor to 0 to ask for the first page; a load-more
                    // sends the `order_num` saved by `setData` or `lazyLoad`.
                    if (isRefresh) {
                        hm.put("order_num", 0);
                    }
                    NewsController.getArticleList(hm, ArticleListPojo.class, cb);
                }
            };
        }
        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);
    }

    private NetCallBack<ArticleListPojo> cb = new NetCallBack<ArticleListPojo>() {
        @Override
        public void onPreLoaded(String resp, ArticleListPojo object) {
            super.onPreLoaded(resp, object);
            // Only a refresh's raw response is cached, under the endpoint plus channel id, which
            // is the same key `lazyLoad` reads, so the cache holds the channel's first page.
            if (!ToolBox.isEmpty(resp)) {
                // 缓存数据至本地
                if (helper.isRefresh()) {
                    CacheUtils.putCache("https://www.wedding-app.example/api/app/article/GetArticleList" + mChannelId, resp);
                }
            }
        }

        @Override
        public void onNoNetwork() {
            ToastUtil.showMessageShort(R.string.tips_no_network);
            helper.onRefreshComplete();
        }

        @Override
        public void onFailure(Throwable e) {
            // Marking the refresh failed and showing the toast are posted to the shared main
            // handler to run 200 ms later.
            BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.onRefreshFailed();
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                }
            }, 200);
        }

        @Override
        public void onError(ArticleListPojo obj, String e, int errorNo) {
            // A server error only ends the refresh indicator; rows and cursor stay as they were.
            helper.onRefreshComplete();
        }

        @Override
        public void onResponse(ArticleListPojo obj, String msg, int errorNo) {
            helper.onRefreshComplete();
            setData(obj);
        }

    };

    private void setData(ArticleListPojo obj) {
        // `onRefreshComplete` has already run, so a null body just leaves the list unchanged.
        if (obj == null || obj.resp == null) return;

        boolean isRefresh = helper.isRefresh();
        List<ArticlePojo> resList = obj.resp.getList();
        endView.setVisibility(View.GONE);
        // For an empty page, load-more is turned off and the end footer is shown only for a
        // load-more; the adapter is not called, so rows already shown stay.
        if (ToolBox.isEmpty(resList)) {
            helper.setPTRLoadEnable(false);
            if (!helper.isRefresh()) {
                endView.setVisibility(View.VISIBLE);
            }
        } else {
            // A page of exactly 20 rows means more may follow: the cursor takes the 20th row's
            // `order_num`. For example, 20 rows keep load-more on with `order_num` from index 19,
            // while 7 rows turn it off and show the end footer.
            if (resList.size() == 20) {
                helper.setPTRLoadEnable(true);
                hm.put("order_num", resList.get(19).order_num);
            } else {
                helper.setPTRLoadEnable(false);
                endView.setVisibility(View.VISIBLE);
            }
            if (mAdapter != null) {
                mAdapter.setData(resList, isRefresh);
            }
            if (isRefresh) {
                // After a refresh the list jumps back to its first row.
                helper.getListview().setSelection(0);
            }
        }
    }

    // 刷新数据
    public void refreshNetData() {
        // Does nothing before `initViews` has created the helper.
        if (helper != null) {
            helper.autoLoad();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comm_listview;
    }

    @Override
    protected void lazyLoad() {
        Logger.e("CommonTabListFragment", "加载数据" + this);
        // 读取缓存数据至view
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final String apiName = "https://www.wedding-app.example/api/app/article/GetArticleList" + mChannelId;
                final List<ArticlePojo> cache = CacheUtils.getArcticleListCache(apiName);
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ToolBox.isEmpty(cache)) {
                            // 设置加载数据
                            hm.put("order_num", cache.get(cache.size() - 1).order_num);
                            helper.setPTRLoadEnable(true);
                            if (cache.size() < 20) {
                                endView.setVisibility(View.VISIBLE);
                            } else {
                                endView.setVisibility(View.GONE);
                            }
                            if (mAdapter != null) {
                                mAdapter.setData(cache, true);
                            }
                            if (cache.size() < 20) {
                                helper.removeLoadingFooter();
                            }
                        } else {
                            // With nothing cached, a normal refresh fetches the first page from
                            // the network.
                            refreshNetData();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's positions count header views, so they are subtracted; with one header,
        // position 3 maps to adapter row 2.
        ArticlePojo articlePojo = mAdapter.getItem(position - mListView.getRefreshableView().getHeaderViewsCount());
        if (articlePojo != null) {
            // Stats are sent only when an event key was passed to `create`.
            if (!ToolBox.isEmpty(mEventKey)) {
                MHLStat.onEvent(mEventKey, statMap);
                mhlStatMap.put("channel_id", mChannelId);
                mhlStatMap.put("article_id", articlePojo.article_id);
                MhlEventStat.onEvent(mEventKey, mhlStatMap);
            }
            // Categories other than these three only send stats and open nothing.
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
