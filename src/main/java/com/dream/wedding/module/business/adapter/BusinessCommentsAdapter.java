/*
 * Shows Evaluation comments as rows of comment text, user name, identity, avatar and an optional
 * picture grid. getView reuses the ViewHolder kept in the row's tag, copies the adapter's stat
 * values into it, then binds the item. Tapping a picture opens ScanPicActivity on all of that
 * row's images; when the stored type is 2 it first logs a click event with the category and id.
 * setStatInfo on the adapter should be called before rows are drawn, or the event carries 0 and
 * null.
 */
package com.dream.wedding.module.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.ImageBox;
import com.dream.wedding.module.wedding.ScanPicActivity;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.Evaluation;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;

import java.util.HashMap;

/**
 *  案例评价适配器
 */
public class BusinessCommentsAdapter extends ArrayBaseAdapter<Evaluation> {

    /**
     * These three values are held only to be passed on to each holder for the picture-click event.
     */
    private int type;
    private int mId;
    private String mCategory;

    public BusinessCommentsAdapter(BaseFragmentActivity context) {
        super(context);
    }

    public void setStatInfo(int type, int mId, String mCategory) {
        this.type = type;
        this.mId = mId;
        this.mCategory = mCategory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; the tag keeps its holder so
        // reuse skips inflation and view lookup.
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater(mContext).inflate(R.layout.view_item_business_comment,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Copied on every call, not only at creation, so recycled holders pick up values from a
        // later setStatInfo.
        holder.setStatInfo(type, mId, mCategory);
        holder.bindData(position, getItem(position));
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder<Evaluation> {
        @BindView(R.id.tv_case_comment)
        TextView mComment;
        @BindView(R.id.tv_username)
        TextView mUserName;
        @BindView(R.id.tv_user_identity)
        TextView tvUserIdentity;
        @BindView(R.id.user_header)
        ImageView mUserHead;
        @BindView(R.id.ib_pics)
        ImageBox commentPics;

        /**
         * The holder's own copies, read by the picture listener at click time rather than when the
         * holder was built.
         */
        private int type;
        private int mId;
        private String mCategory;

        public void setStatInfo(int type, int mId, String mCategory) {
            this.type = type;
            this.mId = mId;
            this.mCategory = mCategory;
        }

        public ViewHolder(View view) {
            super(view);
            // The listener is attached once per holder and survives recycling, so it must read the
            // current fields, not values captured at construction.
            commentPics.setOnImageClickListener(new ImageBox.OnImageClickListener() {

                @Override
                public void onImageClick(int position, String originFile) {
                    // Only type 2 logs the event; any other type still opens the viewer without
                    // logging.
                    if (type == 2) {
                        HashMap<String, String> statHm = new HashMap<>();
                        statHm.put("category", mCategory);
                        // Concatenating with an empty string turns the int into text, e.g. 15
                        // becomes "15".
                        statHm.put("seller_id", "" + mId);
                        MHLStat.onEvent("seller_comment_photo_click", statHm);
                    }
                    // Assumes the row's context is a BaseFragmentActivity, else the cast throws;
                    // the tapped index is passed so the viewer starts on the picture that was
                    // tapped.
                    ScanPicActivity.openActivity((BaseFragmentActivity) mRootView.getContext(),
                            commentPics.getAllImages(), position, 0);
                }

                @Override
                public void onDeleteClick(int position, String originFile) {
                }

                @Override
                public void onAddClick() {
                }
            });
        }

        @Override
        public void bindData(int position, Evaluation object) {
            // The visibility is set again on both branches because a recycled row may have been
            // hidden by an earlier item with no pictures.
            if (!ToolBox.isEmpty(object.images)) {
                commentPics.setVisibility(View.VISIBLE);
                commentPics.setImages(object.images);
            } else {
                // GONE rather than INVISIBLE, so an empty grid takes no space in the row.
                commentPics.setVisibility(View.GONE);
            }
            mComment.setText(object.content);
            mUserName.setText(object.name);
            tvUserIdentity.setText(object.identity_name);
            // headicon_default is passed as the default drawable for the avatar.
            GlideImageLoader.displayHeadPic(mUserHead, object.head_image, R.drawable.headicon_default);
        }

    }
}
