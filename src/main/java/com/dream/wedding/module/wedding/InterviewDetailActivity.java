/*
 * Shows an interview article as a list with a header, a footer and an embedded Youku video player.
 * onCreate reads the article and seller ids from either a VIEW deep-link URI or string extras,
 * builds the list and adapter, hands the player to the adapter, requests the article and logs a
 * page-jump event carrying both ids. In the network callback, onPreLoaded adds rich-text spans to
 * text nodes and onResponse passes the article to setData, which fills the header and adapter.
 * While scrolling, a playing player that leaves the screen is stopped and detached; on rotation it
 * moves between its list cell and rootView, with lastParent remembering where it came from.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.controller.BusinessController;
import com.dream.wedding.module.wedding.adapter.ArticleDetailAdapter;
import com.dream.wedding.module.wedding.views.ArticleDetailHeaderView;
import com.dream.wedding.module.wedding.views.ArticleHeaderView;
import com.dream.wedding.module.wedding.views.DetailFooterView;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.Constans;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.RichTxtUtls;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.HQProgressDialog;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;
import com.youku.cloud.player.YoukuUIListener;

import java.util.HashMap;
import java.util.List;

public class InterviewDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.article_list)
    ListView mListView;
    @BindView(R.id.news_detail_container)
    RelativeLayout rootView;
    YoukuPlayerView youkuView;
    protected ArticleDetailAdapter mAdapter;

    private int articleId;
    private int sellId;

    protected ArticleHeaderView mHeader;
    protected DetailFooterView mFooter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interview_detail;
    }

    /**
     * Both ids travel as strings under article_id and intent_seller_id, the same keys
     * getIntentData reads from extras or from a deep-link query, so both launch paths end in the
     * same int parsing.
     */
    public static void openActivity(BaseFragmentActivity activity, int article_id, int sell_id, PageJump pre) {
        Intent intent = new Intent(activity, InterviewDetailActivity.class);
        intent.putExtra("article_id", "" + article_id);
        intent.putExtra("intent_seller_id", "" + sell_id);
        intent.putExtra(Constans.INTENT_PAGE_JUMP, pre);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews creates mAdapter, which initPlayerView uses through
        // bindYoukuView, and getIntentData must set the ids before loadNetData and the page event
        // use them.
        getIntentData();
        initViews();
        initPlayerView();
        loadNetData();
        HashMap<String, String> param = createPageParam(preInfo, currentInfo);
        param.put("seller_id", "" + sellId);
        param.put("article_id", "" + articleId);
        addPageJumpEvent(param);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();

        // A VIEW intent carries the ids as URI query parameters, any other intent as string
        // extras. A VIEW intent without data leaves both ids at their default 0.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if(data != null) {
                String parameter_aid = ToolBox.getQueryParameter(data, "article_id");
                String parameter_sid = ToolBox.getQueryParameter(data, "intent_seller_id");
                // The ids reach MathTransfer.ValueOfInt as strings; how null or non-numeric text
                // is treated is decided there.
                articleId = MathTransfer.ValueOfInt(parameter_aid);
                sellId = MathTransfer.ValueOfInt(parameter_sid);
            }
        } else {
            String aId = getIntent().getStringExtra("article_id");
            String sId = getIntent().getStringExtra("intent_seller_id");
            articleId = MathTransfer.ValueOfInt(aId);
            sellId = MathTransfer.ValueOfInt(sId);
        }
    }

    @Override
    protected String getPageName() {
        return "seller_news_detail";
    }

    private void initPlayerView() {
        // The player comes from the activity layout (video_player) and is handed to the adapter so
        // list rows can host it.
        youkuView = (YoukuPlayerView) findViewById(R.id.video_player);
        youkuView.attachActivity(this);
        youkuView.setPreferVideoDefinition(VideoDefinition.VIDEO_STANDARD);//设置播放清晰度
        youkuView.setShowBackBtn(false);
        mAdapter.bindYoukuView(youkuView);

        // Orientation is switched by hand in onFullBtnClick, and the resulting configuration
        // change is handled in onConfigurationChanged.
        youkuView.setUseOrientation(false);
        youkuView.setUIListener(new YoukuUIListener() {
            @Override
            public void onBackBtnClick() {

            }

            @Override
            public void onFullBtnClick() {
                Configuration configuration = InterviewDetailActivity.this.getResources().getConfiguration();
                // Toggles orientation: from landscape the full-screen button requests portrait,
                // from anything else landscape.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }


    private void initViews(){
        // Header and footer are added before setAdapter, as older ListView versions require.
        mHeader = getArticleHeaderView(mListView);
        mFooter = new DetailFooterView(mListView);
        mListView.addHeaderView(mHeader.getHeaderView());
        mListView.addFooterView(mFooter.getFooterView());
        mAdapter = new ArticleDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //播放器滑出屏幕时停止播放并移除
                if (youkuView == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) youkuView.getParent();
                if (parent == null) {
                    return;
                }
                if (!youkuView.isPlaying()){
                    return;
                }
                // local is reused on every scroll callback; local[1] receives the player's top
                // edge in window coordinates.
                youkuView.getLocationInWindow(local);
                youkuView.getHeight();
                int vTop = local[1];
                // Once the player's top passes the screen bottom, it is stopped, detached, and the
                // adapter's playing position is reset to -1 so no row claims it.
                if (vTop > BaseApplication.getScreenHeight()) {
                    youkuView.stop();
                    parent.removeView(youkuView);
                    mAdapter.setPlayingPosition(-1);
                }
                else if (vTop < -(youkuView.getHeight() - ToolBox.dip2px(55.0F))) {
                    youkuView.stop();
                    parent.removeView(youkuView);
                    mAdapter.setPlayingPosition(-1);
                }
            }
        });
    }

    private void loadNetData(){
        // The progress dialog is dismissed in onFailure and onResponse, and in onError only while
        // the activity is not finishing.
        HQProgressDialog.showProgress(this, " 正在加载", true);
        BusinessController.GetInterviewById(articleId, new NetCallBack<ArticleDetailBean>(manager) {

            @Override
            public void onPreLoaded(String apiMethod, ArticleDetailBean object) {
                super.onPreLoaded(apiMethod, object);
                // Spans are built on the bean here, inside the callback, before it is handed on.
                addSpan(object);
            }

            @Override
            public void onFailure(Throwable e) {
                HQProgressDialog.dismiss(InterviewDetailActivity.this);
            }

            @Override
            public void onError(ArticleDetailBean obj, String errorMsg, int errorCode) {
                // While the activity is finishing, onError does nothing, so neither the base
                // handling nor the dismiss runs.
                if (!isFinishing()) {
                    super.onError(obj, errorMsg, errorCode);
                    HQProgressDialog.dismiss(InterviewDetailActivity.this);
                }
            }

            @Override
            public void onResponse(ArticleDetailBean obj, String msg, int code) {
                HQProgressDialog.dismiss(InterviewDetailActivity.this);
                // onResponse expects a non-null obj; a null resp is accepted, since setData checks
                // it.
                setData(obj.resp, false);
            }
        });
    }

    /**
     * local is scratch space for getLocationInWindow. lastParent starts null and holds the
     * container the player was moved out of on the last rotation handled.
     */
    int[] local = new int[2];
    ViewGroup lastParent;


    /**
     * Overridable so subclasses can supply their own header; here it is an
     * ArticleDetailHeaderView.
     */
    protected ArticleHeaderView getArticleHeaderView(ViewGroup vg) {
        return new ArticleDetailHeaderView(vg);
    }

    protected void setData(ArticleDetailBean.ArticleDetail data, boolean isCache) {
        if (data != null) {
            // An article with no image is forced to CATEGORY_ARTICLE before the header renders it.
            if (data.article != null && ToolBox.isEmpty(data.article.img_url)) {
                data.article.category = ArticlePojo.CATEGORY_ARTICLE;
            }
            // The header receives data.article even when it is null; only the adapter call is
            // guarded.
            mHeader.setData(data.article);
            if (data.article != null) {
                mAdapter.setData(data.article.content_nodes, true, data.article.has_water_mark);
            }
        }
    }


    /**
     * 为文本内容节点生成富文本 span
     *
     * @param object
     */
    private void addSpan(ArticleDetailBean object) {
        // Only nodes of type NODE_TYPE_TXT get a spanned value, and other nodes pass through
        // unchanged. The list is edited in place, so the reassignment at the end stores the same
        // list.
        if (object != null && object.resp != null && object.resp.article != null && !ToolBox.isEmpty(object.resp.article.content_nodes)) {
            List<ContentNodePojo> list = object.resp.article.content_nodes;
            int l = list.size();
            for (int i = 0; i < l; i++) {
                ContentNodePojo nodePojo = list.get(i);
                if (nodePojo.content_node_type == ContentNodePojo.NODE_TYPE_TXT) {
                    nodePojo.spanned = RichTxtUtls.getRichTxt(nodePojo, nodePojo.text_style, currentInfo);
                }
            }
            object.resp.article.content_nodes = list;
        }
    }

    @OnClick(R.id.iv_go_back_top)
    void onBackClick(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks matter because onDestroy sets youkuView to null.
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
            // Releases the player and drops the reference so later lifecycle calls skip it.
            youkuView.onDestroy();
            youkuView = null;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts while playing, or in portrait while the player is still in rootView. Landscape moves
        // the player into rootView, filling it, with adapter fixing turned off. Portrait puts it back
        // into lastParent, if one was recorded, and restarts playback after each move if it was playing.
        boolean playing = youkuView.isPlaying();
        if (playing || (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE && youkuView.getParent() == rootView)) {
            ViewGroup parent = (ViewGroup) youkuView.getParent();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mAdapter.needFixPlayerView(false);
                parent.removeView(youkuView);
                rootView.addView(youkuView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                youkuView.play();

            } else {
                mAdapter.needFixPlayerView(true);
                if (lastParent != null) {
                    parent.removeView(youkuView);
                    lastParent.addView(youkuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (playing) {
                        youkuView.play();
                    }
                }
            }
            // Records the container the player just left; after a move to landscape this is the
            // list cell that the next portrait change returns it to.
            lastParent = parent;
        }
    }

}
