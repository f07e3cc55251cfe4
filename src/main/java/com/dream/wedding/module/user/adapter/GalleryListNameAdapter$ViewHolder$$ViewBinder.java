/*
 * Binds the four views of one gallery-name row to a GalleryListNameAdapter.ViewHolder and later
 * clears them. bind looks up each view by id and stores it in the holder's field, and the returned
 * Unbinder sets those same fields back to null.
 */
package com.dream.wedding.module.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class GalleryListNameAdapter$ViewHolder$$ViewBinder<T extends GalleryListNameAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target even though it is only
    // returned after every field is assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.top_placeholder, "field 'topPlaceholder'");
    target.topPlaceholder = view;
    view = finder.findRequiredView(source, R.id.tv_gallery_name, "field 'tvGalleryName'");
    // tvGalleryName is passed through castView because its field is a TextView, while the other
    // three fields are plain Views.
    target.tvGalleryName = finder.castView(view, R.id.tv_gallery_name, "field 'tvGalleryName'");
    view = finder.findRequiredView(source, R.id.bottom_placeholder, "field 'bottomPlaceholder'");
    target.bottomPlaceholder = view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GalleryListNameAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once: target is set to null afterwards, so a second call throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields that bind assigned; a field added to bind must also be cleared
     * here.
     */
    protected void unbind(T target) {
      target.topPlaceholder = null;
      target.tvGalleryName = null;
      target.bottomPlaceholder = null;
      target.divider = null;
    }
  }
}
