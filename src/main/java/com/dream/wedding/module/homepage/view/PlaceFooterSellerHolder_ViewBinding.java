/*
 * ButterKnife binding for PlaceFooterSellerHolder. The constructor looks up the three views by id
 * and stores them in the holder's fields. unbind clears those fields and can run only once.
 */
package com.dream.wedding.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceFooterSellerHolder_ViewBinding implements Unbinder {
    private PlaceFooterSellerHolder target;

    @UiThread
    public PlaceFooterSellerHolder_ViewBinding(PlaceFooterSellerHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // is not that type.
        target.recRecView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recRecView'", RecyclerView.class);
        target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'recommendTitle'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'tvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceFooterSellerHolder target = this.target;
        // A second unbind throws here, since target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is kept in a local first, so its fields can still be cleared after the
        // reference is dropped.
        this.target = null;

        target.recRecView = null;
        target.recommendTitle = null;
        target.tvMore = null;
    }
}
