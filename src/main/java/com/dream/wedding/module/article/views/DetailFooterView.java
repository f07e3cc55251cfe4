/*
 * Builds the lower part of an article detail screen from a layout holding five ViewStubs: tags,
 * seller info, share, related news and comments. The root starts hidden. setData shows it,
 * inflates each needed stub the first time, wraps it in its holder, and rebinds that holder on
 * later calls. Tags, seller and related news appear only when the data has them, while comments
 * and share are built for any non-null data. recycle drops the activity reference and recycles
 * each holder that was created.
 */
package com.dream.wedding.module.article.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.article.views.holders.CommentsHolder;
import com.dream.wedding.module.article.views.holders.RelateNewsHolder;
import com.dream.wedding.module.article.views.holders.SellerHolder;
import com.dream.wedding.module.article.views.holders.ShareHolder;
import com.dream.wedding.module.article.views.holders.TagsHolder;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.tools.ToolBox;

public class DetailFooterView {

    private BaseFragmentActivity mContext;

    private View mRootView;

    ViewStub footerTagsContainer;
    //商家信息
    ViewStub sellerInfo;
    ViewStub shareContainer;
    ViewStub relateNews;
    ViewStub newComment;

    private RelateNewsHolder newsHolder;
    private TagsHolder tagHolder;
    private CommentsHolder commensHolder;
    private ShareHolder shareHolder;
    private SellerHolder sellerHolder;


    public DetailFooterView(ViewGroup parent) {
        // The parent's context is cast to BaseFragmentActivity, so this view only works inside
        // such an activity.
        mContext = (BaseFragmentActivity) parent.getContext();
        // Inflated without attaching; the caller adds the view it gets from getFooterView.
        mRootView = ToolBox.getLayoutInflater().inflate(R.layout.view_detail_footer, parent, false);

        footerTagsContainer = ((ViewStub) mRootView.findViewById(R.id.footer_tags_container));

        sellerInfo = (ViewStub) mRootView.findViewById(R.id.seller_info);

        //share
        shareContainer = ((ViewStub) mRootView.findViewById(R.id.share_container));

        //relate news
        relateNews = (ViewStub) mRootView.findViewById(R.id.relate_news);
        //comments
        newComment = (ViewStub) mRootView.findViewById(R.id.new_comment);
        // Stays hidden until setData gets non-null data.
        mRootView.setVisibility(View.GONE);
    }

    public View getFooterView() {
        return mRootView;
    }

    public void setData(ArticleDetailBean.ArticleDetail data) {
        if (data == null) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        if(data.article!=null&&!ToolBox.isEmpty(data.article.tags)){
            // A ViewStub can be inflated only once, because inflating removes it from its parent,
            // so each holder is created on first need and reused after that.
            if (tagHolder == null) {
                tagHolder = new TagsHolder(footerTagsContainer.inflate(),mContext);
            }
            tagHolder.bindData(0,data.article);
        }
        if (data.sell != null) {
            if (sellerHolder == null) {
                sellerHolder = new SellerHolder(sellerInfo.inflate(),mContext);
            }
            sellerHolder.bindData(0,data);
        }
        if (!ToolBox.isEmpty(data.relatives)) {
            if (newsHolder == null) {
                newsHolder = new RelateNewsHolder(relateNews.inflate(),mContext);
            }
            newsHolder.bindData(0, data);
        }

        // Comments and share are built and bound on every non-null call, whatever the data
        // contains.
        if (commensHolder == null) {
            commensHolder = new CommentsHolder(newComment.inflate(),mContext);
        }
        commensHolder.bindData(0,data);
        if (shareHolder == null) {
            shareHolder = new ShareHolder(shareContainer.inflate(),mContext);
        }
        shareHolder.bindData(0,data.article);
    }

    /**
     * Only holders that were created are recycled; stubs never inflated are skipped.
     */
    public void recycle(){
        mContext=null;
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
