/*
 * Fills the related-content section of an article detail page with up to three related items.
 * bindData picks the heading text and icon from whether the main article is a video, then builds
 * one row per item with createItem. Each row's layout and its tap target depend on the item's
 * category: 2 opens the picture viewer, 3 opens the video page with duration, cover and play
 * count, and anything else opens the news detail. Taps need the activity given to the two-argument
 * constructor, which recycle clears again.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.module.space.VideoDetailActivity;
import com.dream.wedding.module.wedding.BigPicActivity;
import com.dream.wedding.module.wedding.NewsDetailActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.RelateNewsPojo;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;

/**
 * 大家还在关注
 */
public class RelateNewsHolder extends BaseViewHolder<ArticleDetailBean.ArticleDetail> {

    private TextView mNewsTitle;
    private LinearLayout news_container;
    /**
     * Stat map. Nothing in this class reads or writes it.
     */
    private HashMap<String, Object> mhlStat = new HashMap<>();
    private LinearLayout mRootView;
    private LayoutInflater mInflater;
    private ArticleDetailBean.ArticleDetail mData;
    /**
     * Stays null with the one-argument constructor and becomes null again after recycle(). While
     * it is null, row taps do nothing.
     */
    private BaseFragmentActivity mContext;

    public RelateNewsHolder(View view) {
        super(view);
        mNewsTitle = (TextView) view.findViewById(R.id.relate_news_title);
        news_container = (LinearLayout) view.findViewById(R.id.news_container);
        mRootView = (LinearLayout) view;
        mInflater = ToolBox.getLayoutInflater();
    }

    public RelateNewsHolder(View view, BaseFragmentActivity context) {
        this(view);
        mContext = context;
    }

    @Override
    public void bindData(int position, final ArticleDetailBean.ArticleDetail data) {

        // Leaves the section as it was when the detail, its related list or its article is
        // missing; the view is not hidden here.
        if (data == null || ToolBox.isEmpty(data.relatives) || data.article == null) {
            return;
        }

        mData = data;
        // The main article's category decides between a video heading and a reading heading, with
        // the matching icon.
        mNewsTitle.setText(data.article.category == ArticlePojo.CATEGORY_VIDEO ? "相关视频" : "相关阅读");
        Drawable drawable = ToolBox.getDrawable(data.article.category ==
                ArticlePojo.CATEGORY_VIDEO ? R.drawable.content_rele_vedio : R.drawable.content_rele_read);
        // Bounds are set from the drawable's own minimum size, because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNewsTitle.setCompoundDrawables(drawable, null, null, null);
        news_container.removeAllViews();
        // At most three related items are shown; a list of four shows the first three.
        int count = data.relatives.size() < 3 ? data.relatives.size() : 3;
        for (int i = 0; i < count; i++) {
            news_container.addView(createItem(data.relatives.get(i)));
        }

    }


    /**
     * Inflates one view_relate_news row and returns its root. The child views are looked up inside
     * view_click_area, which also takes the tap, so only that area opens the item. A null item
     * leaves the texts empty and loads an empty image url.
     */
    public View createItem( final RelateNewsPojo item) {
        View rootView = mInflater.inflate(R.layout.view_relate_news, mRootView, false);
        View view =  rootView.findViewById(R.id.view_click_area);
        ImageView itemRelatePic = (ImageView) view.findViewById(R.id.item_relate_pic);
        TextView itemRelateTitle = (TextView) view.findViewById(R.id.item_relate_title);
        TextView itemRelateSource = (TextView) view.findViewById(R.id.item_relate_source);
        View itemRelateCover = view.findViewById(R.id.rela_video_pic_cover);
        TextView itemRelateDate = (TextView) view.findViewById(R.id.item_relate_date);
        TextView picInfo = (TextView) view.findViewById(R.id.pic_info);
        TextView itemRelateCount = (TextView) view.findViewById(R.id.item_relate_count);
        String url = "";
        if (item != null) {
            url = item.img_url;
            itemRelateTitle.setText(item.title);
            itemRelateSource.setText(item.source);
            itemRelateDate.setText(TimeUtil.parseSimpleTime(item.create_time));
            // Category 2 hides the duration, cover and play count. Category 3 shows all three. Any
            // other category hides them, as category 2 does.
            if (item.category == 2) { //不显示时长、遮罩和播放数
                picInfo.setVisibility(View.GONE);
                itemRelateCount.setVisibility(View.GONE);
                itemRelateCover.setVisibility(View.GONE);
            } else if (item.category == 3) {    // 视频是展示 视频时间 和 遮罩
                picInfo.setVisibility(View.VISIBLE);
                // video_time is converted to a long and formatted as a duration. Per its variable
                // name it is taken as milliseconds.
                long millis = MathTransfer.ValueOfLong(item.video_time);
                picInfo.setText(TimeUtil.parseMS(millis));
                itemRelateCover.setVisibility(View.VISIBLE);
                itemRelateCount.setVisibility(View.VISIBLE);
                itemRelateCount.setText(String.format(ToolBox.getString(R.string.play_times_format), MathTransfer.numberFormatWan(item.play_count)));
            }else{
                picInfo.setVisibility(View.GONE);
                itemRelateCount.setVisibility(View.GONE);
                itemRelateCover.setVisibility(View.GONE);
            }
        }
        GlideImageLoader.displayImage(itemRelatePic, url);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when there is no activity, the activity is finishing, or the
                // item is null.
                if (mContext == null || mContext.isFinishing() || item == null) return;
                addStat(item);
                // Uses the same category split as the row layout, so a row that looks like a video
                // opens the video page.
                if (item.category == 2) {
                    BigPicActivity.openActivity(mContext,
                            item.article_id, item.img_url);
                } else if (item.category == 3) {
                    VideoDetailActivity.openActivity(mContext,
                            item.article_id, item.video_id, item.img_url);
                } else {
                    NewsDetailActivity.openActivity(mContext,
                            item.article_id, item.img_url);
                }

            }
        });
        return rootView;
    }

    private void addStat(RelateNewsPojo item) {
    }

    @Override
    public void recycle() {
        super.recycle();
        // Drops the activity reference so a recycled holder does not keep it; later taps are
        // ignored by the check in the click listener.
        mContext = null;
    }

}
