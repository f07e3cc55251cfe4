/*
 * Wires a DetailBottomHelper to its layout. bind finds each required view by id in the source and
 * casts it into the matching target field. The edit and share views also get debounced click
 * listeners that call onEditClick and onShareClick. The returned InnerUnbinder keeps those two
 * views so that unbind can detach their listeners and null every bound field. It works once and
 * refuses later calls.
 */
package com.dream.wedding.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class DetailBottomHelper$$ViewBinder<T extends DetailBottomHelper> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with the quoted description if the layout lacks this id, so the
    // layout and the annotated fields must stay in step.
    view = finder.findRequiredView(source, R.id.edit_showkey, "field 'editShowkey' and method 'onEditClick'");
    target.editShowkey = finder.castView(view, R.id.edit_showkey, "field 'editShowkey'");
    // Kept so unbind can remove this listener later; views without click handlers are not stored.
    unbinder.view2131427539 = view;
    // The binding library's debouncing wrapper filters rapid repeat taps before onEditClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    unbinder.view2131427841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.favourite, "field 'favourite'");
    target.favourite = finder.castView(view, R.id.favourite, "field 'favourite'");
    view = finder.findRequiredView(source, R.id.iv_count_bg, "field 'iv_count_bg'");
    target.iv_count_bg = finder.castView(view, R.id.iv_count_bg, "field 'iv_count_bg'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailBottomHelper> implements Unbinder {
    private T target;

    View view2131427539;

    View view2131427841;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target marks the bindings as released, so a second unbind fails fast here instead
      // of touching fields that are already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches the stored click listeners first, then nulls the fields, so neither the views nor
     * the target keep references to each other.
     */
    protected void unbind(T target) {
      view2131427539.setOnClickListener(null);
      target.editShowkey = null;
      target.tvCommentCount = null;
      view2131427841.setOnClickListener(null);
      target.share = null;
      target.favourite = null;
      target.iv_count_bg = null;
    }
  }
}
