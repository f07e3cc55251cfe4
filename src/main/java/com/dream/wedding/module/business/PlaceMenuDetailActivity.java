/*
 * Shows a seller's banquet menus as swipeable tabs, one fragment per menu, and lets a logged-in
 * user book a venue visit. start packs the seller, the menu list and the starting tab into the
 * intent. onCreate reads them back, builds one tab title per menu, then hands the fragments and
 * titles to the pager and its strip. Booking needs a login: the bottom button either submits at
 * once or opens the login screen with request code 11, and onActivityResult submits when the user
 * comes back logged in.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.PageJump;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.LoginUtil;

public class PlaceMenuDetailActivity extends BaseFragmentActivity{
    @BindView(R.id.discover_pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.discover_viewpager)
    ViewPager viewpager;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.order_to_see_place)
    LinearLayout orderToSeePlace;
    /**
     * Seller id and name come from the intent and are sent with the booking request; a missing id
     * reads as 0.
     */
    private long sellerId;
    private String sellerName;
    /**
     * Holds one title per entry of menuList, in the same order, so index i of both lists names the
     * same menu.
     */
    private List<String> menuTitles;

    private ArrayList<MenuBaseData> menuList;
    private int pageTab;

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * The list goes in as a Serializable extra under "menu_List", and initIntentData reads it back
     * under that same key, so the two keys must stay in step.
     */
    public static void start(BaseFragmentActivity activity, PageJump jump, ArrayList<MenuBaseData> menuList, int pageTab, long sellerId, String sellerName){
        Intent intent = new Intent(activity,PlaceMenuDetailActivity.class);
        intent.putExtra("intent_seller_id",sellerId);
        intent.putExtra("intent_seller_name",sellerName);
        intent.putExtra("menu_List",menuList);
        intent.putExtra("intent_page_tab",pageTab);
        intent.putExtra("intent_page_jump", jump);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        menuTitles = new ArrayList<>();
        StatusBarHelper.setStatusBar(this, Color.WHITE,true, titleView);
        // The intent must be read before initMenuData walks menuList, and menuTitles must already
        // exist for it to add to.
        initIntentData();
        initTitle();
        initMenuData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_menu;
    }

    private void initIntentData(){
        Intent intent = getIntent();
        if(intent != null){
            sellerId = intent.getLongExtra("intent_seller_id",0);
            sellerName = intent.getStringExtra("intent_seller_name");
            menuList = (ArrayList<MenuBaseData>) intent.getSerializableExtra("menu_List");
            pageTab = intent.getIntExtra("intent_page_tab",0);
        }
    }
    private void initTitle(){
        titleView.setStyle(TitleView.STYLE_NORMAL).setTitle("婚宴菜单").getTitleLayout()
                .setBackgroundColor(getResources().getColor(R.color.white));
        orderToSeePlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isLogin()) {
                    submitOrder();
                } else {
                    LoginActivity.startForResult(PlaceMenuDetailActivity.this, 11);
                }
            }
        });
    }
    private void initMenuData(){
        // Each title is built from price and name. Price 3888 with name "A" gives "¥3888", a
        // newline, then "A"; price 0 with name "B" gives just "B". With neither, the title is an
        // empty string, but it is still added so the indices stay aligned.
        for (int i =0;i<menuList.size() ;i++){
            StringBuilder builder = new StringBuilder();
            if(menuList.get(i).price > 0){
                builder.append("¥");
                builder.append(menuList.get(i).price);
            }
            if(!CommonUtils.isEmpty(menuList.get(i).menuName)){
                if(builder.length() > 0){
                    builder.append("\n");
                    builder.append(menuList.get(i).menuName);
                }else{
                    builder.append(menuList.get(i).menuName);
                }
            }
            menuTitles.add(builder.toString());
        }
        // With no menus there are no titles, and the pager is left without an adapter.
        if(!CommonUtils.isEmpty(menuTitles)){
            initViewPager();
        }
    }

    private void initViewPager(){
        List fragments = new ArrayList<>();
        // 监听滑动事件
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The loop runs over the titles but reads menuList at the same index, which holds because
        // initMenuData adds exactly one title per menu.
        for (int i = 0; i < menuTitles.size(); i++) {
            fragments.add(MenuFragment.newInstance(menuList.get(i)._id));
        }
        viewpager.setAdapter(new MHLFragmentPagerAdapter(getSupportFragmentManager(),
                fragments, menuTitles));
        pagerStrip.setViewPager(viewpager);
        // This runs after the strip is bound to the pager, so the strip follows the jump to the
        // starting tab.
        viewpager.setCurrentItem(pageTab);
    }

    public void submitOrder(){
        // Sends 1, the seller id in both id slots, the user's phone and the seller name. An error
        // callback, a transport failure and a response that is not a success all show the same
        // retry toast.
        ChannelSearchApi.submitOrder(1, sellerId, sellerId, LoginUtil.getUserPhone(), sellerName, new NetCallBack<RootPojo>() {
            @Override
            public void onError(RootPojo result, String msg, int code) {
                super.onError(result, msg, code);
                ToastUtil.show("预约失败，请重试");
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.show("预约失败，请重试");
            }

            @Override
            public void onResponse(RootPojo result, String msg, int code) {
                if (result.isSuccess()) {
                    ToastUtil.show("提交成功。商家会尽快和您取得联系");
                } else {
                    ToastUtil.show("预约失败，请重试");
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; only the login state decides whether the booking is sent.
        if (requestCode == 11 && LoginUtil.isLogin()) {
            submitOrder();
        }
    }
}
