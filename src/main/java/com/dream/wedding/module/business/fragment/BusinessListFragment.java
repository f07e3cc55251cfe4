/*
 * Shows the sellers of one category in a two-column pull-to-refresh grid that loads pages of 20
 * from the seller list service. The arguments supply the category id and its display name.
 * onActivityCreated builds the grid, starts the first refresh and logs a page visit. Pull-down and
 * pull-up both go through loadData, which keeps the paging cursor in order_num and switches the
 * grid's pull mode after each response to allow or stop further loading. Tapping a cell opens that
 * seller's detail page and logs a click.
 */
package com.dream.wedding.module.business.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.listview.EndLoadGridView;
import com.dream.wedding.controller.BusinessController;
import com.dream.wedding.module.business.BusinessDetailActivity;
import com.dream.wedding.module.business.adapter.BusinessListAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.BusinessSellerListPojo;
import com.dream.wedding.pojo.SimpleBusinessPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.Constans;
import com.dream.wedding.tools.ToolBox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

/**
 * 商家市场列表
 */
public class BusinessListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {

    @BindView(R.id.gv_business_list)
    EndLoadGridView gvBusiness;
    private BusinessListAdapter mAdapter;
    /**
     * Paging cursor: null for the first page, otherwise the order_num of the last seller on the
     * previous full page.
     */
    private Long order_num;
    private int categoryId;
    private String mCategory;
    /**
     * Request parameters, reused across loads; each call to loadData overwrites all three keys
     * before sending.
     */
    HashMap<String, Object> hm = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Whoever creates the fragment must set the arguments bundle; without it getArguments()
        // returns null and this line throws.
        categoryId = getArguments().getInt(Constans.INTENT_CATEGORY_ID);
        mCategory = getArguments().getString("intent_business_type_name");
        initViews();
        gvBusiness.autoRefresh();
        // 页面统计
        HashMap<String, String> pageParam = mContext.createPageParam(preInfo, currentInfo);
        pageParam.put("category", "" + categoryId);
        mContext.addPageJumpEvent(pageParam);
    }

    @Override
    protected String getPageName() {
        return "seller_list";
    }

    private void initViews() {
        mAdapter = new BusinessListAdapter(mContext);
        gvBusiness.setAdapter(mAdapter);
        gvBusiness.getRefreshableView().setVerticalSpacing(ToolBox.dip2px(30));
        gvBusiness.getRefreshableView().setHorizontalSpacing(ToolBox.dip2px(15));
        gvBusiness.getRefreshableView().setNumColumns(2);
        gvBusiness.getRefreshableView().setVerticalScrollBarEnabled(false);
        gvBusiness.setOnRefreshListener(this);
        // Starts with pull-from-end only; each response then replaces this mode.
        gvBusiness.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gvBusiness.getRefreshableView().setSelector(R.color.transparent);
        gvBusiness.getRefreshableView().setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(false);
    }

    private void loadData(final boolean isRefresh) {
        // A refresh clears the cursor so paging restarts from the first page, while a load-more
        // keeps the cursor taken from the last full page.
        if (isRefresh)
            order_num = null;

        hm.put("order_num", order_num);
        hm.put("category_id", categoryId);
        hm.put("page_size", 20);
        // #statistics
        HashMap<String, String> statHm = new HashMap<>();
        statHm.put("category", mCategory);
        MHLStat.onEvent("seller_list_view", statHm);
        // Each of the three callbacks ends the refresh indicator, so the grid leaves its loading
        // state whatever the outcome.
        BusinessController.GetSellerList(hm, new NetCallBack<BusinessSellerListPojo>(manager) {
            @Override
            public void onFailure(Throwable e) {
                gvBusiness.onRefreshComplete();
            }

            @Override
            public void onError(BusinessSellerListPojo obj, String msg, int status) {
                super.onError(obj, msg, status);
                gvBusiness.onRefreshComplete();
            }

            @Override
            public void onResponse(BusinessSellerListPojo obj, String msg, int status) {
                gvBusiness.onRefreshComplete();
                if (obj != null && obj.resp != null) {
                    List<SimpleBusinessPojo> sellerList = obj.resp.seller_list;
                    // An empty page leaves the adapter's data unchanged and only turns off loading
                    // more.
                    if (ToolBox.isEmpty(sellerList)) {
                        gvBusiness.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        return;
                    }
                    // A full page of 20 means more pages may follow, so both pulls are enabled and
                    // the 20th seller's order_num becomes the next cursor. For example, 20 results
                    // take the cursor from index 19, while 7 results turn off pull-up and leave
                    // the cursor as it was.
                    if (sellerList.size() == 20) {
                        gvBusiness.setMode(PullToRefreshBase.Mode.BOTH);
                        order_num = sellerList.get(19).order_num;
                    } else
                        gvBusiness.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                    // isRefresh is passed so the adapter can tell a first page from a following
                    // one.
                    mAdapter.setData(sellerList, isRefresh);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up in the adapter by position; a null item skips both navigation and
        // logging.
        SimpleBusinessPojo item = mAdapter.getItem(position);
        if (item != null) {
            BusinessDetailActivity.openActivity(mContext, item.seller_id, currentInfo);
            // #statistics
            HashMap<String, String> statHm = new HashMap<>();
            statHm.put("category", mCategory);
            statHm.put("seller_id", "" + item.seller_id);
            MHLStat.onEvent("seller_list_click", statHm);
        }

    }
}
