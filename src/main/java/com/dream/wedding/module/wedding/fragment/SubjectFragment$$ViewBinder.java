/*
 * Wires a SubjectFragment's list and empty-state views from a view source and clears them again.
 * bind looks up four required views by resource id, casts the list and the two text views to their
 * field types, stores all four on the target and returns an InnerUnbinder. That unbinder's unbind
 * nulls the same four fields and then drops its own target reference.
 */
package com.dream.wedding.module.wedding.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class SubjectFragment$$ViewBinder<T extends SubjectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_list, "field 'mEndLoadListView'");
    // The list is cast to EndLoadListView, the type the fragment later hands to PTRListViewHelper.
    target.mEndLoadListView = finder.castView(view, R.id.view_list, "field 'mEndLoadListView'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SubjectFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because target is already null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEndLoadListView = null;
      target.emptyView = null;
      target.tv_empty = null;
      target.btnReload = null;
    }
  }
}
