/*
 * Shows a collection's cover image, title and description in a header view inflated once from a
 * layout; bindData fills all three and getHeaderView hands out the root.
 */
package com.dream.wedding.module.wedding.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.tools.ToolBox;

public class CollectionDetailHeader {

    private View mRootView;
    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvDesc;

    public CollectionDetailHeader() {
        // Inflated without a parent, so the root's layout_ attributes from the XML are ignored and
        // the container that adds the view decides its size.
        mRootView = ToolBox.getLayoutInflater().inflate(R.layout.view_collection_header, null);
        mIvCover = (ImageView) mRootView.findViewById(R.id.iv_collection_cover);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_collection_title);
        mTvDesc = (TextView) mRootView.findViewById(R.id.tv_collection_desc);
    }


    public void setCoverPic(String url) {
        GlideImageLoader.displayImage( mIvCover,url);
    }


    public void bindData(String url, String title, String desc) {
        setCoverPic(url);
        mTvTitle.setText(title);
        mTvDesc.setText(desc);

    }

    public View getHeaderView() {
        return mRootView;
    }
}
