// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a small working replacement of the members the app calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Binds the items of one view type inside a MultipleItemRvAdapter. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /** Context of the list, set before each bind. */
    public Context mContext;
    /** The adapter's items. */
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** Called on a click on the row when the adapter has no OnItemClickListener. */
    public void onClick(V helper, T data, int position) {
    }

    /** Called on a long click on the row; true when consumed. */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
