/*
 * Feeds a list of User rows, each showing a nickname and a head image, and replaces the whole list
 * with a single placeholder row when there is nothing to show. updateData either replaces the
 * items or merges new users into them. It raises the placeholder flag when both the incoming page
 * and the current items are empty; setEmptyState raises it with a state the caller picks. getCount
 * and getItemViewType both read that flag together with the item list. getView then builds or
 * recycles either a user row or the placeholder, whose state 0 offers a reload button wired to the
 * listener given at construction.
 */
package com.dream.wedding.module.publish.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.CommonUtils;
import unnamed.ImageLoader;

public class SellerAdapter extends BaseListAdapter<User> {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_COUNT = 2;
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_TOPIC = 1;
    /**
     * State passed to EmptyViewHolder.showState: 0 shows the reload button and 1 shows the no-data
     * text. It only matters while showEmpty is true.
     */
    private int emptyState;
    /**
     * Stays false until updateData or setEmptyState raises it, and any non-empty update clears it,
     * so until then an empty list yields a count of 0.
     */
    private boolean showEmpty = false;
    private View.OnClickListener retryListener;

    public SellerAdapter(BaseFragmentActivity context, View.OnClickListener retryListener) {
        super(context);
        this.retryListener = retryListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                return createEmptyView(position, convertView, parent);

            case VIEW_TYPE_TOPIC:
                return createTopicView(position, convertView, parent);

            default:
                return convertView;
        }
    }

    @NonNull
    private View createTopicView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = CommonUtils.getInflater(context).inflate(
                    R.layout.view_seller_item_topics, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bind(position, getItem(position));

        return convertView;
    }

    /**
     * Turns the placeholder on with the given state, but it only appears while items is empty,
     * because getCount and getItemViewType also require an empty list.
     */
    public void setEmptyState(int state) {
        showEmpty = true;
        emptyState = state;
        notifyDataSetChanged();
    }

    @NonNull
    private View createEmptyView(int position, View convertView, ViewGroup parent) {
        EmptyViewHolder holder;
        if (convertView == null) {
            convertView = CommonUtils.getInflater(context).inflate(R.layout.view_list_empty, parent, false);
            holder = new EmptyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EmptyViewHolder) convertView.getTag();
        }
        holder.showState(emptyState, retryListener);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Both conditions must hold: with showEmpty set but items present, every row still renders
        // as a user.
        if (showEmpty) {
            if (CommonUtils.isEmpty(items)) {
                return VIEW_TYPE_EMPTY;
            }
        }
        return VIEW_TYPE_TOPIC;
    }

    @Override
    public int getCount() {
        int count = items.size();

        // 有空页面的时候，count设为1，显示空页面
        if (count == 0 && showEmpty) {
            // This extra row has no backing item; getItemViewType reports it as the empty type, so
            // getView does not read an item for it.
            count = 1;
        }

        return count;
    }

    @Override
    public void updateData(List<User> list, boolean isReplace) {

        // An empty page while items already exist changes nothing, so the current rows stay; only
        // when both are empty does the no-data state (1) show.
        if (CommonUtils.isEmpty(list)) {
            if (CommonUtils.isEmpty(items)) {
                // 1：无数据
                emptyState = 1;
                showEmpty = true;
                notifyDataSetChanged();
            }

        } else {
            showEmpty = false;

            if (isReplace) {
                items.clear();
            } else {
                // When appending, current users equal to incoming ones are dropped first, so a
                // repeated user moves to the end instead of appearing twice; e.g. items [A, B, C]
                // plus list [B, D] gives [A, C, B, D].
                removeUsers(list);
            }

            items.addAll(list);

            notifyDataSetChanged();
        }

    }

    private void removeUsers(List list) {
        // Walks backwards so that removing index i does not shift entries that are still to be
        // checked; null entries are kept.
        for (int i = items.size() - 1; i >= 0; i--) {
            User item = items.get(i);
            if (item != null) {
                if (list.contains(item)) {
                    items.remove(i);
                }
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    public static class EmptyViewHolder {
        private TextView tvEmpty;
        private ImageView ivEmpty;
        private TextView btnReload;


        public EmptyViewHolder(View view) {
            ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
            tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
            btnReload = (TextView) view.findViewById(R.id.btn_reload);
        }

        /**
         * Any state other than 0 or 1 leaves the recycled view as it was last shown.
         */
        public void showState(int state, View.OnClickListener listener) {
            if (state == 0) {
                // 0：加载失败，显示重新加载
                btnReload.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                ivEmpty.setImageResource(R.drawable.empty_icon_bronet);
                if (listener != null) {
                    btnReload.setOnClickListener(listener);
                }
            } else if (state == 1) {
                // 1：无数据
                btnReload.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText("暂无数据");
                ivEmpty.setImageResource(R.drawable.nim_messages_list_empty_bg);

            }
        }
    }

    public static class ViewHolder extends BaseViewHolder<User> {

        @BindView(R.id.iv_search_img)
        ImageView ivSearchImg;
        @BindView(R.id.tv_topic_name)
        FontSsTextView tvTopicName;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position, User item) {
            tvTopicName.setText(item.nickName);

            // With an empty headImage no load is issued, and the image view is cleared.
            if (!TextUtils.isEmpty(item.headImage)) {
                ImageLoader.getInstance().load(item.headImage).into(ivSearchImg);
            } else {
                ivSearchImg.setImageDrawable(null);
            }
        }
    }
}
