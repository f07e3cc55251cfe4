/*
 * Shows a pull-to-refresh list of case pictures and leaves fetching and parsing to a subclass
 * through four hooks. onCreate wires the list helper, which calls loadData for both refresh and
 * load-more. loadData writes the cursor and page size into the shared hm map and calls request,
 * and the fixed cb callback hands each answer to showCases, which is expected to pass the list to
 * setData. setData moves the order_num cursor and turns load-more on or off. A subclass must have
 * its title ready before super.onCreate, since onCreate reads getListTitle.
 */
package com.dream.wedding.module.wedding;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.module.wedding.adapter.StyleListAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

import unnamed.ToastUtil;

/**
 * Case pictures of one part of a case (a space, a module), 20 a page after the last row's order_num;
 * a tap counts as "page name_click" and opens the picture.
 */
public abstract class CasePictureListActivity<W> extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    private EndLoadListView viewList;
    private PTRListViewHelper<W> helper;
    private StyleListAdapter mAdapter;
    /**
     * Paging cursor: null before the first page, then the order_num of the last row of the most
     * recent full page.
     */
    private Long order_num;
    /**
     * One map is reused for every request, so keys a subclass adds stay in it between pages.
     */
    private HashMap<String, Object> hm = new HashMap<String, Object>();

    protected abstract String getListTitle();

    /**
     * Adds the list's own key to the paging values and asks for the page.
     */
    protected abstract void request(HashMap<String, Object> hm, NetCallBack<W> cb);

    /**
     * Hands the answer's case list, if it has a resp, to setData.
     */
    protected abstract void showCases(W obj);

    protected abstract void openCase(SimpleCasePojo item);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_style_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        titleView.setCenterTitleTxt(getListTitle());
        viewList = (EndLoadListView) findViewById(R.id.view_list);
        mAdapter = new StyleListAdapter(this);
        helper = new PTRListViewHelper<W>(viewList) {
            @Override
            public void getData(boolean isRefresh) {
                loadData(isRefresh);
            }
        };
        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);
        helper.autoLoad();
    }

    private void loadData(boolean isRefresh) {
        // A null cursor asks for the first page.
        if (isRefresh)
            order_num = null;
        hm.put("last_order_num", order_num);
        hm.put("page_size", PAGE_SIZE);
        request(hm, cb);
    }

    protected void setData(List<SimpleCasePojo> resList) {
        boolean isRefresh = helper.isRefresh();
        // An empty or null page ends paging. On a refresh it also empties the list; on a load-more
        // the rows already shown stay.
        if (ToolBox.isEmpty(resList)) {
            helper.setPTRLoadEnable(false);
            if (isRefresh)
                mAdapter.clear();
            return;
        }
        // A full page means more may follow; its last order_num is the next cursor.
        if (resList.size() == PAGE_SIZE) {
            // For example, a first page of 20 rows whose last row has order_num 57 makes the next
            // load send last_order_num 57, and a following page of 7 rows turns load-more off.
            helper.setPTRLoadEnable(true);
            order_num = resList.get(PAGE_SIZE - 1).order_num;
        } else {
            helper.setPTRLoadEnable(false);
        }
        mAdapter.setData(resList, isRefresh);
        if (isRefresh) {
            helper.getListview().setSelection(0);
        }
    }

    /**
     * Built at field initialisation with manager, so it exists before onCreate can start a load.
     */
    private NetCallBack<W> cb = new NetCallBack<W>(manager) {
        @Override
        public void onFailure(Throwable e) {
            helper.onRefreshFailed();
            ToastUtil.showMessageShort(R.string.tips_no_network);
        }

        @Override
        public void onResponse(W obj, String msg, int status) {
            helper.onRefreshComplete();
            showCases(obj);
        }

        @Override
        public void onError(W obj, String msg, int status) {
            // An error answer only ends the refresh state; the list and the cursor stay as they
            // were.
            helper.onRefreshComplete();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so the header count is subtracted to get the adapter
        // index. A null item is ignored.
        SimpleCasePojo item = mAdapter.getItem(position - viewList.getRefreshableView().getHeaderViewsCount());
        if (item != null) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("article_id", item.article_id + "");
            MHLStat.onEvent(getPageName() + "_click", hm);
            openCase(item);
        }
    }
}
