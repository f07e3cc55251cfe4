package com.dream.wedding.ui.all.view;

import android.content.Context;

import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.ui.place.filtrate.SortView;

import java.util.List;

/**
 * Drop-down list of one case filter (style, scene or colour): the first option is marked at
 * first, and a pick is told with the option's tag id and name.
 */
public class CaseFilterView extends SortView {

    public interface OnItemClickListener {
        void onItemClick(int id, String name);
    }

    public CaseFilterView(Context context) {
        super(context);
    }

    public void setData(List<ItemBean> items) {
        setData(items, 0);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnSortItemClickListener(new OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int id, String name) {
                listener.onItemClick(id, name);
            }
        });
    }
}
