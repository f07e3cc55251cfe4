/*
 * Detail page for a wedding diary that adds a related-seller view to the shared detail layout.
 * initBottom creates that view inside footerExtra, and onDetailLoaded later fills it from the
 * loaded diary. The base class must therefore call initBottom before any detail response is
 * handled.
 */
package com.dream.wedding.ui.detail.diary;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.response.ArticleDetailResponse;
import com.dream.wedding.module.detail.DetailRelatedSellerView;

import unnamed.ContentDetailActivity;
import unnamed.PageRecord;

/**
 * A wedding diary: its text and pictures, the sellers it is about, and comments.
 */
public class DiaryDetailActivity extends ContentDetailActivity {
    private DetailRelatedSellerView sellerView;

    public static void start(BaseFragmentActivity activity, long diaryId, PageRecord from) {
        start(activity, DiaryDetailActivity.class, diaryId, from);
    }

    /**
     * Same as start; both names open the page the same way.
     */
    public static void launch(BaseFragmentActivity activity, long diaryId, PageRecord from) {
        start(activity, diaryId, from);
    }

    @Override
    protected int getCategory() {
        return ArticleRoot.CATEGORY_DIARY;
    }

    @Override
    protected void initBottom() {
        sellerView = new DetailRelatedSellerView(this);
        footerExtra.addView(sellerView);
    }

    @Override
    protected ArticleBase onDetailLoaded(ArticleDetailResponse response) {
        // The article is read as an ArticleBase and returned for the base class to show;
        // sellerView must already exist, created in initBottom.
        ArticleBase diary = response.article(ArticleBase.class);
        sellerView.bindSellerList(diary.sellerList, articleId);
        return diary;
    }

    @Override
    protected String getPageName() {
        return "diaryDetail";
    }
}
