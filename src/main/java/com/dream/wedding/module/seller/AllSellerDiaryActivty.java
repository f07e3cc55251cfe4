/*
 * Sets up the shared seller article list for diaries: it sends category 7 with each page request,
 * titles the list 全部日记, builds rows in diary mode and logs its own page name, while launch passes
 * the seller id and caller's record to the shared open helper.
 */
package com.dream.wedding.module.seller;

import android.content.Context;

import com.dream.wedding.adapter.article.ArticleBaseAdapter;

import unnamed.PageRecord;

/**
 * 商家日记: all diaries written about one seller.
 */
public class AllSellerDiaryActivty extends SellerArticleListActivity {

    public static void launch(Context context, PageRecord record, long sellerId) {
        open(context, AllSellerDiaryActivty.class, record, sellerId);
    }

    @Override
    protected int getCategory() {
        return 7;
    }

    @Override
    protected String getListTitle() {
        return "全部日记";
    }

    @Override
    protected ArticleBaseAdapter.Builder configure(ArticleBaseAdapter.Builder builder) {
        return builder.setDiaryMode(true);
    }

    @Override
    protected String getPageName() {
        return "sellerDiaryAll";
    }
}
