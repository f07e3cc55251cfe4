/*
 * Binds the summary container of ProductSummaryFooterHolder to the LinearLayout with that id in
 * the source view. It fails if the view is absent or of another type, and unbind sets the field
 * back to null.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ProductSummaryFooterHolder_ViewBinding implements Unbinder {
    private ProductSummaryFooterHolder target;

    @UiThread
    public ProductSummaryFooterHolder_ViewBinding(ProductSummaryFooterHolder target, View source) {
        this.target = target;

        target.summaryContainer = Utils.findRequiredViewAsType(source, R.id.summary_container, "field 'summaryContainer'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSummaryFooterHolder target = this.target;
        // Guards against a second unbind: target is already null once the first one has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.summaryContainer = null;
    }
}
