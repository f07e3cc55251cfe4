/*
 * Feeds a vlayout DelegateAdapter section with a grid of icon-and-name cells built in code.
 * setData swaps the list and redraws, and getItemCount caps the list at number. onCreateViewHolder
 * builds a vertical LinearLayout whose first child is the icon and whose second is the name.
 * onBindViewHolder fills those two children by index and forwards taps to the listener. The grid
 * helper passed in is handed to vlayout unchanged, so columns and spacing come from whoever built
 * it.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.dream.wedding.bean.pojo.SugarItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * The service categories ("sugar" items) of the home grid: a square icon of the given width with
 * the category name under it, laid out by the grid helper. A tap goes to the item listener as a
 * sugar item.
 */
public class CandyAutoAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final GridLayoutHelper layoutHelper;
    private final int number;
    private final int width;
    private final int padding;
    private final float textSize;
    /**
     * Starts empty, and setData turns null into an empty list, so getItemCount and
     * onBindViewHolder never see null; the given list is kept itself, not copied.
     */
    private List<SugarItem> items = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private CandyAutoExpand.ItemClickListener itemClickListener;

    /**
     * @param number   how many items the grid shows
     * @param width    icon size in px
     * @param padding  space between icon and name in px
     * @param textSize name size in sp
     */
    public CandyAutoAdapter(Context context, GridLayoutHelper layoutHelper, int number, int width, int padding, float textSize) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.number = number;
        this.width = width;
        this.padding = padding;
        this.textSize = textSize;
    }

    public void setData(List<SugarItem> items) {
        this.items = items == null ? new ArrayList<SugarItem>() : items;
        // Redraws the whole section, since no per-item change is known.
        notifyDataSetChanged();
    }

    public void setItemClickListener(CandyAutoExpand.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Shows at most number cells: with 12 items and number 8 the grid has 8 cells, and with 5
        // items it has 5.
        return Math.min(items.size(), number);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are built in code, and onBindViewHolder finds the icon at child 0 and the name at
        // child 1, so this add order must stay.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView iconIv = new ImageView(context);
        iconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The icon is a width by width px square; CENTER_CROP fills it without stretching.
        cell.addView(iconIv, new LinearLayout.LayoutParams(width, width));
        TextView nameTv = new TextView(context);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        nameTv.setGravity(Gravity.CENTER);
        nameTv.setSingleLine(true);
        nameTv.setPadding(0, padding, 0, 0);
        cell.addView(nameTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to hold
        // the cell.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SugarItem item = items.get(position);
        LinearLayout cell = (LinearLayout) holder.itemView;
        ImageLoader.getInstance().load(item.beanImgUrl).into((ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(item.beanName);
        // A fresh listener is set on each bind. It passes the item bound now, but reads the
        // position from the holder at tap time, so the position follows moves made after binding.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), true, item);
                }
            }
        });
    }
}
