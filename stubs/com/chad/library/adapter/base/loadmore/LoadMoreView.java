// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a small working replacement of the members the app calls.
package com.chad.library.adapter.base.loadmore;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more row at the end of a list: a layout with a loading view, a failed view and an
 * end view, one of which is shown for the current status.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Shows the view of the current status (none in the default status). */
    public void convert(BaseViewHolder holder) {
        boolean loading = loadMoreStatus == STATUS_LOADING;
        setVisible(holder, getLoadingViewId(), loading);
        setVisible(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        setVisible(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
        if (getLoadingImageViewId() != 0) {
            View image = holder.getView(getLoadingImageViewId());
            if (image instanceof ImageView) {
                Drawable drawable = ((ImageView) image).getDrawable();
                if (drawable instanceof Animatable) {
                    if (loading) {
                        ((Animatable) drawable).start();
                    } else {
                        ((Animatable) drawable).stop();
                    }
                }
            }
        }
    }

    private static void setVisible(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();

    /** Id of an ImageView whose animated drawable runs while loading; 0 for none. */
    public int getLoadingImageViewId() {
        return 0;
    }
}
