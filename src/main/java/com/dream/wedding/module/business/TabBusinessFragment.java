/*
 * Home tab listing seller channels: one row per category, each a titled horizontal RecyclerView of
 * sellers. onActivityCreated sets up the empty/reload view and calls loadData, which reads a
 * cached channel list off the main thread, shows it, then requests a fresh list with the callback
 * cb. cb's onPreLoaded writes the raw response to the cache under the same URL key that loadData
 * reads, and onResponse redraws the rows through setData. mData holds the last list drawn and
 * decides whether the empty view shows.
 */
package com.dream.wedding.module.business;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.MainTabFragment;
import com.dream.wedding.controller.BusinessController;
import com.dream.wedding.module.business.adapter.TabBusinessAdapter;
import com.dream.wedding.module.business.views.MyItemClickListener;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.BusinessChannel;
import com.dream.wedding.pojo.BusinessChannelListPojo;
import com.dream.wedding.pojo.SimpleBusinessPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.CacheUtils;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.HashMap;
import java.util.List;

public class TabBusinessFragment extends MainTabFragment implements MyItemClickListener {

    @BindView(R.id.view_empty)
    View emptyView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.loading)
    View vLoading;
    private List<BusinessChannel> mData;
    /**
     * Shared by loadData and the reload button, so both routes redraw the rows and update the
     * empty view the same way.
     */
    private NetCallBack<BusinessChannelListPojo> cb = new NetCallBack<BusinessChannelListPojo>() {

        @Override
        public void onFailure(Throwable t) {
            isLoading(false);
            setEmptyView();
        }

        @Override
        public void onError(BusinessChannelListPojo obj, String msg, int status) {
            super.onError(obj, msg, status);
            isLoading(false);
            setEmptyView();
        }

        @Override
        public void onPreLoaded(String resp, BusinessChannelListPojo object) {
            super.onPreLoaded(resp, object);
            // Saves the raw response so the next loadData can show it before the network answers.
            CacheUtils.putCache("https://app.example/api/caseapp/seller/GetSellerChannelList", resp);
        }

        @Override
        public void onResponse(BusinessChannelListPojo obj, String msg, int status) {
            isLoading(false);
            if (obj != null && obj.resp != null) {
                setData(obj.resp.channel_list);
            }
            // Runs even when the reply carries no data; the empty view then depends on mData,
            // which may still hold the cached list.
            setEmptyView();
        }
    };

    public void isLoading(boolean isloading) {
        // If the background is not an AnimationDrawable, the cast throws before setVisibility, so
        // the view keeps its current visibility and the stack trace is printed.
        try {
            if (isloading) {
                ((AnimationDrawable) vLoading.getBackground()).start();
                vLoading.setVisibility(View.VISIBLE);
            } else {
                ((AnimationDrawable) vLoading.getBackground()).stop();
                vLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabDoubleClick() {
    }

    public static TabBusinessFragment CreateInstance() {
        TabBusinessFragment fragment = new TabBusinessFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_business;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    protected String getPageName() {
        return "home_seller";
    }

    private void initViews() {
        emptyView.setVisibility(View.GONE);
        // The empty view carries the no-network text and a reload button; reload sends the request
        // directly, without showing the loader or reading the cache.
        tv_empty.setText(R.string.mhl_no_network_tips);
        btnReload.setVisibility(View.VISIBLE);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessController.GetSellerChannelList(cb);
            }
        });
    }

    private void setEmptyView() {
        // The empty view shows only when mData has no channels, so rows already drawn stay visible
        // after a failed request.
        if (!ToolBox.isEmpty(mData)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        isLoading(true);

        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The cache is read on a pool thread; the views are only touched inside the
                // Runnable posted to the common handler.
                final BusinessChannelListPojo detaiCache = CacheUtils.getDetaiCache("https://app.example/api/caseapp/seller/GetSellerChannelList", BusinessChannelListPojo.class);
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (detaiCache != null && detaiCache.resp != null) {
                            // The loader stops only on a cache hit; otherwise it keeps running
                            // until cb reports back.
                            isLoading(false);
                            setData(detaiCache.resp.channel_list);
                        }
                        // The network request goes out whether or not the cache had data.
                        BusinessController.GetSellerChannelList(cb);
                    }
                });
            }
        });
    }

    private void setData(List<BusinessChannel> data) {
        mData = data;
        // Rows are rebuilt from scratch on each call; data must not be null, since its size is
        // read next.
        llContainer.removeAllViews();
        int l = data.size();
        for (int i = 0; i < l; i++) {
            BusinessChannel channel = data.get(i);
            View lineView = createLineView(channel);
            if (lineView != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margin depends on the child count, not on i, so skipped channels still leave
                // the first row without a margin. Example: channel 0 has no sellers and is
                // skipped, so channel 1 becomes child 0 with margin 0 and channel 2 gets 50dp.
                if (llContainer.getChildCount() == 0) {
                    lp.topMargin = 0;
                } else {
                    lp.topMargin = ToolBox.dip2px(50);
                }
                llContainer.addView(lineView, lp);
            }

        }
    }

    private View createLineView(final BusinessChannel data) {
        // A channel with no sellers gets no row.
        if (ToolBox.isEmpty(data.seller_list)) {
            return null;
        }

        View view = ToolBox.getLayoutInflater().inflate(R.layout.tab_business_item, llContainer, false);
        TextView lnTitle = (TextView) view.findViewById(R.id.ln_title);
        RelativeLayout lnContainer = (RelativeLayout) view.findViewById(R.id.ln_container);
        RecyclerView lnList = (RecyclerView) view.findViewById(R.id.ln_list);

        MyLayoutManager manager = new MyLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        lnList.setLayoutManager(manager);
        TabBusinessAdapter adapter = new TabBusinessAdapter();
        lnList.setAdapter(adapter);
        adapter.setData(data);
        // Item clicks from every row come back to this fragment's onItemClick.
        adapter.setOnItemClickListener(this);

        lnTitle.setText(data.category_name);
        lnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("category", data.category_name);
                MHLStat.onEvent("seller_tab_more_click", hm);
                // Tapping the row's title area opens the full seller list for that category.
                BusinessListActivity.openActivity(mContext, data.category_name, data.category_id, currentInfo);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter recyclerAdapter, View view, int postion) {
        // Only clicks from a TabBusinessAdapter are handled; clicks from any other adapter are
        // ignored.
        if (recyclerAdapter instanceof TabBusinessAdapter) {
            TabBusinessAdapter adapter = (TabBusinessAdapter) recyclerAdapter;
            int viewType = adapter.getItemViewType(postion);
            // A data item is a seller and opens its detail page. The "more" item opens the full
            // list for the row's category.
            if (viewType == TabBusinessAdapter.VIEWTYPE_DATA) {
                SimpleBusinessPojo item = adapter.getItem(postion);
                BusinessDetailActivity.openActivity(mContext, item.seller_id, currentInfo);
            } else if (viewType == TabBusinessAdapter.VIEWTYPE_MORE) {
                BusinessChannel data = adapter.getBusinessData();
                BusinessListActivity.openActivity(mContext, data.category_name, data.category_id, currentInfo);
            }
        }
    }
}
