/*
 * Wires a PublishBottomView to its dialog layout. bind looks up the cancel, send, input and
 * container views by id and stores each in its target field. Cancel and send taps are routed
 * through debounced listeners to onCancelClick and onPublishClick. The returned InnerUnbinder
 * remembers the two clickable views, so a single unbind can detach their listeners and null all
 * four fields.
 */
package com.dream.wedding.base.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class PublishBottomView$$ViewBinder<T extends PublishBottomView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onCancelClick'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    // Kept so unbind can detach this listener later.
    unbinder.view2131427789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onPublishClick'");
    target.sendButton = finder.castView(view, R.id.send_button, "field 'sendButton'");
    unbinder.view2131427790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = finder.findRequiredView(source, R.id.medit_show, "field 'mEditShow'");
    target.mEditShow = finder.castView(view, R.id.medit_show, "field 'mEditShow'");
    view = finder.findRequiredView(source, R.id.key_show, "field 'keyShow'");
    target.keyShow = finder.castView(view, R.id.key_show, "field 'keyShow'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PublishBottomView> implements Unbinder {
    private T target;

    View view2131427789;

    View view2131427790;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the first call clears the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed first and fields nulled after, leaving the dialog holding no view
     * references.
     */
    protected void unbind(T target) {
      view2131427789.setOnClickListener(null);
      target.cancle = null;
      view2131427790.setOnClickListener(null);
      target.sendButton = null;
      target.mEditShow = null;
      target.keyShow = null;
    }
  }
}
