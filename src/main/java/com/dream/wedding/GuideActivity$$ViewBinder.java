/*
 * Attaches the guide screen's pager and dot container to an activity's fields, and detaches them
 * again. bind looks up each required view by id through the Finder, casts it, stores it on the
 * target and returns an unbinder holding that target. unbind nulls both fields and drops its
 * target reference, so a second call fails.
 */
package com.dream.wedding;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_guide, "field 'vpGuide'");
    target.vpGuide = (ViewPager) finder.castView(view, R.id.vp_guide, "field 'vpGuide'");
    view = (View) finder.findRequiredView(source, R.id.ll_guide_points, "field 'mPointsContainer'");
    target.mPointsContainer = (LinearLayout) finder.castView(view, R.id.ll_guide_points, "field 'mPointsContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GuideActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A cleared target marks an unbinder that has already run, so a repeat call throws instead
      // of nulling the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vpGuide = null;
      target.mPointsContainer = null;
    }
  }
}
