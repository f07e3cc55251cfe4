package com.dream.wedding.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Holder of one part of a page or one list row: binds the views of its root and shows an item.
 * recycle() releases the bindings when the part goes away.
 */
public abstract class BaseViewHolder<T> {
    public View mRootView;
    private Unbinder unbinder;

    public BaseViewHolder(View view) {
        this.mRootView = view;
        this.unbinder = ButterKnife.bind(this, view);
    }

    public abstract void bindData(int position, T data);

    public void recycle() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
