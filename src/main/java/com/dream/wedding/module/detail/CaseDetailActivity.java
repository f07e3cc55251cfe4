/*
 * Fills in the case-specific parts of a content detail page: it supplies the case category and the
 * page name, builds the bottom bar and a planner-seller block in initBottom, fills both in
 * onDetailLoaded from the parsed case, and releases them in onDestroy. onDetailLoaded and
 * onDestroy use the fields that initBottom sets, so initBottom must run first.
 */
package com.dream.wedding.module.detail;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.response.ArticleDetailResponse;

import unnamed.BindPhoneDialog;
import unnamed.ContentDetailActivity;
import unnamed.PageRecord;

/**
 * A wedding case: its story and pictures, the planner who made it, comments, and the bottom bar
 * to collect, message, call or appoint the planner.
 */
public class CaseDetailActivity extends ContentDetailActivity {
    private CaseBottomView bottomView;
    private DetailPlanSellerHolder planSellerHolder;

    public static void start(BaseFragmentActivity activity, long caseId, PageRecord from) {
        start(activity, CaseDetailActivity.class, caseId, from);
    }

    @Override
    protected int getCategory() {
        return ArticleRoot.CATEGORY_CASE;
    }

    @Override
    protected void initBottom() {
        bottomView = new CaseBottomView(this, getToPage(), articleId, BindPhoneDialog.getInstance(this));
        bottomContainer.addView(bottomView);
        // With attachToRoot true, inflate returns footerExtra itself, so the holder gets the
        // footer container that now holds the planner layout.
        planSellerHolder = new DetailPlanSellerHolder(getLayoutInflater().inflate(R.layout.content_plan_seller, footerExtra, true));
    }

    @Override
    protected ArticleBase onDetailLoaded(ArticleDetailResponse response) {
        // Parses the response as a CaseDetail, and that same object is returned as the loaded
        // article.
        CaseDetail detail = response.article(CaseDetail.class);
        bottomView.setData(detail);
        // "策划师" is the role label shown for the plan merchant.
        planSellerHolder.bindSeller(articleId, detail.planMerchant, "策划师");
        return detail;
    }

    @Override
    protected String getPageName() {
        return "caseDetail";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bottomView.release();
        planSellerHolder.unbind();
    }
}
