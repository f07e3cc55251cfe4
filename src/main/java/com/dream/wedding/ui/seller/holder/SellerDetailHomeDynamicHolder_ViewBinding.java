/*
 * Connects a SellerDetailHomeDynamicHolder to its inflated layout. The constructor looks up the
 * title, the two "see more" text views and the recycler view by id and stores them in the holder's
 * fields. It routes clicks on both "see more" views to the holder's single onViewClicked method.
 * The two clicked views are also kept here so that unbind can detach their listeners. unbind may
 * run only once: it clears the holder's fields, then the listeners.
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

public class SellerDetailHomeDynamicHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private SellerDetailHomeDynamicHolder target;

    /**
     * Kept only so unbind can remove the listener set on it; the holder's field holds the same
     * view cast to TextView.
     */
    private View viewSeeMoreRight;
    private View viewSeeMoreBottom;

    @UiThread
    public SellerDetailHomeDynamicHolder_ViewBinding(final SellerDetailHomeDynamicHolder target, View source) {
        this.target = target;

        View view;
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        // findRequiredView throws if the id is missing from the layout, and names the field and
        // method in the message. A layout without these views therefore fails when it is bound,
        // not later on a click.
        view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
        target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        viewSeeMoreRight = view;
        // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked
        // once.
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
        SellerDetailHomeDynamicHolder target = this.target;
        // A second unbind throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        // Removing the listeners drops the anonymous classes' references to target, so the holder
        // is no longer reachable from these views.
        viewSeeMoreRight.setOnClickListener(null);
        viewSeeMoreRight = null;
        viewSeeMoreBottom.setOnClickListener(null);
        viewSeeMoreBottom = null;
    }
}
