package unnamed;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one ListView row: binds the row's views and shows an item.
 */
public abstract class BaseViewHolder<T> {
    public View itemView;

    public BaseViewHolder(View view) {
        this.itemView = view;
        ButterKnife.bind(this, view);
    }

    public abstract void bind(int position, T item);
}
