/*
 * Shows one news channel's article list as a tab, with pull-to-refresh and paging by order_num.
 * create stores the channel id, name and statistics key in the arguments. onActivityCreated reads
 * them into the request map and the stats map, builds the list and its helper, and only then calls
 * the superclass. On lazy load, a cached first page is read on a pool thread and shown through the
 * common handler, with a network refresh when there is no cache. Network results pass through cb
 * into setData, which updates the adapter, the next order_num, paging and the end footer.
 */
package com.dream.wedding.module.wedding.fragment;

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
import com.dream.wedding.module.space.VideoDetailActivity;
import com.dream.wedding.module.wedding.BigPicActivity;
import com.dream.wedding.module.wedding.NewsDetailActivity;
import com.dream.wedding.module.wedding.adapter.ArticleTabAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticleListPojo;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.CacheUtils;
import unnamed.Logger;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.HashMap;
import java.util.List;

public class CommonTabListFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {
    private EndLoadListView mListView;
    private ArticleTabAdapter mAdapter;
    private int mChannelId;
    private String mEventKey;
    private String mChannelName;
    private View endFooterView;
    /**
     * endView is the inner part of the "load complete" footer; it is shown only once no further
     * page will be loaded.
     */
    private View endView;
    protected PTRListViewHelper<ArticlePojo> helper;
    /**
     * Request parameters for the article list call: channel_id is set once at creation, and
     * order_num is the paging cursor that refresh, setData and lazyLoad update.
     */
    private HashMap<String, Object> hm = new HashMap<>();
    private HashMap<String, String> statMap = new HashMap<>();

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
        // These keys are the ones create writes, so the fragment expects to be built through
        // create.
        mChannelId = getArguments().getInt("intent_channel_id");
        mEventKey = getArguments().getString("intent_eventkey");
        mChannelName = getArguments().getString("intent_channel_name");
        hm.put("channel_id", mChannelId);
        statMap.put("tab_name", mChannelName);
        // initViews runs before the superclass call, so helper, mAdapter and endView already exist
        // for anything that call sets off.
        initViews();
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected String getPageName() {
        return CommonTabListFragment.class.getName();
    }

    private void initViews() {
        mListView = (EndLoadListView) findViewById(R.id.view_list);
        // The footer is inflated without a parent and added to the list. Its inner endView starts
        // hidden.
        endFooterView = ToolBox.getLayoutInflater().inflate(R.layout.view_load_complete, null);
        endView = endFooterView.findViewById(R.id.view_load_footer);
        mListView.getRefreshableView().setDrawSelectorOnTop(true);
        mListView.getRefreshableView().addFooterView(endFooterView);
        endView.setVisibility(View.GONE);
        mListView.getRefreshableView().setSelector(R.drawable.tablist_item_selecor);
        mAdapter = new ArticleTabAdapter(mContext);

        // A new helper is made only when there is none yet or the list view has changed. Its
        // getData resets order_num to 0 on refresh so the request starts from the beginning; a
        // load-more keeps the order_num saved from the previous page.
        if (helper == null || helper.getListview() != mListView.getRefreshableView()) {
            helper = new PTRListViewHelper<ArticlePojo>(mListView) {
                @Override
                public void getData(boolean isRefresh) {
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

    /**
     * 创建一个cb对象，调用资讯列表接口
     */
    private NetCallBack<ArticleListPojo> cb = new NetCallBack<ArticleListPojo>() {
        @Override
        public void onPreLoaded(String resp, ArticleListPojo object) {
            super.onPreLoaded(resp, object);
            if (!ToolBox.isEmpty(resp) && helper.isRefresh()) {
                CacheUtils.putCache("https://www.app.example/api/app/article/GetArticleList" + mChannelId, resp);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // Failure handling is posted to the common handler with a 200 ms delay. It then ends
            // the refresh state and shows the no-network toast from that handler's thread.
            BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.onRefreshFailed();
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                }
            }, 200);
        }

        @Override
        public void onError(ArticleListPojo obj, String msg, int status) {
            // An error response only ends the refresh state; the list data, order_num and paging
            // stay as they were.
            helper.onRefreshComplete();
        }

        @Override
        public void onResponse(ArticleListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            setData(obj);
        }
    };

    private void setData(ArticleListPojo obj) {
        // A null object or null resp is ignored entirely, leaving paging and the footer unchanged.
        if (obj != null && obj.resp != null) {
            // isRefresh is read once and passed to the adapter; it also decides whether the list
            // scrolls back to the top.
            boolean isRefresh = helper.isRefresh();
            List<ArticlePojo> resList = obj.resp.getList();
            // The end footer is hidden first, and only the branches below show it again.
            endView.setVisibility(View.GONE);
            // An empty list disables loading more. The footer is shown only after a load-more, so
            // an empty refresh leaves it hidden.
            if (ToolBox.isEmpty(resList)) {
                helper.setPTRLoadEnable(false);
                if (!helper.isRefresh()) {
                    endView.setVisibility(View.VISIBLE);
                }
            } else {
                // Pages hold 20 items: a full page enables loading more and saves the 20th item's
                // order_num as the next cursor. A shorter page, e.g. 12 items, disables loading
                // and shows the end footer.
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
                    helper.getListview().setSelection(0);
                }
            }

        }
    }

    /**
     * Does nothing until initViews has created the helper; after that, autoLoad starts a refresh
     * through the helper's getData.
     */
    public void refreshNetData() {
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
        // The cache read runs on a pool thread, and its result is applied through the common
        // handler.
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final List<ArticlePojo> cache = CacheUtils.getArcticleListCache("https://www.app.example/api/app/article/GetArticleList" + mChannelId);
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a cached list, order_num is set from its last item so the next page
                        // continues after it. A list shorter than 20, e.g. 8 items, also shows the
                        // end footer and removes the loading footer. No network refresh is started
                        // while a cache exists.
                        if (!ToolBox.isEmpty(cache)) {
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
                            refreshNetData();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header views, so their count is subtracted to get the adapter
        // index.
        ArticlePojo articlePojo = mAdapter.getItem(position - mListView.getRefreshableView().getHeaderViewsCount());

        if (articlePojo != null) {
            // The stats event fires only when an event key was given, and it carries the tab name.
            if (!ToolBox.isEmpty(mEventKey)) {
                MHLStat.onEvent(mEventKey, statMap);
            }
            // Articles, picture sets and videos each open their own detail screen, and a video
            // also passes its video_id. Any other category does nothing.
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
                default:
                    break;
            }
        }
    }
}
