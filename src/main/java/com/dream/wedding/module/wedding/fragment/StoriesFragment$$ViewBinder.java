/*
 * Binds StoriesFragment's seven view fields by resource id: the filter bar, list, filter-none
 * view, empty view, its text, the reload button and the container. It returns an unbinder that
 * nulls the same fields. Each description string names its field, so a failed lookup or cast
 * reports which field it was.
 */
package com.dream.wedding.module.wedding.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.module.wedding.views.CaseFilterView;

public class StoriesFragment$$ViewBinder<T extends StoriesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first, so the unbinder covers every field assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_filter, "field 'caseFilterView'");
    target.caseFilterView = (CaseFilterView) finder.castView(view, R.id.view_filter, "field 'caseFilterView'");
    view = finder.findRequiredView(source, R.id.view_list, "field 'mEndLoadListView'");
    target.mEndLoadListView = (EndLoadListView) finder.castView(view, R.id.view_list, "field 'mEndLoadListView'");
    view = finder.findRequiredView(source, R.id.view_filter_none, "field 'viewFilterNone'");
    // emptyView and viewFilterNone are declared as plain View, so they take the found view without
    // a cast.
    target.viewFilterNone = view;
    view = finder.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = (TextView) finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StoriesFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind again after the fields are cleared throws rather than silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each field set in bind; a field added to bind must also be nulled here, or the
     * fragment keeps a reference to its old view.
     */
    protected void unbind(T target) {
      target.caseFilterView = null;
      target.mEndLoadListView = null;
      target.viewFilterNone = null;
      target.emptyView = null;
      target.tv_empty = null;
      target.btnReload = null;
      target.container = null;
    }
  }
}
