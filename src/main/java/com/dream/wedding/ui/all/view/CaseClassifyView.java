package com.dream.wedding.ui.all.view;

import android.content.Context;

import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.ui.place.filtrate.SortView;

import java.util.List;

/**
 * Drop-down list of the case classes of the photo pages: the first class is marked at first, and
 * a pick is told with the class's tag id and name.
 */
public class CaseClassifyView extends SortView {

    public interface OnClassifyClickListener {
        void onClassifyClick(int id, String name);
    }

    public CaseClassifyView(Context context) {
        super(context);
    }

    public void setClassifyData(List<ItemBean> items) {
        setData(items, 0);
    }

    public void setOnClassifyClickListener(final OnClassifyClickListener listener) {
        setOnSortItemClickListener(new OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int id, String name) {
                listener.onClassifyClick(id, name);
            }
        });
    }
}
