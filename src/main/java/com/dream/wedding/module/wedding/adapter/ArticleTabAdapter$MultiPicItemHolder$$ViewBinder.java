/*
 * Binds a multi-picture row holder by first running the article-row binder, which fills the base
 * holder's fields and requires all its ids, then filling this holder's fields of the same names,
 * which hide the base ones, plus tvPicNum. Unbinding clears the base fields first, then this
 * class's.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dream.wedding.R;

public class ArticleTabAdapter$MultiPicItemHolder$$ViewBinder<T extends ArticleTabAdapter.MultiPicItemHolder> extends ArticleTabAdapter$ArticleItemHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds because createUnbinder below returns this class's InnerUnbinder, which the
    // base bind uses.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // These assignments fill the subclass's own fields; the base bind already set the hidden base
    // fields to the same views.
    view = (View) finder.findRequiredView(source, R.id.div, "field 'mDiv'");
    target.mDiv = view;
    view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.comments_num, "field 'commentsNum'");
    target.commentsNum = (TextView) finder.castView(view, R.id.comments_num, "field 'commentsNum'");
    // tv_pic_num is required only in this layout.
    view = (View) finder.findRequiredView(source, R.id.tv_pic_num, "field 'tvPicNum'");
    target.tvPicNum = (TextView) finder.castView(view, R.id.tv_pic_num, "field 'tvPicNum'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleTabAdapter.MultiPicItemHolder> extends ArticleTabAdapter$ArticleItemHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs once, through the base unbind that guards against a second call.
     */
    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.mDiv = null;
      target.ivPic = null;
      target.tvTitle = null;
      target.commentsNum = null;
      target.tvPicNum = null;
    }
  }
}
