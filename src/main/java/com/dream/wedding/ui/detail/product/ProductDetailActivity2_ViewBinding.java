/*
 * Binds the activity's annotated view fields by id and wires its two click targets, the back icon
 * and the share icon. The constructor looks up each view in the source tree, casts it and assigns
 * it to the activity's package-visible fields. It then attaches debounced listeners that route
 * back and share clicks to onViewClicked. unbind reverses this once: it nulls the fields, detaches
 * the listeners and forgets the target.
 */
package com.dream.wedding.ui.detail.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class ProductDetailActivity2_ViewBinding implements Unbinder {
  private ProductDetailActivity2 target;

  /**
   * The back and share views are kept only so unbind can detach their click listeners.
   */
  private View goBackView;

  private View shareView;

  @UiThread
  public ProductDetailActivity2_ViewBinding(ProductDetailActivity2 target) {
    // With no source given, ids are searched in the window's decor view, covering the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity2_ViewBinding(final ProductDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail when an id is absent from the layout, naming the field in the
    // message.
    target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    goBackView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a double
    // tap cannot finish the screen or open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.invaliableHintTv = Utils.findRequiredViewAsType(source, R.id.invaliable_hint_tv, "field 'invaliableHintTv'", TextView.class);
    target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity2 target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any late callback in the activity must null-check these fields, as its network
    // callbacks and touch listener do.
    target.bottomViewContainer = null;
    target.ivGoBack = null;
    target.ivShare = null;
    target.tvCenterTitle = null;
    target.rlTitleContainer = null;
    target.emptyView = null;
    target.invaliableHintTv = null;
    target.frontLetter = null;
    target.rootView = null;
    target.detailRecyclerView = null;
    target.tabLayout = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
