/*
 * Opens the shared business gallery for a place: launch packs the chosen picture list, the place
 * name and the page record into the extras that BusinessGalleryActivity reads.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.business.BusinessGalleryActivity;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.PageRecord;

/**
 * 场地相册: the pictures of a place (its store pictures, else its pictures), titled with its name.
 */
public class PlacePhotoAlbumActivity extends BusinessGalleryActivity {

    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord, PlaceDetailInfo info) {
        Intent intent = new Intent(activity, PlacePhotoAlbumActivity.class);
        // Takes storePictures when it is non-empty, otherwise pictures, otherwise an empty list.
        // For example, empty storePictures and three pictures gives three. The choice is always
        // wrapped in a new ArrayList so the extra is an ArrayList.
        intent.putExtra(EXTRA_PICTURES, new ArrayList<>(!CommonUtils.isEmpty(info.storePictures)
                ? info.storePictures : info.pictures != null ? info.pictures : new ArrayList<>()));
        intent.putExtra(EXTRA_TITLE, info.sellerName);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "placePhotoAlbum";
    }
}
