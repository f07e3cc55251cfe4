/*
 * Binds the three header and content views of a business-detail section holder by id and returns
 * an unbinder that sets them back to null. Every lookup is required: a missing id or a view of the
 * wrong type makes bind fail instead of leaving a field null. unbind may run only once, and the
 * protected unbind(T) hook is where the fields are cleared.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

// Generated code from Butter Knife. Do not modify!
public class BaseBusinessDetailHolder$$ViewBinder<T extends BaseBusinessDetailHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_dir_name, "field 'tvDirName'");
    target.tvDirName = (TextView) finder.castView(view, R.id.tv_dir_name, "field 'tvDirName'");
    view = (View) finder.findRequiredView(source, R.id.tv_dir_desc, "field 'tvDirDesc'");
    target.tvDirDesc = (TextView) finder.castView(view, R.id.tv_dir_desc, "field 'tvDirDesc'");
    // mContainer is the linear layout that the section holders fill with their item rows.
    view = (View) finder.findRequiredView(source, R.id.ll_content_container, "field 'mContainer'");
    target.mContainer = (LinearLayout) finder.castView(view, R.id.ll_content_container, "field 'mContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseBusinessDetailHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call, because the first call set the target to null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvDirName = null;
      target.tvDirDesc = null;
      target.mContainer = null;
    }
  }
}
