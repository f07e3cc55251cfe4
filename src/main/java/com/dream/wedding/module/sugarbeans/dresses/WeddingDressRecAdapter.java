/*
 * Shows a list of WeddingRec entries as cards, each with an optional title and a rounded image,
 * and reports taps through an ItemClickListener. The data only grows: appendRecs adds entries to
 * an internal list and redraws the whole list. onBindViewHolder passes each entry to the single
 * holder type, which resets its views and click handler on every bind so recycled rows never keep
 * stale content.
 */
package com.dream.wedding.module.sugarbeans.dresses;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.bean.pojo.WeddingRec;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import com.dream.wedding.base.widget.DiaryMultiViewLayout.ItemClickListener;
import unnamed.PageJump;
import unnamed.CornerTransform;

public class WeddingDressRecAdapter extends RecyclerView.Adapter {

    private BaseFragmentActivity activity;
    private PageJump jumpPage;
    private List<WeddingRec> weddingRecs;
    private int categoryId;
    public ItemClickListener itemClickListener;
    private int itemType;

    public WeddingDressRecAdapter(BaseFragmentActivity activity, PageJump jumpPage, int categoryId) {
        this.activity = activity;
        this.jumpPage = jumpPage;
        weddingRecs = new ArrayList<>();
        this.categoryId = categoryId;
    }

    /**
     * Null or empty input returns early, so no needless full redraw happens; otherwise the entries
     * go after the existing ones, never replacing them.
     */
    public void appendRecs(List<WeddingRec> recs) {
        if (CommonUtils.isEmpty(recs)) return;
        this.weddingRecs.addAll(recs);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The third argument tells the holder whether the row is the final one; with 4 entries, only
     * position 3 gets true.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseRVHolder) {
            ((BaseRVHolder) holder).bindData(position, weddingRecs.get(position), position == getItemCount() - 1);
        }
    }

    /**
     * Every row uses the same layout; viewType is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotHeadItemHolder(LayoutInflater.from(activity).inflate(R.layout.wedding_dresses_rec_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return weddingRecs != null ? weddingRecs.size() : 0;
    }


    public class HotHeadItemHolder extends BaseRVHolder<WeddingRec> {

        private ImageView itemImage;
        private TextView itemName;
        private LinearLayout rootLayout;

        public HotHeadItemHolder(View rootView) {
            super(rootView);

            itemImage = rootView.findViewById(R.id.item_iv);
            itemName = rootView.findViewById(R.id.item_name_tv);
            rootLayout = rootView.findViewById(R.id.rec_root);
        }

        @Override
        public void bindData(int position, final WeddingRec item, boolean isLast) {
            // An empty title hides the view rather than leaving text from a recycled row.
            if (!TextUtils.isEmpty(item.title)) {
                itemName.setVisibility(View.VISIBLE);
                itemName.setText(item.title);
            } else {
                itemName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.picUrl)) {
                // The image URL is built from the ImageView's layout-param width and height, so
                // the requested picture matches the size the layout declares.
                ViewGroup.LayoutParams imageLp = itemImage.getLayoutParams();
                String url = ImageUrlBuilder.build(item.picUrl, imageLp.width, imageLp.height);
                ImageLoader.getInstance().load(url).transform(new CornerTransform(itemImage.getContext(), 5)).into(itemImage);
            } else {
                // Clearing the drawable stops a recycled row from showing the previous entry's
                // picture.
                itemImage.setImageDrawable(null);
            }
            // A new listener is set on every bind so it captures the current item. The
            // itemClickListener field is read at click time, so a listener set after binding still
            // receives taps. The value passed on is item.firstTagIndex, not the adapter position.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item.firstTagIndex);
                    }
                }
            });
        }
    }
}
