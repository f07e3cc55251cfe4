package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one section of the seller home page: binds the section's views and shows the seller.
 */
public abstract class BaseDetailHolder<T> extends RecyclerView.ViewHolder {

    public BaseDetailHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(int position, T data) {
        bindData(position, data);
    }

    public abstract void bindData(int position, T data);
}
