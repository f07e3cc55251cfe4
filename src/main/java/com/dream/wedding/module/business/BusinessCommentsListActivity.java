/*
 * Shows a paged list of comments for one id, which is a seller when type is 2 and a case article
 * otherwise. onCreate reads the intent extras, logs stats and a page-jump event, builds the list
 * helper and starts the first load. The helper's getData fills the shared request map and calls
 * BusinessController.GetEvaluationList with cb. cb passes results to setData, which updates the
 * adapter, the load-more flag and the lastCommentId cursor that the next getData sends.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.BusinessController;
import com.dream.wedding.module.business.adapter.BusinessCommentsAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CommentPojo;
import com.dream.wedding.pojo.Evaluation;
import com.dream.wedding.pojo.EvaluationListPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;
import java.util.List;

public class BusinessCommentsListActivity extends BaseFragmentActivity {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.view_list)
    EndLoadListView mListView;
    private BusinessCommentsAdapter mAdapter;

    /**
     * id is later sent as the request id and logged as seller_id or article_id, depending on type.
     */
    public static void openActivity(BaseFragmentActivity activity, int id,int type, String category,PageJump pre) {
        Intent intent = new Intent(activity, BusinessCommentsListActivity.class);
        intent.putExtra("intent_seller_id", id);
        intent.putExtra(Constans.INTENT_CATEGORY_ID, category);
        intent.putExtra(Constans.INTENT_PAGE_JUMP, pre);
        intent.putExtra("open_from",type);//1:案例详情,2:个人主页
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected String getPageName() {
        // Any type other than 2, including the default of 1, uses the case-detail page name.
        return type ==2?"seller_comment":"case_detail_comment";
    }

    private int mId;
    private String mCategory;
    protected PTRListViewHelper<CommentPojo> helper;
    private int type;//1:案例详情,2:个人主页
    /**
     * A null value requests the first page. setData replaces it with the create_time of the last
     * loaded comment.
     */
    private Long lastCommentId;//最后一条评论的创建时间
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A missing seller id falls back to -1, and a missing open_from falls back to 1, which is
        // treated as the case-detail path.
        mId = getIntent().getIntExtra("intent_seller_id",-1);
        type = getIntent().getIntExtra("open_from",1);
        mCategory = getIntent().getStringExtra(Constans.INTENT_CATEGORY_ID);
        super.onCreate(savedInstanceState);
        if (type==2){
            HashMap<String, String> hm = new HashMap<>();
            hm.put("seller_id", ""+mId);
            hm.put("category",mCategory);
            MHLStat.onEvent("seller_comment_open", hm);
        }
        // The page-jump params take the same id under a key chosen by type.
        HashMap<String, String> pageParam = createPageParam(preInfo,currentInfo);
        if (type == 2) {
            pageParam.put("seller_id","" +mId);
        } else {
            pageParam.put("article_id","" +mId);
        }
        addPageJumpEvent(pageParam);
        initTitleView();
        initViews();
        // The first page is fetched through helper.autoLoad once the helper and adapter are set.
        refreshNetData();
    }
    public void refreshNetData(){
        if (helper != null) {
            helper.autoLoad();
        }
    }


    /**
     * One map is reused for every request, and each key is overwritten on each call, so
     * create_time is sent as null after a refresh.
     */
    HashMap<String, Object> hm = new HashMap<>();
    private void initViews() {
        mAdapter = new BusinessCommentsAdapter(this);
        mListView.getRefreshableView().setSelector(R.drawable.tablist_item_selecor);
        if (helper == null
                )
        {
            helper = new PTRListViewHelper<CommentPojo>(mListView) {
                @Override
                public void getData(boolean isRefresh) {
                    // A refresh drops the cursor so that the request starts again from the newest
                    // comments.
                    if (isRefresh){
                     lastCommentId = null;
                    }
                    hm.put("id",mId);
                    hm.put("page_size",20);
                    hm.put("type",type);
                    // For example, if the first page ends with a comment whose create_time is T,
                    // the next load sends create_time T.
                    hm.put("create_time",lastCommentId);
                    BusinessController.GetEvaluationList(hm, cb);
                    if (type==2){
                        // This local map hides the request map and is used only for the stats
                        // event.
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("category", mCategory);
                        hm.put("seller_id", ""+mId);
                        MHLStat.onEvent("seller_comment_view",
                                hm);
                    }
                }
            };
        }
        helper.setAdapter(mAdapter);
    }

    /**
     * The callback is built with the base activity's manager.
     */
    private NetCallBack<EvaluationListPojo> cb = new NetCallBack<EvaluationListPojo>(manager) {
        @Override
        public void onPreLoaded(String resp, EvaluationListPojo object) {
            super.onPreLoaded(resp, object);
        }

        @Override
        public void onFailure(Throwable e) {
            // Failure handling waits 200 ms on the shared handler, then ends the refresh as failed
            // and shows the no-network toast.
            BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.onRefreshFailed();
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                }
            },200);
        }

        @Override
        public void onError(EvaluationListPojo obj, String msg, int status) {
            // The empty-state view is shown only when nothing has been loaded yet, so comments
            // already on screen stay visible.
            helper.onRefreshComplete();
            if (mAdapter.isEmpty())
            {
                helper.setEmptyView(getString(R.string.no_comment_tips), R.drawable.empty_icon_disc);
            }
        }

        @Override
        public void onResponse(EvaluationListPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            // A null reply or a missing resp only ends the refresh spinner and leaves the list
            // unchanged.
            if (obj != null && obj.resp != null ) {
                setData(obj.resp);
            }

        }
    };


    private void setData(EvaluationListPojo.EvaluationList data) {
       List<Evaluation> comments = data.evaluation_list;
        if (!ToolBox.isEmpty(comments)) {
            // A full page of 20, matching page_size, enables loading more. For example, 20
            // comments keep load-more on, while 13 turn it off.
            if (comments.size() == 20)
            {
                helper.setPTRLoadEnable(true);
            }
            else {
                helper.setPTRLoadEnable(false);
            }
            // helper.isRefresh() is passed so the adapter can tell a fresh load apart from a
            // further page.
            mAdapter.setData(comments, helper.isRefresh());
            mAdapter.setStatInfo( type,mId,mCategory);
            // The cursor is taken from the last item, so the next request continues after it.
            lastCommentId=comments.get(comments.size()-1).create_time;
        } else {
            // An empty page turns load-more off, and the empty-state view appears only if the
            // adapter holds no comments.
            helper.setPTRLoadEnable(false);
            if(mAdapter.isEmpty()){
            helper.setEmptyView(getString(R.string.no_comment_tips),R.drawable.empty_icon_disc);
            }
        }
    }

    private void initTitleView() {
        // Sets the title style and the "all comments" title text.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        titleView.setCenterTitleTxt(getString(R.string.all_comments));
    }

}
