/*
 * Shows a paged list of subject articles, first from a cached first page and then from the
 * network, loads further pages of 20 through PTRListViewHelper, and opens a detail screen on tap.
 * lazyLoad reads the cache on a pool thread, posts it to mCommonHandler for display, then starts a
 * refresh. loadData sends the order_num cursor and page size through cb, and cb caches first-page
 * responses, ends the helper's refresh state and passes lists to setData. setData advances the
 * cursor and turns load-more on or off. initViews must have created mAdapter and helper before any
 * callback runs.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.SubjectDetailActivity;
import com.dream.wedding.module.wedding.adapter.StyleListAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.pojo.SubjectListPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.CacheUtils;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.HashMap;
import java.util.List;

public class SubjectFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {

    private StyleListAdapter mAdapter;
    @BindView(R.id.view_list)
    EndLoadListView mEndLoadListView;
    @BindView(R.id.view_empty)
    View emptyView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    private PTRListViewHelper<ArticlePojo> helper;
    /**
     * The map is reused across requests, and each loadData overwrites both keys before sending it.
     */
    HashMap hm = new HashMap<>();
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the order_num of the last
     * item of the last full page.
     */
    private Long order_num;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_collections;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    protected String getPageName() {
        return "home_collection";
    }

    @Override
    protected void lazyLoad() {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final SubjectListPojo subjectListPojo = CacheUtils.getDetaiCache("https://www.app.example/api/subjectapp/subject/GetSubjectList",
                        SubjectListPojo.class);

                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (subjectListPojo != null && subjectListPojo.resp != null) {
                            setData(subjectListPojo.resp);
                        }

                        // A refresh starts whether or not the cache hit, and with isRefresh true
                        // the cursor is reset to null first.
                        loadData(true);
                    }
                });
            }
        });
    }

    private NetCallBack<SubjectListPojo> cb = new NetCallBack<SubjectListPojo>(manager) {
        @Override
        public void onPreLoaded(String resp, SubjectListPojo object) {
            super.onPreLoaded(resp, object);
            // only the first page is cached
            if (order_num == null) {
                CacheUtils.putCache("https://www.app.example/api/subjectapp/subject/GetSubjectList", resp);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // After a 200 ms delay the refresh is ended, a no-network toast is shown and the empty
            // view is updated.
            BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.onRefreshFailed();
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                    setEmptyView();
                }
            }, 200);
        }

        @Override
        public void onError(SubjectListPojo obj, String msg, int status) {
            // The refresh ends without touching the adapter, so whatever list was shown stays.
            helper.onRefreshComplete();
            setEmptyView();
        }

        @Override
        public void onResponse(SubjectListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            if (obj != null) {
                if (obj.resp != null) {
                    setData(obj.resp);
                }
            }
            setEmptyView();
        }
    };

    private void initViews() {
        emptyView.setVisibility(View.GONE);
        tv_empty.setText(R.string.mhl_no_network_tips);
        btnReload.setVisibility(View.VISIBLE);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        mAdapter = new StyleListAdapter(mContext);

        helper = new PTRListViewHelper<ArticlePojo>(mEndLoadListView) {
            @Override
            public void getData(boolean isRefresh) {
                // Both refresh and load-more from the helper go through loadData, which picks the
                // cursor from isRefresh.
                loadData(isRefresh);
            }
        };

        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Dropping the cursor makes the request start from the first page, which is also the
            // only case onPreLoaded caches.
            order_num = null;
        }
        // For a first page the key is still sent, with a null value.
        hm.put("last_order_num", order_num);
        hm.put("page_size", 20);
        CaseController.GetSubjectList(hm, cb);
    }

    private void setEmptyView() {
        if (mAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setData(SubjectListPojo.SubjectList data) {
        boolean isRefresh = helper.isRefresh();
        List<SimpleCasePojo> resList = data.article_list;

        // An empty list only turns load-more off: cursor and adapter contents all stay as
        // they were.
        if (!ToolBox.isEmpty(resList)) {
            // A page of exactly 20, the requested size, means more may follow. For example, 20
            // items enable load-more and move the cursor to item 19's order_num, while 12 items
            // disable load-more and leave the cursor as it was.
            if (resList.size() == 20) {
                helper.setPTRLoadEnable(true);
                order_num = resList.get(19).order_num;
            } else {
                helper.setPTRLoadEnable(false);
            }

            if (mAdapter != null) {
                mAdapter.setData(resList, isRefresh);
            }

            if (isRefresh) {
                // After a refresh the list scrolls back to the top.
                helper.getListview().setSelection(0);
            }
        } else {
            helper.setPTRLoadEnable(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions include the list's header views, so they are subtracted to get the
        // adapter index; for example, with one header, position 3 maps to adapter item 2.
        int headerViewsCount = mEndLoadListView.getRefreshableView().getHeaderViewsCount();
        SimpleCasePojo item = mAdapter.getItem(position - headerViewsCount);

        if (item != null) {
            // The article's id, image url and title go to the detail screen together with
            // currentInfo.
            SubjectDetailActivity.openActivity(mContext, item.article_id, item.img_url, item.title, currentInfo);

            HashMap<String, String> hm = new HashMap<>();
            hm.put("title", item.title);
            MHLStat.onEvent("collection_click");
        }
    }
}
