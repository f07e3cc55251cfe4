/*
 * Shows one case picture in one of two modes chosen by the intent's type extra: a space, or a
 * third-level case module. The two openers store the mode, id and article id. onCreate reads them,
 * picks the matching footer and page-log key, and logs the page jump. Then loadData calls the
 * matching controller. Both callbacks end in setData, which fills the picture, title and
 * description and passes the similar cases to the footer.
 */
package com.dream.wedding.module.space;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.controller.SpaceController;
import com.dream.wedding.module.space.views.BaseSpaceDetailFooterView;
import com.dream.wedding.module.space.views.Module3DetailFooter;
import com.dream.wedding.module.space.views.SpaceDetailFooter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.CaseModulePojo;
import com.dream.wedding.pojo.CasePojo;
import com.dream.wedding.pojo.CaseSpaceDetailPojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.statistics.PageJump;

import java.util.HashMap;
import java.util.List;

import unnamed.ToastUtil;

/**
 * 空间详情: one case picture of a space (or of a third-level case module) with its title and
 * description, and a row of similar cases under it.
 */
public class SpaceDetailActivity extends BaseFragmentActivity {

    /**
     * Values of the intent_type extra; a missing extra is treated as TYPE_SPACE.
     */
    private static final int TYPE_SPACE = 1;
    private static final int TYPE_MODULE = 2;

    /**
     * Opens the detail of a case picture in a space. from is the opening place (1 for the space
     * tab and the related row).
     */
    public static void openActivitySpace(BaseFragmentActivity activity, int from, int spaceId, int articleId,
                                         String title, PageJump pre) {
        Intent intent = new Intent(activity, SpaceDetailActivity.class);
        intent.putExtra("intent_type", TYPE_SPACE);
        intent.putExtra("intent_from", from);
        intent.putExtra("intent_id", spaceId);
        intent.putExtra("intent_article_id", articleId);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_page_jump", pre);
        activity.startActivity(intent);
    }

    /**
     * Opens the detail of one third-level module of a case.
     */
    public static void openActivityFromModule(BaseFragmentActivity activity, int moduleId, int articleId, PageJump pre) {
        Intent intent = new Intent(activity, SpaceDetailActivity.class);
        intent.putExtra("intent_type", TYPE_MODULE);
        // The module id goes under the same intent_id key that a space id uses; mType tells which
        // one it is.
        intent.putExtra("intent_id", moduleId);
        intent.putExtra("intent_article_id", articleId);
        intent.putExtra("intent_page_jump", pre);
        activity.startActivity(intent);
    }

    private int mType;
    private int mId;
    private int mArticleId;
    private TitleView mTitleView;
    private ImageView ivPic;
    private TextView tvTitle;
    private TextView tvDesc;
    private BaseSpaceDetailFooterView footer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_detail;
    }

    @Override
    protected String getPageName() {
        return mType == TYPE_MODULE ? "case_module_3_detail" : "area_detail";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because getPageName depends on mType.
        mType = getIntent().getIntExtra("intent_type", TYPE_SPACE);
        // -1 stands for a missing id or article id, and it is still sent to the request and the
        // page log.
        mId = getIntent().getIntExtra("intent_id", -1);
        mArticleId = getIntent().getIntExtra("intent_article_id", -1);
        super.onCreate(savedInstanceState);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        mTitleView.setCenterTitleTxt(getString(R.string.space_detail));
        ivPic = (ImageView) findViewById(R.id.iv_space_pic);
        tvTitle = (TextView) findViewById(R.id.tv_space_title);
        tvDesc = (TextView) findViewById(R.id.tv_space_desc);
        // The passed title shows at once. Only a non-empty title from the loaded article replaces
        // it. Module opens pass no title.
        tvTitle.setText(getIntent().getStringExtra("intent_title"));
        // Both footer kinds are built on the same content view; the one mType picks also gets the
        // id through setId.
        footer = mType == TYPE_MODULE ? new Module3DetailFooter(findViewById(R.id.space_detail_content))
                : new SpaceDetailFooter(findViewById(R.id.space_detail_content));
        footer.setId(mId);

        HashMap<String, String> pageParam = createPageParam(preInfo, currentInfo);
        // Example: a module page with id 12 logs module_3_id=12, and a space page logs
        // space_id=12. article_id is logged in either case.
        pageParam.put(mType == TYPE_MODULE ? "module_3_id" : "space_id", mId + "");
        pageParam.put("article_id", mArticleId + "");
        addPageJumpEvent(pageParam);
        loadData();
    }

    private void loadData() {
        if (mType == TYPE_MODULE) {
            CaseController.GetCaseModule3InfoByArticle(mArticleId, mId, new NetCallBack<CaseModulePojo>(manager) {
                @Override
                public void onResponse(CaseModulePojo data, String successMsg, int flag) {
                    // An empty response leaves the page as it was opened: the passed title shows
                    // and the footer is not bound.
                    if (data.resp == null)
                        return;
                    // When the module's name is present, it replaces the bar's fixed space-detail
                    // title.
                    if (!TextUtils.isEmpty(data.resp.case_module_3_name))
                        mTitleView.setCenterTitleTxt(data.resp.case_module_3_name);
                    setData(data.resp.article, data.resp.similarity_article_list);
                }

                @Override
                public void onFailure(Throwable error) {
                    // A failed request only shows a no-network toast; the screen keeps what it has
                    // and does not retry.
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                }
            });
        } else {
            SpaceController.GetCaseSpaceInfo(mId, mArticleId, new NetCallBack<CaseSpaceDetailPojo>(manager) {
                @Override
                public void onResponse(CaseSpaceDetailPojo data, String successMsg, int flag) {
                    if (data.resp == null)
                        return;
                    setData(data.resp.article, data.resp.similarity_article_list);
                }

                @Override
                public void onFailure(Throwable error) {
                    ToastUtil.showMessageShort(R.string.tips_no_network);
                }
            });
        }
    }

    private void setData(CasePojo article, List<SimpleCasePojo> similarityList) {
        // A null article leaves the picture, title and description as they were, but the similar
        // list is still handed to the footer.
        if (article != null) {
            GlideImageLoader.displayImage(ivPic, article.img_url);
            if (!TextUtils.isEmpty(article.title))
                tvTitle.setText(article.title);
            tvDesc.setText(article.description);
        }
        // The footer gets the list at position 0, even when the list is null.
        footer.bindData(0, similarityList);
    }
}
