/*
 * Looks up the title bar and list views of a CaseListActivity by id and stores them in its fields,
 * then returns an unbinder that sets those fields back to null. bind fails through the finder if
 * either required view is missing. unbind may run only once: the second call finds the target
 * already cleared and throws IllegalStateException.
 */
package com.dream.wedding.module.wedding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class CaseListActivity$$ViewBinder<T extends CaseListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.view_list, "field 'viewList'");
    target.viewList = finder.castView(view, R.id.view_list, "field 'viewList'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CaseListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target marks the bindings as cleared for the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleView = null;
      target.viewList = null;
    }
  }
}
