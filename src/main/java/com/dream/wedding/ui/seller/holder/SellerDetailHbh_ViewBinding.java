/*
 * Connects a SellerDetailHbh holder to its layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it in the holder. It also gives the banner image, banner
 * name and promotion row click listeners that all call the holder's onViewClicked. unbind reverses
 * this by nulling the holder's fields and the listeners, and can succeed only once per binding.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHbh_ViewBinding implements Unbinder {
  private SellerDetailHbh target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners after the
   * holder's fields are cleared.
   */
  private View ivHbhView;
  private View tvHbhNameView;
  private View activeLayoutView;

  @UiThread
  public SellerDetailHbh_ViewBinding(final SellerDetailHbh target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id; the view
    // it returns feeds both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_hbh, "field 'ivHbh' and method 'onViewClicked'");
    target.ivHbh = Utils.castView(view, R.id.iv_hbh, "field 'ivHbh'", ImageView.class);
    ivHbhView = view;
    // DebouncingOnClickListener drops a repeated click that follows too closely, then calls
    // doClick, which forwards the click to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_hbh, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_hbh_name, "field 'tvHbhName' and method 'onViewClicked'");
    target.tvHbhName = Utils.castView(view, R.id.tv_hbh_name, "field 'tvHbhName'", TextView.class);
    tvHbhNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.active_layout, "field 'activeLayout' and method 'onViewClicked'");
    target.activeLayout = Utils.castView(view, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
    activeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activeContainer = Utils.findRequiredViewAsType(source, R.id.active_seller_container, "field 'activeContainer'", LinearLayout.class);
    target.activeName = Utils.findRequiredViewAsType(source, R.id.active_name, "field 'activeName'", TextView.class);
    target.activeDesc = Utils.findRequiredViewAsType(source, R.id.active_desc, "field 'activeDesc'", TextView.class);
    target.seeMoreActive = Utils.findRequiredViewAsType(source, R.id.see_more_active, "field 'seeMoreActive'", TextView.class);
    target.llActList = Utils.findRequiredViewAsType(source, R.id.ll_act_list, "field 'llActList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHbh target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHbh = null;
    target.recyclerview = null;
    target.tvHbhName = null;
    target.activeLayout = null;
    target.activeContainer = null;
    target.activeName = null;
    target.activeDesc = null;
    target.seeMoreActive = null;
    target.llActList = null;

    // Removing the listeners means the views no longer reference this binding or the holder.
    ivHbhView.setOnClickListener(null);
    ivHbhView = null;
    tvHbhNameView.setOnClickListener(null);
    tvHbhNameView = null;
    activeLayoutView.setOnClickListener(null);
    activeLayoutView = null;
  }
}
