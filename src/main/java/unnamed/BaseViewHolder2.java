package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one section of a detail page: binds the section's views and shows the page data.
 */
public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(int position, T data) {
        bindData(position, data);
    }

    public abstract void bindData(int position, T data);
}
