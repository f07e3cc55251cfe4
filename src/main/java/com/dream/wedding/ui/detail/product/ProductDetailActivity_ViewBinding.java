/*
 * Binds the product detail screen's views into fields of a ProductDetailActivity and later
 * releases them. Besides the title bar, list, tabs and scroll view, it binds eight ViewStub
 * placeholders that can be inflated later. The back and share icons both go to the activity's
 * onViewClicked handler. Their views are kept here so that unbind can detach those listeners, and
 * unbind may be called only once.
 */
package com.dream.wedding.ui.detail.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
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

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ProductDetailActivity target;

  /**
   * Retained only so unbind can clear the back icon's click listener.
   */
  private View goBackView;

  private View shareView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Searches the window's decor view, so the lookups succeed only once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view class throws an IllegalStateException naming the field, so the
    // layout and the field types must stay in step.
    target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    goBackView = view;
    // Debounced so that a rapid second tap is dropped instead of calling the handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Same handler as the share icon, so the activity tells the two apart by the clicked view.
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
    // Bound as a LinearLayout here, so the view with this id in this screen's layout must be a
    // LinearLayout or the cast check throws.
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.invaliableHintTv = Utils.findRequiredViewAsType(source, R.id.invaliable_hint_tv, "field 'invaliableHintTv'", TextView.class);
    target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // These fields hold the ViewStub objects themselves. Once a stub is inflated it leaves the
    // view hierarchy, and the field still refers to the stub rather than to the inflated layout.
    target.publicHeaderSub = Utils.findRequiredViewAsType(source, R.id.publc_header_viewsub, "field 'publicHeaderSub'", ViewStub.class);
    target.showHeaderSub = Utils.findRequiredViewAsType(source, R.id.show_header_viewsub, "field 'showHeaderSub'", ViewStub.class);
    target.sellerHeaderSub = Utils.findRequiredViewAsType(source, R.id.seller_viewsub, "field 'sellerHeaderSub'", ViewStub.class);
    target.summarySub = Utils.findRequiredViewAsType(source, R.id.summary_viewsub, "field 'summarySub'", ViewStub.class);
    target.combosummarySub = Utils.findRequiredViewAsType(source, R.id.combo_summary_viewsub, "field 'combosummarySub'", ViewStub.class);
    target.storeSub = Utils.findRequiredViewAsType(source, R.id.store_viewsub, "field 'storeSub'", ViewStub.class);
    target.likeSub = Utils.findRequiredViewAsType(source, R.id.rec_viewsub, "field 'likeSub'", ViewStub.class);
    target.productRecSub = Utils.findRequiredViewAsType(source, R.id.product_rec_viewsub, "field 'productRecSub'", ViewStub.class);
    target.detailHintTv = Utils.findRequiredViewAsType(source, R.id.detail_hint_tv, "field 'detailHintTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Reached on a second unbind call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even while the activity object lives on.
    target.bottomViewContainer = null;
    target.ivGoBack = null;
    target.ivShare = null;
    target.tvCenterTitle = null;
    target.rlTitleContainer = null;
    target.titleLayout = null;
    target.emptyView = null;
    target.invaliableHintTv = null;
    target.frontLetter = null;
    target.rootView = null;
    target.detailRecyclerView = null;
    target.tabLayout = null;
    target.publicHeaderSub = null;
    target.showHeaderSub = null;
    target.sellerHeaderSub = null;
    target.summarySub = null;
    target.combosummarySub = null;
    target.storeSub = null;
    target.likeSub = null;
    target.productRecSub = null;
    target.detailHintTv = null;
    target.scrollView = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // on to it.
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
