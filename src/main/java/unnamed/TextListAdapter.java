package unnamed;

import android.content.Context;

import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * Adapter of a filter text list; initCheckedView styles each new row once.
 */
public abstract class TextListAdapter<T> extends FilterGridAdapter<T> {

    public TextListAdapter(List<T> list, Context context) {
        super(list, context);
    }

    @Override
    protected void setupCheckedTextView(FilterCheckedTextView textView) {
        initCheckedView(textView);
    }

    public void initCheckedView(FilterCheckedTextView textView) {
    }
}
