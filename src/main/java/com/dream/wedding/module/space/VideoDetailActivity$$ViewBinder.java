/*
 * Binds VideoDetailActivity's four views: the back button, the start button, the cover image and
 * the cover container. The superclass binder runs first and binds the inherited views. Each lookup
 * is required, so a missing id makes Butter Knife throw an error that names the field in the given
 * description. The matching unbinder calls the base unbind first and then sets the same four
 * fields to null.
 */
package com.dream.wedding.module.space;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dream.wedding.R;
import com.dream.wedding.module.wedding.BaseArticleDetailActivity$$ViewBinder;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> extends BaseArticleDetailActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The superclass creates the unbinder through createUnbinder, which is overridden below, so
    // the cast to InnerUnbinder holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack'");
    target.ivGoBack = finder.castView(view, R.id.iv_go_back, "field 'ivGoBack'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.pic_cover, "field 'ivPicCover'");
    target.ivPicCover = finder.castView(view, R.id.pic_cover, "field 'ivPicCover'");
    view = finder.findRequiredView(source, R.id.rl_pic_cover, "field 'rlPicCover'");
    target.rlPicCover = finder.castView(view, R.id.rl_pic_cover, "field 'rlPicCover'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoDetailActivity> extends BaseArticleDetailActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(final T target) {
      super.unbind(target);

      // Clears the references so the unbound activity no longer points at its views.
      target.ivGoBack = null;
      target.btnStart = null;
      target.ivPicCover = null;
      target.rlPicCover = null;
    }
  }
}
