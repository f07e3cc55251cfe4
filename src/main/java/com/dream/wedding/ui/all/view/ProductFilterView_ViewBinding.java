/*
 * ButterKnife binder for ProductFilterView: it finds the header, the two recyclers, the scroll
 * root and the reset and confirm buttons inside the view. It also wires both buttons to
 * onViewClicked, which tells them apart by id. unbind clears the fields and detaches both click
 * listeners.
 */
package com.dream.wedding.ui.all.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class ProductFilterView_ViewBinding implements Unbinder {
  private ProductFilterView target;

  private View btnResetView;

  private View btnConfirmView;

  @UiThread
  public ProductFilterView_ViewBinding(ProductFilterView target) {
    // The filter view is its own search root, since its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public ProductFilterView_ViewBinding(final ProductFilterView target, View source) {
    this.target = target;

    View view;
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", FontSsTextView.class);
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
    target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'scrollRoot'", NestedScrollView.class);
    // The same view is kept as a plain View so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
    btnResetView = view;
    // ButterKnife's DebouncingOnClickListener lets only one click through per frame across all
    // bound views, so quick double taps do not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFilterView target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTv = null;
    target.priceRecycler = null;
    target.topicRecycler = null;
    target.scrollRoot = null;
    target.btnReset = null;
    target.btnConfirm = null;

    // Detaching the listeners drops their references to the target view.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
