/*
 * Shows one flat single-choice list whose rows come from a FilterItemAdapter; a tap hands that
 * row's item and position to the ItemSelectListener. The adapter must be given through adapter()
 * before setList or any tap, since both use it directly.
 */
package com.dream.wedding.base.widget.filter.typeview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.FilterItemAdapter;
import unnamed.ItemSelectListener;

/**
 * One-level filter list (sort orders, ranges): single choice, the picked item is reported.
 *
 * @param <T> item type
 */
public class SingleListView<T> extends ListView implements AdapterView.OnItemClickListener {
    private FilterItemAdapter<T> adapter;
    private ItemSelectListener<T> itemSelectListener;

    public SingleListView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setBackgroundColor(Color.WHITE);
        setDivider(null);
        setOnItemClickListener(this);
    }

    public SingleListView<T> adapter(FilterItemAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        return this;
    }

    public SingleListView<T> onItemClick(ItemSelectListener<T> listener) {
        itemSelectListener = listener;
        return this;
    }

    /** Fills the list and checks the item at checkedPosition (-1: none). */
    public void setList(List<T> list, int checkedPosition) {
        adapter.setList(list);
        clearChoices();
        // Bounds are checked after the refill, so -1 or a position past the new list's end leaves
        // no row checked; unlike the two-pane list, this does not scroll to the row.
        if (checkedPosition >= 0 && checkedPosition < adapter.getCount()) {
            setItemChecked(checkedPosition, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(adapter.getItem(position), position);
        }
    }
}
