/*
 * Shows the seller's store pictures on a detail tab, whether they arrive before or after the view
 * is built. setPictures keeps the latest list and passes it to the holder once onCreateView has
 * made it; onCreateView passes on any list kept earlier.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.detail.product.holder.ProductStoreFooterHolder;

import java.util.List;

/**
 * 店面环境: the seller's store pictures as a page of the detail tabs.
 */
public class StorePicFragment extends BaseFragment {

    private ProductStoreFooterHolder storeHolder;
    private List<Picture> pictures;

    public static StorePicFragment newInstance() {
        return new StorePicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_store_footer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        storeHolder = new ProductStoreFooterHolder(view, mContext);
        // A list handed over before the view existed is shown now; a null list leaves the holder
        // untouched.
        if (pictures != null) {
            storeHolder.setStorePictures(pictures);
        }
        return view;
    }

    /**
     * The pictures show once the page's view exists; until then they are kept.
     */
    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
        if (storeHolder != null) {
            storeHolder.setStorePictures(pictures);
        }
    }

    /**
     * Same as setPictures, for callers that use this name.
     */
    public void setData(List<Picture> pictures) {
        setPictures(pictures);
    }
}
