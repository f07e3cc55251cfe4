/*
 * Binds TabSpaceFragment's six views from its layout and clears them again. bind looks up each id
 * through the Finder, casts where the field needs a narrower type and stores the result on the
 * target; the returned unbinder later nulls those same fields.
 */
package com.dream.wedding.module.space;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontFZTextView;

public class TabSpaceFragment$$ViewBinder<T extends TabSpaceFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups. createUnbinder is protected, so a subclass can
    // supply its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.gv_space, "field 'rvMainList'");
    target.rvMainList = finder.castView(view, R.id.gv_space, "field 'rvMainList'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    // Fields typed as plain View are stored without a cast.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = finder.findRequiredView(source, R.id.loading, "field 'vLoading'");
    target.vLoading = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TabSpaceFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the target reference is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field set in bind, so the fragment no longer holds its views.
     */
    protected void unbind(T target) {
      target.tvTabTitle = null;
      target.rvMainList = null;
      target.emptyView = null;
      target.tv_empty = null;
      target.btnReload = null;
      target.vLoading = null;
    }
  }
}
