/*
 * Fills a detail-page footer from an ArticleDetail. The tags, seller, related, comments and share
 * sections sit in ViewStub placeholders, each inflated once into its holder the first time setData
 * needs it. The root stays hidden until non-null data arrives. recycle drops the activity
 * reference and passes clean-up to each holder that was created.
 */
package com.dream.wedding.module.wedding.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.wedding.views.holders.CommentsHolder;
import com.dream.wedding.module.wedding.views.holders.RelateNewsHolder;
import com.dream.wedding.module.wedding.views.holders.SellerHolder;
import com.dream.wedding.module.wedding.views.holders.ShareHolder;
import com.dream.wedding.module.wedding.views.holders.TagsHolder;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.tools.ToolBox;

/**
 * 文章和视频详情 footer
 */
public class DetailFooterView {
    private BaseFragmentActivity mContext;
    private View mRootView;
    ViewStub footerTagsContainer;
    ViewStub sellerInfo;
    ViewStub shareContainer;
    ViewStub relateNews;
    ViewStub newComment;

    private TagsHolder tagHolder;
    private CommentsHolder commensHolder;
    private RelateNewsHolder newsHolder;
    private ShareHolder shareHolder;
    private SellerHolder sellerHolder;

    public DetailFooterView(ViewGroup parent) {
        // The parent's context must be a BaseFragmentActivity; each holder receives it as its
        // context.
        mContext = (BaseFragmentActivity) parent.getContext();
        mRootView = ToolBox.getLayoutInflater().inflate(R.layout.view_detail_footer, parent, false);
        footerTagsContainer = (ViewStub) mRootView.findViewById(R.id.footer_tags_container);
        sellerInfo = (ViewStub) mRootView.findViewById(R.id.seller_info);
        shareContainer = (ViewStub) mRootView.findViewById(R.id.share_container);
        relateNews = (ViewStub) mRootView.findViewById(R.id.relate_news);
        newComment = (ViewStub) mRootView.findViewById(R.id.new_comment);
        mRootView.setVisibility(View.GONE);
    }

    public View getFooterView() {
        return mRootView;
    }

    /**
     * Null data is ignored. The tags, seller and related sections appear only when their data is
     * present, while the comments and share sections are always inflated and bound once any data
     * arrives. Calling again rebinds the existing holders instead of inflating a stub a second
     * time, which a ViewStub does not allow.
     */
    public void setData(ArticleDetailBean.ArticleDetail data) {
        if (data != null) {
            mRootView.setVisibility(View.VISIBLE);

            // Tags need both the article and a non-empty tag list; this holder gets the article,
            // not the whole detail.
            if (data.article != null && !ToolBox.isEmpty(data.article.tags)) {
                if (tagHolder == null) {
                    tagHolder = new TagsHolder(footerTagsContainer.inflate(), mContext);
                }
                tagHolder.bindData(0, data.article);
            }

            if (data.sell != null) {
                if (sellerHolder == null) {
                    sellerHolder = new SellerHolder(sellerInfo.inflate(), mContext);
                }
                sellerHolder.bindData(0, data);
            }


            if (!ToolBox.isEmpty(data.relatives)) {
                if (newsHolder == null) {
                    newsHolder = new RelateNewsHolder(relateNews.inflate(), mContext);
                }
                newsHolder.bindData(0, data);
            }

            // Bound even when there are no comments, so a shown footer always carries this
            // section.
            if (commensHolder == null) {
                commensHolder = new CommentsHolder(newComment.inflate(), mContext);
            }
            commensHolder.bindData(0, data);

            if (shareHolder == null) {
                shareHolder = new ShareHolder(shareContainer.inflate(), mContext);
            }

            shareHolder.bindData(0, data.article);

        }
    }

    public void recycle() {
        // The activity reference is dropped before the holders are recycled; holders that were
        // never inflated are null and skipped.
        mContext = null;
        if(newsHolder!=null){
            newsHolder.recycle();
        }
        if(tagHolder!=null){
            tagHolder.recycle();
        }

        if(commensHolder!=null){
            commensHolder.recycle();
        }
        if(shareHolder!=null){
            shareHolder.recycle();
        }
        if(sellerHolder!=null){
            sellerHolder.recycle();
        }
    }

}
