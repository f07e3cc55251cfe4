/*
 * Binds the user tab fragment's views. bind finds each required view by id, casts it where needed
 * and stores it in the fragment's field. The returned unbinder nulls those fields when unbind is
 * called, and only once.
 */
package com.dream.wedding.module.user;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontPFRadioButton;
import com.dream.wedding.base.widget.TitleView;

public class TabUserFragment$$ViewBinder<T extends TabUserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // llUserinfo is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo'");
    target.llUserinfo = view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The radio group and its two buttons are bound together; the fragment listens on the group
    // and clicks a button in the code that follows.
    view = finder.findRequiredView(source, R.id.rg_collection, "field 'rgCollection'");
    target.rgCollection = finder.castView(view, R.id.rg_collection, "field 'rgCollection'");
    view = finder.findRequiredView(source, R.id.collection_stories, "field 'collectionStories'");
    target.collectionStories = finder.castView(view, R.id.collection_stories, "field 'collectionStories'");
    view = finder.findRequiredView(source, R.id.collection_business, "field 'collectionBusiness'");
    target.collectionBusiness = finder.castView(view, R.id.collection_business, "field 'collectionBusiness'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TabUserFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared; a repeated unbind throws instead of
      // failing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field set in bind, so no view references remain after teardown.
     */
    protected void unbind(T target) {
      target.llUserinfo = null;
      target.titleView = null;
      target.rgCollection = null;
      target.collectionStories = null;
      target.collectionBusiness = null;
    }
  }
}
