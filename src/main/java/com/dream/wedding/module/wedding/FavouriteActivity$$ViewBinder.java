/*
 * Finds the title bar of a FavouriteActivity by id and stores it in mTitleView, failing through
 * the finder if the view is absent. The returned unbinder nulls that field once. A second unbind
 * throws IllegalStateException, since the target reference is already gone.
 */
package com.dream.wedding.module.wedding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class FavouriteActivity$$ViewBinder<T extends FavouriteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    return unbinder;
  }

  /**
   * Overridable hook for subclasses that need an unbinder clearing more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FavouriteActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleView = null;
    }
  }
}
