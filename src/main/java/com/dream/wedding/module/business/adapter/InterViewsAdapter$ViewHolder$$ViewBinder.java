/*
 * Looks up the four text views of an interview row by id in the source, stores them in
 * InterViewsAdapter.ViewHolder fields, and returns an unbinder that clears the same four fields.
 * Each view is required and must be a FontPFTextView; otherwise the finder fails and names the
 * field from the description string.
 */
package com.dream.wedding.module.business.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontPFTextView;

public class InterViewsAdapter$ViewHolder$$ViewBinder<T extends InterViewsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_interview_title, "field 'tvInterviewTitle'");
    target.tvInterviewTitle = (FontPFTextView) finder.castView(view, R.id.tv_interview_title, "field 'tvInterviewTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_interview_content, "field 'tvInterviewContent'");
    target.tvInterviewContent = (FontPFTextView) finder.castView(view, R.id.tv_interview_content, "field 'tvInterviewContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_interview_source, "field 'tvInterviewSource'");
    target.tvInterviewSource = (FontPFTextView) finder.castView(view, R.id.tv_interview_source, "field 'tvInterviewSource'");
    view = (View) finder.findRequiredView(source, R.id.tv_interview_date, "field 'tvInterviewDate'");
    target.tvInterviewDate = (FontPFTextView) finder.castView(view, R.id.tv_interview_date, "field 'tvInterviewDate'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply an InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InterViewsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, since the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list the same fields that bind sets.
     */
    protected void unbind(T target) {
      target.tvInterviewTitle = null;
      target.tvInterviewContent = null;
      target.tvInterviewSource = null;
      target.tvInterviewDate = null;
    }
  }
}
