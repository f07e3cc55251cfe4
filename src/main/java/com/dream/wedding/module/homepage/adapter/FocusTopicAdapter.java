/*
 * Feeds a RecyclerView of followed topics using three row kinds: topic rows, a near-full-screen
 * empty or error row, and a trailing "no more" row. setTopics, setEmptyState, setNoMore and
 * clearTopics update the shared topic list and the flags loadFinished, noMore and emptyState.
 * getItemCount and getViewType derive the rows from those values, so the two must agree. The base
 * class may append extra items, which are counted through getExtraItemCount.
 */
package com.dream.wedding.module.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.base.widget.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.homepage.view.FocusTopicItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageJump;
import unnamed.CommonUtils;

public class FocusTopicAdapter extends RecyclerLoadMoreAdapater<ArticleBase> {
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_NO_MORE = 2;
    private static final int TYPE_DATA = 4;
    /**
     * These state values are public so callers can pass them to setEmptyState;
     * EmptyViewHolder.showState interprets them.
     */
    public static final int STATE_NO_FOCUS = 1;
    public static final int STATE_NET_ERROR = 3;

    /**
     * When this is true and the list is empty, the adapter shows a single empty row instead of
     * topics.
     */
    private boolean loadFinished = false;
    /**
     * Once set, a trailing "no more" row follows the topics. Nothing in this class sets it back to
     * false.
     */
    private boolean noMore = false;
    private int emptyState;
    private ArrayList<Topic> topics;
    private BaseFragmentActivity activity;
    private final PageJump pageInfo;
    private View.OnClickListener emptyClickListener;



    public FocusTopicAdapter(BaseFragmentActivity activity, View.OnClickListener clickListener,PageJump pageInfo) {
        this.activity = activity;
        this.pageInfo = pageInfo;
        this.emptyClickListener = clickListener;
        topics = new ArrayList<>();
    }

    public void setTopics(List<Topic> data, boolean clean) {
        // Empty data leaves the list unchanged, and it switches to the "no focus" empty row only
        // when the list is also empty.
        if (CommonUtils.isEmpty(data)) {
            if (CommonUtils.isEmpty(topics)) {
                emptyState = STATE_NO_FOCUS;
                loadFinished = true;
            }
            notifyDataSetChanged();
        } else {
            loadFinished = false;
            // With clean set, the list is replaced. Otherwise duplicates are removed before
            // appending, so a topic already present moves to the end: [A,B,C] plus [B,D] gives
            // [A,C,B,D].
            if (clean) {
                topics.clear();
            } else {
                removeExisting(data);
            }
            topics.addAll(data);
            notifyDataSetChanged();
        }
    }

    private void removeExisting(List newData) {
        // The loop walks backwards so that removing an entry does not shift the indices still to
        // be visited. The match relies on Topic.equals through contains.
        for (int i = topics.size() - 1; i >= 0; i--) {
            Topic cached = topics.get(i);
            if (cached != null && newData.contains(cached)) {
                topics.remove(i);
            }
        }
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setEmptyState(int emptyState) {
        this.loadFinished = true;
        this.emptyState = emptyState;
        notifyDataSetChanged();
    }

    public void setNoMore() {
        noMore = true;
        loadFinished = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, zero topics with loadFinished gives one row, and five topics with noMore
        // gives six rows plus any extra items.
        int size = topics.size();
        if (size == 0 && loadFinished)
            return 1;
        if (size > 0 && noMore) {
            return size + 1 + getExtraItemCount();
        }
        return size + getExtraItemCount();
    }

    @Override
    public int getViewType(int position) {
        // The checks run in order: empty list first, then the last position as the "no more" row,
        // then a null entry, which renders as an empty row.
        if (loadFinished && CommonUtils.isEmpty(topics) && position == 0) {
            return TYPE_EMPTY;
        }
        if (noMore && position == getItemCount() - 1) {
            return TYPE_NO_MORE;
        }
        if (topics.get(position) == null)
            return TYPE_EMPTY;
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int type) {
        if (type == TYPE_DATA) {
            return new DataViewHolder(new FocusTopicItemView(activity, pageInfo));
        } else if (type == TYPE_EMPTY) {
            View view = CommonUtils.getInflater().inflate(R.layout.view_list_empty, parent, false);
            // The empty row is the screen height minus 200 pixels, so it fills most of the screen.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getDisplayMetrics().heightPixels - 200));
            return new EmptyViewHolder(view, emptyClickListener);
        } else if (type == TYPE_NO_MORE) {
            View view = CommonUtils.getInflater().inflate(R.layout.view_list_no_more_data_view, parent, false);
            return new NoMoreViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemHolder(holder, position);
        // DataViewHolder is the only BaseRVHolder that this adapter creates, and the last flag is
        // true only for the final counted row.
        if (holder instanceof BaseRVHolder) {
            ((BaseRVHolder) holder).bind(position, topics.get(position), position == getItemCount() - 1);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).showState(emptyState);
        }
    }

    public void detachActivity() {
        activity = null;
    }

    /**
     * The flags are left as they are, so with loadFinished set the adapter falls back to one empty
     * row.
     */
    public void clearTopics() {
        if (topics != null)
            topics.clear();
        notifyDataSetChanged();
    }


    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DataViewHolder extends BaseRVHolder<Topic> {
        FocusTopicItemView topicView;

        public DataViewHolder(View itemView) {
            super(itemView);
            topicView = (FocusTopicItemView) itemView;
        }

        @Override
        public void bind(int id, Topic data, boolean isLast) {
            topicView.setData(data);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView messageView;
        private TextView reloadButton;

        public EmptyViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_empty);
            this.messageView = (TextView) itemView.findViewById(R.id.tv_empty);
            this.reloadButton = (TextView) itemView.findViewById(R.id.btn_reload);
            // Without a listener, the reload button stays inert.
            if (clickListener != null)
                reloadButton.setOnClickListener(clickListener);
        }

        /**
         * Only NET_ERROR and NO_FOCUS change the row; any other value leaves the views as they
         * were inflated or last shown.
         */
        public void showState(int state) {
            if (state == STATE_NET_ERROR) {
                reloadButton.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.empty_icon_bronet);
            } else if (state == STATE_NO_FOCUS) {
                reloadButton.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("你还没有关注话题哦！");
                iconView.setImageResource(R.drawable.nim_messages_list_empty_bg);
            }
        }

    }
}
