/*
 * Extends the base article-detail binder with the three back-button views of NewsDetailActivity.
 * bind lets the superclass bind the shared fields first, then stores iv_go_back, iv_go_back_top
 * and rl_go_back as plain View fields; unbind runs the superclass clearing before clearing these.
 */
package com.dream.wedding.module.wedding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dream.wedding.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> extends BaseArticleDetailActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast relies on the superclass bind returning the unbinder built by createUnbinder, which
    // is overridden below to build this subclass.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack'");
    target.ivGoBack = view;
    view = finder.findRequiredView(source, R.id.iv_go_back_top, "field 'ivGoBackTop'");
    target.ivGoBackTop = view;
    view = finder.findRequiredView(source, R.id.rl_go_back, "field 'rlGoBack'");
    target.rlGoBack = view;
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewsDetailActivity> extends BaseArticleDetailActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared first, then this class's three views.
      super.unbind(target);

      target.ivGoBack = null;
      target.ivGoBackTop = null;
      target.rlGoBack = null;
    }
  }
}
