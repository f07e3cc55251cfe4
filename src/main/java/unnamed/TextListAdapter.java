package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * Adapter of a filter text list; initCheckedView styles each new row once.
 */
public abstract class TextListAdapter<T> extends FilterItemAdapter<T> {

    public TextListAdapter(List<T> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean created = !(convertView instanceof FilterCheckedTextView);
        View view = super.getView(position, convertView, parent);
        if (created) {
            initCheckedView((FilterCheckedTextView) view);
        }
        return view;
    }

    public void initCheckedView(FilterCheckedTextView textView) {
    }
}
