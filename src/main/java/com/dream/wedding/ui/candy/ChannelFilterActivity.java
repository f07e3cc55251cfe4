/*
 * Shows one wedding channel as three swipeable tabs (products, sellers, featured diaries), or two
 * tabs without products when the view type is 2, under a title bar and a shared filter strip. The
 * channel and view type come from the launching Intent and seed two SearchParam objects, one each
 * for the product and seller tabs. The strip also edits those objects and sends each filter choice
 * to the tab on screen. The outer scroll view is told which tab scrolls whenever the page changes.
 * Tapping the title opens a grid of sub-channels, and picking one starts a new instance of this
 * page.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.newfrag.SugarTabComboFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabDiaryFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabSellerFragment;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.candy.view.SugarFilterTabStrip;
import com.dream.wedding.ui.candy.view.SugarTabIndicator;
import com.dream.wedding.ui.search.SearchActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.FilterPopupWindow;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.SearchParam;
import unnamed.ChannelPageHandler;
import unnamed.LocationUtil;
import unnamed.ComboToggleListener;
import unnamed.FilterSelectListener;

/**
 * 渠道二级页面
 */
@NBSInstrumented
public class ChannelFilterActivity extends BaseFragmentActivity implements ChannelPageHandler {

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.channel_title_tv)
    TextView channelTitleTv;
    @BindView(R.id.iv_search_btn)
    ImageView ivSearchBtn;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.sugar_strip)
    SugarFilterTabStrip sugarStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;
    /**
     * Full-screen popup listing the sub-channels; it is built once in initChannelPopup and shown
     * from the title tap.
     */
    private FilterPopupWindow filterPopup;
    /**
     * Reused buffer for the strip's on-screen x and y, refilled on every scroll event.
     */
    private int[] stripLocation = new int[2];
    /**
     * Zero means not computed yet; the first scroll event sets it to the status bar height plus
     * 55dp.
     */
    private int scrollThreshold;

    /**
     * Index of the visible tab. It must be below the tab count, which is 3 normally and 2 when
     * viewType is 2, because fragments.get(tabIndex) is called with it.
     */
    private int tabIndex = 0;
    /**
     * The last entry is always the diary tab, and entry 0 is the product tab only when viewType is
     * not 2.
     */
    private List<BaseTabScrollFragment> fragments;
    private Channel channel;

    /**
     * The tab index extra is not set here, so a page started this way opens on tab 0.
     */
    public static void start(BaseFragmentActivity activity, PageRecord fromPage, int viewType, Channel channel) {
        Intent intent = new Intent(activity, ChannelFilterActivity.class);
        // Writes the channel id into the caller's own PageRecord before it is sent as an extra, so
        // the caller's record is changed too.
        fromPage.infoMap.put("articleId", channel.channelId);
        intent.putExtra("intent_page_jump", fromPage);
        intent.putExtra("view_type", viewType);
        intent.putExtra("intent_channel", channel);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        // Returns "label" for a channel with sub-channels and "secondlabel" for a leaf channel or
        // when no channel was passed.
        if (channel != null)
            if (CommonUtils.isEmpty(channel.subChannels))
                return "secondlabel";
            else
                return "label";
        return "secondlabel";
    }

    private int viewType;
    /**
     * The seller and product params are filled in initSearchParams and then shared by reference
     * with their tab fragments and the filter strip.
     */
    private SearchParam sellerSearchParam = new SearchParam();
    private SearchParam comboSearchParam = new SearchParam();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The channel, view type and both search params are set before super.onCreate, and the
        // views are used only after it.
        initIntentData();
        super.onCreate(savedInstanceState);
        disableTouch();
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleLayout);
        initViews();
    }

    private void initIntentData() {
        if (getIntent() != null) {
            // Defaults to tab 0 because start never puts this extra.
            tabIndex = getIntent().getIntExtra("intent_tab_index", 0);
            viewType = getIntent().getIntExtra("view_type", 0);
            channel = (Channel) getIntent().getSerializableExtra("intent_channel");
        }
        // Runs even when there is no Intent; viewType is then 0 and channel is null, so the leaf
        // branches are taken.
        initSearchParams();
    }

    private void initViews() {
        // Needs a non-null channel, so the Intent must carry the channel extra.
        channelTitleTv.setText(channel.channelName);
        // A leaf channel loses the title's drawable, and the title tap does nothing for it.
        if (CommonUtils.isEmpty(channel.subChannels)) {
            channelTitleTv.setCompoundDrawables(null, null, null, null);
        }
        initRefreshAndScroll();
        List<String> titles = new ArrayList<>();
        // Titles and fragments are added in the same order, so each title matches the tab at its
        // index.
        if (viewType != 2) {
            titles.add("商品");
        }
        titles.add("商家");
        titles.add("精选日记");
        fragments = new ArrayList<>();
        if (viewType != 2) {
            fragments.add(SugarTabComboFragment.newInstance(comboSearchParam));
        }
        fragments.add(SugarTabSellerFragment.newInstance(sellerSearchParam));
        fragments.add(SugarTabDiaryFragment.newInstance(viewType, channel));
        // Keeps two pages on each side alive, so with three tabs none is destroyed while swiping.
        fragmentViewpager.setOffscreenPageLimit(2);
        MHLFragmentPagerAdapter adapter = new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        fragmentViewpager.setAdapter(adapter);
        fragmentViewpager.setCurrentItem(tabIndex);
        // The outer scroll view is told which tab's content scrolls, first for the starting tab
        // and again in onPageSelected.
        scroll.getHelper().setCurrentScrollableContainer(fragments.get(tabIndex));
        sugarStrip.setBgColor(getResources().getColor(R.color.white));
        // Both search params go to the strip, so filter choices there change the same objects the
        // tabs hold.
        sugarStrip.setFilterParams(sellerSearchParam, comboSearchParam).setContentPager(fragmentViewpager).setItemClickListener(new SugarTabIndicator.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isSubIndicator) {
                int[] sugarStripLocation = new int[2];
                sugarStrip.getLocationOnScreen(sugarStripLocation);
                // Scrolls the outer view to the strip's screen y plus 5000 pixels, then opens the
                // filter panel of the current tab's indicator at the tapped position.
                scroll.scrollTo(0, sugarStripLocation[1] + 5000);
                sugarStrip.getIndicator(fragmentViewpager.getCurrentItem()).showFilterPanel(position);
            }
        }).setFilterListener(new FilterSelectListener() {
            @Override
            public void onFilterSelected(SearchParam param) { //将筛选参数传给当前tab
                // The chosen params go only to the tab that is on screen.
                fragments.get(fragmentViewpager.getCurrentItem()).updateSearchParam(param);
            }
        }).setListStyleListener(new ComboToggleListener() {
            @Override
            public void onStyleChanged(boolean isSimpleStyle) { //商品切换回调
                // Index 0 is a product tab only when viewType is not 2; otherwise the check fails
                // and the style change is ignored.
                if (fragments.get(0) != null && fragments.get(0) instanceof SugarTabComboFragment) {
                    ((SugarTabComboFragment) (fragments.get(0))).setSimpleStyle(isSimpleStyle);
                }
            }
        }).buildTabs();

        sugarStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tabIndex and the scroll container in step with the page. The sort bar is
                // hidden only on the last (diary) tab: position 2 of three tabs, or position 1 of
                // two.
                tabIndex = position;
                scroll.getHelper().setCurrentScrollableContainer(fragments.get(position));
                //当可视范围内出现精选日记tab，隐藏排序栏
                if (!CommonUtils.isEmpty(fragments) && position == fragments.size() - 1) {
                    sugarStrip.getIndicatorViewPager().setVisibility(View.GONE);
                } else {
                    sugarStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Passes both the content pager and the strip's indicator pager, so a page change in one
        // can move the other.
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager, sugarStrip.getIndicatorViewPager()));
        initChannelPopup();
    }

    private void initRefreshAndScroll() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // This activity is the refresh handler, but checkCanDoRefresh always returns false, so a
        // pull never starts a refresh.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        //滚动相关
        scroll.setOnScrollListener(new MHLScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t) {
                // Measured lazily on the first scroll and kept afterwards.
                if (scrollThreshold == 0) {
                    scrollThreshold = StatusBarHelper.getStatusBarHeight() + CommonUtils.dp2px(55.0F); //状态栏高度+55dp
                }
                sugarStrip.getLocationOnScreen(stripLocation);
            }
        });
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sugar_channel;
    }

    /**
     * Builds the sub-channel popup once; it is shown only when the channel has sub-channels.
     */
    public void initChannelPopup() {
        View contentView = CommonUtils.getLayoutInflater().inflate(R.layout.channel_list_pop, null);
        RecyclerView channelListRecyclerView = (RecyclerView) contentView.findViewById(R.id.channel_list);

        // Sub-channels are laid out three per row with 5dp gaps between cells.
        channelListRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        final ChannelListAdapter channelListAdapter = new ChannelListAdapter(R.layout.ext_filter_item);
        channelListRecyclerView.setAdapter(channelListAdapter);
        channelListAdapter.setNewData(channel.subChannels);
        channelListRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, CommonUtils.dp2px(5.0F), false));
        filterPopup = new FilterPopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        // Gives the popup a background drawable, which Android's PopupWindow needs for outside
        // touches to dismiss it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A tap on the area around the grid closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.channel_title_tv, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_to_top: //回到顶部
                fragments.get(fragmentViewpager.getCurrentItem()).scrollToTop();
                scroll.scrollTo(0, 0);
                break;
            case R.id.channel_title_tv:
                if (!CommonUtils.isEmpty(channel.subChannels)) {
                    filterPopup.showAsDropDown(titleLayout, 0, 0);
                }
                break;
            case R.id.iv_search_btn:
                // View type 2 opens search with type 2; every other view type uses type 1.
                if (viewType == 2) {
                    SearchActivity.start(ChannelFilterActivity.this, this.toPage, viewType, 2);
                } else {
                    SearchActivity.start(ChannelFilterActivity.this, this.toPage, viewType, 1);
                }
                break;
            default:
                break;
        }
    }


    //初始化所有的search params
    private void initSearchParams() {
        // View type 9 gets product second id 6 and all others get 4; the seller second id is
        // always 5.
        if (viewType == 9) {
            comboSearchParam.beanSecondId = 6;
        } else {
            comboSearchParam.beanSecondId = 4;
        }
        sellerSearchParam.beanSecondId = 5;

        // A channel with a positive id sets sugar position 1 and channel topics; a null channel,
        // or one with id zero or below, only sets sugar position 3.
        if (channel != null && channel.channelId > 0) {
            comboSearchParam.sugarPosition = 1;
            sellerSearchParam.sugarPosition = 1;

            // One map is shared by both params. A channel with sub-channels gives only "big" set
            // to its topicId. A leaf with parentTopicId 7 and topicId 12 gives big=7 and small=12.
            // A leaf with parentTopicId -1 gives only small=12.
            HashMap<String, Integer> topicsMap = new HashMap<>();
            if (!CommonUtils.isEmpty(channel.subChannels)) {
                topicsMap.put("big", channel.topicId);
            } else {
                if (channel.parentTopicId > -1) {
                    topicsMap.put("big", channel.parentTopicId);
                }
                topicsMap.put("small", channel.topicId);
            }

            comboSearchParam.channelTopics = topicsMap;
            comboSearchParam.channelId = channel.channelId;

            sellerSearchParam.channelTopics = topicsMap;
            sellerSearchParam.channelId = channel.channelId;
        } else {
            comboSearchParam.sugarPosition = 3;
            sellerSearchParam.sugarPosition = 3;
        }
        sellerSearchParam.beanId = viewType;
        comboSearchParam.beanId = viewType;
        sellerSearchParam.sort = 1;
        comboSearchParam.sort = 1;

        // View types 11, 12 and those LocationUtil says need a location are checked in that order;
        // any other type gets location id 1.
        if (viewType == 11) {
            comboSearchParam.location.locationId = 100000;
            sellerSearchParam.location.locationId = 100000;
        } else if (viewType == 12) {
            comboSearchParam.location.locationId = 0;
            sellerSearchParam.location.locationId = 0;
        } else if (LocationUtil.needLocation(viewType)) {
            LinkedList<LocationItem> locationItems = LocationUtil.locationItems;
            comboSearchParam.location.locationId = LocationUtil.getLocationId(locationItems);
            sellerSearchParam.location.locationId = LocationUtil.getLocationId(locationItems);
        } else {
            comboSearchParam.location.locationId = 1;
            sellerSearchParam.location.locationId = 1;
        }
    }

    /**
     * Adapter for the sub-channel grid in the popup; each cell's view is a TextView.
     */
    class ChannelListAdapter extends BaseQuickAdapter<Channel, WeddingBaseViewHolder> {
        /**
         * -1 means no cell is selected yet.
         */
        private int selectedPosition = -1;

        public ChannelListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, Channel item) {
            bindChannelItem(helper, item);
        }

        protected void bindChannelItem(final WeddingBaseViewHolder holder, final Channel channel) {
            TextView itemView = (TextView) holder.itemView;
            itemView.setText(channel.channelName);
            // Only the cell at the saved layout position is drawn as selected.
            if (holder.getLayoutPosition() == selectedPosition) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getLayoutPosition() != selectedPosition) {
                        selectedPosition = holder.getLayoutPosition();
                    }
                    // Redraws every cell so the old selection is cleared and the new one shown.
                    notifyDataSetChanged();
                    // Starts a new page for the sub-channel, using its sugarId as the view type,
                    // without finishing this page.
                    ChannelFilterActivity.start(ChannelFilterActivity.this, toPage, channel.sugarId, channel);
                    if (filterPopup != null) {
                        filterPopup.dismiss();
                    }
                }
            });
        }

    }
}
