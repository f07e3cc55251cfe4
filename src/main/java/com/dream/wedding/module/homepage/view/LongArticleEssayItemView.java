/*
 * A diary-style card: the constructor inflates a vertical layout and caches its views. bindData
 * loads the first picture, sets the content text, adding link spans when the article carries
 * links, and sets the counts. It then makes the whole card open PostDetailActivity. Like the case
 * card, it reads tArticle and pictures.get(0) unchecked, so both must be present.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.detail.article.PostDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LinkSpanHelper;
import unnamed.PageJump;

public class LongArticleEssayItemView extends LinearLayout {
    private ImageView coverImage;
    private FontSsTextView contentText;
    private TextView likeCountView;
    private TextView lookCountView;
    private PageJump sourceInfo;

    public LongArticleEssayItemView(Context context, PageJump sourceInfo) {
        super(context);
        this.sourceInfo = sourceInfo;
        initLayout(context, sourceInfo);
    }

    private void initLayout(Context context, PageJump sourceInfo) {
        inflate(context, R.layout.long_article_essay_item, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.b9);
        bindViews();
    }

    private void bindViews() {
        coverImage = (ImageView) findViewById(R.id.long_article_works_img);
        contentText = (FontSsTextView) findViewById(R.id.content);
        likeCountView = (TextView) findViewById(R.id.tv_like_num);
        lookCountView = (TextView) findViewById(R.id.tv_look_num);
    }

    public void bindData(final ContentNode node, long userId) {
        // Only the first picture is shown, and an empty URL leaves the image as it was.
        String imgUrl = node.tArticle.pictures.get(0).url;
        if (!CommonUtils.isTextEmpty(imgUrl)) {
            ImageLoader.getInstance().load(imgUrl).into(coverImage);
        }

        // A null content shows the fixed fallback; empty content is shown as it is.
        if (node.tArticle.content == null) {
            contentText.setText("本篇日记没有内容");
        } else {
            // A null or empty link list shows the plain content without building a spannable.
            if (!CommonUtils.isEmpty(node.tArticle.links)) {
                SpannableString spannableString = new SpannableString(node.tArticle.content);
                // The link spans use the host activity's PageJump, not the sourceInfo this view
                // was built with.
                PageJump pageJump = ((BaseFragmentActivity) getContext()).getPageJump();
                // LinkSpanHelper adds its spans to this SpannableString, over the full text
                // length, and the result is what setText displays next.
                LinkSpanHelper.addLinkSpans(spannableString, spannableString.length(), node.tArticle.links, 0, pageJump);
                contentText.setText(spannableString);
            } else {
                contentText.setText(node.tArticle.content);
            }
        }
        likeCountView.setText("" + node.tArticle.praisedCount);
        lookCountView.setText("" + node.tArticle.readCount);

        // Each bind replaces the card's listener with one capturing the current node.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDetailActivity.start((BaseFragmentActivity) getContext(), node.tArticle.articleId, sourceInfo, false);
            }
        });

    }
}
