package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * Adapter of the filter lists and grids: one checkable text per item. The text comes from
 * getItemText, or provideText when a subclass gives only that; the init hooks let a subclass
 * style each new text view once.
 */
public abstract class FilterItemAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> list;

    public FilterItemAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void setData(List<T> data) {
        setList(data);
    }

    public List<T> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView textView;
        if (convertView instanceof FilterCheckedTextView) {
            textView = (FilterCheckedTextView) convertView;
        } else {
            textView = new FilterCheckedTextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = CommonUtils.dp2px(10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            initCheckedTextView(textView);
            initTextView(textView);
            setupItemView(textView);
        }
        textView.setText(getItemText(getItem(position)));
        return textView;
    }

    /**
     * The text shown for an item; by default provideText.
     */
    public String getItemText(T t) {
        return provideText(t);
    }

    /**
     * The text shown for an item when the subclass does not give getItemText.
     */
    public String provideText(Object t) {
        return String.valueOf(t);
    }

    protected void initCheckedTextView(FilterCheckedTextView textView) {
    }

    protected void initTextView(FilterCheckedTextView textView) {
    }

    protected void setupItemView(FilterCheckedTextView textView) {
    }
}
