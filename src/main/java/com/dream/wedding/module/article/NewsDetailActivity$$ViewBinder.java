/*
 * Binds seven view fields of NewsDetailActivity to views looked up by id in the given source, and
 * returns an unbinder that later nulls the same seven fields. findRequiredView throws when an id
 * is absent, so a layout missing any of these views fails at bind time. The unbinder holds the
 * target until its first unbind; a second call throws.
 */
package com.dream.wedding.module.article;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // articleList and mBottombar go through castView because their fields are typed ListView and
    // RelativeLayout; the other five fields are plain View and are assigned directly.
    view = finder.findRequiredView(source, R.id.article_list, "field 'articleList'");
    target.articleList = finder.castView(view, R.id.article_list, "field 'articleList'");
    view = finder.findRequiredView(source, R.id.ll_comment_container, "field 'mBottombar'");
    target.mBottombar = finder.castView(view, R.id.ll_comment_container, "field 'mBottombar'");
    view = finder.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack'");
    target.ivGoBack = view;
    view = finder.findRequiredView(source, R.id.iv_go_back_top, "field 'ivGoBackTop'");
    target.ivGoBackTop = view;
    view = finder.findRequiredView(source, R.id.rl_go_back, "field 'rlGoBack'");
    target.rlGoBack = view;
    view = finder.findRequiredView(source, R.id.detail_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = view;
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears fields of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewsDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after clearing makes a repeated unbind hit the IllegalStateException instead
     * of clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields bind sets, so adding a binding above means adding a line here.
     */
    protected void unbind(T target) {
      target.articleList = null;
      target.mBottombar = null;
      target.ivGoBack = null;
      target.ivGoBackTop = null;
      target.rlGoBack = null;
      target.mEmptyView = null;
      target.mBtnReload = null;
    }
  }
}
