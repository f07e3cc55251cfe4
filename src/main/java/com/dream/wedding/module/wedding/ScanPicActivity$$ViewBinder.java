/*
 * Binds ScanPicActivity's title, pager and description views by id and clears them again on
 * unbind. None of these views gets a listener, so the InnerUnbinder keeps only the target and
 * nulls the three fields. A second unbind throws IllegalStateException because target is set to
 * null after the first call.
 */
package com.dream.wedding.module.wedding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CatchedViewpager;
import com.dream.wedding.base.widget.TitleView;

public class ScanPicActivity$$ViewBinder<T extends ScanPicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with a message naming the field if the id is not found in source.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.vp_imgs, "field 'mViewPager'");
    target.mViewPager = (CatchedViewpager) finder.castView(view, R.id.vp_imgs, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    target.tvDescriptionTitle = (TextView) finder.castView(view, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ScanPicActivity> implements Unbinder {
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
      target.mViewPager = null;
      target.tvDescriptionTitle = null;
    }
  }
}
