/*
 * Attaches the posts holder's view fields to views under the supplied root. It wires three
 * see-more views (the text label, the layout and the post label) to the holder's single
 * onViewClicked. Each lookup fails fast when its id is missing or holds an unexpected view type.
 * unbind clears every field, removes the three listeners, and may run only once per binding.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeDynamicHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeDynamicHolder target;

    /**
     * viewSource, viewSource1 and viewSource2 keep see_more_dynamic, see_more_layout and
     * see_more_post, in that order, so unbind can detach their listeners.
     */
    private View viewSource;

    private View viewSource1;

    private View viewSource2;

    @UiThread
    public SellerDetailHomeDynamicHolder_ViewBinding(final SellerDetailHomeDynamicHolder target, View source) {
        this.target = target;

        target.dynamicTitle = Utils.findRequiredViewAsType(source, R.id.dynamic_title, "field 'dynamicTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.see_more_dynamic, "field 'seeMoreDynamic' and method 'onViewClicked'");
        target.seeMoreDynamic = Utils.castView(view, R.id.see_more_dynamic, "field 'seeMoreDynamic'", TextView.class);
        viewSource = view;
        // Taps that arrive before the debounce resets are dropped, so a quick double tap starts
        // the post list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        View view1;
        // see_more_layout is cast to LinearLayout, so castView throws if the layout puts another
        // view type under that id.
        view1 = Utils.findRequiredView(source, R.id.see_more_layout, "field 'seeMoreDynamicLayout' and method 'onViewClicked'");
        target.seeMoreDynamicLayout = Utils.castView(view1, R.id.see_more_layout, "field 'seeMoreDynamicLayout'", LinearLayout.class);
        viewSource1 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.see_more_post, "field 'seeMorePost' and method 'onViewClicked'");
        target.seeMorePost = Utils.castView(view2, R.id.see_more_post, "field 'seeMorePost'", TextView.class);
        viewSource2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // recyclerView gets no listener, so it is not saved for unbind.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHomeDynamicHolder target = this.target;
        // this.target is nulled below, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.dynamicTitle = null;
        target.seeMoreDynamic = null;
        target.seeMoreDynamicLayout = null;
        target.seeMorePost = null;
        target.recyclerView = null;


        // Detaching the listeners stops the views from calling onViewClicked on a holder whose
        // bindings are released.
        viewSource.setOnClickListener(null);
        viewSource = null;

        viewSource1.setOnClickListener(null);
        viewSource1 = null;

        viewSource2.setOnClickListener(null);
        viewSource2 = null;
    }
}
