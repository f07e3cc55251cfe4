/*
 * Shows a paged list of wedding cases, filtered either by a tag or style id or by a seller id, and
 * opens a case's detail screen on tap. openActivity packs the id, title and origin into the
 * intent. onCreate reads them, builds the title and list, starts the first load and logs a
 * page-jump event. The list helper calls loadData, which sends the id and the order_num cursor
 * through the shared hm map to CaseController. The callback cb passes results to setData, which
 * fills the adapter and moves the cursor forward.
 */
package com.dream.wedding.module.wedding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.adapter.StyleListAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CaseListPojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * @Description: 案例列表
 * 
 */
public class CaseListActivity extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Origin codes stored under "open_from"; they choose the request, the page name and the
     * statistics key.
     */
    public final static int FROM_BUSINESS = 1;
    public final static int FROM_STYLE = 2;
    public final static int FROM_TAGS = 3;

    public static void openActivity(Activity activity, int id, String name,
                                    int from, PageJump pre) {
        Intent intent = new Intent(activity, CaseListActivity.class);
        intent.putExtra("intent_style_id", id);
        intent.putExtra("open_from", from);
        intent.putExtra("intent_style_name", name);
        intent.putExtra(Constans.INTENT_PAGE_JUMP, pre);
        activity.startActivity(intent);
    }

    @BindView(R.id.title_view)
    TitleView mTitleView;

    @BindView(R.id.view_list)
    EndLoadListView viewList;

    private PTRListViewHelper<CaseListPojo> helper;

    private int mFrom, mId;

    private String mTitle;

    /**
     * Paging cursor: the order_num of the last row of the previous full page, or null to fetch the
     * first page.
     */
    private Long order_num;

    private StyleListAdapter mAdapter;

    /**
     * Request parameters reused by every loadData call, so keys written on earlier calls stay in
     * the map.
     */
    private HashMap<String, Object> hm = new HashMap<String, Object>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_style_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate, so mFrom, mId and mTitle are already set
        // during base-class creation and when initViews reads mTitle.
        getIntentData();
        super.onCreate(savedInstanceState);
        initViews();
        helper.autoLoad();

        //统计
        HashMap<String, String> pageParam = createPageParam(preInfo, currentInfo);
        // Tags log tag_id and sellers log seller_id. Style or any other origin logs article_id. In
        // each case the id is logged as text.
        if (mFrom == FROM_TAGS) {
            pageParam.put("tag_id", mId + "");
        } else if (mFrom == FROM_BUSINESS) {
            pageParam.put("seller_id", mId + "");
        } else {
            pageParam.put("article_id", mId + "");
        }
        addPageJumpEvent(pageParam);
    }

    @Override
    protected String getPageName() {
        // Same three-way choice as the statistics key: FROM_TAGS, FROM_BUSINESS, then anything
        // else.
        return mFrom == FROM_TAGS ? "case_lable" : mFrom == FROM_BUSINESS ? "seller_case_list" : "style_detail";
    }

    private void getIntentData() {
        mTitle = getIntent().getStringExtra("intent_style_name");
        // A missing origin counts as FROM_STYLE and a missing id as -1.
        mFrom = getIntent().getIntExtra("open_from", FROM_STYLE);
        mId = getIntent().getIntExtra("intent_style_id", -1);
    }

    private void initViews() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        mTitleView.setCenterTitleTxt(mTitle);
        mAdapter = new StyleListAdapter(CaseListActivity.this);
        helper = new PTRListViewHelper<CaseListPojo>(viewList) {

            @Override
            public void getData(boolean isRefresh) {
                loadData(isRefresh);
            }
        };
        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);
    }

    private void loadData(boolean isRefresh) {
        // A refresh drops the cursor so the request asks for the first page again.
        if (isRefresh)
            order_num = null;

        hm.put("last_order_num", order_num);
        // Style and tag lists both query by tag, and FROM_BUSINESS queries by seller; any other
        // origin sends no request.
        if (mFrom == FROM_STYLE || mFrom == FROM_TAGS) {
            hm.put("tag_id", mId);
            CaseController.getCaseListByTag(hm, CaseListPojo.class, cb);
        } else if (mFrom == FROM_BUSINESS) {
            hm.put("seller_id", mId);
            CaseController.GetCaseListBySellerId(hm, CaseListPojo.class, cb);
        }
    }

    private void setData(CaseListPojo obj) {
        if (obj == null || obj.resp == null)
            return;
        boolean isRefresh = helper.isRefresh();
        List<SimpleCasePojo> resList = obj.resp.article_list;
        // An empty page turns off load-more; on a refresh it also clears the rows.
        if (ToolBox.isEmpty(resList)) {
            helper.setPTRLoadEnable(false);
            if (isRefresh && mAdapter != null)
                mAdapter.clear();
        } else {
            // Pages hold 20 rows. Exactly 20 means more may follow, so load-more stays on and the
            // cursor becomes the order_num at index 19. Fewer, such as 7 rows, means the end was
            // reached and load-more turns off.
            if (resList.size() == 20) {
                helper.setPTRLoadEnable(true);
                order_num = resList.get(19).order_num;
            } else {
                helper.setPTRLoadEnable(false);
            }
            if (mAdapter != null)
                mAdapter.setData(resList, isRefresh);
            // After a refresh the list jumps back to the first row.
            if (isRefresh) {
                helper.getListview().setSelection(0);
            }
        }
    }

    private NetCallBack<CaseListPojo> cb = new NetCallBack<CaseListPojo>(
            manager) {

        @Override
        public void onPreLoaded(String response, CaseListPojo object) {
            super.onPreLoaded(response, object);
        }

        @Override
        public void onFailure(Throwable e) {
            // The failure state and the no-network toast are applied 200 ms later on the
            // application's common handler.
            BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.onRefreshFailed();
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                }
            }, 200);
        }

        @Override
        public void onResponse(CaseListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            setData(obj);
        }

        @Override
        public void onError(CaseListPojo obj, String msg, int status) {
            // Server errors only end the refresh indicator; the rows already shown stay.
            helper.onRefreshComplete();

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions count header views, so they are subtracted: with one header, position 3
        // maps to adapter item 2.
        SimpleCasePojo item = mAdapter
                .getItem(position
                        - viewList.getRefreshableView().getHeaderViewsCount());
        if (item != null) {
            CaseDetailActivity.openActivity(this, item.img_url,
                    item.article_id, item.title, currentInfo);

            //统计使用
            if(mFrom == FROM_STYLE || mFrom == FROM_TAGS){
                // Only style and tag lists report the case click.
                HashMap<String, String> hm = new HashMap<>();
                hm.put("article_id", item.article_id+"");
                hm.put("name", item.title);
                MHLStat.onEvent("style_case_click", hm);
            }
        }
    }
}
