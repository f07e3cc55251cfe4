/*
 * Connects StyleListAdapter.ViewHolder's divider, description, title and cover fields to views in
 * a row and nulls them again on unbind. bind finds each id in source and stores the view on the
 * holder. It returns an InnerUnbinder that keeps the holder until unbind clears it.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class StyleListAdapter$ViewHolder$$ViewBinder<T extends StyleListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The divider field is a plain View, so it is stored without castView; only a missing id can
    // fail here.
    view = finder.findRequiredView(source, R.id.div, "field 'mDiv'");
    target.mDiv = view;
    view = finder.findRequiredView(source, R.id.tv_style_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_style_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.tv_style_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_style_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_style_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_style_cover, "field 'mIvCover'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StyleListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the holder reference is null, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mDiv = null;
      target.mTvDesc = null;
      target.mTvTitle = null;
      target.mIvCover = null;
    }
  }
}
