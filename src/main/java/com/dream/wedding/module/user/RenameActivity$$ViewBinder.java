/*
 * Binds a RenameActivity's title bar, nickname field and clear icon, and routes debounced clicks
 * on the clear icon to clearName. Only the clear icon gets a listener, so the unbinder keeps just
 * that view. unbind nulls all three fields and can be called only once.
 */
package com.dream.wedding.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class RenameActivity$$ViewBinder<T extends RenameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clearName'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // Stored so that unbind can detach the click listener from this view.
    unbinder.ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearName();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RenameActivity> implements Unbinder {
    private T target;

    View ivClearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice fails here, because target is cleared after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.etNickname = null;

      ivClearView.setOnClickListener(null);
      target.ivClear = null;
    }
  }
}
