package com.dream.wedding.adapter.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The app's list row holder, with a shorthand for showing or hiding a child view.
 */
public class WeddingBaseViewHolder extends BaseViewHolder {

    public WeddingBaseViewHolder(View view) {
        super(view);
    }

    /**
     * VISIBLE when visible is true, else GONE (so the view takes no space).
     */
    public WeddingBaseViewHolder setVisibleOrGone(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
