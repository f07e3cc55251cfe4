/*
 * One page of a product's picture album: it shows a single picture sized to the screen width and
 * opens a full-screen preview when tapped. newInstance stores the picture, its index, the whole
 * album and the product as arguments, and onCreate reads them back. Each page gets the full album
 * so the preview can show every picture, starting at this page's own index.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.PhotoPreview;

/**
 * One picture page of the product album; a tap opens the album's pictures full screen at this one.
 */
public class ProductHeaderPictureFragment extends BaseFragment {

    private Picture picture;
    private int index;
    private List<Picture> pictures;
    private ProductBase product;

    public static ProductHeaderPictureFragment newInstance(Picture picture, int index, List<Picture> pictures, ProductBase product) {
        ProductHeaderPictureFragment fragment = new ProductHeaderPictureFragment();
        Bundle args = new Bundle();
        args.putSerializable("picture", picture);
        args.putInt("index", index);
        // Copied into an ArrayList so the list can be stored as a Serializable, whatever List type
        // the caller passed.
        args.putSerializable("pictures", new ArrayList<>(pictures));
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_header_picture;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = (Picture) getArguments().getSerializable("picture");
        index = getArguments().getInt("index");
        pictures = (List<Picture>) getArguments().getSerializable("pictures");
        product = (ProductBase) getArguments().getSerializable("product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ImageView picIv = (ImageView) view.findViewById(R.id.iv_pic);
        int width = CommonUtils.getScreenWidth();
        // The image is requested as a square with both sides equal to the screen width.
        ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(picture.url, width, width)).into(picIv);
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview();
            }
        });
        return view;
    }

    /**
     * The preview holds the album's pictures only: a leading video is left out and the start
     * index moves with it.
     */
    private void openPreview() {
        // Entries with pictureType 1 are dropped, and the start index is worked out again among
        // the kept entries: for [type-1 entry, A, B] with index 2, images become [A, B] and start
        // is 1. If the entry at index itself has type 1, start stays 0.
        List<Picture> images = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < pictures.size(); i++) {
            Picture item = pictures.get(i);
            if (item.pictureType == 1) {
                continue;
            }
            if (i == index) {
                // Read before the item is added, so it equals that item's position in images.
                start = images.size();
            }
            images.add(item);
        }
        // The click is reported only when the product and its seller are known; the preview opens
        // in either case.
        if (product != null && product.getSeller() != null) {
            EventReporter.newEvent().addEvent("productphotoclick")
                    .addInfo("sellerId", product.getSeller().sellerId)
                    .addInfo("URL", picture.url).onClick();
        }
        // The preview opens at the worked-out start and loads original images. It shows a page
        // indicator but no download button, and a tap closes it.
        PhotoPreview.getInstance()
                .setContext(getActivity())
                .setIndex(start)
                .setImageList(images)
                .setShowDownloadButton(false)
                .setShowIndicator(true)
                .setLoadStrategy(PhotoPreview.LoadStrategy.AlwaysOrigin)
                .setEnableClickClose(true)
                .start();
    }
}
