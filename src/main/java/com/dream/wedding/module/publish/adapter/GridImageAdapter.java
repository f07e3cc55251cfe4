/*
 * Backs the publish screen's picture grid with the picked LocalMedia list. The list has one square
 * cell per picture plus, while it holds fewer than selectMax, one add cell after the last. The
 * cell kind comes from getItemViewType, so each holder is built once for its kind and only
 * rebound. The × mark removes a picture from the list in place and tells listChangedListener. Taps
 * on the add cell and on pictures go to the add and item listeners.
 */
package com.dream.wedding.module.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * The grid of pictures picked for a publication: one square cell per picture, with a mark that
 * takes it out, and an add cell after them while fewer than the maximum are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final OnAddPicClickListener addPicClickListener;
    private final OnListChangedListener listChangedListener;
    private OnItemClickListener itemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * At or above this count the add cell disappears.
     */
    private int selectMax = 9;

    public GridImageAdapter(Context context, OnAddPicClickListener addPicClickListener, OnListChangedListener listChangedListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
        this.listChangedListener = listChangedListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // The caller's list itself is kept, so removals through the × mark change that list too;
        // null becomes a new empty list.
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // E.g. with 9 allowed, 4 pictures give 5 cells, the last one the add cell; 9 pictures give
        // 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the cell just past the pictures is the add cell; when the list is full no position
        // reaches list.size().
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A third of the grid's measured width, or 110 dp before the grid is measured; the cell is
        // that tall, so with 3 columns it is square, e.g. 1080 px gives 360 px.
        int columnWidth = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3 : CommonUtils.dp2px(110);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnWidth));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView markTv = new TextView(context);
        markTv.setGravity(Gravity.CENTER);
        // The add cell shows a "+" filling a grey cell; picture cells get a small dark × in the
        // top right corner instead.
        if (viewType == TYPE_ADD) {
            imageView.setBackgroundColor(Color.parseColor("#F2F3F5"));
            markTv.setText("+");
            markTv.setTextSize(32);
            markTv.setTextColor(Color.parseColor("#B0B3B8"));
            cell.addView(markTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            markTv.setText("×");
            markTv.setTextColor(Color.WHITE);
            markTv.setBackgroundColor(Color.parseColor("#80000000"));
            int size = CommonUtils.dp2px(20);
            cell.addView(markTv, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        }
        return new ViewHolder(cell, imageView, markTv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are reused, so the click listeners are set again on every bind.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPicClickListener != null) {
                        addPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        ImageLoader.getInstance().load(media.getPath()).into(holder.imageView);
        holder.markTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, as earlier removals may have moved this cell;
                // a negative or out-of-range value means the holder no longer stands for a
                // picture.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < list.size()) {
                    list.remove(index);
                    // Every cell is redrawn, so the add cell comes back once the list drops below
                    // the maximum.
                    notifyDataSetChanged();
                    if (listChangedListener != null) {
                        listChangedListener.onListChanged();
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView markTv;

        ViewHolder(View itemView, ImageView imageView, TextView markTv) {
            super(itemView);
            this.imageView = imageView;
            this.markTv = markTv;
        }
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnListChangedListener {
        void onListChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
