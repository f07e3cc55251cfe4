/*
 * A case or work card: the constructor inflates a vertical layout and caches its views. bindData
 * sizes the cover image from the screen width, loads the article's first picture and sets the
 * title and counts. Only the cover is clickable. A tap opens CaseDetailActivity or
 * WorkDetailActivity depending on the article's category. bindData reads tArticle and its first
 * picture with no checks, so the node must carry an article with at least one picture.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageJump;

public class LongArticleCaseWorkItemView extends LinearLayout {
    private ImageView coverImage;
    private FontSsTextView titleText;
    private TextView likeCountView;
    private TextView lookCountView;
    private PageJump sourceInfo;

    public LongArticleCaseWorkItemView(Context context, PageJump sourceInfo) {
        super(context);
        this.sourceInfo = sourceInfo;
        initLayout(context, sourceInfo);
    }

    private void initLayout(Context context, PageJump sourceInfo) {
        inflate(context, R.layout.long_article_case_item, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.b9);
        bindViews();
    }

    private void bindViews() {
        coverImage = (ImageView) findViewById(R.id.long_article_case_img);
        titleText = (FontSsTextView) findViewById(R.id.discover_video_desc_title);
        likeCountView = (TextView) findViewById(R.id.tv_like_num);
        lookCountView = (TextView) findViewById(R.id.tv_look_num);
    }


    public void bindData(final ContentNode node, long userId, int color) {
        String imgUrl = node.tArticle.pictures.get(0).url;
        // Example: on a 1080px-wide screen at density 3, 50dp is 150px, so width is 930 and the
        // height below is (int)(930 × 0.5625) = 523, a 16:9 box.
        int width = CommonUtils.getDisplayMetrics().widthPixels - CommonUtils.dp2px(50.0F);
        // The cast requires the cover's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        layoutParams.height = (int) (width * 0.5625f);
        // The params are set back so the new height takes effect in the next layout pass.
        coverImage.setLayoutParams(layoutParams);
        if (!CommonUtils.isTextEmpty(imgUrl)) {
            ImageLoader.getInstance().load(imgUrl).into(coverImage);
        }

        // The listener goes on the cover alone, so taps elsewhere on the card do nothing.
        coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is read when tapped, from the node captured at bind time.
                int category = node.tArticle.category;
                // 4: case, 6: work
                switch (category) {
                    // Any category other than 4 or 6 falls through the switch and the tap does
                    // nothing.
                    case 4:
                        CaseDetailActivity.start((BaseFragmentActivity) getContext(), node.tArticle.articleId, sourceInfo);
                        break;
                    case 6:
                        WorkDetailActivity.start((BaseFragmentActivity) getContext(), node.tArticle.articleId, sourceInfo);
                        break;
                }
            }
        });
        // Unlike the other cards there is no fallback text, so a null title leaves the text empty.
        titleText.setText(node.tArticle.title);

        likeCountView.setText("" + node.tArticle.praisedCount);
        lookCountView.setText("" + node.tArticle.readCount);
    }
}
