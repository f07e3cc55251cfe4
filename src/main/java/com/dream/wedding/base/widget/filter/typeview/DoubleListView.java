/*
 * Shows a two-pane filter picker: the left list holds groups and the right list holds the entries
 * of the tapped group. A tap on the left asks the left-click listener, then the provider, for that
 * group's entries and loads them into the right adapter. A tap on the right reports the checked
 * left item and the tapped right item together. Both adapters must be set through the fluent
 * setters before lists are filled or tapped, since every path uses them without a null check.
 */
package com.dream.wedding.base.widget.filter.typeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import unnamed.FilterItemAdapter;

/**
 * Two-level filter list: a left list of groups (L) and a right list of the picked group's items (R).
 * Picking a left item fills the right list (from the left-click listener or the right-list
 * provider); picking a right item reports both items and their positions.
 *
 * @param <L> left item type
 * @param <R> right item type
 */
public class DoubleListView<L, R> extends LinearLayout implements AdapterView.OnItemClickListener {
    private ListView leftListView;
    private ListView rightListView;
    private FilterItemAdapter<L> leftAdapter;
    private FilterItemAdapter<R> rightAdapter;
    /**
     * Asked first for a tapped group's entries; rightListProvider is consulted only when this
     * yields null.
     */
    private OnLeftItemClickListener<L, R> onLeftItemClickListener;
    private OnRightItemClickListener<L, R> onRightItemClickListener;
    private RightListProvider<L, R> rightListProvider;

    public DoubleListView(Context context) {
        super(context);
        init(context);
    }

    public DoubleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Each pane is added with width 0 and weight 1, so each takes half the width; this one object
     * listens to both lists, and onItemClick tells them apart by the clicked parent.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        leftListView = new ListView(context);
        // Single choice mode is what lets onItemClick read the picked group back with
        // getCheckedItemPosition.
        leftListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        leftListView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        leftListView.setDivider(null);
        leftListView.setOnItemClickListener(this);
        addView(leftListView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        rightListView = new ListView(context);
        rightListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rightListView.setDivider(null);
        rightListView.setOnItemClickListener(this);
        addView(rightListView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public DoubleListView<L, R> leftAdapter(FilterItemAdapter<L> adapter) {
        leftAdapter = adapter;
        leftListView.setAdapter(adapter);
        return this;
    }

    public DoubleListView<L, R> setLeftAdapter(FilterItemAdapter<L> adapter) {
        return leftAdapter(adapter);
    }

    public DoubleListView<L, R> rightAdapter(FilterItemAdapter<R> adapter) {
        rightAdapter = adapter;
        rightListView.setAdapter(adapter);
        return this;
    }

    public DoubleListView<L, R> setRightAdapter(FilterItemAdapter<R> adapter) {
        return rightAdapter(adapter);
    }

    public DoubleListView<L, R> onLeftItemClickListener(OnLeftItemClickListener<L, R> listener) {
        onLeftItemClickListener = listener;
        return this;
    }

    public DoubleListView<L, R> setOnLeftItemClickListener(OnLeftItemClickListener<L, R> listener) {
        return onLeftItemClickListener(listener);
    }

    public DoubleListView<L, R> onRightItemClickListener(OnRightItemClickListener<L, R> listener) {
        onRightItemClickListener = listener;
        return this;
    }

    public DoubleListView<L, R> setOnRightItemClickListener(OnRightItemClickListener<L, R> listener) {
        return onRightItemClickListener(listener);
    }

    public DoubleListView<L, R> rightListProvider(RightListProvider<L, R> provider) {
        rightListProvider = provider;
        return this;
    }

    public DoubleListView<L, R> setRightListProvider(RightListProvider<L, R> provider) {
        return rightListProvider(provider);
    }

    /** Fills the left list and checks the item at checkedPosition (-1: none). */
    public void setLeftList(List<L> list, int checkedPosition) {
        leftAdapter.setList(list);
        setChecked(leftListView, checkedPosition);
    }

    /** Fills the right list and checks the item at checkedPosition (-1: none). */
    public void setRightList(List<R> list, int checkedPosition) {
        rightAdapter.setList(list);
        setChecked(rightListView, checkedPosition);
    }

    public void setCheckedPositions(int leftPosition, int rightPosition) {
        setChecked(leftListView, leftPosition);
        setChecked(rightListView, rightPosition);
    }

    /**
     * clearChoices runs first, so an out-of-range position such as -1, or 5 in a five-row list,
     * leaves nothing checked instead of keeping the old check; setSelection scrolls the checked
     * row into view.
     */
    private static void setChecked(ListView listView, int position) {
        listView.clearChoices();
        // Bounds are checked against the list's current count, so the adapter must be filled
        // before this call, as setLeftList and setRightList do.
        if (position >= 0 && position < listView.getCount()) {
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == leftListView) {
            L item = leftAdapter.getItem(position);
            List<R> rightList = null;
            if (onLeftItemClickListener != null) {
                // With the interface defaults this returns null unless the listener overrides one
                // of its methods.
                rightList = onLeftItemClickListener.provideRightList(item, position);
            }
            // The provider is only a fallback: a non-null list from the click listener wins, even
            // an empty one.
            if (rightList == null && rightListProvider != null) {
                rightList = rightListProvider.getRightList(item, position);
            }
            rightAdapter.setList(rightList);
            // The old right-side check is cleared so a row picked under the previous group does
            // not look picked under the new one.
            rightListView.clearChoices();
        } else {
            // The group is the left list's checked position, not the last tap; with no group
            // checked, for example after setLeftList with -1, the right tap is dropped unreported.
            int leftPosition = leftListView.getCheckedItemPosition();
            if (leftPosition < 0 || leftPosition >= leftAdapter.getCount()) {
                return;
            }
            if (onRightItemClickListener != null) {
                onRightItemClickListener.onRightItemClick(leftAdapter.getItem(leftPosition),
                        rightAdapter.getItem(position), leftPosition, position);
            }
        }
    }

    /**
     * Gives the right list of a picked left item (callers implement one of the two methods).
     */
    public interface OnLeftItemClickListener<L, R> {
        /**
         * Overriding provideRightList replaces the lookup, overriding only getRightList still
         * feeds provideRightList through this default, and overriding neither yields null.
         */
        default List<R> provideRightList(L leftItem, int position) {
            return getRightList(leftItem, position);
        }

        default List<R> getRightList(L leftItem, int position) {
            return null;
        }
    }

    /**
     * Gives the right list of a picked left item.
     */
    public interface RightListProvider<L, R> {
        List<R> getRightList(L leftItem, int position);
    }

    /**
     * A right item was picked under the checked left item.
     */
    public interface OnRightItemClickListener<L, R> {
        void onRightItemClick(L leftItem, R rightItem, int leftPosition, int rightPosition);
    }
}
