/*
 * Binds and releases the single list view of a CommonListFragment. bind finds the required view
 * with id view_list, casts it to EndLoadListView and stores it in mListView. It returns an
 * InnerUnbinder that later sets that field back to null; after the unbinder has cleared its
 * target, any further unbind throws IllegalStateException.
 */
package com.dream.wedding.module.wedding.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class CommonListFragment$$ViewBinder<T extends CommonListFragment>
	implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.view_list, "field 'mListView'");
    target.mListView = (EndLoadListView) finder.castView(view, R.id.view_list, "field 'mListView'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinder that does unbinding for a particular {@link CommonListFragment} class.
   */
  protected static class InnerUnbinder<T extends CommonListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
    }
  }
}
