package com.dream.wedding.ui.all.view.place;

import android.content.Context;

import com.dream.wedding.bean.pojo.ItemBean;

import java.util.List;

/**
 * Sort drop-down of the case, product and sugar lists: the place list's sort view, with the first
 * option marked unless told otherwise.
 */
public class SortView extends com.dream.wedding.ui.place.filtrate.SortView {

    public SortView(Context context) {
        super(context);
    }

    public void setSortData(List<ItemBean> items, int selectedPosition) {
        setData(items, selectedPosition);
    }

    public void setData(List<ItemBean> items) {
        setData(items, 0);
    }
}
