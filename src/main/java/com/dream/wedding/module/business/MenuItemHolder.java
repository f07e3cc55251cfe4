package com.dream.wedding.module.business;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MenuDetailData;
import com.dream.wedding.module.business.views.business.MenuDishesView;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageJump;

/**
 * One set of dishes of a place's menu, as a card: "菜单N" and a section per kind of dish (cold
 * dishes, hot dishes, soup, sweets, staple food) that has any. A single card fills the width;
 * several are 300dp wide side by side.
 */
public class MenuItemHolder extends LinearLayout {
    private final BaseFragmentActivity activity;
    private final PageJump pageJump;
    private final TextView titleTv;

    public MenuItemHolder(BaseFragmentActivity activity, PageJump pageJump) {
        super(activity);
        this.activity = activity;
        this.pageJump = pageJump;
        setOrientation(VERTICAL);
        titleTv = new TextView(activity);
        titleTv.setTextSize(16);
        addView(titleTv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param count    how many menu cards there are
     * @param position this card's index, shown from 1
     */
    public void setData(MenuDetailData.MenuSelectData data, int count, int position) {
        LayoutParams params;
        if (count == 1) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(CommonUtils.dip2px(15.0F), 0, CommonUtils.dip2px(15.0F), 0);
        } else {
            params = new LayoutParams(CommonUtils.dip2px(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(CommonUtils.dip2px(15.0F), 0, 0, 0);
        }
        setLayoutParams(params);
        titleTv.setText(String.format("菜单%s", position + 1));
        removeViews(1, getChildCount() - 1);
        addDishes("冷盘", data.coldFood);
        addDishes("热菜", data.holdFood);
        addDishes("汤", data.soup);
        addDishes("甜品", data.sweetFood);
        addDishes("主食", data.mainFood);
    }

    private void addDishes(String title, List<String> dishes) {
        if (!CommonUtils.isEmpty(dishes)) {
            addView(new MenuDishesView(activity, pageJump, title, dishes));
        }
    }
}
