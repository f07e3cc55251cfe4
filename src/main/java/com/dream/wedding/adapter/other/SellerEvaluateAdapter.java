/*
 * Binds each review row of a seller's evaluation list from an ArticleBase: author avatar and name,
 * body text, picture grid and star rating. convert hands every item to bindEvaluate, which also
 * refreshes the activity field from the row's context so the click handlers can start screens.
 * Diary entries (category 7) build their text from title and first row with an optional featured
 * icon, while other articles parse the content field as JSON. Taps on the text or pictures open
 * the article with the stored pageInfo; taps on the avatar or name open a seller, place or user
 * page.
 */
package com.dream.wedding.adapter.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.PageRecord;
import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.DrawableSpan;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.ImageWrapperAdapter;
import unnamed.SpanHelper;
import unnamed.TextSanitizer;

public class SellerEvaluateAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {
    /**
     * Reassigned on every bind from the row view's context; click handlers read it at tap time, so
     * they use the context of the most recently bound row.
     */
    private BaseFragmentActivity activity;
    /**
     * Given at construction and used when opening the article, the user homepage and for
     * SpanHelper, while the seller and place screens use the activity's getToPage() instead.
     */
    private PageRecord pageInfo;

    public SellerEvaluateAdapter(@LayoutRes int layoutResId, PageRecord pageInfo) {
        super(layoutResId);
        this.pageInfo = pageInfo;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ArticleBase item) {
        bindEvaluate(helper, item);
    }


    protected void bindEvaluate(WeddingBaseViewHolder holder, final ArticleBase article) {
        // Throws ClassCastException unless the row lives in a BaseFragmentActivity.
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        CircleImageView logoImage = (CircleImageView) holder.getView(R.id.user_header);
        FeedNameView nicknameTv = holder.getView(R.id.nickname_view);
        if (article.user != null) {
            logoImage.setVisibility(View.VISIBLE);
            nicknameTv.setVisibility(View.VISIBLE);
            // Requests the avatar at 50dp square; the default head icon shows until the image
            // loads.
            String url = ImageUrlBuilder.buildImageUrl(article.user.headImage, CommonUtils.dp2px(50f),
                    CommonUtils.dp2px(50f));
            ImageLoader.getInstance().load(url).placeholder(R.drawable.headicon_default).into(logoImage);
            if (article.user != null) {
                nicknameTv.setCertificateStatus(article.user.certificateStatus);
            }
            // An empty string is set when the name is null so a recycled row does not keep the
            // previous author's name.
            if (article.user != null && article.user.nickName != null) {
                nicknameTv.setText(article.user.nickName);
            } else {
                nicknameTv.setText("");
            }
        } else {
            logoImage.setVisibility(View.GONE);
            nicknameTv.setVisibility(View.GONE);
        }

        // Category 7 marks a diary; the from_diary label is set on both branches so a recycled row
        // is always reset.
        if (article.category == 7) {
            holder.setVisibleOrGone(R.id.from_diary, true);
        } else {
            holder.setVisibleOrGone(R.id.from_diary, false);
        }
        // Listeners are set again on every bind because each captures its own article; the header
        // click is wrapped in the instrumentation enter and exit calls, and the nickname click
        // routes to the same handler.
        holder.getView(R.id.user_header).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onUserHeaderClick(article);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.getView(R.id.nickname_view).setOnClickListener(v -> onNicknameClick(article, v));

        EmojiconTextView contentTv = holder.getView(R.id.tv_content);
        // A transparent highlight means tapping a span inside the text shows no colored background.
        contentTv.setHighlightColor(Color.TRANSPARENT);
        contentTv.setOnClickListener(v -> onContentClick(article, v));
        ImageWrapper imageWrapper = holder.getView(R.id.image_wrapper);
        // Not focusable, so the picture grid does not take focus away from the row.
        imageWrapper.setFocusable(false);

        // Without pictures the text may use four lines; with pictures it is cut to two and the
        // grid is shown.
        if (CommonUtils.isEmpty(article.pictures)) {
            imageWrapper.setVisibility(View.GONE);
            contentTv.setMaxLines(4);
        } else {
            imageWrapper.setVisibility(View.VISIBLE);
            contentTv.setMaxLines(2);

            imageWrapper.setAdapter(new ImageWrapperAdapter(mContext, article.pictures) {
                @Override
                public void onImageItemClick(Context context, ImageWrapper imageWrapper,
                                             int position, List<Picture> pictures) {
                    // Any picture tap opens the whole article; the tapped position and picture
                    // list are not used.
                    ArticleNavigator.open(article, activity,pageInfo);
                }
            });
        }

        if (article.category == 7) {

            String contentString = "";
            // Title and first diary row are joined by a newline; with only one present that one is
            // used, and with neither the text stays empty. For example, title "Day one" and row
            // "We met" give "Day one\nWe met".
            if (!CommonUtils.isEmpty(article.title) && !CommonUtils.isEmpty(article.diaryFirstRow)) {
                contentString = article.title + "\n" + article.diaryFirstRow;
            } else if (!CommonUtils.isEmpty(article.title) && CommonUtils.isEmpty(article.diaryFirstRow)) {
                contentString = article.title;
            } else if (CommonUtils.isEmpty(article.title) && !CommonUtils.isEmpty(article.diaryFirstRow)) {
                contentString = article.diaryFirstRow;
            }

            Drawable drawable = activity.getResources().getDrawable(R.drawable.digest_icon);
            // The span needs bounds to measure the drawable, so they are set to its own minimum
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DrawableSpan imageSpan = new DrawableSpan(drawable);

            // Whether diary text shows is decided by article.content being non-empty, although the
            // shown text is built from title and first row.
            if (CommonUtils.isEmpty(article.content)) {
                contentTv.setText("");
            } else {
                SpannableString spannableString;
                // essenceStatus 2 marks a featured diary: the text becomes "A " plus the content
                // string, and the span over index 0 to 1 draws the icon in place of that "A",
                // leaving the space as a gap.
                if (article.essenceStatus == 2) {
                    String flag = "A ";
                    spannableString = new SpannableString(flag + contentString);
                    // the icon replaces the leading "A"
                    spannableString.setSpan(imageSpan, 0, 1
                            , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString = new SpannableString(contentString);
                }
                contentTv.setText(spannableString);
            }
        } else {
            if (article.content != null) {
                // content holds a JSON object whose own content field is the body text; fastjson
                // throws on malformed JSON and the call is not guarded here.
                EssayDetailBody essayDetailBody = JSON.parseObject(article.content
                        , EssayDetailBody.class);
                if (essayDetailBody != null && !CommonUtils.isEmpty(essayDetailBody.content)) {

                    // Blank lines are collapsed only when a double newline is present; the text is
                    // then sanitized and SpanHelper adds spans using pageInfo.
                    if (essayDetailBody.content.contains("\n\n")) {
                        essayDetailBody.content = CommonUtils.removeBlankLines(essayDetailBody.content);
                    }
                    essayDetailBody.content = TextSanitizer.sanitize(essayDetailBody.content);
                    SpannableString spannableString = new SpannableString(essayDetailBody.content);

                    SpanHelper.applySpans(spannableString, pageInfo);
                    contentTv.setText(spannableString);
                } else {
                    contentTv.setText("");
                }
            } else {
                contentTv.setText("");
            }
        }

        RatingBar rb = (RatingBar) holder.getView(R.id.rating_star);
        // A negative score falls back to five stars: -1 shows 5, while 0 shows 0.
        if (article.score >= 0) {
            rb.setStar(article.score);
        } else {
            rb.setStar(5);
        }
    }

    private void onNicknameClick(ArticleBase article, View view) {
        onUserHeaderClick(article);
    }

    private void onContentClick(ArticleBase article, View view) {
        ArticleNavigator.open(article, activity,pageInfo);
    }

    /**
     * certificateStatus 4 treats the author as a seller: sellerCategoryFirstId 2 opens the place
     * screen, any other value the seller screen, both by the user's sellerId. Every other author
     * opens the user homepage by guid with 0 as the last argument; a null article or user does
     * nothing.
     */
    private void onUserHeaderClick(ArticleBase article) {
        if (article != null && article.user != null) {
            if (article.user.certificateStatus == 4) {
                if (article.user.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.start(activity, activity.getToPage(), article.user.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getToPage(), article.user.sellerId);
                }
            } else {
                UserHomepageActivity.start(mContext, pageInfo, article.user.guid, 0);
            }
        }
    }
}
