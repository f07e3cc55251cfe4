/*
 * Binds the fragment's grid field to the view with id gv_business_list and returns an unbinder
 * that later clears it. bind looks the view up, casts it and stores it on the target, while the
 * unbinder holds the target until unbind is called once.
 */
package com.dream.wedding.module.business.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.EndLoadGridView;

// Generated code from Butter Knife. Do not modify!
public class BusinessListFragment$$ViewBinder<T extends BusinessListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.gv_business_list, "field 'gvBusiness'");
    target.gvBusiness = (EndLoadGridView) finder.castView(view, R.id.gv_business_list, "field 'gvBusiness'");
    return unbinder;
  }

  /**
   * Kept as a separate method so that a subclass binder can override it and supply an unbinder
   * that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BusinessListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first call sets the target reference to null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.gvBusiness = null;
    }
  }
}
