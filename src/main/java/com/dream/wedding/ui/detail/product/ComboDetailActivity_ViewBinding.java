/*
 * Connects a ComboDetailActivity to its layout. The constructor finds each required view by id and
 * assigns it to the activity's fields, and it gives the back and share icons debounced listeners
 * that both call onViewClicked. Most of the other fields are ViewStub placeholders that the
 * activity can inflate later. The binder keeps the target and the two clickable views so that
 * unbind can null every field and detach the listeners, and unbind may run only once.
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

public class ComboDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings are already cleared.
   */
  private ComboDetailActivity target;

  /**
   * Kept apart from the activity's field so that its listener can still be removed after the field
   * is set to null.
   */
  private View ivGoBackView;

  private View ivShareView;

  @UiThread
  public ComboDetailActivity_ViewBinding(ComboDetailActivity target) {
    // Searching from the decor view reaches every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComboDetailActivity_ViewBinding(final ComboDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    ivGoBackView = view;
    // The debouncing listener swallows a repeated tap that comes before the previous click
    // finishes, so the handler runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both icons share this handler, which must branch on the id of v.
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
    // The title container is typed as a LinearLayout here, so the layout under this id must be one
    // or the cast check throws.
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.invaliableHintTv = Utils.findRequiredViewAsType(source, R.id.invaliable_hint_tv, "field 'invaliableHintTv'", TextView.class);
    target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // These fields hold the ViewStub placeholders themselves; the layout they inflate is reachable
    // only through the View that inflate returns, not through these fields.
    target.publicHeaderSub = Utils.findRequiredViewAsType(source, R.id.publc_header_viewsub, "field 'publicHeaderSub'", ViewStub.class);
    target.showHeaderSub = Utils.findRequiredViewAsType(source, R.id.show_header_viewsub, "field 'showHeaderSub'", ViewStub.class);
    target.sellerHeaderSub = Utils.findRequiredViewAsType(source, R.id.seller_viewsub, "field 'sellerHeaderSub'", ViewStub.class);
    target.summarySub = Utils.findRequiredViewAsType(source, R.id.summary_viewsub, "field 'summarySub'", ViewStub.class);
    target.combosummarySub = Utils.findRequiredViewAsType(source, R.id.combo_summary_viewsub, "field 'combosummarySub'", ViewStub.class);
    target.storeSub = Utils.findRequiredViewAsType(source, R.id.store_viewsub, "field 'storeSub'", ViewStub.class);
    target.likeSub = Utils.findRequiredViewAsType(source, R.id.rec_viewsub, "field 'likeSub'", ViewStub.class);
    target.detailHintTv = Utils.findRequiredViewAsType(source, R.id.detail_hint_tv, "field 'detailHintTv'", TextView.class);
    target.productRecSub = Utils.findRequiredViewAsType(source, R.id.product_rec_viewsub, "field 'productRecSub'", ViewStub.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.caseSub = Utils.findRequiredViewAsType(source, R.id.case_viewsub, "field 'caseSub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboDetailActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated call detectable by the check above.
    this.target = null;

    target.bottomViewContainer = null;
    target.detailRecyclerView = null;
    target.ivGoBack = null;
    target.ivShare = null;
    target.tvCenterTitle = null;
    target.rlTitleContainer = null;
    target.scrollView = null;
    target.emptyView = null;
    target.invaliableHintTv = null;
    target.frontLetter = null;
    target.rootView = null;
    target.tabLayout = null;
    target.publicHeaderSub = null;
    target.showHeaderSub = null;
    target.sellerHeaderSub = null;
    target.summarySub = null;
    target.combosummarySub = null;
    target.storeSub = null;
    target.likeSub = null;
    target.detailHintTv = null;
    target.productRecSub = null;
    target.titleLayout = null;
    target.caseSub = null;

    // The listeners capture the activity, so detaching them keeps the icons from holding a
    // reference to it after unbinding.
    ivGoBackView.setOnClickListener(null);
    ivGoBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
