/*
 * Binds article rows for a recycler list built through its Builder. The Builder fixes the row
 * layout once and decides whether the read and comment line shows. convert picks a cover, title
 * and summary through fallbacks, then fills whichever layout was chosen. The event handlers change
 * counts on the matching items in place and redraw. Registration on the default EventBus follows
 * attaching to and detaching from the list.
 */
package com.dream.wedding.adapter.article;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageRecord;

/**
 * List of articles (cases, works, diaries, posts). The list style shows a cover beside title and
 * summary; the grid style (posts in a grid) a cover above the text with praise and read counts.
 * A row opens the article unless the owner sets its own OnItemClickListener. Keeps praise,
 * comment and read counts in step with the article events while it serves a list (until
 * {@link #release()}).
 */
public class ArticleBaseAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {
    /**
     * Handed to ArticleNavigator as the source page whenever a row opens its article.
     */
    private final PageRecord pageRecord;
    private final boolean gridStyle;
    private final boolean showExtra;
    /**
     * Set only on the error view. When the builder got none, tapping that view does nothing.
     */
    private final View.OnClickListener retryClickListener;

    private ArticleBaseAdapter(Builder builder) {
        // The layout is chosen once from gridStyle, and the view ids convert looks up must exist
        // in that layout. The list starts empty and is filled through the base adapter.
        super(builder.gridStyle ? R.layout.long_article_essay_item : R.layout.item_search_case, new ArrayList<ArticleBase>());
        this.pageRecord = builder.pageRecord;
        this.gridStyle = builder.gridStyle;
        this.showExtra = builder.showExtra;
        this.retryClickListener = builder.retryClickListener;
    }

    @Override
    protected void convert(final WeddingBaseViewHolder helper, final ArticleBase item) {
        String cover = coverOf(item);
        // Title falls back to the diary's first row and summary to the full content when the
        // preferred field is empty.
        String title = !CommonUtils.isEmpty(item.title) ? item.title : item.diaryFirstRow;
        String summary = !CommonUtils.isEmpty(item.summarize) ? item.summarize : item.content;
        if (gridStyle) {
            loadCover((ImageView) helper.getView(R.id.long_article_works_img), cover);
            // Grid text is the title, else the summary, else "". For example, an empty title with
            // summarize "abc" shows "abc".
            helper.setText(R.id.content, !CommonUtils.isEmpty(title) ? title : (summary == null ? "" : summary));
            helper.setText(R.id.tv_like_num, String.valueOf(item.praisedCount));
            helper.setText(R.id.tv_look_num, String.valueOf(item.readCount));
        } else {
            loadCover((ImageView) helper.getView(R.id.iv_cover), cover);
            helper.setText(R.id.tv_title, title == null ? "" : title);
            StringBuilder desc = new StringBuilder(summary == null ? "" : summary);
            if (showExtra) {
                // The newline is added only when there is a summary, so an empty summary yields
                // just the counts line. A summary "Nice day" with 12 reads and 3 comments gives
                // "Nice day", a line break, then 12, a label, 3 and a second label.
                if (desc.length() > 0) {
                    desc.append('\n');
                }
                desc.append(item.readCount).append("阅读 · ").append(item.commentCount).append("评论");
            }
            helper.setText(R.id.tv_desc, desc);
        }
        // Checked at every bind. When the owner has set an item listener, rows get no direct
        // opener and the owner handles taps.
        if (getOnItemClickListener() == null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleNavigator.open(item, (BaseFragmentActivity) v.getContext(), pageRecord);
                }
            });
        }
    }

    /**
     * Diary cover pictures win over pictures. Only the first entry is looked at: if it is null,
     * the video cover is used even when later pictures exist.
     */
    private static String coverOf(ArticleBase item) {
        List<Picture> pictures = !CommonUtils.isEmpty(item.diaryCoverImageList) ? item.diaryCoverImageList : item.pictures;
        if (!CommonUtils.isEmpty(pictures) && pictures.get(0) != null) {
            return pictures.get(0).url;
        }
        return item.videoCover;
    }

    private static void loadCover(ImageView view, String url) {
        // Visibility is set on both branches because holders are recycled; a row without a cover
        // collapses its image so the text takes the space.
        if (CommonUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(url).into(view);
        }
    }

    /**
     * Shows the no-data view in place of the rows; needs the adapter attached to its list.
     */
    public void showEmptyView() {
        // The list is passed only for layout params (not attached); the redraw makes the list show
        // the replaced view.
        View emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        setEmptyView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Shows the error view in place of the rows; a tap on it calls the retry listener.
     */
    public void showErrorView() {
        View errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        errorView.setOnClickListener(retryClickListener);
        setEmptyView(errorView);
        notifyDataSetChanged();
    }

    /**
     * Each matching item gets +1 and is marked praised, with no check for an earlier praise, so
     * two events for one article add 2. Rows sharing the id all change, with one redraw per match.
     */
    public void onEventMainThread(PriseEvent event) {
        for (ArticleBase item : getData()) {
            if (item != null && item.articleId == event.articleId) {
                item.praisedCount++;
                item.isPraised = 1;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Matches on the event's aId; every row of that article gains one comment.
     */
    public void onEventMainThread(NewCommentEvent event) {
        for (ArticleBase item : getData()) {
            if (item != null && item.articleId == event.aId) {
                item.commentCount++;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Every row of the article gains one read.
     */
    public void onEventMainThread(NewScanArticleEvent event) {
        for (ArticleBase item : getData()) {
            if (item != null && item.articleId == event.articleId) {
                item.readCount++;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Follows the events while the adapter serves a list.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // EventBus rejects a second registration of the same subscriber, so the guard lets attach
        // run again after a re-attach without throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Detaching unregisters so the bus no longer holds this adapter.
        release();
    }

    /**
     * Stops following the article events; the owner calls it when its list goes away.
     */
    public void release() {
        // The guard lets both the owner and detach call this in either order.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The style setters: setGridMode/setGridStyle choose the grid rows; the diary, post, compact,
     * option and type setters keep the list rows; setShowExtra adds the read and comment counts.
     */
    public static class Builder {
        private final PageRecord pageRecord;
        private boolean gridStyle;
        /**
         * On by default: list rows show the counts unless setShowExtra(false) or setCompact(true)
         * turns them off.
         */
        private boolean showExtra = true;
        private View.OnClickListener retryClickListener;

        public Builder(PageRecord pageRecord) {
            this.pageRecord = pageRecord;
        }

        public Builder(BaseFragmentActivity activity) {
            // Uses the activity's current page record as the source page.
            this(activity.getToPage());
        }

        public Builder setGridMode(boolean gridMode) {
            this.gridStyle = gridMode;
            return this;
        }

        public Builder setGridStyle(boolean gridStyle) {
            this.gridStyle = gridStyle;
            return this;
        }

        public Builder setShowExtra(boolean showExtra) {
            this.showExtra = showExtra;
            return this;
        }

        public Builder setRetryClickListener(View.OnClickListener retryClickListener) {
            this.retryClickListener = retryClickListener;
            return this;
        }

        public Builder setCompact(boolean compact) {
            // Only switches the counts off; false leaves the earlier value. Order matters:
            // setCompact(true) followed by setShowExtra(true) ends with the counts shown.
            if (compact) {
                this.showExtra = false;
            }
            return this;
        }

        public Builder setDiaryMode(boolean diaryMode) {
            return this;
        }

        public Builder setDiaryStyle(boolean diaryStyle) {
            return this;
        }

        public Builder setPostMode(boolean postMode) {
            return this;
        }

        public Builder setOption(boolean option) {
            return this;
        }

        public Builder setItemType(int itemType) {
            return this;
        }

        public Builder setBindType(int bindType) {
            return this;
        }

        public Builder setLayoutStyle(int layoutStyle) {
            return this;
        }

        public Builder setFromType(int fromType) {
            return this;
        }

        public ArticleBaseAdapter build() {
            return new ArticleBaseAdapter(this);
        }
    }
}
