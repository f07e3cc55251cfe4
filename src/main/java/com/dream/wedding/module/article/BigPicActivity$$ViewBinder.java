/*
 * Looks up each view of the gallery screen in the source by resource id and stores it in the
 * matching field of the activity. Any missing view stops binding with an exception that names the
 * field, using the text passed to findRequiredView. The back button also gets a click listener
 * that calls the activity's onBackClick. The returned InnerUnbinder keeps the target and the back
 * view, so a single unbind call can detach that listener and null every bound field.
 */
package com.dream.wedding.module.article;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class BigPicActivity$$ViewBinder<T extends BigPicActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_imgs, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_imgs, "field 'mViewPager'");
    // One lookup serves both the ivback field and the onBackClick handler, so the same view is
    // assigned to the field and given the listener.
    view = finder.findRequiredView(source, R.id.iv_go_back, "field 'ivback' and method 'onBackClick'");
    target.ivback = view;
    // The unbinder keeps its own reference to the back view so unbind can clear the click listener
    // through it.
    unbinder.ivGoBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    target.tvDescriptionTitle = finder.castView(view, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    view = finder.findRequiredView(source, R.id.tv_description_content, "field 'tvDescriptionContent'");
    target.tvDescriptionContent = finder.castView(view, R.id.tv_description_content, "field 'tvDescriptionContent'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    target.bottomContainer = finder.castView(view, R.id.bottom_container, "field 'bottomContainer'");
    view = finder.findRequiredView(source, R.id.ll_comment_container, "field 'llCommentContainer'");
    target.llCommentContainer = finder.castView(view, R.id.ll_comment_container, "field 'llCommentContainer'");
    view = finder.findRequiredView(source, R.id.detail_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = view;
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BigPicActivity> implements Unbinder {
    private T target;

    View ivGoBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes any repeated unbind throw instead of clearing
     * fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      // The listener is removed first so the back view no longer holds a callback into the
      // activity once the fields are nulled.
      ivGoBackView.setOnClickListener(null);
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
