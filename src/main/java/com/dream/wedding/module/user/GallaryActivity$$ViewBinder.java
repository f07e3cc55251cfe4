/*
 * Binds the gallery activity's views to its fields. bind looks up each required view by id in the
 * source, casts it and stores it in the matching field, then returns an unbinder that later clears
 * those same fields. The unbinder keeps the target until unbind is called; a second call throws.
 */
package com.dream.wedding.module.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class GallaryActivity$$ViewBinder<T extends GallaryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a field description that the finder puts in its error when a required
    // view is missing. Each id and field pair must match the @BindView on the activity.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_emoji_history, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_emoji_history, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.fl_gallry_list, "field 'mFlGalleryList'");
    target.mFlGalleryList = finder.castView(view, R.id.fl_gallry_list, "field 'mFlGalleryList'");
    view = finder.findRequiredView(source, R.id.lv_gallry_list, "field 'mLvGalleryList'");
    target.mLvGalleryList = finder.castView(view, R.id.lv_gallry_list, "field 'mLvGalleryList'");
    view = finder.findRequiredView(source, R.id.rootview, "field 'mFlContainer'");
    target.mFlContainer = finder.castView(view, R.id.rootview, "field 'mFlContainer'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GallaryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so unbind works only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the activity holds no view references after unbinding.
     */
    protected void unbind(T target) {
      target.mTitleView = null;
      target.mTvEmpty = null;
      target.mFlGalleryList = null;
      target.mLvGalleryList = null;
      target.mFlContainer = null;
    }
  }
}
