/*
 * Connects the seller header holder's fields to views in its item layout and forwards taps to its
 * click handler. The constructor looks up each view by id, checks its type and assigns it to the
 * holder. For the six clickable views it also installs a DebouncingOnClickListener that calls
 * onViewClicked and keeps that view in a field. unbind clears every holder field and detaches
 * those six listeners, so it may run only once, after the constructor.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TextViewDrawable;

public class SellerDetailHeadActiveHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SellerDetailHeadActiveHolder target;

  /**
   * The six clickable views are held here only so unbind can remove their listeners after the
   * holder's fields are cleared.
   */
  private View activeLayoutView;
  private View introductionView;
  private View locationMapView;
  private View phoneView;
  private View siteTagView;
  private View atTagView;

  @UiThread
  public SellerDetailHeadActiveHolder_ViewBinding(final SellerDetailHeadActiveHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the layout lacks
    // this id, so a missing view fails at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.active_layout, "field 'activeLayout' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout, so a layout using another widget type
    // for this id fails here.
    target.activeLayout = Utils.castView(view, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
    activeLayoutView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread
    // runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are looked up and type-checked in one call.
    target.activeContainer = Utils.findRequiredViewAsType(source, R.id.active_seller_container, "field 'activeContainer'", LinearLayout.class);
    target.activeName = Utils.findRequiredViewAsType(source, R.id.active_name, "field 'activeName'", TextView.class);
    target.activeIcon = Utils.findRequiredViewAsType(source, R.id.active_icon, "field 'activeIcon'", ImageView.class);
    target.activeDesc = Utils.findRequiredViewAsType(source, R.id.active_desc, "field 'activeDesc'", TextView.class);
    target.seeMoreActive = Utils.findRequiredViewAsType(source, R.id.see_more_active, "field 'seeMoreActive'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction' and method 'onViewClicked'");
    target.tvIntroduction = Utils.castView(view, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvCityPrice = Utils.findRequiredViewAsType(source, R.id.tv_city_price, "field 'tvCityPrice'", TextView.class);
    target.tvAppointCount = Utils.findRequiredViewAsType(source, R.id.tv_appoint_count, "field 'tvAppointCount'", TextView.class);
    target.tvDiaryCount = Utils.findRequiredViewAsType(source, R.id.tv_diary_count, "field 'tvDiaryCount'", TextView.class);
    target.tvFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
    target.tvCommentScore = Utils.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'tvCommentScore'", TextView.class);
    // tv_location must be a TextViewDrawable, the holder's declared type, not just any TextView.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextViewDrawable.class);
    view = Utils.findRequiredView(source, R.id.see_location_map, "field 'seeLocationMap' and method 'onViewClicked'");
    target.seeLocationMap = Utils.castView(view, R.id.see_location_map, "field 'seeLocationMap'", LinearLayout.class);
    locationMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tag, "field 'llTag' and method 'onViewClicked'");
    target.llTag = Utils.castView(view, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    siteTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.at_tag, "field 'atTag' and method 'onViewClicked'");
    // at_tag gets both a field and a click binding, like ll_tag above it.
    target.atTag = Utils.castView(view, R.id.at_tag, "field 'atTag'", AutoLineLayout.class);
    atTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSellerHead = Utils.findRequiredViewAsType(source, R.id.iv_seller_head, "field 'ivSellerHead'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SellerDetailHeadActiveHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder must not touch its bound views; every field it uses in bindData and
    // onViewClicked is now null.
    target.activeLayout = null;
    target.activeContainer = null;
    target.activeName = null;
    target.activeIcon = null;
    target.activeDesc = null;
    target.seeMoreActive = null;
    target.coverImg = null;
    target.tvIntroduction = null;
    target.tvSellerName = null;
    target.tvCityPrice = null;
    target.tvAppointCount = null;
    target.tvDiaryCount = null;
    target.tvFocusCount = null;
    target.tvCommentScore = null;
    target.tvLocation = null;
    target.seeLocationMap = null;
    target.ivPhone = null;
    target.phoneLayout = null;
    target.llTag = null;
    target.atTag = null;
    target.ivSellerHead = null;

    // Listeners are removed through the stored views, not the holder fields, because those fields
    // were cleared just above.
    activeLayoutView.setOnClickListener(null);
    activeLayoutView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;
    locationMapView.setOnClickListener(null);
    locationMapView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    siteTagView.setOnClickListener(null);
    siteTagView = null;
    atTagView.setOnClickListener(null);
    atTagView = null;
  }
}
