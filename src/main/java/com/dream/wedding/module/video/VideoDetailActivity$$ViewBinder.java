/*
 * Binds the views of a VideoDetailActivity to its annotated fields and clears them again. bind
 * looks up each required view by its resource ID in the given source, casts it to the field's
 * type, and returns an unbinder that holds the activity. Calling unbind nulls every bound field. A
 * second call throws, because the held target is cleared after the first.
 */
package com.dream.wedding.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

// Generated code from Butter Knife. Do not modify!
public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent. The last two
    // fields are plain View, so their lookups skip the cast.
    view = finder.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack'");
    target.ivGoBack = (ImageView) finder.castView(view, R.id.iv_go_back, "field 'ivGoBack'");
    view = finder.findRequiredView(source, R.id.ll_comment_container, "field 'mBottombar'");
    target.mBottombar = (RelativeLayout) finder.castView(view, R.id.ll_comment_container, "field 'mBottombar'");
    view = finder.findRequiredView(source, R.id.article_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.article_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
    target.btnStart = (ImageView) finder.castView(view, R.id.btn_start, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.pic_cover, "field 'picCover'");
    target.picCover = (ImageView) finder.castView(view, R.id.pic_cover, "field 'picCover'");
    view = finder.findRequiredView(source, R.id.rl_pic_cover, "field 'rlPicCover'");
    target.rlPicCover = (RelativeLayout) finder.castView(view, R.id.rl_pic_cover, "field 'rlPicCover'");
    view = finder.findRequiredView(source, R.id.detail_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = view;
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target here is what lets the null check above detect a repeated unbind.
      target = null;
    }

    protected void unbind(T target) {
      target.ivGoBack = null;
      target.mBottombar = null;
      target.mListView = null;
      target.btnStart = null;
      target.picCover = null;
      target.rlPicCover = null;
      target.mEmptyView = null;
      target.mBtnReload = null;
    }
  }
}
