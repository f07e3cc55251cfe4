/*
 * Shows wedding dress combos from the combo list API, called with the fixed type 9, a page at a
 * time. A single sort tab in the tab row opens a drop-down of three orders. loadCombos reads
 * pageNum and sort when it sends a request and captures sortGen with it, so replies that belong to
 * an earlier sort are dropped. Choosing a new order clears the list and restarts at page 1. A
 * failed later page rolls pageNum back, so the next scroll asks for that page again. getPopupView
 * exposes the drop-down to the host.
 */
package com.dream.wedding.ui.all;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.response.ComboListResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.ui.place.filtrate.SortView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.FilterPopupWindow;

/**
 * The "套餐" tab of the dress catalogue: the wedding dress combos, a page at a time, with a sort
 * drop-down over the list.
 */
public class AllComboFragment extends BaseFragment {

    @BindView(R.id.tabs)
    LinearLayout tabs;
    @BindView(R.id.container)
    FrameLayout container;

    private FilterPopupWindow popupWindow;
    private TextView sortTab;
    private RecyclerView recyclerView;
    private ProductBaseAdapter adapter;
    private int pageNum = 1;
    /**
     * The id of the chosen order, matching the ItemBean ids in initSort: 1 is the default order, 2
     * is price low to high, 3 is price high to low.
     */
    private int sort = 1;
    /**
     * Incremented on every sort change; a reply whose captured value differs comes from an older
     * sort and is ignored.
     */
    private int sortGen;

    public static AllComboFragment newInstance() {
        return new AllComboFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        container.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new ProductBaseAdapter.Builder(activity.getToPage()).setType(ProductBaseAdapter.TYPE_DRESS).build();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is advanced before the request is sent; failed() undoes the step if the
                // request does not succeed.
                pageNum++;
                loadCombos();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // Adds the sort tab to the tab row and builds the drop-down, before the first page is
        // requested.
        initSort();
        loadCombos();
    }

    private void initSort() {
        SortView sortView = new SortView(getActivity());
        List<ItemBean> items = new ArrayList<>();
        items.add(new ItemBean(1, "默认排序"));
        items.add(new ItemBean(2, "价格从低到高"));
        items.add(new ItemBean(3, "价格从高到低"));
        sortView.setData(items, 0);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int picked, String title) {
                sortTab.setText(title);
                popupWindow.dismiss();
                // Picking the order that is already active only renames the tab and closes the
                // drop-down; nothing reloads.
                if (sort != picked) {
                    sort = picked;
                    // For example, on page 3 the user picks low to high: sort becomes 2, sortGen
                    // goes up by one, pageNum returns to 1, the list is emptied and page 1 is
                    // requested; a late reply for page 3 then fails the gen check.
                    sortGen++;
                    pageNum = 1;
                    adapter.setNewData(null);
                    loadCombos();
                }
            }
        });
        FrameLayout content = new FrameLayout(getActivity());
        // A half-transparent black backdrop fills the rest of the window below the sort list.
        content.setBackgroundColor(Color.parseColor("#80000000"));
        content.addView(sortView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap on the backdrop, outside the sort list, closes the drop-down.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new FilterPopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable is what lets PopupWindow react to outside touches on
        // older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        sortTab = new TextView(getActivity());
        sortTab.setText("默认排序");
        sortTab.setGravity(Gravity.CENTER);
        sortTab.setTextColor(Color.parseColor("#333333"));
        sortTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(tabs, 0, 0);
            }
        });
        // A width of 0 with weight 1 gives the tab an equal share of the tab row.
        tabs.addView(sortTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void loadCombos() {
        // Page and generation are captured now, because pageNum and sortGen can change before the
        // reply comes back.
        final int page = pageNum;
        final int gen = sortGen;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("sort", sort);
        ChannelSearchApi.getComboList(9, params, new NetCallBack<ComboListResponse>() {
            @Override
            public void onResponse(ComboListResponse response, String msg, int code) {
                // Replies that arrive after the fragment is detached, or that belong to an older
                // sort, touch nothing.
                if (!isAdded() || gen != sortGen) {
                    return;
                }
                // A missing or empty page ends paging; there is no size check, so the end is found
                // by one request that returns nothing.
                if (response == null || CommonUtils.isEmpty(response.resp)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(response.resp);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(ComboListResponse response, String msg, int code) {
                super.onError(response, msg, code);
                // Errors from an older sort are ignored, so they neither roll back the new sort's
                // pageNum nor mark its footer as failed.
                if (gen == sortGen) {
                    failed(page);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (gen == sortGen) {
                    failed(page);
                }
            }
        });
    }

    /**
     * A failed later page is asked for again on the next scroll.
     */
    private void failed(int page) {
        if (!isAdded()) {
            return;
        }
        // Page 1 is never rolled back, so pageNum stays at least 1; for example, if page 4 fails,
        // pageNum drops to 3 and the next scroll asks for 4 again.
        if (page > 1) {
            pageNum--;
        }
        adapter.loadMoreFail();
    }

    /**
     * The open drop-down; Back on the host closes it first.
     */
    public FilterPopupWindow getPopupView() {
        return popupWindow;
    }
}
