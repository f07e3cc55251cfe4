/*
 * Connects a PlaceCommentHolder to its layout. The constructor finds the title, both "see more"
 * labels, the recycler view and the tag row by id and stores them in the holder's fields. It gives
 * both labels a debounced click listener that calls onViewClicked. unbind may run once; it nulls
 * the five fields and detaches the two listeners.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;

public class PlaceCommentHolder_ViewBinding implements Unbinder {
  private PlaceCommentHolder target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View viewSeeMoreRight;

  private View viewSeeMoreBottom;

  /**
   * Every lookup is required, so a layout missing any of these ids fails during binding instead of
   * leaving a null field.
   */
  @UiThread
  public PlaceCommentHolder_ViewBinding(final PlaceCommentHolder target, View source) {
    this.target = target;

    View view;
    target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
    target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    viewSeeMoreRight = view;
    // The debouncing listener ignores taps that come too close together, which guards against
    // opening the evaluation list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
    target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
    viewSeeMoreBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The tag row has no click handler here; the holder attaches per-tag listeners itself in
    // bindData.
    target.atTag = Utils.findRequiredViewAsType(source, R.id.at_tag, "field 'atTag'", AutoLineLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceCommentHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching the cleared
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;
    target.atTag = null;

    // Both labels lose their listeners, so a tap after unbinding no longer reaches the holder.
    viewSeeMoreRight.setOnClickListener(null);
    viewSeeMoreRight = null;
    viewSeeMoreBottom.setOnClickListener(null);
    viewSeeMoreBottom = null;
  }
}
