/*
 * Fills a list row with up to three articles related to the bound article and opens the matching
 * detail screen when one is tapped. bindData sets a video or reading title and icon from the
 * article's category, then builds one row per related item with createItem. A tap on a row first
 * reports stats through addStat, then opens a picture, video or news screen chosen by the item's
 * category. Taps need the activity given to the two-argument constructor and stop working once
 * recycle sets it to null.
 */
package com.dream.wedding.module.article.views.holders;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.module.article.BigPicActivity;
import com.dream.wedding.module.article.NewsDetailActivity;
import com.dream.wedding.module.video.VideoDetailActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.RelateNewsPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.PicSizeTools;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;

public class RelateNewsHolder extends BaseViewHolder<ArticleDetailBean.ArticleDetail> {
    private LinearLayout news_container;
    private LayoutInflater mInflater;
    private TextView mNewsTitle;
    private LinearLayout mRootView;
    private BaseFragmentActivity mContext;
    private ArticleDetailBean.ArticleDetail mData;
    /**
     * Shared by all taps. Each tap overwrites the same keys, and the article keys keep their
     * earlier values when mData has no article.
     */
    private HashMap<String, Object> mhlStat = new HashMap<String, Object>();

    /**
     * This constructor leaves mContext null, so rows built through it ignore taps.
     */
    public RelateNewsHolder(View itemView) {
        super(itemView);
        mNewsTitle = (TextView) itemView.findViewById(R.id.relate_news_title);
        news_container = (LinearLayout) itemView.findViewById(R.id.news_container);
        mRootView = (LinearLayout) itemView;
        mInflater = ToolBox.getLayoutInflater();
    }

    public RelateNewsHolder(View itemView, BaseFragmentActivity context) {
        this(itemView);
        mContext = context;
    }

    @Override
    public void bindData(int position, ArticleDetailBean.ArticleDetail data) {
        int size = 3;
        // When data, its article or its related list is missing, the row is left as it was and
        // mData is not updated.
        if (data != null && !ToolBox.isEmpty(data.relatives) && data.article != null) {
            mData = data;
            mNewsTitle.setText(data.article.category == ArticlePojo.CATEGORY_VIDEO ? "相关视频" : "相关阅读");
            Drawable drawable = ToolBox.getDrawable(data.article.category == ArticlePojo.CATEGORY_VIDEO ? R.drawable.content_rele_vedio : R.drawable.content_rele_read);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this step the icon may not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mNewsTitle.setCompoundDrawables(drawable, null, null, null);
            // Removes the rows from an earlier bind before adding up to three new ones: 7
            // relatives give 3 rows, and 1 gives 1.
            news_container.removeAllViews();
            if (data.relatives.size() < 3) {
                size = data.relatives.size();
            }
            for (int i = 0; i < size; i++) {
                news_container.addView(createItem(data.relatives.get(i)));
            }
        }
    }

    public View createItem(final RelateNewsPojo item) {
        View inflate = mInflater.inflate(R.layout.view_relate_news, mRootView, false);
        View container = (View) inflate.findViewById(R.id.view_click_area);
        ImageView item_img = (ImageView) container.findViewById(R.id.item_relate_pic);
        TextView item_title = (TextView) container.findViewById(R.id.item_relate_title);
        TextView item_tag = (TextView) container.findViewById(R.id.item_relate_source);
        View item_vedio_cover = (View) container.findViewById(R.id.rela_video_pic_cover);
        TextView item_time = (TextView) container.findViewById(R.id.item_relate_date);
        TextView pic_info = (TextView) container.findViewById(R.id.pic_info);
        TextView item_count = (TextView) container.findViewById(R.id.item_relate_count);

        String img_url = "";
        if (item != null) {
            img_url = item.img_url;
            item_title.setText(item.title);
            item_tag.setText(item.source);
            item_time.setText(TimeUtil.parseSimpleTime(item.create_time));
            // Category 2 and any value other than 3 hide the extra labels. Category 3 shows a
            // duration, a play count and the cover overlay. The same category test later picks the
            // screen to open.
            if (item.category == 2) {
                pic_info.setVisibility(View.GONE);
                item_count.setVisibility(View.GONE);
                item_vedio_cover.setVisibility(View.GONE);
            } else if (item.category == 3) {
                pic_info.setVisibility(View.VISIBLE);
                // video_time is turned into a long and formatted by TimeUtil.parseMS for the
                // duration label.
                long vedio_time = MathTransfer.ValueOfLong(item.video_time);
                pic_info.setText(TimeUtil.parseMS(vedio_time));

                item_vedio_cover.setVisibility(View.VISIBLE);
                item_count.setVisibility(View.VISIBLE);
                item_count.setText(String.format(ToolBox.getString(R.string.play_times_format), MathTransfer.numberFormatWan(item.play_count)));
            } else {
                pic_info.setVisibility(View.GONE);
                item_count.setVisibility(View.GONE);
                item_vedio_cover.setVisibility(View.GONE);
            }
        }
        // The image URL is sized to 120dp through PicSizeTools. A null item leaves it as an empty
        // string.
        img_url = PicSizeTools.getSurfaceSizeUrl(img_url, ToolBox.dip2px(120.0F));
        GlideImageLoader.displayImage(item_img, img_url);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when there is no activity, the activity is finishing, or the
                // item is null.
                if (mContext != null && !mContext.isFinishing() && item != null) {
                    addStat(item);
                    if (item.category == 2) {
                        BigPicActivity.openActivity(mContext, item.article_id, item.img_url);
                    } else if (item.category == 3) {
                        VideoDetailActivity.openActivity(mContext, item.article_id, item.video_id, item.img_url);
                    } else {
                        NewsDetailActivity.openActivity(mContext, item.article_id, item.img_url);
                    }
                }
            }
        });
        return inflate;
    }

    /**
     * Logs each tap twice: the bare event name through MHLStat, then the same name with the
     * article and related-article ids and categories through MhlEventStat.
     */
    private void addStat(RelateNewsPojo item) {
        MHLStat.onEvent("relatedreading_click");
        if (mData != null && mData.article != null) {
            mhlStat.put("article_id", mData.article.article_id);
            mhlStat.put("category", mData.article.category);
        }
        mhlStat.put("relative_article_id", item.article_id);
        mhlStat.put("relative_category", item.category);
        MhlEventStat.onEvent("relatedreading_click", mhlStat);
    }

    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
    }
}
