package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base for the section holders of detail pages: binds the section's views and shows the data
 * handed to it. Subclasses show it in bindData (or bind); a subclass that needs the whole handover
 * overrides setData.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    /**
     * The section's view, the same as itemView.
     */
    public View rootView;
    protected Context mContext;
    private T data;

    public BaseHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * The data last handed to this holder.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        bindData(data);
    }

    public void setData(int position, T data) {
        this.data = data;
        bindData(position, data);
    }

    public void bindData(T data) {
        bind(data);
    }

    public void bindData(int position, T data) {
        bindData(data);
    }

    public void bind(T data) {
    }

    /*
     * The names under which the detail screens hand their data over.
     */

    public void setSeller(T data) {
        setData(data);
    }

    public void setProduct(T data) {
        setData(data);
    }

    public void setProductList(T data) {
        setData(data);
    }

    public void setSimilarList(T data) {
        setData(data);
    }

    public void setComboList(T data) {
        setData(data);
    }

    public void setAlbumList(T data) {
        setData(data);
    }

    public void setAlbums(T data) {
        setData(data);
    }

    public void setStorePictures(T data) {
        setData(data);
    }

    public void setActiveList(T data) {
        setData(data);
    }

    public void setCaseList(T data) {
        setData(data);
    }

    public void setWorkParas(T data) {
        setData(data);
    }

    /**
     * The holder is no longer shown; holders that hold listeners or timers release them here.
     */
    public void onRecycled() {
    }

    public void release() {
        onRecycled();
    }
}
