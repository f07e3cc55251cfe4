package unnamed;

import android.widget.BaseAdapter;

import com.dream.wedding.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over items; subclasses build the rows and decide how new data is merged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected BaseFragmentActivity context;
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter(BaseFragmentActivity context) {
        this.context = context;
    }

    /**
     * Replaces the items when isReplace is true, else appends them.
     */
    public void updateData(List<T> list, boolean isReplace) {
        if (isReplace) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
