/*
 * Shows four share icons for an article and shares that article to the platform of the tapped
 * icon. bindData builds the share payload from the article. onShareClick creates ShareUtil on
 * first use, picks a SHARE_MEDIA from the clicked view's id and hands the payload over. recycle
 * drops the context, util and payload, so a later tap does nothing until bindData runs again with
 * non-null data.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.social.ShareBean;
import com.dream.wedding.base.social.ShareUtil;
import com.dream.wedding.pojo.ArticlePojo;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHolder extends BaseViewHolder<ArticlePojo>{

    @BindView(R.id.footer_share_wx)
    ImageView footerShareWx;
    @BindView(R.id.footer_share_circle)
    ImageView footerShareCircle;
    @BindView(R.id.footer_share_qq)
    ImageView footerShareQq;
    @BindView(R.id.footer_share_qzone)
    ImageView footerShareQzone;

    private BaseFragmentActivity mContext;
    private ShareUtil shareUtil;
    private ShareBean toShare;
    private ArticlePojo mData;

    public ShareHolder(View itemView, BaseFragmentActivity context) {
        super(itemView);
        mContext = context;
    }


    @OnClick({R.id.footer_share_wx, R.id.footer_share_circle, R.id.footer_share_qq, R.id.footer_share_qzone})
    public void onShareClick(View view) {
        // Created on the first tap rather than in the constructor; after recycle it is rebuilt
        // from mContext.
        if(shareUtil == null)
            shareUtil = new ShareUtil(mContext);

        // Taps before any non-null article is bound are ignored, as are taps after recycle.
        if(toShare != null) {
            shareUtil.setShareData(toShare);
            // WEIXIN is the starting value, so an id outside the four cases still shares there.
            SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN ;

            switch (view.getId()) {
                case R.id.footer_share_wx:
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.footer_share_circle:
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.footer_share_qq:
                    shareMedia = SHARE_MEDIA.QQ;
                    break;
                case R.id.footer_share_qzone:
                    shareMedia = SHARE_MEDIA.QZONE;
                    break;
            }
            shareUtil.shareSingle(shareMedia);
        }
    }

    @Override
    public void bindData(int position, ArticlePojo data) {
        mData = data;
        // Null data leaves the previous payload in place, so a tap would share the previously
        // bound article.
        if(data != null)
         toShare = ShareBean.createArticleShare(data.article_id,data.img_url,data.title);
    }

    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
        shareUtil = null;
        toShare = null;
    }

}
