/*
 * Connects a SellerDetailHomeCaseHolder to its layout using ButterKnife. It finds the title, the
 * see-more text and the recycler view under source, and sends taps on the see-more text to
 * onViewClicked. unbind clears those fields and removes the listener, and only one unbind is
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

public class SellerDetailHomeCaseHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeCaseHolder target;

  /**
   * Held separately so unbind can remove the listener after target.seeMoreCase has been cleared.
   */
  private View seeMoreCaseView;

  @UiThread
  public SellerDetailHomeCaseHolder_ViewBinding(final SellerDetailHomeCaseHolder target,
                                                View source) {
    this.target = target;

    View view;
    target.caseTitle = Utils.findRequiredViewAsType(source, R.id.case_title, "field 'caseTitle'", TextView.class);
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.see_more_case, "field 'seeMoreCase' and method 'onViewClicked'");
    target.seeMoreCase = Utils.castView(view, R.id.see_more_case, "field 'seeMoreCase'", TextView.class);
    seeMoreCaseView = view;
    // The debouncing listener drops rapid repeat taps, so SellerCaseActivity is not launched twice
    // by one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Throws if case_recycler_view is missing or is not a RecyclerView.
    target.caseRecyclerView = Utils.findRequiredViewAsType(source, R.id.case_recycler_view, "field 'caseRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeCaseHolder target = this.target;
    // Clearing target just below makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caseTitle = null;
    target.seeMoreCase = null;
    target.caseRecyclerView = null;

    seeMoreCaseView.setOnClickListener(null);
    seeMoreCaseView = null;
  }
}
