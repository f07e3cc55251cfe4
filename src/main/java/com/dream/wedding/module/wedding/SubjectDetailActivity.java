/*
 * Shows one subject's detail screen: a header with picture, title and description above a list of
 * its articles, fetched 20 at a time. onCreate reads the subject id, picture and title from a
 * view-intent URI or from the extras set by openActivity. It then builds the header and list and
 * asks for the first page. The shared callback cb fills the header and adapter and keeps the last
 * item's order_num as the cursor for the next page. The share button does nothing until a response
 * has set mData, and destroying the screen opens the main activity.
 */
package com.dream.wedding.module.wedding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.MainActivity;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.social.ShareBean;
import com.dream.wedding.base.social.ShareUtil;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.base.widget.listview.PTRListViewHelper;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.adapter.SubjectDetailListAdapter;
import com.dream.wedding.module.wedding.views.CollectionDetailHeader;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.pojo.SimpleSubjectPojo;
import com.dream.wedding.pojo.SubjectDetailPojo;
import com.dream.wedding.pojo.SubjectItemPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;
import com.dream.wedding.tools.MathTransfer;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

/**
 * 专题详情
 */
public class SubjectDetailActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_detail;
    }

    @BindView(R.id.view_list)
    EndLoadListView viewList;
    @BindView(R.id.iv_go_back)
    View ivGoBack;
    @BindView(R.id.iv_share)
    View ivShare;
    @BindView(R.id.rl_title_container)
    View rlTitleContainer;

    /**
     * Stays null until a response with a non-null resp arrives, so the share button is ignored
     * before then.
     */
    public SubjectDetailPojo.SubjectDetail mData;
    private PTRListViewHelper<SimpleCasePojo> helper;
    private SubjectDetailListAdapter mAdapter;
    /**
     * One map is reused for every request, and loadData overwrites all three keys each time.
     */
    private HashMap<String, Object> hm = new HashMap<>();
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the order_num of the last
     * item of the previous full page.
     */
    private Long order_num;
    private CollectionDetailHeader mHeader;
    private int mCollectionId;
    private String mPicUrl;
    private ShareUtil mShareUtil;
    private String mTitle;

    /**
     * The id is sent as a string extra and parsed back to an int in getIntentData; url and title
     * fill the header until the server's values arrive.
     */
    public static void openActivity(Activity activity, int collectionId, String url, String title,
                                    PageJump pre) {
        Intent intent = new Intent(activity, SubjectDetailActivity.class);
        intent.putExtra("article_id", "" + collectionId);
        intent.putExtra("video_pic", url);
        intent.putExtra(Constans.INTENT_PAGE_JUMP, pre);
        intent.putExtra("intent_collection_title", title);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "collection_detail";
    }

    @OnClick({R.id.iv_go_back, R.id.iv_share})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                if (mData != null) {
                    doShare();
                }
                break;
        }
    }

    /**
     * The ShareUtil is created on the first share and reused after that; its platform listener
     * logs mTitle, which stays null when the screen was opened from a URI.
     */
    private void doShare() {
        if (mShareUtil == null) {
            mShareUtil = new ShareUtil(this);
            mShareUtil.setOnPlatformClick(new ShareUtil.OnPlatformClick() {
                @Override
                public void onPlatformClick(String pName) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("subject_name", mTitle);
                    MHLStat.onEvent("collection_share_click", hm);
                    MhlEventStat.onEvent("collection_share_click", hm);
                }
            });
        }
        // If the response had no subject, no share dialog is shown.
        if (mData.subject != null) {
            ShareBean toShare = ShareBean.createSubjectShare(mData.subject.article_id, mData.subject.img_url,
                    mData.subject.title, mData.subject.description);
            mShareUtil.setShareData(toShare);
            mShareUtil.showShareDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on so ShareUtil can finish a share started from its dialog.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent data is read before the base onCreate, so the id, picture and title are set
        // before initViews and loadData use them.
        getIntentData();
        super.onCreate(savedInstanceState);
        initViews();
        loadData(true);

        HashMap<String, String> pageParam = createPageParam(preInfo, currentInfo);
        pageParam.put("article_id", "" + mCollectionId);
        addPageJumpEvent(pageParam);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A deep link supplies only article_id and img_url, so the header shows no title until the
        // response arrives; the extras path also reads the title.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String parameter = ToolBox.getQueryParameter(uri, "article_id");
                mPicUrl= ToolBox.getQueryParameter(uri,"img_url");
                mCollectionId = MathTransfer.ValueOfInt(parameter);
            }
        } else {
            mPicUrl=intent.getStringExtra("video_pic");
            mTitle = intent.getStringExtra("intent_collection_title");
            String cId = intent.getStringExtra("article_id");
            mCollectionId = MathTransfer.ValueOfInt(cId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying this screen always starts the main activity, so leaving a deep-linked subject
        // lands on the app's main screen.
        MainActivity.openMainActivity(this);
    }

    private void initViews() {
        mAdapter = new SubjectDetailListAdapter(this);
        mHeader = new CollectionDetailHeader();
        // The header is first bound with the intent's picture and title and an empty description;
        // setData rebinds it with the server's values.
        mHeader.bindData(mPicUrl,mTitle,"");
        viewList.getRefreshableView().addHeaderView(mHeader.getHeaderView());
        // The helper sends its load requests to loadData. Pull-to-refresh is disabled, so further
        // pages load only while setData keeps end loading enabled.
        helper = new PTRListViewHelper<SimpleCasePojo>(viewList) {
            @Override
            public void getData(boolean isRefresh) {
                loadData(isRefresh);
            }
        };
        helper.setMode(PullToRefreshBase.Mode.DISABLED);
        helper.setOnItemClickListener(this);
        helper.setAdapter(mAdapter);
        viewList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // is Header Out Of Screen
                int top = mHeader.getHeaderView().getTop();
                int bgRes = top < 0 ? R.color.skin_mhl_color_b6 : R.color.transparent;
                rlTitleContainer.setBackgroundResource(bgRes);
            }
        });
    }

    private NetCallBack<SubjectDetailPojo> cb = new NetCallBack<SubjectDetailPojo>(manager) {

        @Override
        public void onPreLoaded(String resp, SubjectDetailPojo object) {
            super.onPreLoaded(resp, object);
        }

        @Override
        public void onFailure(Throwable e) {
            // The failure toast and the reset are posted on the shared handler with a 200 ms
            // delay, not run at once.
            BaseApplication.getInstance().mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.onRefreshFailed();
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                }
            }, 200);
        }

        @Override
        public void onError(SubjectDetailPojo obj, String msg, int status) {
            // An error response only stops the loading state and leaves the list as it was.
            helper.onRefreshComplete();
        }

        @Override
        public void onResponse(SubjectDetailPojo obj, String msg, int status) {
            helper.onRefreshComplete();
            setData(obj);
        }
    };

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh clears the cursor, so last_order_num goes out as null and the first page
            // is fetched again.
            order_num = null;
        }
        hm.put("last_order_num", order_num);
        hm.put("article_id", mCollectionId);
        hm.put("page_size", 20);
        CaseController.GetCaseListBySubject(hm, cb);
    }

    private void setData(SubjectDetailPojo obj) {
        if (obj == null || obj.resp == null) {
            return;
        }
        mData = obj.resp;
        if (mHeader != null && obj.resp.subject != null) {
            SimpleSubjectPojo subject = obj.resp.subject;
            mHeader.bindData(subject.img_url,subject.title,subject.description);
        }
        // The helper's refresh flag decides whether the adapter replaces its rows or appends to
        // them.
        boolean isRefresh = helper.isRefresh();
        List<SubjectItemPojo> resList = obj.resp.article_list;
        if (ToolBox.isEmpty(resList)) {
            helper.setPTRLoadEnable(false);
        } else {
            // Only a full page of 20 is taken to mean more may follow. With 20 items, the cursor
            // becomes item 19's order_num and more loading is enabled; with 7 items, loading
            // stops. An empty list stops loading and leaves the adapter unchanged.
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
                // After a refresh the list jumps back to the top.
                helper.getListview().setSelection(0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The click position counts header rows, so they are subtracted; with one header,
            // position 3 maps to adapter item 2.
            SimpleCasePojo item = mAdapter.getItem(position - viewList.getRefreshableView().getHeaderViewsCount());
            if (item != null) {
                // Category 1 opens an interview and category 4 opens a case; other categories open
                // nothing but are still logged.
                if (item.category == 1) {
                    InterviewDetailActivity.openActivity(this, item.article_id, -1, currentInfo);
                } else if (item.category == 4) {
                    CaseDetailActivity.openActivity(this, item.img_url, item.article_id, item.title, currentInfo);
                }
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("title", item.title);
                hm.put("article_id", "" + item.article_id);
                MHLStat.onEvent("collection_case_click", hm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
