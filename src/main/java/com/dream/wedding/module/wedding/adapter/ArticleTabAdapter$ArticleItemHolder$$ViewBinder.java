/*
 * Binds an article row holder to its layout: bind looks up each required view by id in source,
 * casts it and stores it in the matching holder field, then returns an unbinder that nulls those
 * fields. The comments_num view is stored in timeView. createUnbinder is the hook subclasses
 * override so bind returns their own unbinder, and subclass binders call this bind first, so every
 * layout bound through them must also contain view_label and the other ids here.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class ArticleTabAdapter$ArticleItemHolder$$ViewBinder<T extends ArticleTabAdapter.ArticleItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made before any lookup so a subclass's createUnbinder decides the unbinder type that bind
    // returns.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source; the text names the field for that
    // error.
    view = (View) finder.findRequiredView(source, R.id.div, "field 'mDiv'");
    target.mDiv = view;
    view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.comments_num, "field 'timeView'");
    target.timeView = (TextView) finder.castView(view, R.id.comments_num, "field 'timeView'");
    view = (View) finder.findRequiredView(source, R.id.view_label, "field 'tagLabel'");
    target.tagLabel = (TextView) finder.castView(view, R.id.view_label, "field 'tagLabel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleTabAdapter.ArticleItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first clears target.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mDiv = null;
      target.ivPic = null;
      target.tvTitle = null;
      target.timeView = null;
      target.tagLabel = null;
    }
  }
}
