/*
 * Binds the fragment's no-match tip and list fields to their views by resource id through
 * ButterKnife's Finder. It returns an unbinder that later sets those same fields back to null.
 * bind must run once the view hierarchy exists, and the unbinder can be used only once.
 */
package com.dream.wedding.module.wedding.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class SearchResultListFragment$$ViewBinder<T extends SearchResultListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so the returned object clears exactly the fields
    // assigned below; subclasses can override createUnbinder to return their own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_match_tips, "field 'tvNoMatchTips'");
    target.tvNoMatchTips = (FontPFTextView) finder.castView(view, R.id.tv_no_match_tips, "field 'tvNoMatchTips'");
    view = finder.findRequiredView(source, R.id.view_list, "field 'viewList'");
    target.viewList = (EndLoadListView) finder.castView(view, R.id.view_list, "field 'viewList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchResultListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvNoMatchTips = null;
      target.viewList = null;
    }
  }
}
