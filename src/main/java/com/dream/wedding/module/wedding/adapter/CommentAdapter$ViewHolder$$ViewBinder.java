/*
 * Butter Knife binder for the comment row holder. bind looks up each of the row's views by id and
 * stores them in the holder's fields: avatar, name, time, like count and button, reply icon, text,
 * divider and quoted-comment views. The unbinder it returns clears all of those fields.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.like.LikeButtonView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup and holds the target until unbind is called.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.user_header, "field 'userHeader'");
        target.userHeader = finder.castView(view, R.id.user_header, "field 'userHeader'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.publish_time, "field 'publishTime'");
        target.publishTime = finder.castView(view, R.id.publish_time, "field 'publishTime'");
        view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
        target.tvLikeNum = finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
        view = finder.findRequiredView(source, R.id.bt_like, "field 'mBt_like'");
        target.mBt_like = finder.castView(view, R.id.bt_like, "field 'mBt_like'");
        view = finder.findRequiredView(source, R.id.tv_do_comment, "field 'tvDoComment'");
        target.tvDoComment = finder.castView(view, R.id.tv_do_comment, "field 'tvDoComment'");
        view = finder.findRequiredView(source, R.id.textcontent, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.textcontent, "field 'textContent'");
        // The divider is a plain View field, so no cast is needed.
        view = finder.findRequiredView(source, R.id.divide_comment, "field 'divideComment'");
        target.divideComment = view;
        view = finder.findRequiredView(source, R.id.text_tocontenttitle, "field 'toName'");
        target.toName = finder.castView(view, R.id.text_tocontenttitle, "field 'toName'");
        view = finder.findRequiredView(source, R.id.text_tocontent, "field 'toContent'");
        target.toContent = finder.castView(view, R.id.text_tocontent, "field 'toContent'");
        view = finder.findRequiredView(source, R.id.gailou_ll, "field 'gailouLl'");
        target.gailouLl = finder.castView(view, R.id.gailou_ll, "field 'gailouLl'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing the target makes the unbinder single-use; calling unbind again throws
            // IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Sets every bound field to null, matching the views looked up in bind.
         */
        protected void unbind(T target) {
            target.userHeader = null;
            target.userName = null;
            target.publishTime = null;
            target.tvLikeNum = null;
            target.mBt_like =null;
            target.tvDoComment = null;
            target.textContent = null;
            target.divideComment = null;
            target.toName = null;
            target.toContent = null;
            target.gailouLl = null;
        }
    }
}
