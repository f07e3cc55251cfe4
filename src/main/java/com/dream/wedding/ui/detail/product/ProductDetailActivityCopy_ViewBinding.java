/*
 * Binds the product detail screen's views into fields of a ProductDetailActivityCopy and later
 * releases them. The constructor finds each view by resource id under a root view and casts it to
 * its field's type. It also wires the back and share icons to the activity's single onViewClicked
 * handler. Those two clicked views are kept in this object so that unbind can later detach their
 * listeners. unbind may run only once, and afterwards every view field it touches on the activity
 * is null.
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

public class ProductDetailActivityCopy_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private ProductDetailActivityCopy target;

  /**
   * Kept only so unbind can remove the click listener from the back icon.
   */
  private View goBackView;

  private View shareView;

  @UiThread
  public ProductDetailActivityCopy_ViewBinding(ProductDetailActivityCopy target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's window
    // can be found by id. The activity's content must already be set, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivityCopy_ViewBinding(final ProductDetailActivityCopy target, View source) {
    // Stored first so that unbind has the activity whose fields it must clear.
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // Each required lookup throws an IllegalStateException naming the field if the id is absent
    // from the layout or the view is not of the given class. A layout change that drops or retypes
    // a view therefore fails here rather than later.
    target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
    target.ablumLayout = Utils.findRequiredViewAsType(source, R.id.ablum_layout, "field 'ablumLayout'", FrameLayout.class);
    target.baseInfoLayout = Utils.findRequiredViewAsType(source, R.id.base_info_layout, "field 'baseInfoLayout'", RelativeLayout.class);
    target.weddingLayout = Utils.findRequiredViewAsType(source, R.id.wedding_layout, "field 'weddingLayout'", RelativeLayout.class);
    target.sellerInProductDetailLayout = Utils.findRequiredViewAsType(source, R.id.seller_in_product_detail_layout, "field 'sellerInProductDetailLayout'", LinearLayout.class);
    target.diaryRecyclerview = Utils.findRequiredViewAsType(source, R.id.diary_recyclerview, "field 'diaryRecyclerview'", RecyclerView.class);
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Fetched untyped first so the same View object can be cast into the field, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    goBackView = view;
    // The debouncing listener ignores a click that arrives too soon after a previous one, so a
    // fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Back and share share this handler, so onViewClicked has to tell them apart, for example
        // by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.sellerActiveLayout = Utils.findRequiredViewAsType(source, R.id.seller_active_layout, "field 'sellerActiveLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.detail_slide_layout, "field 'detailsLayout'", SlideDetailsLayout.class);
    target.pullUpLayout = Utils.findRequiredViewAsType(source, R.id.ll_pull_up, "field 'pullUpLayout'", LinearLayout.class);
    // Bound as a plain View because no class is given for the cast check.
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
    // Copied to a local so the field can be cleared before the activity's fields are.
    ProductDetailActivityCopy target = this.target;
    // A second call to unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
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

    // The listeners capture the activity, so removing them stops the views from keeping the
    // activity reachable.
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
