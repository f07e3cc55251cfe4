/*
 * Connects a SellerDetailHomeCommentHolder to its layout using ButterKnife. It finds the title,
 * the see-more text and the recycler view under source, and sends taps on the see-more text to
 * onViewClicked. unbind clears the fields and removes the listener, and only one unbind is allowed
 * per binding.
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

public class SellerDetailHomeCommentHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeCommentHolder target;

  /**
   * Held apart from target.seeMoreComment so that unbind can remove the listener after that field
   * is cleared.
   */
  private View seeMoreCommentView;

  @UiThread
  public SellerDetailHomeCommentHolder_ViewBinding(final SellerDetailHomeCommentHolder target,
                                                   View source) {
    this.target = target;

    View view;
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitle'", TextView.class);
    // A single lookup serves both the field and the listener. castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.see_more_comment, "field 'seeMoreComment' and method 'onViewClicked'");
    target.seeMoreComment = Utils.castView(view, R.id.see_more_comment, "field 'seeMoreComment'", TextView.class);
    seeMoreCommentView = view;
    // The debouncing listener filters rapid repeat taps so the review list is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Throws if comment_recyclerview is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeCommentHolder target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentTitle = null;
    target.seeMoreComment = null;
    target.recyclerView = null;

    seeMoreCommentView.setOnClickListener(null);
    seeMoreCommentView = null;
  }
}
