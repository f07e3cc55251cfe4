package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.space.SpaceDetailActivity;
import com.dream.wedding.module.wedding.adapter.StyleListAdapter;
import com.dream.wedding.net.Params;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.pojo.CaseListPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

import unnamed.ToastUtil;

/**
 * 三级模块案例: the cases that have one third-level module of a case (for example "仪式区"), 20 a
 * page; a tap opens that module of the tapped case.
 */
public class Module3ListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    /**
     * Opened from a module title link in a case's rich text.
     */
    public static void openActivity(BaseFragmentActivity activity, String title, int moduleId, PageJump pre) {
        Intent intent = new Intent(activity, Module3ListActivity.class);
        intent.putExtra("intent_module_name", title);
        intent.putExtra("intent_module_id", moduleId);
        intent.putExtra("intent_page_jump", pre);
        activity.startActivity(intent);
    }

    private EndLoadListView viewList;
    private PTRListViewHelper<CaseListPojo> helper;
    private StyleListAdapter mAdapter;
    private int mModuleId;
    private String mTitle;
    private Long order_num;
    private HashMap<String, Object> hm = new HashMap<String, Object>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_style_list;
    }

    @Override
    protected String getPageName() {
        return "case_module_3_list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mTitle = getIntent().getStringExtra("intent_module_name");
        mModuleId = getIntent().getIntExtra("intent_module_id", -1);
        super.onCreate(savedInstanceState);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        titleView.setCenterTitleTxt(mTitle);
        viewList = (EndLoadListView) findViewById(R.id.view_list);
        mAdapter = new StyleListAdapter(this);
        helper = new PTRListViewHelper<CaseListPojo>(viewList) {
            @Override
            public void getData(boolean isRefresh) {
                loadData(isRefresh);
            }
        };
        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);
        helper.autoLoad();

        HashMap<String, String> pageParam = createPageParam(preInfo, currentInfo);
        pageParam.put("module_3_id", mModuleId + "");
        addPageJumpEvent(pageParam);
    }

    private void loadData(boolean isRefresh) {
        // A null cursor asks for the first page.
        if (isRefresh)
            order_num = null;
        hm.put(Params.CASE_MODULE_3_ID, mModuleId);
        hm.put("last_order_num", order_num);
        hm.put("page_size", PAGE_SIZE);
        CaseController.GetCaseListBy3Module(hm, cb);
    }

    private void setData(CaseListPojo obj) {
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

    private NetCallBack<CaseListPojo> cb = new NetCallBack<CaseListPojo>(manager) {
        @Override
        public void onFailure(Throwable e) {
            helper.onRefreshFailed();
            ToastUtil.showMessageShort(R.string.tips_no_network);
        }

        @Override
        public void onResponse(CaseListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            setData(obj);
        }

        @Override
        public void onError(CaseListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleCasePojo item = mAdapter.getItem(position - viewList.getRefreshableView().getHeaderViewsCount());
        if (item != null) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("article_id", item.article_id + "");
            MHLStat.onEvent("case_module_3_list_click", hm);
            SpaceDetailActivity.openActivityFromModule(this, mModuleId, item.article_id, currentInfo);
        }
    }
}
