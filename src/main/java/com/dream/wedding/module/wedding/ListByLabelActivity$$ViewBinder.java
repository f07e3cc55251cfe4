/*
 * Binds ListByLabelActivity's title view: bind stores the required title_view in mTitleView, and
 * the InnerUnbinder it returns clears that field on unbind.
 */
package com.dream.wedding.module.wedding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class ListByLabelActivity$$ViewBinder<T extends ListByLabelActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ListByLabelActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first call nulls target, so any later call throws instead of clearing the field twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only mTitleView is cleared, because it is the only field bind sets.
     */
    protected void unbind(T target) {
      target.mTitleView = null;
    }
  }
}
