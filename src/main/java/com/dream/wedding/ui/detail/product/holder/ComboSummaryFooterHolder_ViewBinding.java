/*
 * Assigns ComboSummaryFooterHolder's RecyclerView field from the combo_summary_container view
 * found in the source view, and nulls it again on unbind.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ComboSummaryFooterHolder_ViewBinding implements Unbinder {
  private ComboSummaryFooterHolder target;

  @UiThread
  public ComboSummaryFooterHolder_ViewBinding(ComboSummaryFooterHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, so the layout must contain that id.
    target.mSummaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.combo_summary_container, "field 'mSummaryRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboSummaryFooterHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSummaryRecyclerView = null;
  }
}
