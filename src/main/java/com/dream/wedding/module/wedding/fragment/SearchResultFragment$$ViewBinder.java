/*
 * A Butter Knife view binder for SearchResultFragment. bind looks up four required views by id
 * from the source, casts each one into the matching field of the target, and returns an unbinder.
 * That unbinder nulls the same four fields once, which releases the view references.
 */
package com.dream.wedding.module.wedding.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, and the quoted field description is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.rg_result, "field 'rgResult'");
    target.rgResult = finder.castView(view, R.id.rg_result, "field 'rgResult'");
    view = finder.findRequiredView(source, R.id.rb_case_result, "field 'rbCaseResult'");
    target.rbCaseResult = finder.castView(view, R.id.rb_case_result, "field 'rbCaseResult'");
    view = finder.findRequiredView(source, R.id.rb_seller_result, "field 'rbSellerResult'");
    target.rbSellerResult = finder.castView(view, R.id.rb_seller_result, "field 'rbSellerResult'");
    // The list_container id is bound to the vpContainer field.
    view = finder.findRequiredView(source, R.id.list_container, "field 'vpContainer'");
    target.vpContainer = finder.castView(view, R.id.list_container, "field 'vpContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchResultFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once; a second call throws because the target has already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rgResult = null;
      target.rbCaseResult = null;
      target.rbSellerResult = null;
      target.vpContainer = null;
    }
  }
}
