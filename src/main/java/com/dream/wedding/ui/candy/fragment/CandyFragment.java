/*
 * Hosts a scrolling page with a banner, up to three ad sections and a tab strip above a ViewPager
 * of tab fragments, all configured by the tab index and view type passed in the arguments.
 * onActivityCreated reads the arguments, builds the pager, the tab strip and their listeners, then
 * requests ad data; a usable response fills the banner and inflates the ad sections from view
 * stubs. Each page change points the scroll view's helper at the selected tab fragment, and a
 * finished filter makes only the current tab reload. Tearing down the view resets the shared
 * RequestParams and PageCache singletons, which the tab fragments write to and read from.
 */
package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.circleviewpager.widget.CycleView;
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.holder.CandyTabHolder;
import com.dream.wedding.ui.candy.holder.DiaryAdHolder;
import com.dream.wedding.ui.candy.holder.RecTopicHolder;
import com.dream.wedding.ui.candy.holder.SellerAdHolder;
import com.dream.wedding.ui.candy.view.CandyFilterTabStrip;
import com.dream.wedding.ui.candy.view.CandyFixedTabIndicator;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.FilterDoneListener;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.Navigator;
import unnamed.PageCache;
import unnamed.RefreshHandler;
import unnamed.RequestParams;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

public class CandyFragment extends BaseFragment implements FilterDoneListener, RefreshHandler {

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    @BindView(R.id.banner_view)
    CycleView bannerView;

    @BindView(R.id.view_stub_diary)
    ViewStub viewStubDiary;
    @BindView(R.id.view_stub_topic)
    ViewStub viewStubTopic;
    @BindView(R.id.view_stub_seller)
    ViewStub viewStubSeller;
    @BindView(R.id.view_stub_tab)
    ViewStub viewStubTab;

    @BindView(R.id.candy_strip)
    CandyFilterTabStrip candyFilterTabStrip;

    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;

    @BindView(R.id.loading_bg)
    View loadingBg;

    /**
     * scroll滚动到超出banner的偏移值
     */
    private int stickyOffset;

    /**
     * Reused buffer for the tab strip's screen position, so no array is allocated on each scroll
     * event.
     */
    private int[] location = new int[2];


    /**
     * Created on the first bind and kept because each ViewStub can be inflated only once;
     * onDestroyView clears them so a new view starts fresh.
     */
    private RecTopicHolder topicHolder;
    private DiaryAdHolder diaryHolder;
    private SellerAdHolder sellerHolder;

    /**
     * Comes from the arguments; the value 2 drops the first tab, and the value is also passed to
     * every tab fragment and to the ad request.
     */
    private int viewType;
    /**
     * Starts from the arguments and then follows onPageSelected; it must be below the tab count,
     * or the get call in setupViewPager throws.
     */
    private int tabIndex = 0;

    private List<BaseTabScrollFragment> tabFragments;

    public static CandyFragment newInstanceOfViewType(int viewType) {
        return newInstance(0, viewType);
    }

    /**
     * Both values go into the arguments Bundle so they survive recreation of the fragment;
     * readArguments reads them back under the same keys.
     */
    public static CandyFragment newInstance(int tabIndex, int viewType) {
        CandyFragment fragment = new CandyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_tab_index", tabIndex);
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wedding_planning;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The arguments are read first because setupViewPager and loadAdData both depend on
        // viewType and tabIndex.
        readArguments();
        super.onActivityCreated(savedInstanceState);
        setupViewPager();
        loadAdData();
    }

    private void readArguments() {
        // Without arguments the defaults stay in place: tab 0 and view type 0.
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("intent_tab_index");
            viewType = getArguments().getInt("view_type");
        }
    }

    private void setupViewPager() {
        setupPtrAndScroll();
        List<String> tabTitles = new ArrayList<>();
        // Titles and fragments are added in the same order so the adapter pairs them; with
        // viewType 2 both lists hold the seller and diary entries only, otherwise they hold three
        // entries.
        if (viewType != 2) {
            tabTitles.add("商品");
        }
        tabTitles.add("商家");
        tabTitles.add("精选日记");
        tabFragments = new ArrayList<>();
        if (viewType != 2) {
            tabFragments.add(CandyTabComboFragment.newInstance(viewType));
        }
        tabFragments.add(CandyTabSellerFragment.newInstance(viewType));
        tabFragments.add(CandyTabDiaryFragment.newInstance(viewType));
        // With at most three pages, a limit of 2 keeps every tab fragment alive whichever page is
        // current.
        fragmentViewpager.setOffscreenPageLimit(2);
        MHLFragmentPagerAdapter vpAdapter = new MHLFragmentPagerAdapter(
                getChildFragmentManager(),
                tabFragments,
                tabTitles);
        fragmentViewpager.setAdapter(vpAdapter);
        fragmentViewpager.setCurrentItem(tabIndex);
        // Points the scroll view's helper at the initial tab fragment; onPageSelected repoints it
        // on each page change.
        mScrollView.getHelper().setScrollTarget(tabFragments.get(tabIndex));

        candyFilterTabStrip.setViewType(viewType)
                .setViewPager(fragmentViewpager)
                .setTabClickListener(new TabClickListener())
                .setFilterDoneListener(this)
                .build();
        candyFilterTabStrip.getPagerSlidingTabStrip()
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        tabIndex = position;
                        mScrollView.getHelper().setScrollTarget(
                                tabFragments.get(position));
                        // With three tabs, selecting position 2 hides the indicator pager, and
                        // selecting position 0 or 1 shows it again.
                        if (!CommonUtils.isEmpty(tabFragments)
                                && position == tabFragments.size() - 1) {
                            // 隐藏下拉菜单
                            candyFilterTabStrip.getIndicatorViewPager().setVisibility(View.GONE);
                        } else {
                            // 显示下拉菜单
                            candyFilterTabStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                        }
                    }
                });
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager,
                candyFilterTabStrip.getIndicatorViewPager()));

        // The tab stub is inflated unconditionally, so this method may run only once per created
        // view, because a second inflate of the same stub throws.
        CandyTabHolder tabHolder = new CandyTabHolder(getActivity(), viewStubTab.inflate());
        tabHolder.bind(viewType);
    }

    private void setupPtrAndScroll() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // This fragment acts as the pull-to-refresh handler, but checkCanDoRefresh returns false,
        // so a pull never starts a refresh.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        mScrollView.setOnScrollListener(new MHLScrollView.ScrollListener() {
            @Override
            public void onScrolled(int scrollY, int oldScrollY) {
                if (stickyOffset == 0) {
                    stickyOffset = StatusBarHelper.getStatusBarHeight() + CommonUtils.dpToPx(55.0F);
                }
                candyFilterTabStrip.getLocationOnScreen(location);
                // Scrolling down or staying still (scrollY >= oldScrollY) paints the strip white;
                // scrolling up paints it with the F7F3F3 color.
                if (scrollY >= oldScrollY) {
                    candyFilterTabStrip.setBgColor(getResources().getColor(R.color.white));
                } else {
                    candyFilterTabStrip.setBgColor(getResources().getColor(R.color.color_F7F3F3));
                }
            }
        });
    }

    private void loadAdData() {
        // The dialog is dismissed by the error and failure callbacks, by a response without data,
        // or at the end of bindAdData.
        showLoadingDialog(true);
        ChannelSearchApi.getCandyAd(viewType, new NetCallBack<CandyAdDataResponse>() {
            @Override
            public void onError(CandyAdDataResponse response, String msgContent, int errorCode) {
                super.onError(response, msgContent, errorCode);
                CandyFragment.this.dismissLoadingDialog();
                ToastUtil.showToast("加载失败");
            }

            @Override
            public void onFailure(Throwable t) {
                CandyFragment.this.dismissLoadingDialog();
                ToastUtil.showToast("网络加载失败");
            }

            @Override
            public void onResponse(CandyAdDataResponse response, String msgContent, int errorCode) {
                // A response that arrives after the activity is gone or finishing returns at once,
                // before any view is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.resp != null) {
                    bindAdData(response.resp);
                } else {
                    CandyFragment.this.dismissLoadingDialog();
                }
            }
        });
    }

    private void bindAdData(final CandyAdDataResponse.CandyAdDataBean data) {
        if (!CommonUtils.isEmpty(data.bannerList)) {
            bannerView.setVisibility(View.VISIBLE);
            // Full width with wrapped height lets the banner size itself to its content once it
            // becomes visible.
            bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // URLs are copied in list order, so a click at position i maps back to
            // bannerList.get(i) in onItemClick.
            String[] imageUrls = new String[data.bannerList.size()];
            for (int i = 0; i < data.bannerList.size(); i++) {
                imageUrls[i] = data.bannerList.get(i).picUrl;
            }
            bannerView.setUp(imageUrls, getChildFragmentManager(), new CycleView.CycleListener() {
                @Override
                public void onItemClick(int position) {
                    Navigator.navigate(data.bannerList.get(position), (BaseFragmentActivity) getActivity(), ((BaseFragmentActivity) getActivity()).getPageId().pageName);
                }

                @Override
                public void displayImage(ImageView imageView, String imageURL) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // The image URL is built for the image view's layout width and a 150dp height,
                    // and FIT_XY stretches the image to fill the view.
                    ImageLoader.getInstance().load(ImageUrlBuilder.build(imageURL, params.width, CommonUtils.dpToPx(150.0F))).setScaleType(ImageView.ScaleType.FIT_XY).into(imageView);
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // Each ad section appears only when its block is present and its list is non-empty;
        // otherwise its stub stays uninflated.
        if (data.diary != null && !CommonUtils.isEmpty(data.diary.diaryList)) {
            // The holder is created once per view because the stub can be inflated only once;
            // later responses just rebind it.
            if (diaryHolder == null) {
                diaryHolder = new DiaryAdHolder(viewStubDiary.inflate(), viewType);
            }
            diaryHolder.bind(data.diary);
        }
        if (data.topic != null && !CommonUtils.isEmpty(data.topic.topicList)) {
            if (topicHolder == null) {
                topicHolder = new RecTopicHolder(viewStubTopic.inflate());
            }
            topicHolder.bind(data.topic);
        }
        if (data.seller != null && !CommonUtils.isEmpty(data.seller.sellerList)) {
            if (sellerHolder == null) {
                sellerHolder = new SellerAdHolder(viewStubSeller.inflate());
            }
            sellerHolder.bind(data.seller);
        }
        // The loading background is hidden only on this path, after a successful bind.
        loadingBg.setVisibility(View.GONE);
        dismissLoadingDialog();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Because this returns false, the layout never lets a pull start a refresh, which is why
        // onRefreshBegin is empty.
        return false;
    }

    @Override
    public void onFilterDone() {
        tabFragments.get(fragmentViewpager.getCurrentItem()).refreshData();
    }

    /**
     * Scrolls to the strip's on-screen y position plus 5000 pixels, using a local array instead of
     * the shared location field.
     */
    private void scrollToTabStrip() {
        int[] location = new int[2];
        candyFilterTabStrip.getLocationOnScreen(location);
        mScrollView.scrollTo(0, location[1] + 5000);
    }

    class TabClickListener implements CandyFixedTabIndicator.OnTabClickListener {
        private TabClickListener() {
        }

        @Override
        public void onTabClick(View sel, int position, boolean onTabPressed) {
            scrollToTabStrip();
            candyFilterTabStrip.getTabView(fragmentViewpager.getCurrentItem()).setSelectedTab(position);
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public void onDestroyView() {
        // Resets the RequestParams singleton and clears PageCache so that parameters written by
        // the tabs do not stay behind after this view; the holders are nulled so a new view
        // inflates its stubs again.
        super.onDestroyView();
        RequestParams.getInstance().reset();
        PageCache.getInstance().clear();
        diaryHolder = null;
        topicHolder = null;
        sellerHolder = null;
    }
}
