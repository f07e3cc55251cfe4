/*
 * Looks up the five views of a comment row by resource id in the source and stores them in the
 * matching fields of a BusinessCommentsAdapter.ViewHolder. It returns an InnerUnbinder that keeps
 * the holder and later sets those same five fields back to null. bind must run before the holder's
 * fields are used, and the unbinder can be used only once.
 */
package com.dream.wedding.module.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.ImageBox;

public class BusinessCommentsAdapter$ViewHolder$$ViewBinder<T extends BusinessCommentsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // In ButterKnife, findRequiredView throws when the id is absent, so every one of these five
    // ids must exist in the row layout; the quoted field name only labels the error.
    view = (View) finder.findRequiredView(source, R.id.tv_case_comment, "field 'mComment'");
    target.mComment = (TextView) finder.castView(view, R.id.tv_case_comment, "field 'mComment'");
    view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'mUserName'");
    target.mUserName = (TextView) finder.castView(view, R.id.tv_username, "field 'mUserName'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_identity, "field 'tvUserIdentity'");
    target.tvUserIdentity = (TextView) finder.castView(view, R.id.tv_user_identity, "field 'tvUserIdentity'");
    view = (View) finder.findRequiredView(source, R.id.user_header, "field 'mUserHead'");
    target.mUserHead = (ImageView) finder.castView(view, R.id.user_header, "field 'mUserHead'");
    view = (View) finder.findRequiredView(source, R.id.ib_pics, "field 'commentPics'");
    // castView fails here if the view under ib_pics is not an ImageBox, the custom picture-grid
    // widget.
    target.commentPics = (ImageBox) finder.castView(view, R.id.ib_pics, "field 'commentPics'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return their own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessCommentsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call cleared target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks this unbinder as spent and stops it from keeping the holder
      // alive.
      target = null;
    }

    /**
     * Keep this list in step with bind: a field bound there but not nulled here would outlive
     * unbind.
     */
    protected void unbind(T target) {
      target.mComment = null;
      target.mUserName = null;
      target.tvUserIdentity = null;
      target.mUserHead = null;
      target.commentPics = null;
    }
  }
}
