package unnamed;

import android.widget.BaseAdapter;

import com.dream.wedding.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items, for the screen given; subclasses build the rows.
 */
public abstract class WeddingBaseAdapter<T> extends BaseAdapter {
    protected BaseFragmentActivity activity;
    private final List<T> data = new ArrayList<>();

    public WeddingBaseAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items when isRefresh is true, else appends them. A null list adds nothing.
     */
    public void setData(List<T> list, boolean isRefresh) {
        if (isRefresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
