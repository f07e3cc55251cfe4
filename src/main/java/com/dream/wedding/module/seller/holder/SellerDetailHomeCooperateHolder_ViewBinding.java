/*
 * Connects a SellerDetailHomeCooperateHolder to its layout using ButterKnife. It finds the title,
 * the see-more text and the recycler view under source, and sends taps on the see-more text to
 * onViewClicked. unbind clears the fields and removes the listener, and only one unbind is allowed
 * per binding.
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

public class SellerDetailHomeCooperateHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeCooperateHolder target;

  /**
   * Kept apart from target.seeMoreCooperate so that unbind can still remove the listener after
   * that field is cleared.
   */
  private View seeMoreCooperateView;

  @UiThread
  public SellerDetailHomeCooperateHolder_ViewBinding(final SellerDetailHomeCooperateHolder target,
                                                     View source) {
    this.target = target;

    View view;
    target.cooperateTitle = Utils.findRequiredViewAsType(source, R.id.cooperate_title, "field 'cooperateTitle'", TextView.class);
    // Fetched once for both the field and the listener. castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.see_more_cooperate, "field 'seeMoreCooperate' and method 'onViewClicked'");
    target.seeMoreCooperate = Utils.castView(view, R.id.see_more_cooperate, "field 'seeMoreCooperate'", TextView.class);
    seeMoreCooperateView = view;
    // The debouncing listener drops rapid repeat taps, so the partner list opens once per gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Throws if cooperate_recycler_view is missing or is not a RecyclerView.
    target.cooperateRecyclerView = Utils.findRequiredViewAsType(source, R.id.cooperate_recycler_view, "field 'cooperateRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeCooperateHolder target = this.target;
    // A repeated unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cooperateTitle = null;
    target.seeMoreCooperate = null;
    target.cooperateRecyclerView = null;

    seeMoreCooperateView.setOnClickListener(null);
    seeMoreCooperateView = null;
  }
}
