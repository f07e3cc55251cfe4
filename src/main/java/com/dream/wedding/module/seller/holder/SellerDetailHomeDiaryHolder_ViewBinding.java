/*
 * Connects the diary holder's view fields to views found under the given root and routes clicks on
 * both see-more views to onViewClicked. The constructor looks up each id and fails at once if a
 * required view is missing or has an unexpected type. unbind clears those fields, detaches both
 * listeners, and can run only once per binding.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeDiaryHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeDiaryHolder target;

    /**
     * Holds see_more_diary, and viewSource1 holds see_more_diary2, so unbind can still reach them
     * after the target's fields are nulled.
     */
    private View viewSource;

    private View viewSource1;

    @UiThread
    public SellerDetailHomeDiaryHolder_ViewBinding(final SellerDetailHomeDiaryHolder target, View source) {
        this.target = target;

        target.diaryTitle = Utils.findRequiredViewAsType(source, R.id.diary_title, "field 'diaryTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.see_more_diary, "field 'seeMoreDiary' and method 'onViewClicked'");
        target.seeMoreDiary = Utils.castView(view, R.id.see_more_diary, "field 'seeMoreDiary'", TextView.class);
        viewSource = view;
        // The debouncing listener drops further clicks until the main thread resets it, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        View view1;
        view1 = Utils.findRequiredView(source, R.id.see_more_diary2, "field 'seeMoreDiary2' and method 'onViewClicked'");
        target.seeMoreDiary2 = Utils.castView(view1, R.id.see_more_diary2, "field 'seeMoreDiary2'", TextView.class);
        viewSource1 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The list view gets no click listener, so it is not saved for unbind.
        target.diaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.diary_recycler_view, "field 'diaryRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHomeDiaryHolder target = this.target;
        // target is nulled on the first call, so a second unbind always lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.diaryTitle = null;
        target.seeMoreDiary = null;
        target.seeMoreDiary2 = null;
        target.diaryRecyclerView = null;


        // Listeners are removed through the saved views because the matching target fields were
        // cleared just above.
        viewSource.setOnClickListener(null);
        viewSource = null;

        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
