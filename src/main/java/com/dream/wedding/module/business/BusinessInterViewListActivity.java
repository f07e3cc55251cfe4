/*
 * Shows one seller's interview articles in a pull-to-refresh list that loads 20 at a time.
 * openActivity puts the seller id and category in the intent; onCreate reads them, logs an open
 * event, sets up the title and list, then asks the PTRListViewHelper to load. The helper's getData
 * sends the request through BusinessController.GetInterviewList with the shared callback cb, and
 * cb's onResponse hands the result to setData. setData fills the adapter and stores the paging
 * cursor createTime, which the next getData sends. Tapping a row opens the interview detail page.
 */
package com.dream.wedding.module.business;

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
import com.dream.wedding.controller.BusinessController;
import com.dream.wedding.module.business.adapter.InterViewsAdapter;
import com.dream.wedding.module.wedding.InterviewDetailActivity;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.BusinessInterviewListPojo;
import com.dream.wedding.pojo.SimpleArticlePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

public class BusinessInterViewListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.view_list)
    EndLoadListView mListView;
    private InterViewsAdapter mAdapter;
    public int mSellId;
    public String mCategory;

    public static void openActivity(BaseFragmentActivity activity, int sellId, String category, PageJump pre) {
        Intent intent = new Intent(activity, BusinessInterViewListActivity.class);
        intent.putExtra("intent_seller_id", sellId);
        intent.putExtra(Constans.INTENT_PAGE_JUMP, pre);
        intent.putExtra(Constans.INTENT_CATEGORY_ID, category);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the extra is missing; it is still sent as seller_id in the stats and requests.
        mSellId = getIntent().getIntExtra("intent_seller_id", -1);
        mCategory = getIntent().getStringExtra(Constans.INTENT_CATEGORY_ID);

        HashMap<String, String> hm = new HashMap<>();
        hm.put("seller_id", mSellId + "");
        hm.put("category", mCategory);
        MHLStat.onEvent("seller_comment_open", hm);

        initTitleView();
        initViews();
        // Must follow initViews, because helper is only created there; called earlier it would
        // find helper null and load nothing.
        refreshNetData();

        HashMap<String, String> pageParam = createPageParam(preInfo, currentInfo);
        pageParam.put("seller_id", mSellId + "");
        addPageJumpEvent(pageParam);
    }

    @Override
    protected String getPageName() {
        return "seller_news_list";
    }

    /**
     * 拉取网络数据
     */
    public void refreshNetData() {
        if (helper != null) {
            helper.autoLoad();
        }
    }

    /**
     * Request map reused by every getData call; each call overwrites its three keys before
     * sending.
     */
    private HashMap<String, Object> hm = new HashMap<>();

    /**
     * Paging cursor sent as order_num: 0 asks for the first page, otherwise it holds the
     * create_time of the last item of the previous full page.
     */
    public long createTime;
    private NetCallBack<BusinessInterviewListPojo> cb = new NetCallBack<BusinessInterviewListPojo>(manager) {

        @Override
        public void onPreLoaded(String resp, BusinessInterviewListPojo object) {
            super.onPreLoaded(resp, object);
        }

        @Override
        public void onFailure(Throwable t) {
            // The helper's failure state and the no-network toast run 200 ms later through the
            // application's common handler, not directly in this callback.
            BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.onRefreshFailed();
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                }
            }, 200);
        }

        @Override
        public void onError(BusinessInterviewListPojo obj, String msg, int status) {
            // An error reply only ends the refresh animation; the rows already shown stay.
            helper.onRefreshComplete();
        }

        @Override
        public void onResponse(BusinessInterviewListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            setData(obj);
        }
    };

    protected PTRListViewHelper<ArticlePojo> helper;

    private void initViews() {
        mAdapter = new InterViewsAdapter(this);

        mListView.getRefreshableView().setSelector(R.drawable.tablist_item_selecor);
        // Builds the helper once, so a later initViews call keeps the existing helper and its
        // state.
        if (helper == null) {
            helper = new PTRListViewHelper<ArticlePojo>(mListView) {
                @Override
                public void getData(final boolean isRefresh) {
                    if (isRefresh) {
                        // A refresh restarts from the first page; a load-more keeps the cursor
                        // saved by setData.
                        createTime = 0;
                    }
                    hm.put("order_num", createTime);
                    hm.put("page_size", 20);
                    hm.put("seller_id", mSellId);
                    BusinessController.GetInterviewList(hm, cb);
                    // This local map shadows the hm field, so the stats parameters never leak into
                    // the request map.
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("category", mCategory);
                    hm.put("seller_id", mSellId + "");
                    MHLStat.onEvent("seller_news_view", hm);
                }
            };
        }
        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);
    }

    private void setData(BusinessInterviewListPojo obj) {
        if (obj == null || obj.resp == null) {
            return;
        }

        // Taken from the helper so the adapter knows whether to replace its rows or append to
        // them.
        boolean isRefresh = helper.isRefresh();
        List<SimpleArticlePojo> resList = obj.resp.interview_list;
        // An empty page turns off load-more; on a refresh it also clears the adapter's rows.
        if (ToolBox.isEmpty(resList)) {
            helper.setPTRLoadEnable(false);
            if (isRefresh && mAdapter != null) mAdapter.clear();
        } else {
            // A page of exactly 20, the requested page_size, means more may follow. Example: 20
            // items enable load-more and set createTime to item 19's create_time; 7 items disable
            // it and leave createTime unchanged.
            if (resList.size() == 20) {
                helper.setPTRLoadEnable(true);
                createTime = resList.get(19).create_time;
            } else {
                helper.setPTRLoadEnable(false);
            }

            if (mAdapter != null) mAdapter.setData(resList, isRefresh);

            if (isRefresh) {
                // After a refresh the list jumps back to the top.
                helper.getListview().setSelection(0);
            }
        }
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        titleView.setCenterTitleTxt(getString(R.string.all_interviews));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the list's header views, so the header count is subtracted to get the
        // adapter index; with one header, position 3 maps to item 2.
        SimpleArticlePojo item = mAdapter.getItem(position - mListView.getRefreshableView().getHeaderViewsCount());
        if (item != null) {
            InterviewDetailActivity.openActivity(this, item.article_id, mSellId, currentInfo);
            HashMap<String, String> hm = new HashMap<>();
            hm.put("category", mCategory);
            hm.put("seller_id", mSellId + "");
            hm.put("article_id", item.article_id + "");
            MHLStat.onEvent("seller_news_click", hm);
            // Both events are logged with the same parameters.
            MHLStat.onEvent("seller_news_open", hm);
        }
    }
}
