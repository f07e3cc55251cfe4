/*
 * Runs the home tab screen. On activity creation it tints the status bar, registers for location
 * events, starts the hot-word load, wires pull-to-refresh and the back-to-top button, then asks
 * HomePresenter for banner data and diary stages. The presenter answers through the HomeView
 * callbacks: showBanner fills the banner carousel, the recommendation images and the candy grid,
 * while showStages or showStagesError builds the ViewPager tabs. A location event, a pull-down, or
 * a return from hidden after a location change all lead to refreshData. The bound view fields are
 * shared by every step and hold views only between binding and unbinding.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CandyAutoExpand;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.FilterTag;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.module.homepage.adapter.HomeFragmentAdapter;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.candy.WeddingCandyActivity;
import com.dream.wedding.ui.candy.WeddingCandyTabActivity;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;
import com.dream.wedding.ui.main.LocationSelectActivity;
import com.dream.wedding.ui.search.SearchActivity;
import com.library.banner.BannerLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.EventReporter;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.ImageUrlUtil;
import unnamed.HomeTabBuilder;
import unnamed.HomeTabData;
import unnamed.HotSearchLoader;
import unnamed.HomePresenter;
import unnamed.HomeView;
import unnamed.BasePresenter;
import unnamed.BaseView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ChannelPageHandler;
import unnamed.BannerRouter;
import unnamed.RecItemRouter;
import unnamed.LocationUtil;

/**
 * 首页 tab
 */

public class TabHomeFragment extends BaseMvpFragment implements HomeView,ChannelPageHandler,
        TabLayout.OnTabSelectedListener{

    /**
     * Host activity, cast once in onActivityCreated. Launchers, event headers and toasts all read
     * it, so nothing that uses it may run before that assignment.
     */
    private BaseFragmentActivity activity;
    /**
     * Set when a location change arrives while the fragment is not visible. onHiddenChanged clears
     * it when it runs the deferred refresh on the next show.
     */
    private boolean isLocationChanged;
    /**
     * Created on the first loadTabs call and reused afterwards.
     */
    private HomeTabBuilder tabDataBuilder;

    /**
     * Items of the first ad block from the last banner response. Indices 0, 1 and 2 back the left,
     * right-top and right-bottom images and their clicks. It stays null until showRecAds assigns
     * it, which is why onViewClicked checks it before every lookup.
     */
    private List<RecItem> recItems;


    /**
     * The MVP base gets its view and presenter through these hooks, which delegate to asView and
     * createPresenter; a subclass can override those two to supply others.
     */
    @Override
    public BaseView provideView() {
        return asView();
    }

    @Override
    public BasePresenter providePresenter() {
        return createPresenter();
    }

    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    public HomeView asView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_tab_home_fragment_layout;
    }

    /**
     * The activity must be assigned first, because the status bar call and every init step below
     * read it. The EventBus registration here is undone in onDestroy.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseFragmentActivity) getActivity();
        StatusBarHelper.setStatusBarColor( activity, getResources().getColor(R.color.white), true, searchViewFront );
        EventBus.getDefault().register(this);
        initHotWords();
        initListeners();
        initHeader();
        loadHomeData();
    }

    @Override
    public String getFragmentName() {
        return TabHomeFragment.class.getSimpleName();
    }

    private void initHotWords() {
        hotWordModel.loadHotSearchWords();
    }

    private void initListeners() {
        // This fragment is the refresh handler, so checkCanDoRefresh decides whether a pull starts
        // and onRefreshBegin runs refreshData. Keeping the header during refresh leaves it shown
        // until stopRefresh calls refreshComplete.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        // The listener's two values arrive in updateBackToTop as top and range.
        mScroll.setOnScrollListener((x,y)-> updateBackToTop(x,y));

        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mScroll.scrollTo( 0, 0 );
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Shows the button once the first value reaches the second. For example, top 600 with range
     * 600 shows it, and top 599 hides it.
     */
    private void updateBackToTop(int top, int range) {
        if (top >= range) {
            backToTop.setVisibility( View.VISIBLE );
        } else {
            backToTop.setVisibility( View.GONE );
        }
    }

    private void initHeader() {
        updateSearchHint();
        tvLocationName.setText( LocationUtil.getLocationName() );
    }

    /**
     * Leaves the hint unchanged while no keywords are loaded. refreshData calls it again once a
     * later load finishes.
     */
    private void updateSearchHint() {
        if (hotWordModel.getHomeKeywords()!=null) {
            String strategyTitle = hotWordModel.getHomeKeywords().title;
            searchTvHome.setText( "大家都在搜[" +strategyTitle+"]" );
        }
    }

    /**
     * These are two independent requests. Only the stage result decides when tabs get built,
     * through showStages or showStagesError.
     */
    private void loadHomeData(){
        ((HomePresenter) getPresenter()).loadBanner(activity.createHeaderEvent(-1L));
        ((HomePresenter) getPresenter()).loadDiaryStages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The white status bar is reapplied on every resume, as in onActivityCreated and
        // onHiddenChanged.
        StatusBarHelper.setStatusBarColor(
                activity, getResources().getColor(R.color.white), true, searchViewFront );
    }

    @OnClick({R.id.search_tv_home, R.id.iv_ad_left, R.id.tv_location_name, R.id.tab_more,
            R.id.iv_ad_right_bottom, R.id.iv_ad_right_top})
    public void onViewClicked(View view) {
        // The three ad cases map list indices 0, 1 and 2 to adPlace 1, 2 and 3. They log and route
        // only when that item exists and its activity field is non-null, so a short or missing
        // list makes the tap do nothing.
        switch (view.getId()) {
            case R.id.tv_location_name:
                LocationSelectActivity.launch(activity, activity.getToPage());
                break;
            case R.id.search_tv_home:
                SearchActivity.launch(activity, activity.getToPage(), 104, 0);
                break;
            case R.id.iv_ad_left:
                if (!CommonUtils.isEmpty(recItems)) {
                    if (recItems.get(0).activity != null) {
                        EventReporter.newEvent()
                                .addEvent("homeMenghunliHotweddingClick")
                                .addInfo("adPlace", 1)
                                .onClick();
                        RecItemRouter.route(activity, recItems.get(0), activity.getToPage());
                    }
                }
                break;
            case R.id.iv_ad_right_bottom:
                if (!CommonUtils.isEmpty(recItems) && recItems.size() > 2) {
                    if (recItems.get(2).activity != null) {
                        EventReporter.newEvent()
                                .addEvent("homeMenghunliHotweddingClick")
                                .addInfo("adPlace", 3)
                                .onClick();
                        RecItemRouter.route(activity, recItems.get(2), activity.getToPage());
                    }
                }
                break;
            case R.id.iv_ad_right_top:
                if (!CommonUtils.isEmpty(recItems) && recItems.size() > 1) {
                    if (recItems.get(1).activity != null) {
                        EventReporter.newEvent()
                                .addEvent("homeMenghunliHotweddingClick")
                                .addInfo("adPlace", 2)
                                .onClick();
                        RecItemRouter.route(activity, recItems.get(1), activity.getToPage());
                    }
                }
                break;
            case  R.id.tab_more:
                HomeAllDiaryActivity.launch(activity, activity.getToPage(),0L);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every tab fragment is cast to HomeTabPublicFragment, and the index from tab.getPosition() picks
        // its entry in tabFragments, so tabFragments must follow the order of the tabs added in
        // addTabViews. The outer scroll view then hands nested scrolling to that fragment's
        // RecyclerView.
        mScroll.getHelper().setCurrentScrollableContainer(( (HomeTabPublicFragment) tabFragments.get( tab.getPosition() ) ).getRecyclerView());
        // The selected title is drawn bold at 15sp; a tab without a custom view skips the styling.
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView tabTitle = (TextView) tabView.findViewById( R.id.home_tab_name );
            tabTitle.setTextSize( TypedValue.COMPLEX_UNIT_SP, 15 );
            tabTitle.getPaint().setFakeBoldText( true );
        }
    }

    /**
     * Undoes the bold of onTabSelected. The size stays 15sp, so only the weight marks the
     * selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView tabTitle = (TextView) tabView.findViewById( R.id.home_tab_name );
        tabTitle.setTextSize( TypedValue.COMPLEX_UNIT_SP, 15 );
        tabTitle.getPaint().setFakeBoldText( false );
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private List<BaseMvpFragment> tabFragments;
    private String[] tabNames;

    // 筛选项
    private ArrayList<FilterTag> mFilterTags = new ArrayList<>();

    /**
     * Builds the tab pages once the stage data or its failure arrives. Filter tags produce the
     * tabs through buildTabs, and an empty list falls back to buildDefaultTabs.
     */
    private void loadTabs() {
        if(tabDataBuilder==null){
            tabDataBuilder = new HomeTabBuilder();
        }

        HomeTabData tabData;
        if (mFilterTags.size() > 0) {
            tabData = tabDataBuilder.buildTabs(mFilterTags);
        }else {
            tabData = tabDataBuilder.buildDefaultTabs(activity);
        }

        tabFragments = tabData.fragments;
        tabNames = tabData.titles;

        HomeFragmentAdapter homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), tabFragments);

        // The offscreen limit equals the page count, so the pager keeps every page's fragment
        // alive. For example, 5 tabs keep all 5 attached while swiping.
        mViewPager.setOffscreenPageLimit( tabFragments.size() );
        mViewPager.setAdapter( homeFragmentAdapter );
        // These two listeners link pager and tab bar both ways: swipes move the tab indicator, and
        // tab taps move the pager. This fragment is added as a third listener for styling and
        // scroll-container switching.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(homeTabs));

        homeTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        homeTabs.addOnTabSelectedListener(this);

        addTabViews();

        // The first tab's RecyclerView does not exist yet here, so the scroll container is set
        // when that fragment reports its view creation. Later tabs are handled by onTabSelected.
        if(tabFragments.size()>0){
            ((HomeTabPublicFragment)tabFragments.get(0)).setOnRecyclerViewCreatedListener((v)->{
                syncScrollHelper(v);
            });
        }
    }

    /**
     * Ignores the passed view and reads the RecyclerView back from the first tab fragment.
     */
    private void syncScrollHelper(RecyclerView v) {
        mScroll.getHelper().setCurrentScrollableContainer(((HomeTabPublicFragment)tabFragments.get(0)).getRecyclerView());
    }


    /**
     * Tabs are added in tabNames order, which must line up with tabFragments for onTabSelected's
     * index lookup.
     */
    private void addTabViews() {
        for (int i = 0; i < tabNames.length; i++) {
            String tabName = tabNames[i];
            addTabView( homeTabs, tabName, R.layout.home_tab_item );
        }
    }

    private void addTabView(TabLayout tabLayout, String tabViewName, int viewResId) {
        View tabView = LayoutInflater.from( activity ).inflate( viewResId, null, false );
        TextView textView = (TextView) tabView.findViewById( R.id.home_tab_name );
        textView.setText( tabViewName );
        tabLayout.addTab(tabLayout.newTab().setCustomView( tabView ));
    }

    @Override
    public void showBanner(HomeBannerAdvertResponse.HomeDataBean homeDataBean) {
        // A null payload leaves the banners, ads and candy items in their previous state.
        if(homeDataBean!=null){
            showBanners(homeDataBean.bannerList);
            showRecAds(homeDataBean.adList);

            showSugarItems(homeDataBean.sugarList);
        }
    }

    /**
     * The full list is stored in LocationUtil.sugarItems, while the grid shows at most the first
     * 10; for example, 14 items show items 0 to 9. A null or empty list hides the grid.
     */
    private void showSugarItems(List<SugarItem> sugarList) {
        if (sugarList != null && sugarList.size() > 0) {
            LocationUtil.sugarItems = sugarList;
             candyAutoExpand.setVisibility(View.VISIBLE);
            if(sugarList.size()>10){
                candyAutoExpand.setData(sugarList.subList(0,10));
            }else {
                candyAutoExpand.setData(sugarList);
            }

            candyAutoExpand.setItemDelegate((position,candy,sugarItem)->{
                onSugarItemClick(position,candy,sugarItem);
            });
        } else {
             candyAutoExpand.setVisibility(View.GONE);
        }
    }

    /**
     * IDs 8, 3, 5 and 4 open the tabbed candy screen. ID 100 opens nothing, and any other ID opens
     * the single candy screen with that ID.
     */
    private void onSugarItemClick(int position, boolean candy, SugarItem sugarItem) {
        int itemId = sugarItem.beanId;
        if( itemId != 8 && itemId != 3 &&
                itemId != 5 && itemId != 4) {
            if(itemId!= 100){
               WeddingCandyActivity.start(activity,activity.getToPage(),itemId);
            }
        } else {
            WeddingCandyTabActivity.start(activity, activity.getToPage(), itemId);
        }
    }

    /**
     * Sizes the carousel from the screen width. It removes 50 dp, keeps 85 percent of the rest for
     * the card, and makes the card height its width divided by 2.5. For example, with a width of
     * 1080 px and dp2px(50) returning 150, bannerWidth is 930, cardWidth is (int)(930 - 139.5) =
     * 790, and the card height is 316 px.
     */
    public void showBanners(List<Banner> banners) {
        if(banners!=null && banners.size()>0){
            homeBannerView.setVisibility(View.VISIBLE);
            homeBannerView.setItemSpace(CommonUtils.dp2px(8));
            homeBannerView.setCenterScale(1.15f);
            int screenWidth = CommonUtils.getScreenWidth(activity);
            float bannerWidth = screenWidth - CommonUtils.dp2px(50);
            int cardWidth = (int) (bannerWidth - bannerWidth * 0.15);
            float height = (float) (cardWidth / 2.5);
            // Converts the card height to dp, adds 30 dp and converts back, so the container is 30
            // dp taller than the card.
            int heightDp = CommonUtils.px2dp(activity,height) + 30;
            homeBannerView.getLayoutParams().height = CommonUtils.dp2px(heightDp);

            homeBannerView.setCardIntHeight((int)height);
            homeBannerView.setCardIntWidth(cardWidth);

            List<String> urls = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                String url = banners.get(i).picUrl;
                urls.add(url);

            }
            // The urls list was built in banner order, so a tap at a position routes the banner at
            // that same index and reports it as a 1-based adPlace.
            homeBannerView.setBannerUrls(urls, activity, new BannerLayout.OnBannerListener() {
                @Override
                public void onItemClick(int position) {
                    EventReporter.newEvent()
                            .addEvent("homeMenghunliBanner")
                            .addInfo("adPlace", position + 1)
                            .onClick();
                    BannerRouter.route(banners.get(position),activity, activity.getToPage());
                }

                @Override
                public void loadImage(ImageView view, String path) {
                    // Each image URL is built for the target view's layout width and height, and
                    // the image is then stretched with FIT_XY.
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    String buildUrl = ImageUrlUtil.buildImageUrl(path,params.width,params.height);
                    ImageLoader.getInstance().load(buildUrl).scaleType(ImageView.ScaleType.FIT_XY).into(view);
                }
            });
        }else {
            homeBannerView.setVisibility(View.GONE);
        }

    }

    /**
     * Only the first ADBase block is read. Its items replace recItems even when null or empty;
     * that hides the layout, and the ad clicks then do nothing.
     */
    private void showRecAds(List<ADBase> recItemADBlock) {
        if(!CommonUtils.isEmpty(recItemADBlock)){
              recItems = recItemADBlock.get(0).recItems;
            if(!CommonUtils.isEmpty(recItems)){
                homeRecAdLayout.setVisibility(View.VISIBLE);
               if(recItems.size()>0) {
                   // The left image takes 45 percent of the screen width minus 36 dp. For example,
                   // 1080 px with dp2px(36) returning 108 gives (int)(972 * 0.45) = 437 px. Only
                   // the width is set.
                   int leftWidth = (int) (((CommonUtils.getScreenWidth() - CommonUtils.dp2px(36)) * 0.45));
                   ViewGroup.LayoutParams leftParams = ivAdLeft.getLayoutParams();
                   leftParams.width = leftWidth;

                   ImageLoader.getInstance().load(recItems.get(0).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdLeft);
               }
                if(recItems.size()>1) {
                    ImageLoader.getInstance().load(recItems.get(1).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdRightTop);
                }
                if(recItems.size()>2) {
                    ImageLoader.getInstance().load(recItems.get(2).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdRightBottom);
                }
            }else {
                homeRecAdLayout.setVisibility(View.GONE);
            }
        }else {
            homeRecAdLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the filter tags from the stage tags, copying tagId and name, and then builds the
     * tabs. A null list returns after the clear and before loadTabs, so that response builds no
     * tabs.
     */
    @Override
    public void showStages(List<DiaryTag> stageTags) {
        mFilterTags.clear();
        if (stageTags == null) return;

        for (int i = 0; i < stageTags.size(); i++) {
            FilterTag filterTag = new FilterTag();
            filterTag.tagId = stageTags.get(i).tagId;
            filterTag.name = stageTags.get(i).name;
            mFilterTags.add(filterTag);
        }
        loadTabs();
    }

    /**
     * A stage failure still builds tabs with mFilterTags unchanged; on the first load that list is
     * empty, which gives the default tab set.
     */
    @Override
    public void showStagesError(String message) {
        loadTabs();
    }

    @Override
    public void showBannerError(String error) {
        showMessage("网络请求失败！");
    }

    private static void showToast(String message) {
        ToastUtil.show(message);
    }

    /**
     * Posts the toast to the UI thread, so it can be raised from whichever thread calls this
     * method.
     */
    public void showMessage(final String message) {
        activity.runOnUiThread(()-> showToast(message));
    }


    /**
     * Ends the pull-to-refresh animation. The null check covers calls made after the views are
     * unbound.
     */
    public void stopRefresh() {
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * EventBus delivers HomeLocationEvent here while the fragment is registered. An event with a
     * name scrolls to the top and shows that name. In every case the data reloads now if the
     * fragment is visible, or on the next show through isLocationChanged.
     */
    public void onEvent(HomeLocationEvent event) {
        if (event != null && event.locationName != null) {
            mScroll.scrollTo( 0, 0 );
            tvLocationName.setText( event.locationName );
        }
        if(isVisible()){
            refreshData();
        }else {
            // refreshed once the fragment is shown again
            isLocationChanged = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            StatusBarHelper.setStatusBarColor
                    ( activity, getResources().getColor(R.color.white), true, searchViewFront );
            if(isLocationChanged){
                isLocationChanged = false;
                refreshData();
            }
        }
    }

    /**
     * Reloads the hot words, updating the hint when they arrive, and the banners, then calls
     * refresh on every tab fragment. The stage list and tab set stay as built. The guard skips the
     * tab refresh while tabFragments is null or empty.
     */
    public void refreshData() {
        hotWordModel.loadHotSearchWords().setOnLoadedListener(()->{
                updateSearchHint();
            });
         ((HomePresenter) getPresenter()).loadBanner(activity.createHeaderEvent(-1L));
        if(tabFragments!=null&&tabFragments.size()>mViewPager.getCurrentItem()) {
             for (BaseMvpFragment fragment : tabFragments) {
                 ( (HomeTabPublicFragment) fragment ).refresh();
             }
         }
    }

    /**
     * Matches the register call in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mScroll.canPullToRefresh()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshData();

    }

    /**
     * Assigned by TabHomeFragment_ViewBinding and set back to null on unbind, so these are null
     * before binding and after unbinding.
     */
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.search_tv_home)
    FontSsTextView searchTvHome;
    @BindView(R.id.search_view_front)
    LinearLayout searchViewFront;
    @BindView(R.id.home_banner_view)
    BannerLayout homeBannerView;
    @BindView(R.id.iv_ad_left)
    ImageView ivAdLeft;
    @BindView(R.id.iv_ad_right_top)
    ImageView ivAdRightTop;
    @BindView(R.id.iv_ad_right_bottom)
    ImageView ivAdRightBottom;
    @BindView(R.id.home_rec_ad_layout)
    LinearLayout homeRecAdLayout;
    @BindView(R.id.home_tabs)
    TabLayout homeTabs;
    @BindView(R.id.home_tabs_shade_view)
    View homeTabsShadeView;

    @BindView(R.id.home_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.scroll)
    MHLScrollView mScroll;

    @BindView(R.id.candy_auto_expand)
    CandyAutoExpand candyAutoExpand;

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    /**
     * Created with the fragment, so initHotWords and updateSearchHint can use it before any view
     * work.
     */
    private HotSearchLoader hotWordModel = new HotSearchLoader();

}
