/*
 * Connects a SellerDetailHomeActiveHolder to its layout using ButterKnife. The constructor finds
 * five required views under source, stores them in the holder's fields, and sends clicks on the
 * active layout to the holder's onViewClicked. unbind undoes all of this by clearing the holder's
 * fields and removing the click listener, and it can succeed only once for each binding.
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

public class SellerDetailHomeActiveHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private SellerDetailHomeActiveHolder target;

  /**
   * Stored apart from target.activeLayout so that unbind can still remove the listener after the
   * holder's fields are cleared.
   */
  private View activeLayoutView;

  @UiThread
  public SellerDetailHomeActiveHolder_ViewBinding(final SellerDetailHomeActiveHolder target,
                                                  View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, so a layout mismatch fails here, at bind time.
    target.activeName = Utils.findRequiredViewAsType(source, R.id.active_name, "field 'activeName'", TextView.class);
    target.activeIcon = Utils.findRequiredViewAsType(source, R.id.active_icon, "field 'activeIcon'", ImageView.class);
    target.activeDesc = Utils.findRequiredViewAsType(source, R.id.active_desc, "field 'activeDesc'", TextView.class);
    target.seeMoreActive = Utils.findRequiredViewAsType(source, R.id.see_more_active, "field 'seeMoreActive'", TextView.class);
    // Fetched as a plain View first because it serves two roles: castView checks its type for the
    // field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.active_layout, "field 'activeLayout' and method 'onViewClicked'");
    target.activeLayout = Utils.castView(view, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
    activeLayoutView = view;
    // The debouncing listener filters rapid repeat taps, so one gesture does not call
    // onViewClicked several times.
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
    SellerDetailHomeActiveHolder target = this.target;
    // A second unbind on the same binding fails here instead of dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeName = null;
    target.activeIcon = null;
    target.activeDesc = null;
    target.seeMoreActive = null;
    target.activeLayout = null;

    activeLayoutView.setOnClickListener(null);
    activeLayoutView = null;
  }
}
