/*
 * Connects the three view fields of MainStoriesAdapter.ViewHolder to views in a row and clears
 * them later. bind looks up each id in source, casts the view to the field's type and stores it on
 * the holder. It returns an InnerUnbinder that keeps the holder until unbind nulls the same three
 * fields.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class MainStoriesAdapter$ViewHolder$$ViewBinder<T extends MainStoriesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // has the wrong type; the quoted field name goes into either error message.
    view = finder.findRequiredView(source, R.id.iv_story_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_story_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_story_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_story_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_story_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_story_desc, "field 'tvDesc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MainStoriesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The holder reference is dropped after the first unbind, so a second call fails here
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected, so a subclass can clear more fields; unbind() calls it once with the still-bound
     * holder.
     */
    protected void unbind(T target) {
      target.ivCover = null;
      target.tvTitle = null;
      target.tvDesc = null;
    }
  }
}
