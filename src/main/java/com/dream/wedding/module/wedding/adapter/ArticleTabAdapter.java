/*
 * Shows a list of articles in three row layouts picked from each article's category: plain
 * article, multi-picture and video. getView asks getItemViewType for the layout, then the matching
 * set method inflates the row once, keeps its holder in the view tag and calls bindData on every
 * pass. The multi-picture and video holders extend the article holder and call its bindData before
 * filling their one extra field, so title, time, image, first tag and divider are set the same way
 * for all three. The divider hides on the last row, so bindData reads the adapter's current count.
 */
package com.dream.wedding.module.wedding.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.TimeUtil;
import com.dream.wedding.tools.ToolBox;

public class ArticleTabAdapter extends ArrayBaseAdapter<ArticlePojo> {

    /**
     * BaseAdapter requires getItemViewType to return 0 to TYPE_COUNT - 1, so a new view type must
     * raise TYPE_COUNT.
     */
    public static final int TYPE_COUNT = 3;
    public static final int VIEW_TYPE_ARTICLE = 0;
    public static final int VIEW_TYPE_MULTIPIC = 1;
    public static final int VIEW_TYPE_VIDEO = 2;

    public ArticleTabAdapter(BaseFragmentActivity context) {
        super(context);
    }


    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item or a category not listed here gets the plain article layout.
        int type = VIEW_TYPE_ARTICLE;
        ArticlePojo item = getItem(position);
        if (item != null) {
            switch (item.category) {
                case ArticlePojo.CATEGORY_PICS://多图

                    type = VIEW_TYPE_MULTIPIC;
                    break;
                case ArticlePojo.CATEGORY_VIDEO://视频
                    type = VIEW_TYPE_VIDEO;
                    break;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list reuses convertView only for rows of the same type, so each set method finds its
        // own holder class in the tag.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ARTICLE:
                convertView = setArticleItem(position, convertView, parent);
                break;
            case VIEW_TYPE_MULTIPIC:
                convertView = setMultiPicItem(position, convertView, parent);
                break;
            case VIEW_TYPE_VIDEO:
                convertView = setVideoItem(position, convertView, parent);
                break;
        }
        return convertView;
    }

    /**
     * The annotated fields are the ones ArticleTabAdapter$ArticleItemHolder$$ViewBinder fills.
     */
    public class ArticleItemHolder extends BaseViewHolder<ArticlePojo> {
        public ArticleItemHolder(View view) {
            super(view);
        }

        @BindView(R.id.iv_pic)
        ImageView ivPic;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        /**
         * Bound to the comments_num view but shows the article's creation time.
         */
        @BindView(R.id.comments_num)
        TextView timeView;

        @BindView(R.id.div)
        View mDiv;


        @BindView(R.id.view_label)
        TextView tagLabel;


        @Override
        public void bindData(int position, ArticlePojo data) {
            // A null item leaves the recycled row showing its previous contents.
            if (data == null) {
                return;
            }
            tvTitle.setText(data.title);
            timeView.setText(TimeUtil.parseSimpleTime(data.create_time));
            GlideImageLoader.displayImage(ivPic, data.img_url);

            if (ToolBox.isEmpty(data.tags)) {
                tagLabel.setVisibility(View.GONE);
            } else {
                tagLabel.setVisibility(View.VISIBLE);
                // Only the first tag is shown, at 10 sp.
                TagPojo tagPojo = data.tags.get(0);
                tagLabel.setText(tagPojo.name);
                tagLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                try {
                    // Color.parseColor throws on a malformed color string, and the catch falls
                    // back to the theme color.
                    tagLabel.setTextColor(Color.parseColor(tagPojo.color));
                } catch (Exception e) {
                    e.printStackTrace();
                    tagLabel.setTextColor(ToolBox.getColor(R.color.skin_color_s2));//默认主题色

                }
            }
            // Example: with 10 rows, position 9 hides its divider and positions 0 to 8 show it.
            if (isLastItem(position)) {
                mDiv.setVisibility(View.GONE);
            } else {
                mDiv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Also false for every position when the list is empty.
     */
    public boolean isLastItem(int pos) {
        return getCount() - 1 == pos;
    }

    private View setArticleItem(int position, View convertView, ViewGroup parent) {
        ArticleItemHolder aHolder;
        if (convertView == null) {
            // Inflated only when nothing is recycled; the holder goes into the tag so later passes
            // skip the lookups.
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_article, parent, false);
            aHolder = new ArticleItemHolder(convertView);
            convertView.setTag(aHolder);
        } else {
            aHolder = (ArticleItemHolder) convertView.getTag();
        }
        aHolder.bindData(position, getItem(position));
        return convertView;
    }

    /**
     * Its fields hide the base fields of the same names; both sets point at the same views,
     * because the base binder runs too.
     */
    public class MultiPicItemHolder extends ArticleItemHolder {
        public MultiPicItemHolder(View view) {
            super(view);
        }

        @BindView(R.id.iv_pic)
        ImageView ivPic;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.comments_num)
        TextView commentsNum;

        @BindView(R.id.div)
        View mDiv;

        @BindView(R.id.tv_pic_num)
        TextView tvPicNum;

        @Override
        public void bindData(int position, ArticlePojo data) {
            if (data == null) {
                return;
            }
            // Base binding runs first and needs view_label in adapter_pics.
            super.bindData(position, data);
            // Passes data.img_count to setText.
            tvPicNum.setText(data.img_count);
        }
    }

    private View setMultiPicItem(int position, View convertView, ViewGroup parent) {
        MultiPicItemHolder mHolder;
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_pics, parent, false);
            mHolder = new MultiPicItemHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            // A recycled multi-picture row already carries this holder in its tag.
            mHolder = (MultiPicItemHolder) convertView.getTag();
        }
        mHolder.bindData(position, getItem(position));
        return convertView;
    }


    /**
     * Like the multi-picture holder, its fields hide the base ones and bindData fills the base
     * fields first.
     */
    public class VideoItemHolder extends ArticleItemHolder {
        public VideoItemHolder(View view) {
            super(view);
        }

        @BindView(R.id.iv_pic)
        ImageView ivPic;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.comments_num)
        TextView commentsNum;

        @BindView(R.id.div)
        View mDiv;

        @BindView(R.id.tv_video_time)
        TextView tvVideoTime;

        @Override
        public void bindData(int position, ArticlePojo data) {
            if (data == null) {
                return;
            }
            super.bindData(position, data);
            // Converts the video_time string with MathTransfer.ValueOfLong before TimeUtil.parseMS
            // formats it.
            long millis = MathTransfer.ValueOfLong(data.video_time);
            tvVideoTime.setText(TimeUtil.parseMS(millis));
        }
    }

    private View setVideoItem(int position, View convertView, ViewGroup parent) {
        VideoItemHolder vHolder;

        if (convertView == null) {
            // Video rows use adapter_video, which must also contain every id the article binder
            // requires.
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_video, parent, false);
            vHolder = new VideoItemHolder(convertView);
            convertView.setTag(vHolder);
        } else {
            vHolder = (VideoItemHolder) convertView.getTag();
        }
        // Rebinding runs on every pass, so a recycled row always shows the current item.
        vHolder.bindData(position, getItem(position));

        return convertView;
    }
}
