/*
 * Binds the two views that BusinessInterViewListActivity uses by resource id: bind finds the title
 * view and the list view, casts each and stores them in the target's fields, then returns an
 * InnerUnbinder holding that target. Calling unbind nulls both fields and drops the target.
 */
package com.dream.wedding.module.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class BusinessInterViewListActivity$$ViewBinder<T extends BusinessInterViewListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.view_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.view_list, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessInterViewListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so any second call fails here instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned.
     */
    protected void unbind(T target) {
      target.titleView = null;
      target.mListView = null;
    }
  }
}
