/*
 * Sets up the shared seller article list for a seller's posts: category 8 is sent with each page
 * request, rows are built in post mode, and launch passes the seller id and caller's record to the
 * shared open helper.
 */
package com.dream.wedding.module.seller;

import android.content.Context;

import com.dream.wedding.adapter.article.ArticleBaseAdapter;

import unnamed.PageRecord;

/**
 * 商家动态: all posts of one seller.
 */
public class EssayListActivity extends SellerArticleListActivity {

    public static void launch(Context context, PageRecord record, long sellerId) {
        open(context, EssayListActivity.class, record, sellerId);
    }

    @Override
    protected int getCategory() {
        return 8;
    }

    @Override
    protected String getListTitle() {
        return "商家动态";
    }

    @Override
    protected ArticleBaseAdapter.Builder configure(ArticleBaseAdapter.Builder builder) {
        return builder.setPostMode(true);
    }

    @Override
    protected String getPageName() {
        return "sellerEssayAll";
    }
}
