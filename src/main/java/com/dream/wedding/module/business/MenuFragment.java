/*
 * Fragment that shows the details of one banquet menu, fetched lazily by the id stored in its
 * arguments. newInstance stores the id, and onViewCreated reads it and captures the host activity.
 * onLazyLoad starts the request, which shows a progress indicator that every callback hides. A
 * successful response goes to bindMenuData. That method sizes and loads the header image, fills
 * the name, count and remark, and adds one MenuItemHolder per menu selection to menuContainer. The
 * nested MenuAdapter renders a selection as a card holding one dish group per food category, sized
 * by menuCount.
 */
package com.dream.wedding.module.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.bean.pojo.MenuDetailData;
import com.dream.wedding.bean.response.MenuDetailResponse;
import com.dream.wedding.module.business.views.business.MenuDishesView;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import com.dream.wedding.net.callback.NetCallBack;

public class MenuFragment extends BaseTabFragment {
    private String menuId;
    /**
     * Host cast to BaseFragmentActivity; it is the context and page-jump source for the item views
     * built in bindMenuData.
     */
    private BaseFragmentActivity hostActivity;
    private MenuAdapter menuAdapter;

    @BindView(R.id.scroll_layout)
    ScrollView scrollLayout;
    @BindView(R.id.dishes_bg_image)
    ImageView dishesBgImage;
    @BindView(R.id.dishes_name)
    TextView dishesName;
    @BindView(R.id.dishes_count)
    TextView dishesCount;
    @BindView(R.id.extra_info_layout)
    LinearLayout extraInfoLayout;
    @BindView(R.id.tv_extra_info)
    TextView tvExtraInfo;
    @BindView(R.id.menu_container)
    LinearLayout menuContainer;

    /**
     * Number of selections in the last bound detail. MenuAdapter reads it to choose between the
     * single-card layout and the fixed-width layout.
     */
    private int menuCount;

    Unbinder unbinder;

    public static MenuFragment newInstance(String menuId) {
        MenuFragment menuFragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menu_id", menuId);
        menuFragment.setArguments(bundle);
        return menuFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Key written by newInstance.
        menuId = getArguments().getString("menu_id");
        initViews();
    }

    @Override
    protected void onLazyLoad() {
        loadMenuDetail();
    }

    private void initViews() {
        hostActivity = (BaseFragmentActivity) getActivity();
        scrollLayout.setFocusable(true);
    }

    private void loadMenuDetail() {
        // Each callback below calls hideProgress, so the indicator never outlives the request.
        showProgress("", false, true);
        ChannelSearchApi.getMenuDetail(menuId, new NetCallBack<MenuDetailResponse>() {
            @Override
            public void onError(MenuDetailResponse response, String error, int code) {
                super.onError(response, error, code);
                // Returns early only when the host exists and is finishing. If the fragment is
                // detached (getActivity null), it still proceeds to hide the progress.
                if (getActivity() != null && getActivity().isFinishing()) return;
                hideProgress();
            }

            @Override
            public void onResponse(MenuDetailResponse response, String error, int code) {
                if (getActivity() != null && getActivity().isFinishing()) return;

                hideProgress();
                // A null response or payload leaves the views untouched once the progress is
                // hidden.
                if (response != null && response.resp != null) {
                    MenuDetailData menuDetail = response.resp;
                    bindMenuData(menuDetail);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null && getActivity().isFinishing()) return;
                hideProgress();
            }
        });
    }

    private void bindMenuData(MenuDetailData menuDetail) {
        List<MenuDetailData.MenuSelectData> menuDetailList = menuDetail.menuDetail;

        // 设置背景
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dishesBgImage.getLayoutParams();
        // The image spans the screen width minus 30dp and gets a 16:9 height using integer
        // division. Example: 1080px wide at density 3 gives 1080-90=990 wide and 990*9/16=556
        // high.
        int screenWidth = CommonUtils.getScreenWidth(hostActivity) - CommonUtils.dip2px(30.0F);
        int imageHeight = screenWidth * 9 / 16;
        params.width = screenWidth;
        params.height = imageHeight;
        dishesBgImage.setLayoutParams(params);
        // The image URL is built for exactly the laid-out pixel size.
        ImageLoader.getInstance().load(ImageUrlBuilder.getResizedUrl(menuDetail.menuPicture, params.width, params.height)).into(dishesBgImage);

        // 菜单描述信息
        String menuName = menuDetail.menuName;
        if (menuName != null) {
            dishesName.setVisibility(View.VISIBLE);
            dishesName.setText(menuDetail.menuName);
        } else {
            dishesName.setVisibility(View.GONE);
        }
        int menuSelectNum = menuDetail.menuSelectNum;
        // The count line appears only for a positive count and is formatted with the number, for
        // example 3 becomes "含3份菜单".
        if (menuSelectNum > 0) {
            dishesCount.setVisibility(View.VISIBLE);
            dishesCount.setText(String.format("含%s份菜单", menuSelectNum));
        } else {
            dishesCount.setVisibility(View.GONE);
        }
        String remark = menuDetail.remark;
        // Only a null remark hides the row; an empty string still shows it.
        if (remark != null) {
            extraInfoLayout.setVisibility(View.VISIBLE);
            tvExtraInfo.setText(remark);
        } else {
            extraInfoLayout.setVisibility(View.GONE);
        }
        // Holders are appended without clearing menuContainer, so each call adds one view per
        // selection.
        if (!CommonUtils.isEmpty(menuDetailList)) {
            menuCount = menuDetailList.size();
            for (int position = 0; position < menuDetailList.size(); position++) {
                MenuItemHolder menuItemHolder = new MenuItemHolder(hostActivity, hostActivity.getPageJump());
                // Each holder receives the total count and its own index along with its data.
                menuItemHolder.setData(menuDetailList.get(position), menuCount, position);
                menuContainer.addView(menuItemHolder);
            }
        }
    }


    /**
     * BaseQuickAdapter binding for one menu selection; convert delegates to bindMenuItem, which
     * rebuilds the card's dish groups on every bind.
     */
    public class MenuAdapter extends BaseQuickAdapter<MenuDetailData.MenuSelectData, WeddingBaseViewHolder> {

        public MenuAdapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, MenuDetailData.MenuSelectData item) {
            bindMenuItem(helper, item);
        }

        protected void bindMenuItem(WeddingBaseViewHolder helper, MenuDetailData.MenuSelectData item) {
            // The holder is marked not recyclable, so the dish views built for it stay with that
            // item.
            helper.setIsRecyclable(false);
            LinearLayout layoutMenu = (LinearLayout) helper.getView(R.id.menu_item_layout);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutMenu.getLayoutParams();
            // With one menu, the card fills the width with 15dp margins on both sides. Otherwise
            // each card is a fixed 300dp wide with only a 15dp left margin.
            if (menuCount == 1) {
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.setMargins(CommonUtils.dip2px(15.0F), 0, CommonUtils.dip2px(15.0F), 0);
            } else {
                params.width = CommonUtils.dip2px(300.0F);
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.setMargins(CommonUtils.dip2px(15.0F), 0, 0, 0);
            }
            layoutMenu.setLayoutParams(params);

            BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();

            LinearLayout dishesContainer = helper.getView(R.id.dishes_container);

            int position = helper.getLayoutPosition();
            TextView dishesTitle = helper.getView(R.id.dishes_title);
            // The title is numbered from 1 by layout position: position 0 reads "菜单1".
            dishesTitle.setText(String.format("菜单%s", position + 1));

            // Dish groups from any earlier bind are removed before they are rebuilt.
            dishesContainer.removeAllViews();

            // Groups are added in a fixed order: cold, hot, soup, sweet, then main. Empty
            // categories are skipped.
            if (!CommonUtils.isEmpty(item.coldFood)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getPageJump(), "冷盘", item.coldFood));
            }
            if (!CommonUtils.isEmpty(item.holdFood)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getPageJump(), "热菜", item.holdFood));
            }
            if (!CommonUtils.isEmpty(item.soup)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getPageJump(), "汤", item.soup));
            }
            if (!CommonUtils.isEmpty(item.sweetFood)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getPageJump(), "甜品", item.sweetFood));
            }
            if (!CommonUtils.isEmpty(item.mainFood)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getPageJump(), "主食", item.mainFood));
            }
        }
    }
}
