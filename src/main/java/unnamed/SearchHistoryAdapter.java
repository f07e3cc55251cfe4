/*
 * Shows recent search terms, newest first, one text row each, and tells the owning SearchActivity
 * to refresh after every data change. addHistory edits the list returned by getData in place,
 * moves a repeated term to the front and caps the list at MAX_HISTORY_SIZE.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.ui.search.SearchActivity;

import java.util.List;

public class SearchHistoryAdapter extends WeddingBaseAdapter<String> {

    private static final int MAX_HISTORY_SIZE = 10;

    private SearchActivity activity;

    public SearchHistoryAdapter(SearchActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            // The holder is stored as the view's tag, so a recycled row skips the lookup; the
            // layout's root must itself be a TextView.
            convertView = CommonUtils.getInflater().inflate(R.layout.item_search_result, parent, false);
            holder = new SearchHistoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        holder.bind(position, getItem(position));
        return convertView;
    }

    @Override
    public void setData(List<String> data, boolean isRefresh) {
        super.setData(data, isRefresh);
        activity.refreshView();
    }

    @Override
    public void clearData() {
        super.clearData();
        activity.refreshView();
    }

    /**
     * Example with 10 terms and a new one: index 9 is dropped, then the term goes to index 0,
     * leaving 10. A term already present is removed first, leaving 9, so nothing else is dropped.
     */
    public void addHistory(String item) {
        List<String> history = getData();
        if (!history.isEmpty()) {
            if (history.contains(item)) {
                history.remove(item);
            }
            if (history.size() >= MAX_HISTORY_SIZE) {
                history.remove(MAX_HISTORY_SIZE - 1);
            }
        }
        history.add(0, item);
        notifyDataSetChanged();
        activity.refreshView();
    }


    public static class SearchHistoryViewHolder {
        private TextView textView;

        public SearchHistoryViewHolder(View view) {
            textView = (TextView) view;
        }

        public void bind(int position, String item) {
            textView.setText(item);
        }
    }
}
