package com.dream.wedding.module.seller;

import android.content.Context;

import com.dream.wedding.adapter.article.ArticleBaseAdapter;

import unnamed.PageRecord;

/**
 * 商家案例: all cases of one seller.
 */
public class SellerCaseActivity extends SellerArticleListActivity {

    /**
     * The category is the seller's first-level category; the list is the seller's cases of it.
     */
    public static void start(Context context, PageRecord record, long sellerId, int sellerCategoryFirstId) {
        open(context, SellerCaseActivity.class, record, sellerId);
    }

    @Override
    protected int getCategory() {
        return 4;
    }

    @Override
    protected String getListTitle() {
        return "全部案例";
    }

    @Override
    protected ArticleBaseAdapter.Builder configure(ArticleBaseAdapter.Builder builder) {
        return builder;
    }

    @Override
    protected String getPageName() {
        return "sellerCaseAll";
    }
}
