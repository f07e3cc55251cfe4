/*
 * Binds the four views of a SubjectDetailListAdapter.ViewHolder from a source view and releases
 * them again. bind looks up each required view by id, casts it to the field's type, stores it on
 * the holder, and returns an InnerUnbinder that keeps the holder. Calling unbind on that unbinder
 * nulls the same four fields.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class SubjectDetailListAdapter$ViewHolder$$ViewBinder<T extends SubjectDetailListAdapter.ViewHolder>
	implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // mDiv is a plain View, so it is stored without a cast; the other three fields go through
    // castView to become a TextView or an ImageView.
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
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinder that does unbinding for a particular {@link SubjectDetailListAdapter.ViewHolder} class.
   */
  protected static class InnerUnbinder<T extends SubjectDetailListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind clears target after its first run, so a second call reaches this check and throws
      // instead of silently doing nothing.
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
