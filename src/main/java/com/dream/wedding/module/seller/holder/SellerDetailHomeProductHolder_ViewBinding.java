/*
 * Binds the product holder's title, list and two see-more views from the root view, and sends
 * clicks on both see-more views to onViewClicked. A missing id or wrong view type throws during
 * construction. unbind nulls every bound field and both saved views, removes the two listeners,
 * and throws if it is called again.
 */
package com.dream.wedding.module.seller.holder;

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
    private SellerDetailHomeProductHolder target;

    /**
     * Keeps see_more_case, and viewSource1 keeps see_more_product, for detaching listeners in
     * unbind.
     */
    private View viewSource;

    private View viewSource1;

    @UiThread
    public SellerDetailHomeProductHolder_ViewBinding(final SellerDetailHomeProductHolder target, View source) {
        this.target = target;

        target.caseTitle = Utils.findRequiredViewAsType(source, R.id.case_title, "field 'caseTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.see_more_case, "field 'seeMoreCase' and method 'onViewClicked'");
        target.seeMoreCase = Utils.castView(view, R.id.see_more_case, "field 'seeMoreCase'", TextView.class);
        viewSource = view;
        // The debounce drops a quick second tap, so one gesture opens one product screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The list view gets no listener and is not kept for unbind.
        target.caseRecyclerView = Utils.findRequiredViewAsType(source, R.id.case_recycler_view, "field 'caseRecyclerView'", RecyclerView.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.see_more_product, "field 'seeMoreProduct' and method 'onViewClicked'");
        target.seeMoreProduct = Utils.castView(view1, R.id.see_more_product, "field 'seeMoreProduct'", TextView.class);
        viewSource1 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHomeProductHolder target = this.target;
        // target becomes null after the first unbind, so repeating the call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.caseTitle = null;
        target.seeMoreCase = null;
        target.caseRecyclerView = null;
        target.seeMoreProduct = null;


        // Listeners are detached through the saved views, since the target fields were already
        // nulled above.
        viewSource.setOnClickListener(null);
        viewSource = null;

        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
