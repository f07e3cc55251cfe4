/*
 * Shows one menu entry of a place as a tappable row: cover image, name, current price and a
 * struck-through original price, each hidden when it has no value. bindData keeps the whole menu
 * list, the entry's index and the place id and name in fields, and onClick later hands all of them
 * to PlaceMenuDetailActivity.start. Until bindData has run, menuList is null and a tap does
 * nothing.
 */
package com.dream.wedding.module.business.views.hotel;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.module.business.PlaceMenuDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;

public class PlaceMenuInfoItem extends LinearLayout implements View.OnClickListener {
    private ImageView ivCover;
    private TextView menuCountTv;
    private TextView menuNameTv;
    private TextView originalPriceTv;
    private TextView currentPriceTv;
    private BaseFragmentActivity activity;
    private ArrayList<MenuBaseData> menuList;
    private int menuIndex;
    private long placeId;
    private String placeName;

    public PlaceMenuInfoItem(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.item_hotel_menu, this);
        setOrientation(VERTICAL);
        // The hosting context must be a BaseFragmentActivity; any other context throws
        // ClassCastException during construction.
        activity = (BaseFragmentActivity) context;
        setOnClickListener(this);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        menuNameTv = (TextView) findViewById(R.id.txt_menu_name);
        menuCountTv = (TextView) findViewById(R.id.txt_menu_count);
        originalPriceTv = (TextView) findViewById(R.id.txt_original_price);
        currentPriceTv = (TextView) findViewById(R.id.txt_current_price);
    }

    /**
     * currentIndex must be a valid index into list, or list.get throws before any view is updated.
     */
    public void bindData(List<MenuBaseData> list, int currentIndex, long placeId, String placeName){
        this.placeId = placeId;
        // Only an ArrayList is accepted here; any other List implementation throws
        // ClassCastException.
        this.menuList = (ArrayList<MenuBaseData>) list;
        this.menuIndex = currentIndex;
        this.placeName = placeName;
        MenuBaseData menuBase = list.get(currentIndex);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        // The image URL is sized from the cover's layout params, so the layout needs fixed pixel
        // dimensions there; MATCH_PARENT or WRAP_CONTENT would pass negative constants.
        String imageUrl = ImageUrlBuilder.build(menuBase.menuPicture, layoutParams.width, layoutParams.height, 0, 0);
        ImageLoader.getInstance().load(imageUrl).into(ivCover);
        if(menuBase.menuName != null && menuBase.menuName.length() > 0){
            menuNameTv.setVisibility(VISIBLE);
            menuNameTv.setText(menuBase.menuName);
        }else{
            menuNameTv.setVisibility(GONE);
        }
        // A price of zero or less hides the field; a positive price is shown raw, e.g. 1999 gives
        // "¥1999", while the original price below goes through CommonUtils.formatPrice.
        if(menuBase.price > 0){
            currentPriceTv.setVisibility(VISIBLE);
            String price = "¥" + menuBase.price;
            currentPriceTv.setText(price);
        }else{
            currentPriceTv.setVisibility(GONE);
        }
        if(menuBase.oldPrice > 0){
            originalPriceTv.setVisibility(VISIBLE);
            originalPriceTv.setText(String.format("¥%s",CommonUtils.formatPrice(menuBase.oldPrice)));
            // OR-ing the strike-through flag onto the current flags keeps any paint flags already
            // set on the view.
            originalPriceTv.setPaintFlags(originalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            originalPriceTv.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if(this.menuList != null){
            // Passes the full list with the tapped index, not just the one entry.
            PlaceMenuDetailActivity.start(activity,activity.getPageJump(),menuList,menuIndex, placeId, placeName);
        }
    }
}
