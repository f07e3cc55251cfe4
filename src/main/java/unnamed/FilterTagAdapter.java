package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Adapter of the tag grids of the filter panels (one checkable text per tag).
 */
public abstract class FilterTagAdapter<T> extends FilterItemAdapter<T> {

    public FilterTagAdapter(List<T> list, Context context) {
        super(list, context);
    }
}
