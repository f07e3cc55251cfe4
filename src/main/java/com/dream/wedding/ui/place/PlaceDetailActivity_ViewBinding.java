/*
 * Butter Knife binding for PlaceDetailActivity. It looks up each required view under the given
 * root, assigns it to the activity's fields and wires the back and order views to onTitleClick.
 * unbind reverses all of this once.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceDetailActivity_ViewBinding implements Unbinder {
  private PlaceDetailActivity target;

  /**
   * Kept so that unbind can clear their click listeners.
   */
  private View viewGoBack;

  private View viewOrderLayout;

  @UiThread
  public PlaceDetailActivity_ViewBinding(PlaceDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceDetailActivity_ViewBinding(final PlaceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and the typed ones also throw if the view
    // has another class; the quoted string names the field in that error.
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'rlBottomContainer'", LinearLayout.class);
    target.mDetailList = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'mDetailList'", ListView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivFocus'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", TextView.class);
    target.ivShare = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingMask = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onTitleClick'");
    viewGoBack = view;
    // Butter Knife's debouncing listener drops a repeat tap that comes before the first is
    // handled; back and order both go to onTitleClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layout, "method 'onTitleClick'");
    viewOrderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceDetailActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleContainer = null;
    target.rlBottomContainer = null;
    target.mDetailList = null;
    target.ivFocus = null;
    target.ivCall = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.loadingMask = null;

    // Removing the listeners frees the views from this binding's anonymous listeners, which hold
    // the activity.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewOrderLayout.setOnClickListener(null);
    viewOrderLayout = null;
  }
}
