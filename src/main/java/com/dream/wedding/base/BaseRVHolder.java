package com.dream.wedding.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder that shows one item and knows whether it is the last row.
 */
public abstract class BaseRVHolder<T> extends RecyclerView.ViewHolder {

    public BaseRVHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position, T data, boolean isLast) {
        bindData(position, data, isLast);
    }

    /**
     * Shows the item; holders override this or bind.
     */
    public void bindData(int position, T data, boolean isLast) {
    }
}
