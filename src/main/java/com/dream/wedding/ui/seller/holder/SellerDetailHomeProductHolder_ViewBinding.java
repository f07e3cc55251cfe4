/*
 * Connects a SellerDetailHomeProductHolder to its layout. It fills the holder's title, "see more"
 * text views and recycler view by id, and sends clicks on either "see more" view to onViewClicked,
 * which opens the seller's product list. It keeps references to the two clickable views so that
 * unbind can remove their listeners. unbind must be called at most once; it nulls the holder's
 * view fields and detaches both listeners.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeProductHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how a repeated unbind is
     * detected.
     */
    private SellerDetailHomeProductHolder target;

    /**
     * Kept here only to reach the listener later; the holder keeps its own TextView-typed
     * reference to the same view.
     */
    private View viewSeeMoreRight;
    private View viewSeeMoreBottom;

    @UiThread
    public SellerDetailHomeProductHolder_ViewBinding(final SellerDetailHomeProductHolder target, View source) {
        this.target = target;

        View view;
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        // Throws with a message naming the field and method if the layout lacks this id, so layout
        // mismatches surface as soon as the holder is built.
        view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
        target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        viewSeeMoreRight = view;
        // The debounce stops a fast double tap from starting SellerProductActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
        target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
        viewSeeMoreBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHomeProductHolder target = this.target;
        // Reached on a second unbind; only one unbind per binding is allowed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        // Clearing the listeners drops the anonymous classes' hold on target, so the holder is no
        // longer reachable from these views.
        viewSeeMoreRight.setOnClickListener(null);
        viewSeeMoreRight = null;
        viewSeeMoreBottom.setOnClickListener(null);
        viewSeeMoreBottom = null;
    }
}
