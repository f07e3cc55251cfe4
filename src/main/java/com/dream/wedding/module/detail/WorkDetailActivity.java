/*
 * Fills in the work-specific parts of a content detail page: it supplies the work category and the
 * page name, adds a WorkBottomView in initBottom, fills it from the parsed WorkDetail in
 * onDetailLoaded, and releases it in onDestroy. bottomView is set only by initBottom, so the later
 * two calls depend on it having run.
 */
package com.dream.wedding.module.detail;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.bean.response.ArticleDetailResponse;

import unnamed.BindPhoneDialog;
import unnamed.ContentDetailActivity;
import unnamed.PageRecord;

/**
 * A work (photos of a photographer, dress studio ...): its pictures and text, comments, and the
 * bottom bar to collect, message, call or appoint its seller.
 */
public class WorkDetailActivity extends ContentDetailActivity {
    private WorkBottomView bottomView;

    public static void start(BaseFragmentActivity activity, long workId, PageRecord from) {
        start(activity, WorkDetailActivity.class, workId, from);
    }

    @Override
    protected int getCategory() {
        return ArticleRoot.CATEGORY_WORK;
    }

    @Override
    protected void initBottom() {
        bottomView = new WorkBottomView(this, getToPage(), articleId, BindPhoneDialog.getInstance(this));
        bottomContainer.addView(bottomView);
    }

    @Override
    protected ArticleBase onDetailLoaded(ArticleDetailResponse response) {
        // Parses the response as a WorkDetail, which both feeds the bottom bar and is returned as
        // the loaded article.
        WorkDetail detail = response.article(WorkDetail.class);
        bottomView.setData(detail);
        return detail;
    }

    @Override
    protected String getPageName() {
        return "workDetail";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bar is released after the base class's teardown has run.
        bottomView.release();
    }
}
