/*
 * Binds the title bar, comment list and reply entry box of a CommentActivity by id, and wires a
 * click on the entry box to onEditClick. The returned unbinder nulls the three fields and detaches
 * the click listener. Calling unbind a second time throws IllegalStateException because the target
 * has already been dropped.
 */
package com.dream.wedding.module.wedding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.view_list, "field 'viewList'");
    target.viewList = finder.castView(view, R.id.view_list, "field 'viewList'");
    view = finder.findRequiredView(source, R.id.edit_showkey, "field 'editShowkey' and method 'onEditClick'");
    target.editShowkey = finder.castView(view, R.id.edit_showkey, "field 'editShowkey'");
    // The entry view is kept in the unbinder so its listener can still be removed after the target
    // field is cleared.
    unbinder.editShowkeyView = view;
    // DebouncingOnClickListener drops a click that follows too quickly after one already being
    // handled, so onEditClick is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentActivity> implements Unbinder {
    private T target;

    View editShowkeyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.viewList = null;
      editShowkeyView.setOnClickListener(null);
      target.editShowkey = null;
    }
  }
}
