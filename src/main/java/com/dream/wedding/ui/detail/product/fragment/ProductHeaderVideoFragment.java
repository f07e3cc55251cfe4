/*
 * Shows a product's video page: the cover image loads under the player, and the player is bound to
 * the video's ids and the product's seller. newInstance packs the video and product into the
 * arguments, onCreate reads them back, and onCreateView uses them. The fields are therefore set
 * only when the fragment is built through newInstance.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;

import unnamed.ImageLoader;
import unnamed.VideoPlayerBinder;

/**
 * The video page that leads the product album: the product's cover under the player, a tap plays
 * the video.
 */
public class ProductHeaderVideoFragment extends BaseFragment {

    private Picture video;
    private ProductBase product;

    public static ProductHeaderVideoFragment newInstance(Picture video, ProductBase product) {
        ProductHeaderVideoFragment fragment = new ProductHeaderVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("video", video);
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_header_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read from the arguments rather than kept from the constructor, so the
        // same values come back when the system re-creates the fragment from its saved arguments.
        video = (Picture) getArguments().getSerializable("video");
        product = (ProductBase) getArguments().getSerializable("product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ImageView coverIv = (ImageView) view.findViewById(R.id.iv_video_cover);
        // When the product or its cover image is missing, the cover stays as laid out.
        if (product != null && product.getCoverImage() != null) {
            ImageLoader.getInstance().load(product.getCoverImage().url).into(coverIv);
        }
        AliyunVodPlayerViewItem playerView = (AliyunVodPlayerViewItem) view.findViewById(R.id.video_view);
        // Without a product or a seller, the binder gets seller id 0.
        long sellerId = product != null && product.getSeller() != null ? product.getSeller().sellerId : 0;
        new VideoPlayerBinder(mContext, playerView).bind(video.aliVideoId, video.url, sellerId);
        return view;
    }
}
