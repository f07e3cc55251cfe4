/*
 * Binds a video row holder by running the article-row binder first, which fills the base holder's
 * fields and requires all its ids, including view_label, then filling this holder's same-named
 * fields, which hide the base ones, plus tvVideoTime. The unbinder it returns clears the base
 * fields and then these.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dream.wedding.R;

public class ArticleTabAdapter$VideoItemHolder$$ViewBinder<T extends ArticleTabAdapter.VideoItemHolder> extends ArticleTabAdapter$ArticleItemHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast relies on createUnbinder below returning this class's InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // Fills the subclass's own fields; the hidden base fields already hold the same views.
    view = (View) finder.findRequiredView(source, R.id.div, "field 'mDiv'");
    target.mDiv = view;
    view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.comments_num, "field 'commentsNum'");
    target.commentsNum = (TextView) finder.castView(view, R.id.comments_num, "field 'commentsNum'");
    // tv_video_time is required only in the video layout.
    view = (View) finder.findRequiredView(source, R.id.tv_video_time, "field 'tvVideoTime'");
    target.tvVideoTime = (TextView) finder.castView(view, R.id.tv_video_time, "field 'tvVideoTime'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleTabAdapter.VideoItemHolder> extends ArticleTabAdapter$ArticleItemHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared before this class's own fields.
      super.unbind(target);
      target.mDiv = null;
      target.ivPic = null;
      target.tvTitle = null;
      target.commentsNum = null;
      target.tvVideoTime = null;
    }
  }
}
