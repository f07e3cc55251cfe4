/*
 * Adapts a list of ChannelGroup items into a RecyclerView, with one ChannelChildIitemView per row.
 * setGroups copies the given groups into the adapter's own list and stores a channel position that
 * every row receives when bound; clear empties the list. Each holder is created with the adapter's
 * activity and PageJump.
 */
package com.dream.wedding.module.discovery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.bean.pojo.ChannelGroup;
import com.dream.wedding.module.discovery.view.ChannelChildIitemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageJump;
import unnamed.CommonUtils;

public class ChannelChildAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list: callers' items are copied into it, so later changes to a caller's
     * list do not reach the adapter.
     */
    private List<ChannelGroup> groups = new ArrayList<>();

    private PageJump pageJump;

    private int channelPosition;

    private BaseFragmentActivity activity;


    public ChannelChildAdapter(PageJump pageJump, BaseFragmentActivity activity) {
        this.pageJump = pageJump;
        this.activity = activity;
    }

    public void setGroups(List<ChannelGroup> groups, int position) {
        // A null or empty list is ignored, so the previous groups and position stay shown. Call
        // clear to empty the adapter.
        if (CommonUtils.isListEmpty(groups)) {
            return;
        }
        this.channelPosition = position;
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelChildViewHolder(new ChannelChildIitemView(activity, pageJump));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRVHolder viewHolder = (BaseRVHolder) holder;
        // The third argument marks the last row, but this holder's bindData does not use it.
        viewHolder.bindData(position, groups.get(position), position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return CommonUtils.isListEmpty(groups) ? 0 : groups.size();
    }

    public class ChannelChildViewHolder extends BaseRVHolder<ChannelGroup> {

        ChannelChildIitemView channelItemView;

        public ChannelChildViewHolder(View itemView) {
            super(itemView);
            channelItemView = (ChannelChildIitemView) itemView;
        }


        @Override
        public void bindData(int position, ChannelGroup group, boolean isLastItem) {
            // Uses the adapter-wide channelPosition, so every row shares the position from the
            // latest setGroups call.
            channelItemView.bindGroup(group, channelPosition);
        }
    }
}
