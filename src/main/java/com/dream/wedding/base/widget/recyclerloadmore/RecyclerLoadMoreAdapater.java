package com.dream.wedding.base.widget.recyclerloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Base of the lists that page in more items: a subclass gives the view type, holder and binding
 * of each row; getExtraItemCount is the number of rows the base adds after the items (none).
 */
public abstract class RecyclerLoadMoreAdapater<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract int getViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int type);

    /**
     * Binds the row at position; subclasses bind their rows and call this first.
     */
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public int getExtraItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }
}
