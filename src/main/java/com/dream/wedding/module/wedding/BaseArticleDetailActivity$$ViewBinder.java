/*
 * Finds the article list, comment bar, empty view and reload button of a BaseArticleDetailActivity
 * by id and assigns them to its fields. The unbinder it returns nulls the same four fields. Each
 * lookup is required, so a layout missing any of these ids fails at bind time, with the quoted
 * field name in the message.
 */
package com.dream.wedding.module.wedding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class BaseArticleDetailActivity$$ViewBinder<T extends BaseArticleDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.article_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.article_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_comment_container, "field 'mBottombar'");
    target.mBottombar = finder.castView(view, R.id.ll_comment_container, "field 'mBottombar'");
    view = finder.findRequiredView(source, R.id.detail_empty, "field 'mEmptyView'");
    // The empty view and the reload button are plain View fields, so they are assigned without
    // castView.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  public static class InnerUnbinder<T extends BaseArticleDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the target reference is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulls every field set in bind, so the activity no longer keeps the views once unbound.
      target.mListView = null;
      target.mBottombar = null;
      target.mEmptyView = null;
      target.mBtnReload = null;
    }
  }
}
