/*
 * Lets a grid subclass style each newly built filter cell once through setupCheckedTextView, after
 * the parent's init hooks and text have been applied.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * Adapter of a filter grid; setupCheckedTextView styles each new cell once.
 */
public abstract class FilterGridAdapter<T> extends FilterItemAdapter<T> {

    public FilterGridAdapter(List<T> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This must be read before super runs: the parent reuses convertView only when it is a
        // FilterCheckedTextView, so true means a fresh cell, and recycled cells skip the setup.
        boolean created = !(convertView instanceof FilterCheckedTextView);
        View view = super.getView(position, convertView, parent);
        if (created) {
            setupCheckedTextView((FilterCheckedTextView) view);
        }
        return view;
    }

    protected void setupCheckedTextView(FilterCheckedTextView textView) {
    }
}
