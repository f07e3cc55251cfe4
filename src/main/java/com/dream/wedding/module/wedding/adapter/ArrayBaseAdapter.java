/*
 * Holds the rows of a list adapter in one list that subclasses read through getItem and render in
 * getView. setData either replaces the rows (refresh) or appends a page after first removing
 * existing rows equal to incoming ones, so a repeated row moves to the end. Each change calls
 * notifyDataSetChanged.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayBaseAdapter<Item> extends BaseAdapter {
    protected BaseFragmentActivity mContext;
    private List<Item> mList = new ArrayList<>();

    public ArrayBaseAdapter(BaseFragmentActivity context) {
        this.mContext = context;
    }

    /**
     * Returns the live backing list, so a caller who edits it must call notifyDataSetChanged
     * itself.
     */
    public List<Item> getData() {
        return mList;
    }

    /**
     * Puts the item at position 0, ahead of all loaded rows.
     */
    public void insertTemp(Item temp) {
        mList.add(0, temp);
        notifyDataSetChanged();
    }

    public void setData(List<Item> list, boolean isRefresh) {
        // When ToolBox.isEmpty reports the list empty, nothing changes, so an empty refresh keeps
        // the old rows.
        if (!ToolBox.isEmpty(list)) {
            if (isRefresh) {
                mList.clear();
            } else {
                filter(list);
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }


    /**
     * Walks backwards so a removal never shifts an index not yet visited; contains uses equals.
     * Example: rows [A,B,C] plus page [B,D] become [A,C,B,D].
     */
    private void filter(List<Item> list) {
        int i = getCount() - 1;

        for (; i >= 0; i--) {
            if (this.getItem(i) != null && list.contains(this.getItem(i))) {
                this.mList.remove(i);
            }
        }
    }

    public int getCount() {
        return this.mList.size();
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public Item getItem(int position) {
        if (position < this.mList.size() && position >= 0) {
            return this.mList.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
