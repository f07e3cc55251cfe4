/*
 * Binds BusinessDetailHeader's view fields by resource id and clears them again. bind finds each
 * required view in the source, casts it to the field's type and assigns it to the target, then
 * returns an unbinder that holds the target. Calling unbind nulls the bound fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontFZTextView;
import com.dream.wedding.base.widget.FontPFTextView;

public class BusinessDetailHeader$$ViewBinder<T extends BusinessDetailHeader> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field in the error ButterKnife raises when the view is
        // missing or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = (View) finder.findRequiredView(source, R.id.tv_business_name, "field 'tvBusinessName'");
        target.tvBusinessName = (FontFZTextView) finder.castView(view, R.id.tv_business_name, "field 'tvBusinessName'");
        view = (View) finder.findRequiredView(source, R.id.tv_business_job, "field 'tvBusinessJob'");
        target.tvBusinessJob = (FontPFTextView) finder.castView(view, R.id.tv_business_job, "field 'tvBusinessJob'");
        view = (View) finder.findRequiredView(source, R.id.tv_business_experience, "field 'tvBusinessExperience'");
        target.tvBusinessExperience = (FontPFTextView) finder.castView(view, R.id.tv_business_experience, "field 'tvBusinessExperience'");
        view = (View) finder.findRequiredView(source, R.id.tv_business_cost, "field 'tvBusinessCost'");
        target.tvBusinessCost = (FontPFTextView) finder.castView(view, R.id.tv_business_cost, "field 'tvBusinessCost'");
        view = (View) finder.findRequiredView(source, R.id.div_desc, "field 'div'");
        // div is declared as a plain View, so no cast is needed.
        target.div = view;
        return unbinder;
    }

    /**
     * Being protected, it lets a subclass binder return an unbinder that also clears its own
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends BusinessDetailHeader> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first unbind, so this check stops a repeated call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.ivLogo = null;
            target.tvBusinessName = null;
            target.tvBusinessJob = null;
            target.tvBusinessExperience = null;
            target.tvBusinessCost = null;
            target.div = null;
        }
    }
}
