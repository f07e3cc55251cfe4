/*
 * Detail page for a post, built on ContentDetailActivity with a boolean flag in the launch intent
 * that opens the comment box as soon as the page is created.
 */
package com.dream.wedding.ui.detail.article;

import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleRoot;

import unnamed.ContentDetailActivity;
import unnamed.PageRecord;

/**
 * A post (a short text with pictures in a topic) and its comments.
 */
public class PostDetailActivity extends ContentDetailActivity {
    private static final String INTENT_COMMENT = "intent_comment";

    /**
     * @param comment open the comment box at once
     */
    public static void start(BaseFragmentActivity activity, long postId, PageRecord from, boolean comment) {
        // The shared intent builder is used instead of the plain start so the extra can be added
        // before launching.
        Intent intent = intent(activity, PostDetailActivity.class, postId, from);
        intent.putExtra(INTENT_COMMENT, comment);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate has set up the page; the flag defaults to false, so an
        // intent without it opens no comment box.
        if (getIntent().getBooleanExtra(INTENT_COMMENT, false)) {
            showComment(null, articleId, getCategory());
        }
    }

    @Override
    protected int getCategory() {
        return ArticleRoot.CATEGORY_ESSAY;
    }

    @Override
    protected String getPageName() {
        return "postDetail";
    }
}
