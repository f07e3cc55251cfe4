/*
 * Shows one wedding case in a scrolling list with a header, a footer, an inline video player, and
 * collect, share and comment buttons. The case id, cover and title are read from the intent before
 * setup. Then the list, the player and the data load are set up in that order. Cached detail is
 * read on a pool thread and a network request runs alongside it, and both pass their result to
 * setData. prepareData flattens the nested case modules into the adapter's rows. The one player
 * view is shared with the adapter and the footer; it is stopped when scrolled off screen and moved
 * into the root layout in landscape.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.MainActivity;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.social.ShareBean;
import com.dream.wedding.base.social.ShareUtil;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.adapter.CaseDetailAdapter;
import com.dream.wedding.module.wedding.views.CaseDetailFooterView;
import com.dream.wedding.module.wedding.views.CaseDetailHeaderView;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CaseDetailPojo;
import com.dream.wedding.pojo.CaseDetailPojoWrapper;
import com.dream.wedding.pojo.CasePojo;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.pojo.ThirdWeddingCaseDetail;
import com.dream.wedding.pojo.WeddingCaseDetail;
import com.dream.wedding.pojo.eventbus.PublishCommentEvent;
import com.dream.wedding.pojo.eventbus.UpdateCollectionEvent;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.CacheUtils;
import com.dream.wedding.tools.Constans;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.RichTxtUtls;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.db.favoutite.CollectionHelper;
import com.dream.wedding.tools.thread.CommonThreadPool;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;
import com.youku.cloud.player.YoukuUIListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/****************************************************
 * 功能描述：专辑详情
 ***************************************************/
public class CaseDetailActivity extends BaseFragmentActivity {

    /**
     * These fields are filled by the view binder when the layout is bound, so they stay null until
     * then.
     */
    @BindView(R.id.article_list)
    ListView mDetailList;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.rl_title_container)
    RelativeLayout mTitleView;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * Created on the first share and reused after that.
     */
    private ShareUtil mShareUtil;
    protected CaseDetailAdapter mAdapter;
    private CaseDetailHeaderView mHeader;
    private CaseDetailFooterView mFooter;

    /**
     * mData stays null until setData receives an article; the collect and share actions do nothing
     * until then.
     */
    private CasePojo mData;
    /**
     * The case id is used as the cache key suffix, the collection lookup, the statistics parameter
     * and the comment target.
     */
    private int mCaseId;
    private String coverPic;
    private String mTitle;
    /**
     * hasCollected mirrors the selected state of ivCollect and is flipped on each accepted collect
     * tap.
     */
    private boolean hasCollected;


    /**
     * The id is passed as a string because getIntentData reads a string extra and parses it, so 42
     * travels as "42". The do_nothing animations replace the default transition.
     */
    public static void openActivity(BaseFragmentActivity activity, String imgUrl, int caseId, String title,PageJump pre) {
        Intent intent = new Intent(activity, CaseDetailActivity.class);
        intent.putExtra("video_pic", imgUrl);
        intent.putExtra("intent_title", title);
        intent.putExtra("article_id", "" + caseId);
        intent.putExtra(Constans.INTENT_PAGE_JUMP, pre);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent values are read before the base class setup, so mCaseId, coverPic and mTitle
        // are already set for every step after it.
        getIntentData();
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registration lets onEvent receive published comments; onDestroy unregisters.
        EventBus.getDefault().register(this);

        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("article_id", "" + mCaseId);
        hm.put("title", mTitle);
        MHLStat.onEvent("case_detail_open", hm);

        // preInfo and currentInfo come from the base activity; the case id is added to its page
        // parameters.
        HashMap<String, String> pageParam = createPageParam(preInfo,currentInfo);
        pageParam.put("article_id",""+mCaseId);
        addPageJumpEvent(pageParam);

        // The order matters: initViews creates mAdapter and mFooter, which initPlayerView binds
        // the player into, and loadData needs the header, footer and adapter in place.
        initViews();
        initPlayerView();
        loadData();
    }

    @Override
    protected String getPageName() {
        return "case_detail";
    }

    /**
     * The cache read and the network request run at the same time, and each calls setData when it
     * finishes.
     */
    private void loadData() {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The cache key is a fixed endpoint address followed directly by the case id;
                // loadNetData writes under the same key.
                final CaseDetailPojoWrapper detaiCache = CacheUtils.getDetaiCache("https://www.wedding-app.example/api/caseapp/case/GetCaseInfo" + mCaseId, CaseDetailPojoWrapper.class);
                // The cached result is posted to the main thread because setData touches views.
                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (detaiCache != null && detaiCache.resp != null) {
                            setData(detaiCache.resp, true);
                        }
                    }
                });
            }
        });
        loadNetData();
    }

    YoukuPlayerView youkuView;

    /**
     * The player view is looked up directly rather than bound, and is handed to both the adapter
     * and the footer so they can place and control it.
     */
    private void initPlayerView() {
        youkuView = (YoukuPlayerView) this.findViewById(R.id.video_player);
        youkuView.attachActivity(this);
        youkuView.setPreferVideoDefinition(VideoDefinition.VIDEO_STANDARD);

        youkuView.setShowBackBtn(false);
        mAdapter.bindPlayer(youkuView);
        mFooter.bindPlayer(youkuView);
        // Because the player's own orientation handling is off, the full-screen button below
        // toggles the requested orientation itself, and onConfigurationChanged moves the view.
        youkuView.setUseOrientation(false);

        youkuView.setUIListener(new YoukuUIListener() {
            @Override
            public void onBackBtnClick() {
            }

            @Override
            public void onFullBtnClick() {
                // The button toggles the orientation: landscape goes back to portrait, and any
                // other orientation becomes landscape.
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    CaseDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    CaseDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    private void initViews() {
        // The starting collect state comes from the local collection store.
        hasCollected = CollectionHelper.hasCollectedCase(mCaseId);
        ivCollect.setSelected(hasCollected);
        ivCollect.setOnClickListener(new OnOneClickListener(this, 3000L) {
            @Override
            public void onOneClick(View v) {
                // Taps are ignored until the article has loaded, because both the local and the
                // cloud collection calls need mData.
                if (mData != null) {
                    if (hasCollected) {
                        MHLStat.onEvent("case_detail_collect_cancel_count");
                        MhlEventStat.onEvent("case_detail_collect_cancel_count",null);
                        hasCollected = false;
                        ToastUtil.showMessageShort(R.string.cancel_collections);
                    } else {
                        MHLStat.onEvent("case_detail_collect_success_count");
                        MhlEventStat.onEvent("case_detail_collect_success_count",null);
                        ToastUtil.showMessageShort(R.string.add_collections);
                        hasCollected = true;
                    }
                    ivCollect.setSelected(hasCollected);
                    // The local store is updated first and the server second, then an
                    // UpdateCollectionEvent is broadcast so that other screens can refresh.
                    CollectionHelper.addCaseCollect(mData, hasCollected);// 专辑收藏
                    CaseController.CollectArticleStatus(mData, hasCollected);// 云端的

                    EventBus.getDefault().post(new UpdateCollectionEvent(1));
                }
            }
        });

        // The header and footer are added before setAdapter, the order that ListView requires on
        // older Android versions.
        mHeader = new CaseDetailHeaderView(mDetailList);
        mHeader.setCoverData(coverPic, mTitle);

        mFooter = new CaseDetailFooterView(mDetailList);
        mDetailList.addHeaderView(mHeader.getView());
        mDetailList.addFooterView(mFooter.getView());

        mAdapter = new CaseDetailAdapter(CaseDetailActivity.this);
        mDetailList.setAdapter(mAdapter);
        mDetailList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's top becomes negative once it scrolls up past the list's top edge;
                // the title bar is then given a solid colour and is otherwise transparent.
                int top = mHeader.getView().getTop();

                int colorRes = R.color.transparent;
                if (top < 0) {
                    colorRes = R.color.skin_mhl_color_b6;
                }
                mTitleView.setBackgroundResource(colorRes);
                // The player is stopped only while it is attached and playing. For example, with a
                // screen height of 1920, a player height of 600 and dip2px(55) giving 165, it
                // stops when its window top exceeds 1920 or drops below -435, leaving under 165 px
                // visible at the top. The adapter's playing position is then reset to -1.
                if (youkuView != null) {
                    ViewGroup parent = (ViewGroup) youkuView.getParent();
                    if (parent != null && youkuView.isPlaying()) {
                        youkuView.getLocationInWindow(local);
                        youkuView.getHeight();
                        int vTop = local[1];
                        // 播放器滑出屏幕时停止播放并移除
                        if (vTop > BaseApplication.getScreenHeight() || vTop < -(youkuView.getHeight() - ToolBox.dip2px(55.0F))) {
                            youkuView.stop();
                            parent.removeView(youkuView);
                            mAdapter.setPlayingPosition(-1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called by EventBus by method name, so the name and public access must stay. FROM_CASE is
     * the type this screen passes to PublishCommentActivity.
     */
    public void onEvent(PublishCommentEvent event) {
        if (event != null) {
            if (event.type == PublishCommentActivity.FROM_CASE && event.newComment != null) {
                if (mFooter != null) {
                    mFooter.updateComment(event.newComment);
                }
            }
        }
    }

    private void loadNetData() {
        // manager comes from the base activity and is passed to the callback's base class.
        CaseController.getCaseInfo(mCaseId, new NetCallBack<CaseDetailPojoWrapper>(manager) {
            @Override
            public void onPreLoaded(String resp, CaseDetailPojoWrapper object) {
                // The raw response string is cached under the same key that loadData reads, so the
                // next open of this case can show it before the network answers.
                if (!isFinishing()) {
                    super.onPreLoaded(resp, object);
                    CacheUtils.putCache("https://www.wedding-app.example/api/caseapp/case/GetCaseInfo" + mCaseId, resp);
                }
            }

            @Override
            public void onNoNetwork() {
                if (isFinishing()) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (isFinishing()) {
                }
            }

            @Override
            public void onError(CaseDetailPojoWrapper obj, String msg, int status) {
                if (!isFinishing()) {
                    super.onError(obj, msg, status);
                }
            }

            @Override
            public void onResponse(CaseDetailPojoWrapper obj, String msg, int status) {
                // setData runs only when both the wrapper and its resp are present, so a failed
                // request leaves whatever the cache already showed.
                if (!isFinishing() && obj != null && obj.resp != null) {
                    setData(obj.resp, false);
                }
            }
        });
    }

    /**
     * A null detail or a null article shows the loading view and hides the list; otherwise the
     * list is shown and the header and footer are filled.
     */
    protected void setData(CaseDetailPojo data, boolean isCache) {
        if (data == null || data.article == null) {
            loading.setVisibility(View.VISIBLE);
            mDetailList.setVisibility(View.GONE);
        } else {
            loading.setVisibility(View.GONE);
            mDetailList.setVisibility(View.VISIBLE);
            mData = data.article;
            mHeader.setData(data.article);
            mFooter.setData(data);
            // The adapter is updated only when wedding_details exist; otherwise the rows it
            // already has stay.
            if (mData.wedding_details != null) {
                List<ContentNodePojo> nodePojos = prepareData(mData.wedding_details);
                mAdapter.setData(nodePojos, true);
            }
        }
    }

    /**
     * Each level-2 module adds an optional title node, then the content nodes of each of its
     * level-3 modules, then an optional end node. The first node of a level-3 module carries its
     * subtitle: a text node takes it directly, and any other node gets a new text node before it.
     * For example, module A with level-3 module B holding [IMG, TXT] and the "other" flag set
     * gives [TITLE A, TXT sub B, IMG, TXT, END].
     */
    public List<ContentNodePojo> prepareData(WeddingCaseDetail detail) {
        List<ContentNodePojo> list = new ArrayList<>();

        List<WeddingCaseDetail.SecondWeddingCaseDetail> module2List = detail.case_module_2_list;
        if (!ToolBox.isEmpty(module2List)) {
            for (int i = 0, size = module2List.size(); i < size; i++) {
                WeddingCaseDetail.SecondWeddingCaseDetail secondWeddingCaseDetail = module2List.get(i);
                if (secondWeddingCaseDetail != null) {
                    if (!ToolBox.isEmpty(secondWeddingCaseDetail.case_module_2_name)) {
                        ContentNodePojo titleNode = new ContentNodePojo();
                        titleNode.content = secondWeddingCaseDetail.case_module_2_name;
                        titleNode.content_node_type = ContentNodePojo.NODE_TYPE_TITLE;
                        list.add(titleNode);
                    }

                    List<ThirdWeddingCaseDetail> module3List = secondWeddingCaseDetail.case_module_3_list;
                    if (!ToolBox.isEmpty(module3List)) {
                        for (int j = 0, size2 = module3List.size(); j < size2; j++) {
                            List<ContentNodePojo> thirdModule = module3List.get(j).case_content_nodes;
                            for (int k = 0, size3 = thirdModule.size(); k < size3; k++) {
                                ContentNodePojo nodePojo = thirdModule.get(k);

                                if (nodePojo.content_node_type == ContentNodePojo.NODE_TYPE_TXT) {
                                    if (k == 0) {
                                        nodePojo.subTitle = module3List.get(j).case_module_3_name;
                                        nodePojo.subTitleId = module3List.get(j).case_module_3_id;
                                    }
                                    // The styled text is built here from text_style and
                                    // currentInfo, once for each text node.
                                    nodePojo.spanned = RichTxtUtls.getRichTxt(nodePojo, nodePojo.text_style, currentInfo);
                                } else {
                                if (k == 0){
                                    ContentNodePojo subTitle = new ContentNodePojo();
                                    subTitle.subTitle = module3List.get(j).case_module_3_name;
                                    subTitle.subTitleId = module3List.get(j).case_module_3_id;
                                    subTitle.spanned = RichTxtUtls.getRichTxt(subTitle,subTitle.text_style,currentInfo);
                                    subTitle.content_node_type = ContentNodePojo.NODE_TYPE_TXT;
                                    list.add(subTitle);
                                }
                                    // Image nodes carry the level-3 name in every position, not
                                    // only the first.
                                    if (nodePojo.content_node_type == ContentNodePojo.NODE_TYPE_IMG) {
                                        nodePojo.subTitle = module3List.get(j).case_module_3_name;
                                    }
                                }

                                list.add(nodePojo);
                            }
                        }
                    }
                    // 增加“其他”空间
                    if (secondWeddingCaseDetail.is_show_orther_space == 1) {
                        ContentNodePojo endNode = new ContentNodePojo();
                        endNode.content = "其他" + secondWeddingCaseDetail.case_module_2_name;
                        endNode.spaceId = secondWeddingCaseDetail.space_id;
                        endNode.content_node_type = ContentNodePojo.NODE_TYPE_END;
                        list.add(endNode);
                    }
                }
            }
        }

        return list;
    }

    /**
     * A VIEW intent supplies only article_id and img_url from its URI, so mTitle stays null; any
     * other intent uses the extras written by openActivity.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String parameter = ToolBox.getQueryParameter(uri, "article_id");
                coverPic = ToolBox.getQueryParameter(uri, "img_url");
                mCaseId = MathTransfer.ValueOfInt(parameter);
            }
        } else {
            coverPic = intent.getStringExtra("video_pic");
            mTitle = intent.getStringExtra("intent_title");
            String cId = intent.getStringExtra("article_id");
            mCaseId = MathTransfer.ValueOfInt(cId);
        }
    }

    /**
     * iv_collect is listed but has no case here, so clicks routed to this method for it do
     * nothing; the listener set in initViews handles collecting.
     */
    @OnClick({R.id.iv_go_back, R.id.iv_share, R.id.iv_collect, R.id.iv_comment})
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
            case R.id.iv_comment:
                MHLStat.onEvent("case_detail_comment_click");
                // The comment screen is opened with FROM_CASE; the comment it publishes comes back
                // as the PublishCommentEvent handled by onEvent.
                PublishCommentActivity.openActivity(this, mCaseId, PublishCommentActivity.FROM_CASE, currentInfo);
                break;
        }
    }

    /**
     * The share data is rebuilt from the current mData on every call; the style name stays empty
     * when the case has no style tag.
     */
    private void doShare() {
        if (mShareUtil == null) {
            mShareUtil = new ShareUtil(this);
            mShareUtil.setOnPlatformClick(new ShareUtil.OnPlatformClick() {
                @Override
                public void onPlatformClick(String pName) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("plat_name", pName);
                    MHLStat.onEvent("case_detail_share_click", hm);
                    MhlEventStat.onEvent("case_detail_share_click",hm);
                }
            });
        }
        String styleName = "";
        if (mData.style_tag_vo != null) {
            styleName = mData.style_tag_vo.name;
        }
        ShareBean toShare = ShareBean.createCaseShare(mData.article_id, mData.title, mData.img_url, mData.case_team_fee_all_cost, styleName);
        mShareUtil.setShareData(toShare);
        mShareUtil.showShareDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that ShareUtil can finish a share returning from another app.
        ShareUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player follows the activity lifecycle through these forwarded calls.
        if (youkuView != null) {
            youkuView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (youkuView != null) {
            youkuView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (youkuView != null) {
            youkuView.onDestroy();
            // Clearing the field makes the null check in the scroll listener skip the player after
            // destruction.
            youkuView = null;
        }
        if (mFooter != null) {
            mFooter.recycle();
        }
        EventBus.getDefault().unregister(this);
        // Every destruction of this screen, including pressing back, opens the main activity.
        MainActivity.openMainActivity(this);
    }

    /**
     * local is a reusable buffer for getLocationInWindow; index 1 holds the window y position.
     */
    int[] local = new int[2];
    /**
     * lastParent is the container the player left on its most recent move, so it can be put back
     * on the next rotation.
     */
    ViewGroup lastParent;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing moves unless the player is playing. In landscape it leaves its list container
        // and fills rootView; in portrait it returns to lastParent. Then lastParent records the
        // container it just left, so a round trip records the list row and then rootView.
        if (youkuView.isPlaying()) {
            ViewGroup parent = (ViewGroup) youkuView.getParent();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mAdapter.needFixPlayerView(false);
                //横屏
                parent.removeView(youkuView);
                rootView.addView(youkuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                youkuView.play();
            } else {
                //竖屏
                mAdapter.needFixPlayerView(true);
                if (lastParent != null) {
                    parent.removeView(youkuView);
                    lastParent.addView(youkuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    youkuView.play();
                }

            }
            lastParent = parent;
        }
    }
}
