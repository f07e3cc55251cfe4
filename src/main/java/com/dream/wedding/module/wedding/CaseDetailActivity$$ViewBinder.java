/*
 * Looks up the case detail screen's views by id, stores them in the activity's fields, and sends
 * clicks on the collect, back, share and comment views to the activity's onClick through
 * debouncing listeners. The returned unbinder keeps those four clickable views. Its unbind call
 * detaches their listeners and clears the fields, and it works only once per bind.
 */
package com.dream.wedding.module.wedding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class CaseDetailActivity$$ViewBinder<T extends CaseDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it while it is
    // wired; unbind later needs those references to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.article_list, "field 'mDetailList'");
    target.mDetailList = (ListView) finder.castView(view, R.id.article_list, "field 'mDetailList'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view;
    view = finder.findRequiredView(source, R.id.rl_title_container, "field 'mTitleView'");
    target.mTitleView = (RelativeLayout) finder.castView(view, R.id.rl_title_container, "field 'mTitleView'");
    // iv_collect is used twice, as the ivCollect field and as a click source, so its description
    // string names both uses for the lookup's error message.
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = (ImageView) finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    unbinder.collectView = view;
    // The debouncing listener drops a second click that arrives straight after the first, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.root_view, "field 'rootView'");
    // The back button has no field in the activity; the unbinder's reference is the only one kept,
    // so that its listener can be removed.
    view = finder.findRequiredView(source, R.id.iv_go_back, "method 'onClick'");
    unbinder.goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CaseDetailActivity> implements Unbinder {
    private T target;

    View collectView;

    View goBackView;

    View shareView;

    View commentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a second unbind call fails
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed as well as fields, because each anonymous listener holds the activity
     * as target and would keep it reachable through the views.
     */
    protected void unbind(T target) {
      target.mDetailList = null;
      target.loading = null;
      target.mTitleView = null;
      collectView.setOnClickListener(null);
      target.ivCollect = null;
      target.rootView = null;
      goBackView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      commentView.setOnClickListener(null);
    }
  }
}
