/*
 * Builds a recommendation block in code inside a stub's root view. addTitle puts a title first,
 * then the constructor adds a vertical list below it, and show fills both. Subclasses pass in
 * their adapter and bind their ad data through show; RecTopicHolder reuses addTitle.
 */
package com.dream.wedding.ui.candy.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import unnamed.CommonUtils;

/**
 * A recommendation block of a candy page, built in its inflated stub: a title above a list.
 */
abstract class AdListHolder<T> {
    private final TextView titleTv;
    private final BaseQuickAdapter<T, ?> adapter;

    AdListHolder(View view, BaseQuickAdapter<T, ?> adapter) {
        // The stub view must be a ViewGroup, or this cast throws.
        ViewGroup root = (ViewGroup) view;
        titleTv = addTitle(root);
        RecyclerView recyclerView = new RecyclerView(view.getContext());
        // Nested scrolling is off so the list does not take part in the nested scrolling of the
        // page around it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lays the stub out top to bottom and puts the block's title in it.
     */
    static TextView addTitle(ViewGroup root) {
        // Only a LinearLayout root is turned vertical; other roots keep their own layout.
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
        }
        TextView title = new TextView(root.getContext());
        title.setTextSize(16);
        int padding = CommonUtils.dp2px(10);
        title.setPadding(padding, padding, padding, 0);
        root.addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return title;
    }

    void show(String title, List<T> rows) {
        titleTv.setText(title == null ? "" : title);
        // The rows replace the whole list; a null list is handed to the adapter as it is.
        adapter.setNewData(rows);
    }
}
