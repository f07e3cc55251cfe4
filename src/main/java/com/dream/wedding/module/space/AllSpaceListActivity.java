package com.dream.wedding.module.space;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.SpaceController;
import com.dream.wedding.module.wedding.adapter.StyleListAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.pojo.SpaceListWrapper;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

import unnamed.PageRecord;
import unnamed.ToastUtil;

/**
 * 空间案例: every case picture of one space (for example the ceremony stage), 20 a page; a tap
 * opens the space detail of that picture.
 */
public class AllSpaceListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    /**
     * Old entry (space tab, case detail).
     */
    public static void openActivity(BaseFragmentActivity activity, int spaceId, PageJump pre) {
        Intent intent = new Intent(activity, AllSpaceListActivity.class);
        intent.putExtra("intent_space_id", spaceId);
        intent.putExtra("intent_page_jump", pre);
        activity.startActivity(intent);
    }

    /**
     * Entry of the content pages: the end node of an article opens the cases of its space.
     */
    public static void start(BaseFragmentActivity activity, long spaceId, PageRecord from) {
        Intent intent = new Intent(activity, AllSpaceListActivity.class);
        intent.putExtra("intent_space_id", (int) spaceId);
        intent.putExtra("intent_page_jump", from);
        activity.startActivity(intent);
    }

    private EndLoadListView viewList;
    private PTRListViewHelper<SpaceListWrapper> helper;
    private StyleListAdapter mAdapter;
    private int mSpaceId;
    private Long order_num;
    private HashMap<String, Object> hm = new HashMap<String, Object>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_style_list;
    }

    @Override
    protected String getPageName() {
        return "area_list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSpaceId = getIntent().getIntExtra("intent_space_id", -1);
        super.onCreate(savedInstanceState);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        titleView.setCenterTitleTxt(getString(R.string.all_space_list));
        viewList = (EndLoadListView) findViewById(R.id.view_list);
        mAdapter = new StyleListAdapter(this);
        helper = new PTRListViewHelper<SpaceListWrapper>(viewList) {
            @Override
            public void getData(boolean isRefresh) {
                loadData(isRefresh);
            }
        };
        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);
        helper.autoLoad();

        HashMap<String, String> pageParam = createPageParam(preInfo, currentInfo);
        pageParam.put("space_id", mSpaceId + "");
        addPageJumpEvent(pageParam);
    }

    private void loadData(boolean isRefresh) {
        // A null cursor asks for the first page.
        if (isRefresh)
            order_num = null;
        hm.put("space_id", mSpaceId);
        hm.put("last_order_num", order_num);
        hm.put("page_size", PAGE_SIZE);
        SpaceController.GetCaseListBySpaceId(hm, cb);
    }

    private void setData(SpaceListWrapper obj) {
        if (obj == null || obj.resp == null)
            return;
        boolean isRefresh = helper.isRefresh();
        List<SimpleCasePojo> resList = obj.resp.article_list;
        if (ToolBox.isEmpty(resList)) {
            helper.setPTRLoadEnable(false);
            return;
        }
        // A full page means more may follow; its last order_num is the next cursor.
        if (resList.size() == PAGE_SIZE) {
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

    private NetCallBack<SpaceListWrapper> cb = new NetCallBack<SpaceListWrapper>(manager) {
        @Override
        public void onFailure(Throwable e) {
            helper.onRefreshFailed();
            ToastUtil.showMessageShort(R.string.tips_no_network);
        }

        @Override
        public void onResponse(SpaceListWrapper obj, String msg, int status) {
            helper.onRefreshComplete();
            setData(obj);
        }

        @Override
        public void onError(SpaceListWrapper obj, String msg, int status) {
            helper.onRefreshComplete();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleCasePojo item = mAdapter.getItem(position - viewList.getRefreshableView().getHeaderViewsCount());
        if (item != null) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("article_id", item.article_id + "");
            MHLStat.onEvent("area_list_click", hm);
            SpaceDetailActivity.openActivitySpace(this, 1, mSpaceId, item.article_id, item.title, currentInfo);
        }
    }
}
