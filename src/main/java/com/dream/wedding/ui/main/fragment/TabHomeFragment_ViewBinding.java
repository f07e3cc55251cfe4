/*
 * Binds TabHomeFragment's view fields to the inflated layout and routes the clicks of six views to
 * onViewClicked, then undoes both in unbind. The constructor looks up each view by ID under the
 * source view and casts it to its field type. It keeps the clickable views in its own fields so
 * unbind can detach their listeners. One binding serves one target and can be unbound only once.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CandyAutoExpand;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.library.banner.BannerLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private TabHomeFragment target;

  /**
   * These references are kept only so unbind can remove the click listeners. tabMoreView has no
   * matching fragment field.
   */
  private View tvLocationNameView;
  private View searchTvHomeView;
  private View ivAdLeftView;
  private View ivAdRightTopView;
  private View ivAdRightBottomView;
  private View tabMoreView;

  @UiThread
  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field or method when the ID is absent
    // from the layout. A layout missing any of these views therefore fails at binding time, not at
    // first use.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName' and method 'onViewClicked'");
    target.tvLocationName = Utils.castView(view, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    tvLocationNameView = view;
    // The debounced listener drops rapid repeat taps and passes the clicked view to onViewClicked,
    // whose switch on the view ID picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_home, "field 'searchTvHome' and method 'onViewClicked'");
    target.searchTvHome = Utils.castView(view, R.id.search_tv_home, "field 'searchTvHome'", FontSsTextView.class);
    searchTvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.searchViewFront = Utils.findRequiredViewAsType(source, R.id.search_view_front, "field 'searchViewFront'", LinearLayout.class);
    target.homeBannerView = Utils.findRequiredViewAsType(source, R.id.home_banner_view, "field 'homeBannerView'", BannerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ad_left, "field 'ivAdLeft' and method 'onViewClicked'");
    target.ivAdLeft = Utils.castView(view, R.id.iv_ad_left, "field 'ivAdLeft'", ImageView.class);
    ivAdLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_right_top, "field 'ivAdRightTop' and method 'onViewClicked'");
    target.ivAdRightTop = Utils.castView(view, R.id.iv_ad_right_top, "field 'ivAdRightTop'", ImageView.class);
    ivAdRightTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_right_bottom, "field 'ivAdRightBottom' and method 'onViewClicked'");
    target.ivAdRightBottom = Utils.castView(view, R.id.iv_ad_right_bottom, "field 'ivAdRightBottom'", ImageView.class);
    ivAdRightBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeRecAdLayout = Utils.findRequiredViewAsType(source, R.id.home_rec_ad_layout, "field 'homeRecAdLayout'", LinearLayout.class);
    target.homeTabs = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'homeTabs'", TabLayout.class);
    target.homeTabsShadeView = Utils.findRequiredView(source, R.id.home_tabs_shade_view, "field 'homeTabsShadeView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", MHLScrollView.class);
    target.candyAutoExpand = Utils.findRequiredViewAsType(source, R.id.candy_auto_expand, "field 'candyAutoExpand'", CandyAutoExpand.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    // tab_more only gets a click listener, because the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.tab_more, "method 'onViewClicked'");
    tabMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TabHomeFragment target = this.target;
    // A second unbind throws rather than clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in TabHomeFragment that may run late must null-check its views, as
    // stopRefresh does.
    target.tvLocationName = null;
    target.searchTvHome = null;
    target.searchViewFront = null;
    target.homeBannerView = null;
    target.ivAdLeft = null;
    target.ivAdRightTop = null;
    target.ivAdRightBottom = null;
    target.homeRecAdLayout = null;
    target.homeTabs = null;
    target.homeTabsShadeView = null;
    target.mViewPager = null;
    target.mScroll = null;
    target.candyAutoExpand = null;
    target.backToTop = null;
    target.pflRoot = null;

    // The listeners are cleared so these views no longer hold anonymous classes that reference the
    // fragment.
    tvLocationNameView.setOnClickListener(null);
    tvLocationNameView = null;
    searchTvHomeView.setOnClickListener(null);
    searchTvHomeView = null;
    ivAdLeftView.setOnClickListener(null);
    ivAdLeftView = null;
    ivAdRightTopView.setOnClickListener(null);
    ivAdRightTopView = null;
    ivAdRightBottomView.setOnClickListener(null);
    ivAdRightBottomView = null;
    tabMoreView.setOnClickListener(null);
    tabMoreView = null;
  }
}
