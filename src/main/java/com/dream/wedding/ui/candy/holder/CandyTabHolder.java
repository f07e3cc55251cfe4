package com.dream.wedding.ui.candy.holder;

import android.content.Context;
import android.view.View;

/**
 * The tab area of a candy page (the inflated stub). No view type has entries of its own there,
 * so bind keeps the area hidden.
 */
public class CandyTabHolder {
    private final View view;

    public CandyTabHolder(Context context, View view) {
        this.view = view;
    }

    public void bind(int viewType) {
        view.setVisibility(View.GONE);
    }
}
