/*
 * Binds the search screen's views to the fields of a SearchActivity and wires three of them to its
 * onViewClick handler through debouncing click listeners. bind looks up each required view in the
 * source by id and casts it where the field type needs it. The clickable views are kept on an
 * InnerUnbinder as well as on the target. Calling unbind on that unbinder later detaches the
 * listeners and nulls every field bind set. It may run once; a second call throws.
 */
package com.dream.wedding.module.wedding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;

/** ButterKnife code generated for target */
@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view stops binding at that point.
    view = finder.findRequiredView(source, R.id.result_container, "field 'resultContainer'");
    target.resultContainer = (FrameLayout) finder.castView(view, R.id.result_container, "field 'resultContainer'");
    view = finder.findRequiredView(source, R.id.tv_hot_tags, "field 'tvHotTags'");
    target.tvHotTags = (TextView) finder.castView(view, R.id.tv_hot_tags, "field 'tvHotTags'");
    view = finder.findRequiredView(source, R.id.all_hot_tags, "field 'allHotTags'");
    target.allHotTags = (AutoLineLayout) finder.castView(view, R.id.all_hot_tags, "field 'allHotTags'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
    target.etSearchContent = (EditText) finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
    // The three clickable views are typed as plain View, so no cast is needed; all three route to
    // the same onViewClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.btn_serach, "field 'btnSerach' and method 'onViewClick'");
    target.btnSerach = view;
    innerUnbinder.btnSerachView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClick'");
    target.btnCancel = view;
    innerUnbinder.btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClick'");
    target.tvClearHistory = view;
    innerUnbinder.tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // No handler is bound here; the activity attaches its own touch listener to this view.
    view = finder.findRequiredView(source, R.id.sv_main_search, "field 'svMainSearch'");
    target.svMainSearch = view;
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = (ListView) finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    return innerUnbinder;
  }

  /** Creates a unbinder for the target. Override to extend for other inner class. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Subclasses can override this to return an unbinder that also clears bindings of their own.
    return new InnerUnbinder<>(target);
  }

  /** Simple unbinding class. Override {@link #unbind(T)} to unbind custom stuff. */
  protected static class InnerUnbinder<T extends SearchActivity>
      implements Unbinder {
    /**
     * Set to null once unbinding has run; that null is what rejects a second unbind call.
     */
    private T target;

    /**
     * Kept separately so unbind can still reach the view to remove its listener.
     */
    View btnSerachView;

    View btnCancelView;

    View tvClearHistoryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after unbinding so the unbinder no longer holds a reference to the activity.
      target = null;
    }

    protected void unbind(T target) {
      target.resultContainer = null;
      target.tvHotTags = null;
      target.allHotTags = null;
      target.etSearchContent = null;

      // Each listener is removed before its field is nulled, because the listener object refers
      // back to the target.
      btnSerachView.setOnClickListener(null);
      target.btnSerach = null;

      btnCancelView.setOnClickListener(null);
      target.btnCancel = null;

      tvClearHistoryView.setOnClickListener(null);
      target.tvClearHistory = null;
      target.svMainSearch = null;
      target.lvHistory = null;
    }
  }
}
