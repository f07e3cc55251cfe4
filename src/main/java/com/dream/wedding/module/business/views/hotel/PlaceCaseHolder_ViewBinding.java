/*
 * Connects a PlaceCaseHolder to its layout. The constructor looks up the title, both "see more"
 * labels and the recycler view by id and stores them in the holder's fields. It also gives both
 * labels a debounced click listener that calls the holder's onViewClicked. unbind undoes all of
 * this exactly once, clearing the holder's fields and the two listeners.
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

public class PlaceCaseHolder_ViewBinding implements Unbinder {
  private PlaceCaseHolder target;

  /**
   * Kept so unbind can detach the click listener from this exact view.
   */
  private View viewSeeMoreRight;

  private View viewSeeMoreBottom;

  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field.
   */
  @UiThread
  public PlaceCaseHolder_ViewBinding(final PlaceCaseHolder target, View source) {
    this.target = target;

    View view;
    target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
    target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    viewSeeMoreRight = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not launch the case
    // list twice.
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
    // The bottom label calls the same holder method, so both labels open the same screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceCaseHolder target = this.target;
    // A second call fails fast because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the holder.
    viewSeeMoreRight.setOnClickListener(null);
    viewSeeMoreRight = null;
    viewSeeMoreBottom.setOnClickListener(null);
    viewSeeMoreBottom = null;
  }
}
