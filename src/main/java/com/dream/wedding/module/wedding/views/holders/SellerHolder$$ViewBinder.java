/*
 * Connects SellerHolder's four annotated fields to the views with the matching ids and disconnects
 * them again. bind looks up each id under source, casts the view into the target's field and
 * returns an unbinder tied to that target. The unbinder sets the same four fields to null and
 * refuses a second unbind.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class SellerHolder$$ViewBinder<T extends SellerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so a layout without
    // one of these four views can't be bound. The quoted field name is used in that failure
    // message.
    view = finder.findRequiredView(source, R.id.view_seller_logo, "field 'viewSellerLogo'");
    target.viewSellerLogo = finder.castView(view, R.id.view_seller_logo, "field 'viewSellerLogo'");
    view = finder.findRequiredView(source, R.id.view_seller_name, "field 'viewSellerName'");
    target.viewSellerName = finder.castView(view, R.id.view_seller_name, "field 'viewSellerName'");
    view = finder.findRequiredView(source, R.id.view_seller_desc, "field 'viewSellerDesc'");
    target.viewSellerDesc = finder.castView(view, R.id.view_seller_desc, "field 'viewSellerDesc'");
    view = finder.findRequiredView(source, R.id.make_call, "field 'makeCall'");
    target.makeCall = finder.castView(view, R.id.make_call, "field 'makeCall'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply its own unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SellerHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding a second time throws, because target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewSellerLogo = null;
      target.viewSellerName = null;
      target.viewSellerDesc = null;
      target.makeCall = null;
    }
  }
}
