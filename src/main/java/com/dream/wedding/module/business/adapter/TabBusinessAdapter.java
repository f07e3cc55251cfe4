/*
 * Feeds a RecyclerView with the sellers of one BusinessChannel followed by one trailing "more"
 * entry. setData(BusinessChannel) keeps the channel, copies its seller_list and appends a blank
 * SimpleBusinessPojo. getItemViewType treats the last position as the more entry, and
 * onCreateViewHolder picks the layout and click handler by that type. Both handlers log an event
 * with the channel's category_name and the item's seller_id, then pass the position to the
 * MyItemClickListener.
 */
package com.dream.wedding.module.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.module.business.views.MyItemClickListener;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.BusinessChannel;
import com.dream.wedding.pojo.SimpleBusinessPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and mutable; a change made outside setData gets no notifyDataSetChanged and leaves
     * the list out of date.
     */
    public List<SimpleBusinessPojo> mListData = new ArrayList<>();

    public BusinessChannel businessChannel;

    public void setData(BusinessChannel data) {
        // A null channel is ignored, so the previous list and channel stay shown.
        if (data != null) {
            businessChannel = data;
            setData(data.seller_list, data.category_id);
        }
    }

    public BusinessChannel getBusinessData() {
        return businessChannel;
    }

    // Appends an empty item at the end that is shown as the "more" entry
    private void setData(List<SimpleBusinessPojo> data, int type) {
        // Clearing first replaces the old list instead of appending; a null seller_list makes
        // addAll throw. Example: 3 sellers give 4 items, positions 0 to 2 as data and 3 as more.
        mListData.clear();
        mListData.addAll(data);
        SimpleBusinessPojo more = new SimpleBusinessPojo();
        mListData.add(more);
        notifyDataSetChanged();
    }

    public static final int VIEWTYPE_DATA = 0;
    public static final int VIEWTYPE_MORE = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView ivLogo;

        private TextView tvDesc;

        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_business_logo);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_business_desc);
            tvName = (TextView) itemView.findViewById(R.id.tv_business_name);
        }

        public void bindData(SimpleBusinessPojo data) {
            GlideImageLoader.displayImage(ivLogo, data.logo);
            tvDesc.setText(data.description);
            tvName.setText(data.name);
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    private MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;

    }

    @Override
    public int getItemViewType(int position) {
        // With 4 items, position 3 is MORE and 0 to 2 are DATA; an empty seller_list leaves a
        // single MORE item at position 0.
        return (mListData.size() - 1 == position) ? VIEWTYPE_MORE : VIEWTYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        if (viewType == VIEWTYPE_DATA) {
            final ViewHolder holder = new ViewHolder(ToolBox.getLayoutInflater().inflate(R.layout.view_item_business,
                    parent, false));
            result = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> hm = new HashMap<>();
                    // businessChannel is read at click time, so setData must have received a
                    // non-null channel before any row is tapped.
                    hm.put("category", businessChannel.category_name);
                    // getPosition gives the holder's position at click time, which stays correct
                    // after items have moved.
                    hm.put("seller_id", "" + mListData.get(holder.getPosition()).seller_id);
                    MHLStat.onEvent("seller_tab_recommend_click", hm);
                    // The event is logged even without a listener, unlike the more entry, which
                    // logs only when a listener is set.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(TabBusinessAdapter.this, v, holder.getPosition());
                    }
                }
            });
        } else {
            final MoreViewHolder holder = new MoreViewHolder(ToolBox.getLayoutInflater().inflate(R.layout.view_item_business_more,
                    parent, false));
            result = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("category", businessChannel.category_name);
                        // Here the seller_id comes from the blank trailing item, so it holds
                        // whatever a new SimpleBusinessPojo starts with.
                        hm.put("seller_id", "" + mListData.get(holder.getPosition()).seller_id);
                        MHLStat.onEvent("seller_tab_moreseller_click", hm);
                        mItemClickListener.onItemClick(TabBusinessAdapter.this, v, holder.getPosition());
                    }
                }
            });
        }
        return result;
    }

    public SimpleBusinessPojo getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The more entry uses a fixed layout, so only data rows get bound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(mListData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing more entry, so it is one more than the number of sellers
        // after setData.
        return mListData.size();
    }
}
