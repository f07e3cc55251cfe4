/*
 * Binds ScanPicActivity's pager and title text view by id, casting each to its field type, and
 * returns an unbinder that nulls both fields. The unbinder works once; a second unbind throws.
 */
package com.dream.wedding.module.article;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CatchedViewpager;

public class ScanPicActivity$$ViewBinder<T extends ScanPicActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_imgs, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_imgs, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    target.tvDescriptionTitle = finder.castView(view, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScanPicActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target afterwards makes a repeated unbind fail instead of nulling the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null the same two fields bind sets.
     */
    protected void unbind(T target) {
      target.mViewPager = null;
      target.tvDescriptionTitle = null;
    }
  }
}
