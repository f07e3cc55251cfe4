/*
 * Connects CommentActivity to its layout with ButterKnife. bind finds the title bar, the comment
 * list and the input trigger by id and stores them in the activity's fields. It also attaches a
 * debounced click handler to the trigger that calls onEditClick. The returned InnerUnbinder keeps
 * the target and the trigger view, so that unbind can later null the fields and detach the
 * listener.
 */
package com.dream.wedding.module.article;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is looked up with findRequiredView, so a layout that lacks one of these ids fails
    // at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.view_list, "field 'viewList'");
    target.viewList = finder.castView(view, R.id.view_list, "field 'viewList'");
    view = finder.findRequiredView(source, R.id.edit_showkey, "field 'editShowkey' and method 'onEditClick'");
    target.editShowkey = view;
    // Kept on the unbinder because unbind nulls target.editShowkey but still needs the view to
    // remove its click listener.
    unbinder.editShowkeyView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommentActivity> implements Unbinder {
    private T target;

    View editShowkeyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of clearing twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.viewList = null;

      editShowkeyView.setOnClickListener(null);
      target.editShowkey = null;
    }
  }
}
