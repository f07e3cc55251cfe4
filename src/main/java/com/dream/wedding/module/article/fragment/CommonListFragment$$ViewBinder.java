/*
 * Binds the view with id `view_list` into the fragment's `mListView` and returns an unbinder that
 * sets it back to null. The finder is asked for a required view and a checked cast, so a missing
 * or wrongly typed view makes `bind` fail. `unbind` works once; a second call throws
 * `IllegalStateException` because the stored target has been cleared.
 */
package com.dream.wedding.module.article.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class CommonListFragment$$ViewBinder<T extends CommonListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder comes from an overridable factory, so a subclass binder can return one
        // whose `unbind(T)` clears more fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_list, "field 'mListView'");
        target.mListView = (EndLoadListView) finder.castView(view, R.id.view_list, "field 'mListView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CommonListFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            // Clearing the target is what makes a repeated `unbind` throw instead of touching the
            // fragment again.
            target = null;
        }

        protected void unbind(T target) {
            target.mListView = null;
        }
    }
}
