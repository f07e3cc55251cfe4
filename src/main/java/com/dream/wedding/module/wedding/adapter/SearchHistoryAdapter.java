/*
 * Keeps a most-recent-first list of search terms for SearchActivity, at most MAX_COUNT long, each
 * shown as a single TextView row. addNewItem moves or inserts a term at the top. Each change
 * through setData, clear or addNewItem is followed by the activity's
 * setListViewHeightBasedOnChildren call.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.module.wedding.SearchActivity;
import com.dream.wedding.tools.ToolBox;

import java.util.List;

public class SearchHistoryAdapter extends ArrayBaseAdapter<String> {
    private static final int MAX_COUNT = 10;
    private SearchActivity mContext;

    public SearchHistoryAdapter(SearchActivity context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.item_search_result, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }

    @Override
    public void setData(List<String> list, boolean isRefresh) {
        super.setData(list, isRefresh);
        mContext.setListViewHeightBasedOnChildren();
    }

    @Override
    public void clear() {
        super.clear();
        mContext.setListViewHeightBasedOnChildren();
    }

    public void addNewItem(String content) {
        List<String> data = getData();
        // A repeated term is removed first and re-added at the top, so it never appears twice.
        // With ten entries and a new term, index 9 is dropped and the term is inserted at 0,
        // leaving ten; with a repeat, removal leaves nine and nothing is trimmed.
        if (!data.isEmpty()) {
            if (data.contains(content)) {
                data.remove(content);
            }
            if (data.size() >= MAX_COUNT) {
                data.remove(MAX_COUNT - 1);
            }
        }
        // The edits go to the list returned by getData, and notifyDataSetChanged then redraws the
        // rows.
        data.add(0, content);
        notifyDataSetChanged();
        mContext.setListViewHeightBasedOnChildren();
    }

    public static class ViewHolder {
        private TextView tvItem;

        public ViewHolder(View view) {
            // The row layout's root must itself be a TextView, since the whole inflated view is
            // cast to one.
            tvItem = (TextView) view;
        }

        public void bindData(int position, String data) {
            tvItem.setText(data);
        }
    }

}
