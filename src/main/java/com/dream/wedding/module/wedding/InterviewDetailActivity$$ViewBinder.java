/*
 * Binds InterviewDetailActivity's views once its layout is inflated. bind looks up the list and
 * the root container and stores them in the activity's fields, then routes clicks on the
 * back-to-top view to onBackClick. The returned InnerUnbinder keeps that clicked view so unbind
 * can clear the fields and detach the listener, and unbind may run only once.
 */
package com.dream.wedding.module.wedding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class InterviewDetailActivity$$ViewBinder<T extends InterviewDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.article_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.article_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.news_detail_container, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.news_detail_container, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.iv_go_back_top, "method 'onBackClick'");
    // The activity has no field for this view, so the unbinder keeps it; unbind needs it to remove
    // the click listener again.
    unbinder.goBackTopView = view;
    // DebouncingOnClickListener calls doClick, which forwards to the activity's onBackClick, so a
    // click on iv_go_back_top ends up finishing the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InterviewDetailActivity> implements Unbinder {
    private T target;

    View goBackTopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind nulls target, so a second call always fails here instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.rootView = null;

      goBackTopView.setOnClickListener(null);
    }
  }
}
