/*
 * Wires the four share icons of a ShareHolder. Each icon is looked up by id in source, cast into
 * the matching holder field, kept on the unbinder, and given a debouncing click listener that
 * calls onShareClick. The returned InnerUnbinder undoes this wiring, and it can do so only once.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

/**
 * Implements butterknife's ViewBinder for ShareHolder and any subclass of it.
 */
public class ShareHolder$$ViewBinder<T extends ShareHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so each view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in butterknife's error when the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.footer_share_wx, "field 'footerShareWx' and method 'onShareClick'");
    target.footerShareWx = finder.castView(view, R.id.footer_share_wx, "field 'footerShareWx'");
    unbinder.wxView = view;
    // All four listeners forward to the same onShareClick, which tells the icons apart by view id.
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
    return new InnerUnbinder<T>(target);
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
      // target is set to null after the first unbind, so a second call fails here instead of
      // reaching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored on the unbinder rather than the holder
     * fields, because this same pass sets those fields to null.
     */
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
