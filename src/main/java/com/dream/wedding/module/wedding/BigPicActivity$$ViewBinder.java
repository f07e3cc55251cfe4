/*
 * Binds views from a layout source onto BigPicActivity fields through Butter Knife's Finder and
 * connects the back view to the activity's onBackClick. bind looks up each required view by id and
 * casts it when the field type is narrower than View. It returns an InnerUnbinder that keeps the
 * back view so its listener can be detached later. unbind works once: it clears that listener and
 * every bound field, then drops the target, and a second call throws.
 */
package com.dream.wedding.module.wedding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CatchedViewpager;

public class BigPicActivity$$ViewBinder<T extends BigPicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the back view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and for the back view also the method, in the error
    // raised when a required id is absent from the layout.
    view = (View) finder.findRequiredView(source, R.id.vp_imgs, "field 'mViewPager'");
    target.mViewPager = (CatchedViewpager) finder.castView(view, R.id.vp_imgs, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.iv_go_back, "field 'ivback' and method 'onBackClick'");
    target.ivback = view;
    unbinder.ivbackView = view;
    // Butter Knife's debouncing listener filters rapid repeated taps before calling onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    target.tvDescriptionTitle = (TextView) finder.castView(view, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_description_content, "field 'tvDescriptionContent'");
    target.tvDescriptionContent = (TextView) finder.castView(view, R.id.tv_description_content, "field 'tvDescriptionContent'");
    view = (View) finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    target.bottomContainer = (LinearLayout) finder.castView(view, R.id.bottom_container, "field 'bottomContainer'");
    view = (View) finder.findRequiredView(source, R.id.ll_comment_container, "field 'llCommentContainer'");
    target.llCommentContainer = (RelativeLayout) finder.castView(view, R.id.ll_comment_container, "field 'llCommentContainer'");
    // mEmptyView and mBtnReload are declared as plain View, so they are assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.detail_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = (View) finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = view;
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BigPicActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can remove the click listener; it is package-private so bind can set it.
     */
    View ivbackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so this check makes unbinding a one-time
      // operation.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      // Removing the listener drops the anonymous listener's reference to the activity.
      ivbackView.setOnClickListener(null);
      target.ivback = null;
      target.tvDescriptionTitle = null;
      target.tvDescriptionContent = null;
      target.bottomContainer = null;
      target.llCommentContainer = null;
      target.mEmptyView = null;
      target.mBtnReload = null;
    }
  }
}
