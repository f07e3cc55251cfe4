package com.dream.wedding.module.discovery.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.CommonUtils;

import com.bumptech.glide.Glide;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.module.business.views.hotel.PlaceCaseHolder;
import com.dream.wedding.module.business.views.hotel.PlaceCommentHolder;
import com.dream.wedding.module.business.views.hotel.PlaceDetailHeaderHolder;
import com.dream.wedding.module.business.views.hotel.PlaceMenuInfoItem;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeLikeSellerHolder;

import de.greenrobot.event.EventBus;

/**
 * Header of a place detail list (the place's picture, name, price, grade, address, tags and
 * promotions, filled by {@link PlaceDetailHeaderHolder}), then its menus ({@link PlaceMenuInfoItem}),
 * its selected evaluation ({@link PlaceCommentHolder}) and cases ({@link PlaceCaseHolder}), with a
 * "similar sellers" card added under them once they are loaded.
 */
public class PlaceDetailHeaderView {
    private final View view;
    private final PlaceDetailHeaderHolder holder;
    private SellerDetailHomeLikeSellerHolder likeSellerHolder;
    private final LinearLayout menuContainer;
    private final TextView menuTitle;
    private final PlaceCommentHolder commentHolder;
    private final View caseView;
    private final PlaceCaseHolder caseHolder;

    public PlaceDetailHeaderView(View view) {
        this.view = view;
        holder = new PlaceDetailHeaderHolder(view);
        ViewGroup root = (ViewGroup) view;
        menuContainer = new LinearLayout(view.getContext());
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        menuContainer.setBackgroundColor(Color.WHITE);
        menuTitle = new TextView(view.getContext());
        menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        menuTitle.setTextColor(Color.parseColor("#333333"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                view.getResources().getDisplayMetrics());
        menuTitle.setPadding(pad, pad, pad, 0);
        menuContainer.addView(menuTitle);
        menuContainer.setVisibility(View.GONE);
        root.addView(menuContainer);
        View commentView = createLikeSellerView();
        AutoLineLayout tags = new AutoLineLayout(view.getContext());
        tags.setId(R.id.at_tag);
        ((ViewGroup) commentView).addView(tags, 1);
        root.addView(commentView);
        commentHolder = new PlaceCommentHolder(commentView);
        caseView = createLikeSellerView();
        caseView.setVisibility(View.GONE);
        root.addView(caseView);
        caseHolder = new PlaceCaseHolder(caseView);
    }

    public void setData(PlaceDetailInfo detailInfo) {
        holder.bindData(0, detailInfo);
        bindMenus(detailInfo);
        commentHolder.bindData(0, detailInfo);
        caseView.setVisibility(CommonUtils.isEmpty(detailInfo.caseList) ? View.GONE : View.VISIBLE);
        caseHolder.bindData(0, detailInfo);
    }

    /** One item per menu of the place, under a "婚宴菜单(n)" title; hidden when it has none. */
    private void bindMenus(PlaceDetailInfo detailInfo) {
        ArrayList<MenuBaseData> menus = detailInfo.menuList;
        menuContainer.removeViews(1, menuContainer.getChildCount() - 1);
        if (CommonUtils.isEmpty(menus)) {
            menuContainer.setVisibility(View.GONE);
            return;
        }
        menuContainer.setVisibility(View.VISIBLE);
        menuTitle.setText("婚宴菜单(" + menus.size() + ")");
        for (int i = 0; i < menus.size(); i++) {
            PlaceMenuInfoItem item = new PlaceMenuInfoItem(view.getContext());
            item.bindData(menus, i, detailInfo.sellerId, detailInfo.sellerName);
            menuContainer.addView(item);
        }
    }

    public void bind(PlaceDetailInfo detailInfo) {
        setData(detailInfo);
    }

    public View getHeaderView() {
        return view;
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the similar sellers under the header (only when there are any); sellerId and
     * sourceType name the place they are similar to.
     */
    public void setSameLike(SameLikeResponse.SameLikeBean bean, long sellerId, int sourceType) {
        if (bean == null || bean.sameSellerList == null || bean.sameSellerList.isEmpty()
                || !(view instanceof ViewGroup)) {
            return;
        }
        if (likeSellerHolder == null) {
            View likeView = createLikeSellerView();
            ((ViewGroup) view).addView(likeView);
            likeSellerHolder = new SellerDetailHomeLikeSellerHolder(likeView, sellerId, sourceType);
        }
        likeSellerHolder.bindData(bean.sameSellerCount, bean);
    }

    /** The card the similar-seller holder fills: title, "more" links and the list. */
    private View createLikeSellerView() {
        LinearLayout card = new LinearLayout(view.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                view.getResources().getDisplayMetrics());
        card.setPadding(pad, pad, pad, 0);
        LinearLayout titleRow = new LinearLayout(view.getContext());
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(view.getContext());
        title.setId(R.id.public_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView moreRight = new TextView(view.getContext());
        moreRight.setId(R.id.public_see_more_right);
        titleRow.addView(moreRight);
        card.addView(titleRow);
        RecyclerView list = new RecyclerView(view.getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // In the list header it is measured UNSPECIFIED but with the height left on the
                // screen, and its layout manager then lays out only the rows that fit there; with
                // no height given it lays out all of them.
                super.onMeasure(widthSpec, View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED
                        ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : heightSpec);
            }
        };
        list.setId(R.id.public_recycler_view);
        card.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView moreBottom = new TextView(view.getContext());
        moreBottom.setId(R.id.public_see_more_bottom);
        card.addView(moreBottom);
        return card;
    }

    /** Stops the cover picture's loading when the page goes away. */
    public void destroy() {
        EventBus.getDefault().unregister(commentHolder);
        Glide.clear(holder.getCoverImage());
    }

    public void release() {
        destroy();
    }
}
