/*
 * Shows an article's share row and shares the article to one of four platforms. bindData builds a
 * ShareBean from the article. onShareClick maps the clicked icon to a platform, logs the click to
 * two statistics services and starts the share. recycle drops the context, the ShareUtil and the
 * ShareBean, and the next bindData restores the context from mHost. A click after recycle and
 * before a new bind does nothing, because toShare is null.
 */
package com.dream.wedding.module.article.views.holders;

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
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * 分享holder
 */
public class ShareHolder extends BaseViewHolder<ArticlePojo> {

    @BindView(R.id.footer_share_wx)
    ImageView footerShareWx;
    @BindView(R.id.footer_share_circle)
    ImageView footerShareCircle;
    @BindView(R.id.footer_share_qq)
    ImageView footerShareQq;
    @BindView(R.id.footer_share_qzone)
    ImageView footerShareQzone;

    private ShareUtil shareUtil;
    private ShareBean toShare;

    private ArticlePojo mData;

    private BaseFragmentActivity mContext;

    /**
     * A final reference to the activity that survives recycle, so bindData can restore mContext
     * when the holder is reused.
     */
    private final BaseFragmentActivity mHost;

    public ShareHolder(View view, BaseFragmentActivity context) {
        super(view);
        this.mContext = context;
        this.mHost = context;
    }

    @OnClick({R.id.footer_share_wx, R.id.footer_share_circle, R.id.footer_share_qq, R.id.footer_share_qzone})
    public void onShareClick(View v) {
        // ShareUtil is built lazily, and it is built again on the first click after recycle has
        // cleared it.
        if (shareUtil == null) {
            shareUtil = new ShareUtil(mContext);
        }
        if (toShare != null) {
            shareUtil.setShareData(toShare);
            // WEIXIN is the fallback when the id matches none of the cases below.
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            switch (v.getId()) {
                case R.id.footer_share_wx:
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.footer_share_circle:
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.footer_share_qq:
                    platform = SHARE_MEDIA.QQ;
                    break;
                case R.id.footer_share_qzone:
                    platform = SHARE_MEDIA.QZONE;
                    break;
            }

            HashMap<String, String> hm = new HashMap<>();
            hm.put("plat_name", platform.name());
            MHLStat.onEvent("middle_share_click", hm);


            // The second event also carries article_id and category, but only while an article is
            // bound.
            HashMap<String, Object> mhlparams = new HashMap<>();
            mhlparams.put("plat_name", platform.name());
            if (mData != null) {
                mhlparams.put("article_id", mData.article_id);
                mhlparams.put("category", mData.category);
            }
            MhlEventStat.onEvent("middle_share_click", mhlparams);

            shareUtil.shareSingle(platform);

        }
    }

    @Override
    public void bindData(int position, ArticlePojo data) {
        mContext = mHost;
        mData = data;
        if (data != null) {
            // Only a non-null article replaces toShare; with null data, any previous bean is kept.
            toShare = new ShareBean("https://www.app.example/page/app/article/ShareArticle?article_id=" + data.article_id, data.img_url, data.title);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
        shareUtil = null;
        toShare = null;
    }
}
