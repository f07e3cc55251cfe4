/*
 * Detail page for a long article; ContentDetailActivity does the loading and display, and this
 * class only supplies the category constant and the page name the base asks for. start passes this
 * class so the shared launcher opens this screen.
 */
package com.dream.wedding.ui.detail.article;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleRoot;

import unnamed.ContentDetailActivity;
import unnamed.PageRecord;

/**
 * A long article (a guide with titled sections and pictures) and its comments.
 */
public class LongArticleDetailActivity extends ContentDetailActivity {

    public static void start(BaseFragmentActivity activity, long articleId, PageRecord from) {
        start(activity, LongArticleDetailActivity.class, articleId, from);
    }

    @Override
    protected int getCategory() {
        return ArticleRoot.CATEGORY_LONG_ARTICLE;
    }

    @Override
    protected String getPageName() {
        return "longArticleDetail";
    }
}
