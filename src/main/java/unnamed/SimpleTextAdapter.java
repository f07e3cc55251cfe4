package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Filter text list over items of any type (raw, so it fits a list of any item type); the
 * subclass gives provideText.
 */
public abstract class SimpleTextAdapter extends FilterItemAdapter {

    public SimpleTextAdapter(List list, Context context) {
        super(list, context);
    }
}
