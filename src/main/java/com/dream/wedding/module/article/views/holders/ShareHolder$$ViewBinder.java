/*
 * Connects a ShareHolder to its four share icons. For each icon, bind looks up the required view
 * in the source, stores it in the matching holder field and in the returned unbinder, and attaches
 * a debouncing click listener that forwards to onShareClick. The InnerUnbinder later detaches
 * those listeners and nulls the fields, and it can be used only once.
 */
package com.dream.wedding.module.article.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class ShareHolder$$ViewBinder<T extends ShareHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view can be recorded in it as soon as it is found.
    // createUnbinder is a hook that a subclass can override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method, so the error raised for a missing
    // view points at them.
    view = finder.findRequiredView(source, R.id.footer_share_wx, "field 'footerShareWx' and method 'onShareClick'");
    target.footerShareWx = finder.castView(view, R.id.footer_share_wx, "field 'footerShareWx'");
    // Keeping the view here lets unbind remove its listener even after the holder field has been
    // cleared.
    unbinder.wxView = view;
    // All four listeners call the same method, and onShareClick tells the platforms apart by the
    // id of the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.footer_share_circle, "field 'footerShareCircle' and method 'onShareClick'");
    target.footerShareCircle = finder.castView(view, R.id.footer_share_circle, "field 'footerShareCircle'");
    unbinder.circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.footer_share_qq, "field 'footerShareQq' and method 'onShareClick'");
    target.footerShareQq = finder.castView(view, R.id.footer_share_qq, "field 'footerShareQq'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.footer_share_qzone, "field 'footerShareQzone' and method 'onShareClick'");
    target.footerShareQzone = finder.castView(view, R.id.footer_share_qzone, "field 'footerShareQzone'");
    unbinder.qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ShareHolder> implements Unbinder {
    private T target;

    View wxView;

    View circleView;

    View qqView;

    View qzoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      wxView.setOnClickListener(null);
      target.footerShareWx = null;

      circleView.setOnClickListener(null);
      target.footerShareCircle = null;

      qqView.setOnClickListener(null);
      target.footerShareQq = null;

      qzoneView.setOnClickListener(null);
      target.footerShareQzone = null;
    }
  }
}
