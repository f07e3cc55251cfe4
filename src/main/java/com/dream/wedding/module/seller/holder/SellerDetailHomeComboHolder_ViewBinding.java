/*
 * Connects a SellerDetailHomeComboHolder to its layout using ButterKnife. It finds the title, two
 * see-more texts and the recycler view under source. Taps on either see-more text go to the same
 * onViewClicked. unbind clears all four fields and removes both listeners, and only one unbind is
 * allowed per binding.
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

public class SellerDetailHomeComboHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeComboHolder target;

  /**
   * Each clickable view is held separately so unbind can remove its listener once the holder's
   * fields are null.
   */
  private View seeMoreComboView;

  private View seeMoreCombo2View;

  @UiThread
  public SellerDetailHomeComboHolder_ViewBinding(final SellerDetailHomeComboHolder target,
                                                 View source) {
    this.target = target;

    View view;
    target.comboTitle = Utils.findRequiredViewAsType(source, R.id.combo_title, "field 'comboTitle'", TextView.class);
    // The view is fetched once and used for both the field and the listener. castView checks that
    // it is a TextView.
    view = Utils.findRequiredView(source, R.id.see_more_combo, "field 'seeMoreCombo' and method 'onViewClicked'");
    target.seeMoreCombo = Utils.castView(view, R.id.see_more_combo, "field 'seeMoreCombo'", TextView.class);
    seeMoreComboView = view;
    // The debouncing listener filters rapid repeat taps on the first link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The local view variable is reused for the second link. Its listener calls the same
    // onViewClicked as the first.
    view = Utils.findRequiredView(source, R.id.see_more_combo2, "field 'seeMoreCombo2' and method 'onViewClicked'");
    target.seeMoreCombo2 = Utils.castView(view, R.id.see_more_combo2, "field 'seeMoreCombo2'", TextView.class);
    seeMoreCombo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Throws if combo_recycler_view is absent or is not a RecyclerView.
    target.comboRecyclerView = Utils.findRequiredViewAsType(source, R.id.combo_recycler_view, "field 'comboRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeComboHolder target = this.target;
    // Fails fast on a repeated unbind, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comboTitle = null;
    target.seeMoreCombo = null;
    target.seeMoreCombo2 = null;
    target.comboRecyclerView = null;

    // Both listeners are removed so neither view keeps the holder reachable after unbinding.
    seeMoreComboView.setOnClickListener(null);
    seeMoreComboView = null;
    seeMoreCombo2View.setOnClickListener(null);
    seeMoreCombo2View = null;
  }
}
