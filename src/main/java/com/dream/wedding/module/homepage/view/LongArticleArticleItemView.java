/*
 * An article card: the constructor inflates a vertical layout on a fixed background and caches its
 * image, text and two count views. bindData fills them from a ContentNode's tArticle and sets a
 * click listener that opens LongArticleDetailActivity with that article's id and the stored
 * sourceInfo. If the node has no article or no pictures, bindData returns before touching any
 * view. The view then keeps whatever an earlier bind put there, including its click target.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageJump;

public class LongArticleArticleItemView extends LinearLayout {
    private ImageView workImage;
    private FontSsTextView contentText;
    private TextView likeCountView;
    private TextView lookCountView;
    private PageJump sourceInfo;

    public LongArticleArticleItemView(Context context, PageJump sourceInfo) {
        super(context);
        this.sourceInfo = sourceInfo;
        initLayout(context, sourceInfo);
    }

    private void initLayout(Context context, PageJump sourceInfo) {
        // The layout is attached to this view, so bindViews can only find the children after this
        // call.
        inflate(context, R.layout.long_article_article_item, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.b9);
        bindViews();
    }

    private void bindViews() {
        workImage = (ImageView) findViewById(R.id.long_article_works_img);
        contentText = (FontSsTextView) findViewById(R.id.content);
        likeCountView = (TextView) findViewById(R.id.tv_like_num);
        lookCountView = (TextView) findViewById(R.id.tv_look_num);
    }

    public void bindData(final ContentNode node, long userId) {
        // The picture check comes first because the next line reads element 0 without any bounds
        // check.
        if (node.tArticle == null || CommonUtils.isEmpty(node.tArticle.pictures)) {
            return;
        }
        String imgUrl = node.tArticle.pictures.get(0).url;
        // An empty URL skips loading, leaving whatever image the view already held.
        if (!CommonUtils.isTextEmpty(imgUrl)) {
            ImageLoader.getInstance().load(imgUrl).into(workImage);
        }

        // A null title shows the fixed fallback text; an empty title is shown as it is.
        if (node.tArticle.title == null) {
            contentText.setText("本篇文章没有内容");
        } else {
            contentText.setText(node.tArticle.title);
        }

        // Concatenating with "" hands setText text, so an int count such as 5 shows "5" instead of
        // being taken as a string resource id.
        likeCountView.setText("" + node.tArticle.praisedCount);
        lookCountView.setText("" + node.tArticle.readCount);

        // Each bind installs a new listener that captures this node, replacing the one from the
        // previous bind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the view to have been built with a BaseFragmentActivity as its
                // context.
                LongArticleDetailActivity.start((BaseFragmentActivity) getContext(), node.tArticle.articleId, sourceInfo);
            }
        });
    }
}
