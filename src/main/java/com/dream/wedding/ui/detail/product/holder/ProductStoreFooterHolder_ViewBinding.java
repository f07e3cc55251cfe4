/*
 * Finds the footer's picture list by id and assigns it to the holder, failing if the view is
 * missing or is not a RecyclerView; unbind clears the field again.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ProductStoreFooterHolder_ViewBinding implements Unbinder {
    private ProductStoreFooterHolder target;

    @UiThread
    public ProductStoreFooterHolder_ViewBinding(ProductStoreFooterHolder target, View source) {
        this.target = target;

        target.storePicRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_container, "field 'storePicRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductStoreFooterHolder target = this.target;
        // Only one unbind is allowed, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storePicRecyclerView = null;
    }
}
