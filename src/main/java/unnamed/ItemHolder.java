package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one item view: binds the view's fields and shows an item in bindData.
 */
public abstract class ItemHolder<T> extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(int position, T data);
}
