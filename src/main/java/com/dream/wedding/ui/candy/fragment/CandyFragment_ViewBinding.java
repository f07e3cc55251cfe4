/*
 * Binds and unbinds the CandyFragment view fields by resource id. The constructor looks up each
 * view under the given root and assigns it to the matching target field; unbind nulls the same
 * fields so the fragment no longer holds its views, and it may be called only once per binding.
 */
package com.dream.wedding.ui.candy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.circleviewpager.widget.CycleView;
import com.dream.wedding.ui.candy.view.CandyFilterTabStrip;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CandyFragment_ViewBinding implements Unbinder {
  private CandyFragment target;

  @UiThread
  public CandyFragment_ViewBinding(CandyFragment target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", CycleView.class);
    target.viewStubDiary = Utils.findRequiredViewAsType(source, R.id.view_stub_diary, "field 'viewStubDiary'", ViewStub.class);
    target.viewStubTopic = Utils.findRequiredViewAsType(source, R.id.view_stub_topic, "field 'viewStubTopic'", ViewStub.class);
    target.viewStubSeller = Utils.findRequiredViewAsType(source, R.id.view_stub_seller, "field 'viewStubSeller'", ViewStub.class);
    target.viewStubTab = Utils.findRequiredViewAsType(source, R.id.view_stub_tab, "field 'viewStubTab'", ViewStub.class);
    target.candyFilterTabStrip = Utils.findRequiredViewAsType(source, R.id.candy_strip, "field 'candyFilterTabStrip'", CandyFilterTabStrip.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    // loadingBg is bound as a plain View, so no type check applies to it.
    target.loadingBg = Utils.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CandyFragment target = this.target;
    // The target is cleared before the fields are, so a second unbind finds null and throws rather
    // than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.viewStubDiary = null;
    target.viewStubTopic = null;
    target.viewStubSeller = null;
    target.viewStubTab = null;
    target.candyFilterTabStrip = null;
    target.fragmentViewpager = null;
    target.mScrollView = null;
    target.pflRoot = null;
    target.loadingBg = null;
  }
}
