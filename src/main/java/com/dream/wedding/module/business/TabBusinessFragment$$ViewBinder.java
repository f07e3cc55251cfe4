/*
 * Binds the five views that TabBusinessFragment uses by resource id. bind stores the empty view
 * and the loading view as plain View, casts the text, button and container views to their field
 * types, then returns an InnerUnbinder holding the target. Calling unbind nulls all five fields
 * and drops the target.
 */
package com.dream.wedding.module.business;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class TabBusinessFragment$$ViewBinder<T extends TabBusinessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    // No cast is needed because the field is declared as View.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.loading, "field 'vLoading'");
    target.vLoading = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TabBusinessFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so any second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all five fields that bind assigned, so none keeps a reference to the destroyed
     * layout.
     */
    protected void unbind(T target) {
      target.emptyView = null;
      target.tv_empty = null;
      target.btnReload = null;
      target.llContainer = null;
      target.vLoading = null;
    }
  }
}
