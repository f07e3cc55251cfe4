/*
 * Connects a ComboDetailActivityCopy to its layout. The constructor looks up each view by resource
 * id and stores it in the activity's fields. It also attaches click listeners to the back and
 * share icons, and both listeners forward to the activity's onViewClicked. The binder keeps the
 * target and those two clickable views so that unbind can later null every field and detach both
 * listeners. Every lookup is required, so the views must already be in the searched hierarchy when
 * the binder is built, and unbind may be called only once.
 */
package com.dream.wedding.ui.detail.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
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
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.ui.detail.product.widget.SlideDetailsLayout;

public class ComboDetailActivityCopy_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private ComboDetailActivityCopy target;

  /**
   * The back icon is kept here separately from the activity's field so that unbind can still
   * remove its listener after that field is nulled.
   */
  private View ivGoBackView;

  private View ivShareView;

  @UiThread
  public ComboDetailActivityCopy_ViewBinding(ComboDetailActivityCopy target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComboDetailActivityCopy_ViewBinding(final ComboDetailActivityCopy target, View source) {
    this.target = target;

    // Scratch reference reused for the two views that need both a field assignment and a click
    // listener.
    View view;
    target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
    target.ablumLayout = Utils.findRequiredViewAsType(source, R.id.ablum_layout, "field 'ablumLayout'", FrameLayout.class);
    target.baseInfoLayout = Utils.findRequiredViewAsType(source, R.id.base_info_layout, "field 'baseInfoLayout'", RelativeLayout.class);
    target.weddingLayout = Utils.findRequiredViewAsType(source, R.id.wedding_layout, "field 'weddingLayout'", RelativeLayout.class);
    target.sellerInProductDetailLayout = Utils.findRequiredViewAsType(source, R.id.seller_in_product_detail_layout, "field 'sellerInProductDetailLayout'", LinearLayout.class);
    target.diaryRecyclerview = Utils.findRequiredViewAsType(source, R.id.diary_recyclerview, "field 'diaryRecyclerview'", RecyclerView.class);
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The description string only feeds the exception message thrown when the id is absent or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    ivGoBackView = view;
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both icons call the same handler, so onViewClicked must tell them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.sellerActiveLayout = Utils.findRequiredViewAsType(source, R.id.seller_active_layout, "field 'sellerActiveLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.detail_slide_layout, "field 'detailsLayout'", SlideDetailsLayout.class);
    target.pullUpLayout = Utils.findRequiredViewAsType(source, R.id.ll_pull_up, "field 'pullUpLayout'", LinearLayout.class);
    // Bound as a plain View, so no cast check is made and any view type with this id is accepted.
    target.placeHolderView = Utils.findRequiredView(source, R.id.place_holder_view, "field 'placeHolderView'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.invaliableHintTv = Utils.findRequiredViewAsType(source, R.id.invaliable_hint_tv, "field 'invaliableHintTv'", TextView.class);
    target.otherProductLayout = Utils.findRequiredViewAsType(source, R.id.other_product_layout, "field 'otherProductLayout'", LinearLayout.class);
    target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
    target.topHeightView = Utils.findRequiredView(source, R.id.top_height, "field 'topHeightView'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboDetailActivityCopy target = this.target;
    // A second unbind call fails here instead of silently nulling fields that may already have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated call is caught by the check
    // above.
    this.target = null;

    target.bottomViewContainer = null;
    target.ablumLayout = null;
    target.baseInfoLayout = null;
    target.weddingLayout = null;
    target.sellerInProductDetailLayout = null;
    target.diaryRecyclerview = null;
    target.pagerStrip = null;
    target.viewpager = null;
    target.ivGoBack = null;
    target.ivShare = null;
    target.tvCenterTitle = null;
    target.rlTitleContainer = null;
    target.sellerActiveLayout = null;
    target.scrollView = null;
    target.detailsLayout = null;
    target.pullUpLayout = null;
    target.placeHolderView = null;
    target.emptyView = null;
    target.invaliableHintTv = null;
    target.otherProductLayout = null;
    target.frontLetter = null;
    target.topHeightView = null;
    target.rootView = null;

    // Each anonymous listener captures the activity, so removing it stops the icon from keeping
    // the activity reachable after unbind.
    ivGoBackView.setOnClickListener(null);
    ivGoBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
