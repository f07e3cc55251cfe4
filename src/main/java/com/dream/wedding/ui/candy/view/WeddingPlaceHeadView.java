/*
 * Inflates the top part of the wedding place search screen: a banner carousel and a horizontal row
 * of recommended places, both filled from one home request, plus controls that build a single
 * search condition from location, date, price and place type. Each picker writes straight into the
 * shared searchParam and into its own label, and each delete icon resets both. The search button
 * stores a copy of searchParam at the head of a history list capped at three entries. That list is
 * cached as JSON and reloaded off the main thread when the view is built, and tapping an entry
 * copies it back into searchParam. The host context must be a WeddingPlaceActivity, and
 * unbindViews releases the bound views.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.ad.ADH5Activity;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.circleviewpager.widget.CycleView;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.response.PlaceSearchHistoryResponse;
import com.dream.wedding.bean.response.WeddingPlaceResponse;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.candy.WeddingPlaceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.LocationUtil;
import unnamed.TimePicker;
import unnamed.ChannelSearchApi;
import unnamed.ImageLoader;
import unnamed.DateUtil;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.Analytics;
import unnamed.AppConfigManager;
import unnamed.JsonCache;
import unnamed.DateFormatUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.ImageUrlBuilder;
import unnamed.SearchHistoryComparator;
import unnamed.ThreadUtil;
import unnamed.LocationPickerDialog;
import unnamed.PricePickerDialog;
import unnamed.TypePickerDialog;
import unnamed.Navigator;

public class WeddingPlaceHeadView extends LinearLayout
{
    /**
     * 常搜地点信息缓存
     */
    private static final String HISTORY_CACHE_KEY = "place_search_history_cache";

    //地址、时间、价格
    private LinkedList<LocationItem> selectedLocations = new LinkedList<>();
    /**
     * The one live search condition: pickers and delete icons edit it in place, a save copies it
     * into history, and a history tap overwrites it.
     */
    private PlaceSearchParam searchParam = new PlaceSearchParam();
    /**
     * Location tree from app config for the location picker; it stays null when the config has
     * none.
     */
    private List<LocationItem> locationList;
    /**
     * Newest entry first, at most three entries after a save; this same object is the adapter's
     * data and the list written to the cache.
     */
    private LinkedList<PlaceSearchParam> historyParams = new LinkedList<>();

    private SearchHistoryAdapter historyAdapter;
    private RecPlaceAdapter recAdapter;

    /**
     * Set once at construction as {year, month, day} and used as the start of the date picker's
     * range.
     */
    int[] currentDate = DateUtil.getCurrentDate();
    /**
     * Last picked date in the same layout, used to preselect the picker; reset to today when the
     * date is cleared.
     */
    int[] selectedDate = DateUtil.getCurrentDate();

    /**
     * Slider bounds; showPricePicker replaces them from config and the new values persist for
     * later openings.
     */
    private int priceRangeMin = 0;
    private int priceRangeMax = 10000;
    /**
     * Place filter config for the price and type pickers; while it is null, both pickers show a
     * toast instead of opening.
     */
    private CandyFilterItem filterItem;

    /**
     * Current price choice, where 0 and 0 means none; it is passed back to the picker as its
     * preselection.
     */
    private int priceMin;
    private int priceMax;
    /**
     * Holds at most one RangeItem and is assigned to searchParam.priceRangeList by reference.
     */
    private List<RangeItem> priceRanges = new ArrayList<>();
    /**
     * Chosen type and rite items, passed to the type picker so it reopens with them checked.
     */
    private List<ItemBean> typeItems = new ArrayList<>();
    private List<ItemBean> riteItems = new ArrayList<>();

    /**
     * The host activity, cast from the constructor context.
     */
    private WeddingPlaceActivity activity;
    private Unbinder unbinder;

    @BindView(R.id.banner_view)
    CycleView bannerView;
    @BindView(R.id.recycler_view_search_history)
    RecyclerView recyclerViewSearchHistory;
    @BindView(R.id.recycler_rec_place)
    RecyclerView recyclerRecPlace;
    @BindView(R.id.get_location)
    FontSsTextView getLocation;
    @BindView(R.id.tv_address)
    FontSsTextView tvAddress;
    @BindView(R.id.iv_time_delete)
    ImageView ivTimeDelete;
    @BindView(R.id.tv_time)
    FontSsTextView tvTime;
    @BindView(R.id.search_place_btn)
    Button searchPlaceBtn;
    @BindView(R.id.tv_diary)
    FontSsTextView tvDiary;
    @BindView(R.id.search_place_filter_container)
    LinearLayout searchPlaceFilterContainer;
    @BindView(R.id.iv_price_delete)
    ImageView ivPriceDelete;
    @BindView(R.id.tv_price)
    FontSsTextView tvPrice;
    @BindView(R.id.iv_type_delete)
    ImageView ivTypeDelete;
    @BindView(R.id.tv_type)
    FontSsTextView tvType;

    public WeddingPlaceHeadView(Context context)
    {
        super(context);
        initView(context);
    }

    public WeddingPlaceHeadView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public WeddingPlaceHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor. Views are bound first, then the adapters are attached and the
     * starting location is copied in, and only then are the config and home data loaded.
     */
    public void initView(Context context)
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.wedding_place_head_layout, this, true);
        // Binds the @BindView fields to the inflated root; the returned Unbinder is kept for
        // unbindViews.
        unbinder = ButterKnife.bind(this, rootView);

        // Any other context type fails here with ClassCastException.
        activity = (WeddingPlaceActivity) context;

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerRecPlace.setLayoutManager(layoutManager);
        recAdapter = new RecPlaceAdapter(R.layout.place_rec_item);
        recyclerRecPlace.setAdapter(recAdapter);

        // A fresh LinearLayoutManager is needed because one instance can be attached to only one
        // RecyclerView.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSearchHistory.setLayoutManager(layoutManager);
        historyAdapter = new SearchHistoryAdapter(R.layout.place_search_history_item);
        recyclerViewSearchHistory.setAdapter(historyAdapter);

        // The view's own location path starts as a copy of the global selection held by
        // LocationUtil.
        selectedLocations.clear();
        selectedLocations.addAll(LocationUtil.selectedLocationList);
        String strAddress = LocationUtil.getCachedLocationName();
        // The address label and locationAllName are filled only when a cached name exists;
        // otherwise the layout's default text stays.
        if (!CommonUtils.isEmpty(strAddress))
        {
            tvAddress.setText(strAddress);
            searchParam.location.locationAllName = strAddress;
        }
        searchParam.location.locationId = LocationUtil.getSelectedLocationId(selectedLocations);
        // selectedList refers to selectedLocations itself, so later clear and addAll calls on that
        // list are seen through searchParam without any reassignment.
        searchParam.location.selectedList = selectedLocations;

        getConfigInfo();
        getHomeData();
    }

    /**
     * Each part of the config is optional, so locationList or filterItem stays null when it is
     * missing, and the matching pickers then show an error toast.
     */
    private void getConfigInfo()
    {
        AppConfigResponse.AppConfigBean appConfigBean = AppConfigManager.getConfig();
        if (appConfigBean != null && appConfigBean.location != null)
        {
            locationList = appConfigBean.location.place;
        }
        if (appConfigBean != null && appConfigBean.candyPageFilter != null && appConfigBean.candyPageFilter.placeType != null)
        {
            filterItem = appConfigBean.candyPageFilter.placeType.weddingPlaceConfig;
        }
    }

    /**
     * Starts two independent loads: the network request for banners and recommendations, and a
     * background read of the cached search history.
     */
    private void getHomeData()
    {
        ChannelSearchApi.getWeddingPlaceHome(new NetCallBack<WeddingPlaceResponse>()
        {
            @Override
            public void onResponse(WeddingPlaceResponse response, String message, int requestTag)
            {
                // A null body is ignored and leaves the banner and row as the layout defined them,
                // whereas an error or a failure hides both.
                if (response == null || response.resp == null)
                {
                    return;
                }
                setHomeData(response.resp);
            }

            @Override
            public void onError(WeddingPlaceResponse response, String message, int requestTag) {
                super.onError(response, message,requestTag);
                setHomeData(null);
            }

            @Override
            public void onFailure(Throwable error)
            {
                setHomeData(null);
            }
        });

        // The cache is read off the main thread, and the result is posted to the main handler
        // because historyParams and the adapter are also changed by click handlers on that thread.
        ThreadUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final PlaceSearchHistoryResponse place_cache = JsonCache.read(HISTORY_CACHE_KEY, PlaceSearchHistoryResponse.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (place_cache != null && !CommonUtils.isListEmpty(place_cache.searchHistoryList))
                        {
                            // Entries are appended to whatever historyParams already holds, and
                            // the adapter is given that same list object.
                            historyParams.addAll(place_cache.searchHistoryList);
                            historyAdapter.setNewData(historyParams);
                        }
                    }
                });
            }
        });
    }

    /**
     * Null means no data, and both the banner and the recommendation row are then hidden.
     */
    private void setHomeData(final WeddingPlaceResponse.WeddingPlaceBean data)
    {
        if (data != null && !CommonUtils.isListEmpty(data.bannerList))
        {
            bannerView.setVisibility(VISIBLE);
            // Visibility and a full-width, wrap-content size are set together, so once shown the
            // banner takes its height from its content.
            bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // URLs are collected in bannerList order, so a click position maps back to the same
            // bannerList element.
            String[] urls = new String[data.bannerList.size()];
            for (int i = 0; i < data.bannerList.size(); i++)
            {
                urls[i] = data.bannerList.get(i).picUrl;
            }
            bannerView.setData(urls, activity.getSupportFragmentManager(), new CycleView.CycleViewListener()
            {
                @Override
                public void onItemClick(int position)
                {
                    Navigator.openBanner(data.bannerList.get(position), activity, activity.getToPage().pageName);
                }

                @Override
                public void displayImage(ImageView targetView, String imageUrl)
                {
                    // Requests an image sized to the target view's layout params and stretches it
                    // with FIT_XY to fill the view.
                    ViewGroup.LayoutParams params = targetView.getLayoutParams();
                    ImageLoader.getInstance().load(ImageUrlBuilder.build(imageUrl, params.width, params.height)).scaleType(ImageView.ScaleType.FIT_XY).into(targetView);
                }
            });
        }
        else
        {
            bannerView.setVisibility(GONE);
        }

        // The size check repeats the non-empty test; a null or empty list hides the row either
        // way.
        if (data != null && !CommonUtils.isListEmpty(data.recPlaceList) && data.recPlaceList.size() > 0)
        {
            recyclerRecPlace.setVisibility(VISIBLE);
            recAdapter.setNewData(data.recPlaceList);
        }
        else
        {
            recyclerRecPlace.setVisibility(GONE);
        }
    }

    /**
     * Handles every bound click. Delete icons clear both a label and the matching searchParam
     * fields, and label taps open pickers that write back through their listeners.
     */
    @OnClick({R.id.tv_address, R.id.iv_time_delete, R.id.tv_time, R.id.search_place_btn,
            R.id.get_location, R.id.iv_price_delete, R.id.tv_price, R.id.iv_type_delete, R.id.tv_type})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.get_location:
                // The location request itself is handled by the activity.
                activity.requestLocation();
                break;
            case R.id.tv_address:
                showLocationPicker();
                break;
            case R.id.iv_time_delete:
                ivTimeDelete.setVisibility(View.GONE);
                tvTime.setText("");
                // Clearing the date resets the picker's preselection to today and stores date 0,
                // which the history code treats as no date.
                selectedDate = DateUtil.getCurrentDate();
                searchParam.date = 0;
                break;
            case R.id.tv_time:
                showDatePicker();
                break;
            case R.id.search_place_btn:
                //排序
                Collections.sort(historyParams, new SearchHistoryComparator());
                historyAdapter.setNewData(historyParams);
                // Scrolls back to the first item, where a new entry is placed.
                recyclerViewSearchHistory.scrollToPosition(0);
                saveSearchHistory(searchParam);
                break;

            case R.id.iv_price_delete:
                ivPriceDelete.setVisibility(View.GONE);
                tvPrice.setText("");
                // Zero for both bounds is the no-price state, passed back to the picker as its
                // preselection.
                priceMin = 0;
                priceMax = 0;
                priceRanges.clear();
                // The list is cleared in place and then reassigned, because a history restore may
                // have pointed searchParam.priceRangeList at a separate copy.
                searchParam.priceRangeList = priceRanges;
                searchParam.priceContent = "";
                break;

            case R.id.tv_price:
                showPricePicker();
                break;

            case R.id.iv_type_delete:
                // Same reset that the type picker's onReset performs.
                typeItems.clear();
                riteItems.clear();
                searchParam.placeTypeIdList.clear();
                searchParam.placeRiteIdList.clear();
                searchParam.typeRiteContent = null;
                ivTypeDelete.setVisibility(View.GONE);
                tvType.setText("");
                break;
            case R.id.tv_type:
                showTypePicker();
        }
    }

    /**
     * Needs the config location tree; with none loaded it shows a toast and returns. The dialog is
     * seeded with the current path and location so it opens on the present choice.
     */
    private void showLocationPicker()
    {
        if (CommonUtils.isListEmpty(locationList))
        {
            ToastUtil.show("数据异常，请重试");
            return;
        }
        final LocationPickerDialog locationPicker = new LocationPickerDialog(activity);
        locationPicker.setCancelTextColor(getResources().getColor(R.color.b2));
        locationPicker.setSubmitTextColor(getResources().getColor(R.color.color_ED3943));
        locationPicker.setTitleTextColor(getResources().getColor(R.color.b2));
        locationPicker.setData(locationList, selectedLocations, searchParam.location);
        locationPicker.setOnLocationSelectedListener(new LocationPickerDialog.OnLocationSelectedListener()
        {
            @Override
            public void onLocationSelected(LinkedList<LocationItem> choosedLocation, LocationParam searchLocations)
            {
                // The list object is kept and only its contents are replaced, so references to
                // selectedLocations stay valid. searchParam.location is then swapped for the
                // dialog's result and linked back to that list.
                selectedLocations.clear();
                selectedLocations.addAll(choosedLocation);
                searchParam.location = searchLocations;
                searchParam.location.selectedList = selectedLocations;
                tvAddress.setText(searchLocations.locationAllName);
                // The listener closes the dialog itself.
                locationPicker.dismiss();
            }
        });
        locationPicker.show();
    }

    /**
     * Builds a new year/month/day picker each time it opens, limited to today through the same day
     * five years later, and preselected with the last chosen date or today.
     */
    private void showDatePicker()
    {
        TimePicker datePicker = new TimePicker(activity, 0);
        datePicker.setUseWeight(true);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setDividerHeight(2);
        datePicker.setDividerColor(getResources().getColor(R.color.color_ED3943));
        datePicker.setLabelTextColor(getResources().getColor(R.color.color_ED3943));
        datePicker.setCycleDisable(true);
        datePicker.setContentPadding(10, 0);
        datePicker.setTextSize(15);
        datePicker.setRangeStart(currentDate[0], currentDate[1], currentDate[2]);
        // With currentDate {Y, M, D}, the range ends at {Y + 5, M, D}.
        datePicker.setRangeEnd(currentDate[0] + 5, currentDate[1], currentDate[2]);
        datePicker.setSelectedItem(selectedDate[0], selectedDate[1], selectedDate[2]);
        datePicker.setLabelVisible(false);
        datePicker.setCancelTextColor(getResources().getColor(R.color.b2));
        datePicker.setSubmitTextColor(getResources().getColor(R.color.color_ED3943));
        datePicker.setTitleTextColor(getResources().getColor(R.color.b2));
        datePicker.setSelectedTextColor(getResources().getColor(R.color.color_ED3943));
        datePicker.setOnDateSetListener(new TimePicker.OnDateSetListener()
        {
            @Override
            public void onDateSet(String year, String month, String day)
            {
                // selectedDate keeps the pick so the next opening starts on it; parseInt needs the
                // listener's strings to be numeric.
                selectedDate[0] = Integer.parseInt(year);
                selectedDate[1] = Integer.parseInt(month);
                selectedDate[2] = Integer.parseInt(day);
                tvTime.setText(String.format("%s年%s月%s日", year, month, day));
                ivTimeDelete.setVisibility(View.VISIBLE);

                // The date is rebuilt as year.month.day and parsed with the yyyy.MM.dd pattern
                // into searchParam.date; the history views format it back with
                // DateFormatUtil.format.
                String time = year + "." + month + "." + day;
                searchParam.date = DateFormatUtil.parse(time, "yyyy.MM.dd");
            }
        });
        // 滚动时在标题显示当前选中的日期
        datePicker.setOnDateScrollListener(new TimePicker.OnDateScrollListener()
        {
            @Override
            public void onYearScrolled(int i, String s)
            {
                // While scrolling, the title shows the scrolled field's new text together with the
                // other two currently selected fields, joined by dashes.
                datePicker.setTitleText(s + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay());
            }

            @Override
            public void onMonthScrolled(int i, String s)
            {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + s + "-" + datePicker.getSelectedDay());
            }

            @Override
            public void onDayScrolled(int i, String s)
            {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + s);
            }
        });
        datePicker.show();
    }

    /**
     * Opens only once the place filter config is loaded.
     */
    private void showPricePicker()
    {
        if (filterItem == null)
        {
            ToastUtil.show("数据异常，请重试");
            return;
        }
        final PricePickerDialog pricePicker = new PricePickerDialog(activity);

        // 1：处理范围选择
        if (filterItem.priceOption != null && filterItem.priceOption.rangeMax > 0)
        {
            // Config bounds replace the current ones only when rangeMax is positive; otherwise 0
            // to 10000, or the last config values, stay in place.
            priceRangeMax = filterItem.priceOption.rangeMax;
            priceRangeMin = filterItem.priceOption.rangeMin;
        }
        pricePicker.setPriceRange(priceRangeMin, priceRangeMax);

        // 2：处理快捷方式
        if (filterItem.priceOption != null && !CommonUtils.isListEmpty(filterItem.priceOption.priceList))
        {
            pricePicker.setPriceList(filterItem.priceOption.priceList);
        }

        // 3：处理默认选择
        pricePicker.setSelectedPrice(priceMin, priceMax);

        // 4：处理基础信息
        pricePicker.setCanceledOnTouchOutside(true);
        pricePicker.setTextSize(15);
        pricePicker.setCancelTextColor(getResources().getColor(R.color.b2));
        pricePicker.setSubmitTextColor(getResources().getColor(R.color.color_ED3943));
        pricePicker.setTitleTextColor(getResources().getColor(R.color.b2));

        // 5：选择结果回调
        pricePicker.setOnPriceSelectedListener(new PricePickerDialog.OnPriceSelectedListener()
        {
            @Override
            public void onPriceSelected(int itemPriceMin, int itemPriceMax, String content)
            {
                // A maximum above the slider's top bound is stored as Integer.MAX_VALUE, making
                // the range open-ended. With priceRangeMax 10000, a returned max of 10001 becomes
                // Integer.MAX_VALUE, while 10000 stays 10000.
                if (itemPriceMax > priceRangeMax)
                {
                    itemPriceMax = Integer.MAX_VALUE;
                }

                priceMin = itemPriceMin;
                priceMax = itemPriceMax;
                tvPrice.setText(content);
                ivPriceDelete.setVisibility(View.VISIBLE);
                // priceRanges keeps only this one RangeItem, and the history views read only
                // element 0.
                priceRanges.clear();
                priceRanges.add(new RangeItem(itemPriceMin, itemPriceMax, content));
                searchParam.priceRangeList = priceRanges;
                searchParam.priceContent = content;
            }
        });
        pricePicker.show();
    }

    /**
     * Because && binds tighter than ||, the toast appears when filterItem is missing or when both
     * the type and rite lists are empty; one non-empty list is enough to open the picker.
     */
    private void showTypePicker()
    {
        if (filterItem == null || CommonUtils.isListEmpty(filterItem.placeTypeList) && CommonUtils.isListEmpty(filterItem.placeRiteList))
        {
            ToastUtil.show("数据异常，请重试");
            return;
        }
        TypePickerDialog typePicker = new TypePickerDialog(activity);
        typePicker.setCanceledOnTouchOutside(true);
        typePicker.setTextSize(15);
        typePicker.setCancelTextColor(getResources().getColor(R.color.b1));
        typePicker.setSubmitTextColor(getResources().getColor(R.color.color_ED3943));
        // The cancel button is relabelled as reset and tied to the onReset listener below.
        typePicker.setCancelText("重置");
        typePicker.setTitleTextColor(getResources().getColor(R.color.b2));
        // The current choices are passed in so the dialog opens with them checked.
        typePicker.setData(filterItem.placeTypeList, filterItem.placeRiteList, typeItems, riteItems);

        typePicker.setOnTypeResetListener(new TypePickerDialog.OnTypeResetListener()
        {
            @Override
            public void onReset()
            {
                typeItems.clear();
                riteItems.clear();
                searchParam.placeTypeIdList.clear();
                searchParam.placeRiteIdList.clear();
                searchParam.typeRiteContent = null;
                ivTypeDelete.setVisibility(View.GONE);
                tvType.setText("");
            }
        });
        typePicker.setOnTypeSelectedListener(new TypePickerDialog.OnTypeSelectedListener()
        {
            @Override
            public void onTypeSelected(List<ItemBean> choosedType, List<ItemBean> choosedRite)
            {
                // The local lists and the searchParam id lists are rebuilt from the result, not
                // merged with earlier choices.
                typeItems.clear();
                riteItems.clear();
                typeItems.addAll(choosedType);
                riteItems.addAll(choosedRite);
                searchParam.placeTypeIdList.clear();
                searchParam.placeRiteIdList.clear();

                // The label lists type names, then rite names, each followed by two spaces; types
                // A and B with rite C give "A  B  C  ".
                StringBuilder desc = new StringBuilder();
                if (!CommonUtils.isListEmpty(choosedType))
                {
                    for (int i = 0; i < choosedType.size(); i++)
                    {
                        searchParam.placeTypeIdList.add(choosedType.get(i).tagId);
                        desc.append(choosedType.get(i).name).append("  ");
                    }
                }
                if (!CommonUtils.isListEmpty(choosedRite))
                {
                    for (int i = 0; i < choosedRite.size(); i++)
                    {
                        searchParam.placeRiteIdList.add(choosedRite.get(i).tagId);
                        desc.append(choosedRite.get(i).name).append("  ");
                    }
                }

                // An empty selection stores null rather than an empty string, since the history
                // code checks typeRiteContent for null.
                if (desc.length() > 0)
                {
                    searchParam.typeRiteContent = desc.toString();
                    tvType.setText(desc.toString());
                }
                else
                {
                    searchParam.typeRiteContent = null;
                    tvType.setText("");
                }
                // The delete icon is shown even when nothing was chosen.
                ivTypeDelete.setVisibility(View.VISIBLE);
            }
        });
        typePicker.show();
    }

    /**
     * Shallow copy: the elements are shared, and a null list stays null.
     */
    private static <T> ArrayList<T> copyList(List<T> src)
    {
        return src == null ? null : new ArrayList<T>(src);
    }

    //保存上次搜索条件
    private void saveSearchHistory(PlaceSearchParam addParam)
    {
        // A new object with copies of the lists; its location is assigned by reference, so the
        // entry shares it with searchParam.
        PlaceSearchParam saveParam = new PlaceSearchParam();
        saveParam.location = addParam.location;
        saveParam.date = addParam.date;
        saveParam.placeTypeIdList = copyList(addParam.placeTypeIdList);
        saveParam.placeRiteIdList = copyList(addParam.placeRiteIdList);
        saveParam.placeConfigList = copyList(addParam.placeConfigList);
        saveParam.placeFeatureList = copyList(addParam.placeFeatureList);
        saveParam.tableRangeList = copyList(addParam.tableRangeList);
        saveParam.priceRangeList = copyList(addParam.priceRangeList);
        saveParam.locationContent = addParam.locationContent;
        saveParam.priceContent = addParam.priceContent;
        saveParam.typeRiteContent = addParam.typeRiteContent;
        // Stamps the entry with the current milliseconds minus a fixed constant, narrowed to int;
        // a history tap restamps its entry the same way.
        saveParam.listSort = (int) (System.currentTimeMillis() - 1540396800000L);

        // An entry with no location name, location text, date, price text or type text is not
        // added, but the trimming and caching below still run.
        if (CommonUtils.isEmpty(saveParam.location.locationAllName) && CommonUtils.isEmpty(saveParam.locationContent) && saveParam.date <= 0 && CommonUtils.isEmpty(saveParam.priceContent) && CommonUtils.isEmpty(saveParam.typeRiteContent))
        {
            //无有效信息
        }
        else
        {
            // contains compares with PlaceSearchParam.equals, so it catches duplicates only as far
            // as that method compares fields; each new entry goes to index 0.
            if (CommonUtils.isListEmpty(historyParams))
            {
                historyParams.add(0, saveParam);
            }
            else if (!historyParams.contains(saveParam))
            {
                historyParams.add(0, saveParam);
            }
        }

        // Keeps the first three entries: with five entries, the loop removes index 4 and then
        // index 3.
        if (historyParams.size() > 3)
        {
            for (int i = historyParams.size() - 1; i > 2; i--)
            {
                historyParams.remove(i);
            }
        }

        // The whole list is cached under HISTORY_CACHE_KEY in the PlaceSearchHistoryResponse shape
        // that getHomeData reads back; an empty list is neither saved nor given to the adapter.
        if (!CommonUtils.isListEmpty(historyParams))
        {
            PlaceSearchHistoryResponse cache = new PlaceSearchHistoryResponse();
            cache.searchHistoryList = historyParams;
            JsonCache.save(HISTORY_CACHE_KEY, JSON.toJSONString(cache));
            historyAdapter.setNewData(historyParams);
        }
    }

    /**
     * The label changes only for a non-empty name, but locationId and locationAllName are
     * overwritten even when the name is empty.
     */
    public void setGPSLocationData(LocationItem locationItem)
    {
        if (!CommonUtils.isEmpty(LocationUtil.getLocationAllName(locationItem)))
        {
            tvAddress.setText(LocationUtil.getLocationAllName(locationItem));
        }
        searchParam.location.locationId = LocationUtil.getLocationId(locationItem);
        searchParam.location.locationAllName = LocationUtil.getLocationAllName(locationItem);
        setSelectedLocation(locationItem);
    }

    /**
     * Rebuilds selectedLocations as a path of up to three entries, taking the first child at each
     * level; a null item leaves the list untouched.
     */
    private void setSelectedLocation(LocationItem locationItem)
    {
        if (locationItem != null)
        {
            selectedLocations.clear();
            selectedLocations.add(new LocationItem(locationItem.level, locationItem.locationId, locationItem.locationName, locationItem.pLocationId));

            if (!CommonUtils.isListEmpty(locationItem.locationList))
            {
                LocationItem l2 = locationItem.locationList.get(0);

                selectedLocations.add(new LocationItem(l2.level, l2.locationId, l2.locationName, l2.pLocationId));

                if (!CommonUtils.isListEmpty(l2.locationList))
                {
                    // For a municipality, the third entry comes from one level deeper, the first
                    // child of l2's first child, and is added as that same object rather than a
                    // new LocationItem. If that deeper level is empty, the path stops at two
                    // entries.
                    if (LocationUtil.isMunicipality(l2.locationId))
                    {
                        LocationItem l3 = l2.locationList.get(0);

                        if (!CommonUtils.isListEmpty(l3.locationList))
                        {
                            LocationItem l4 = l3.locationList.get(0);
                            selectedLocations.add(l4);
                        }
                    }
                    else
                    {
                        // Otherwise l2's first child is copied as the third entry.
                        LocationItem l3 = l2.locationList.get(0);
                        selectedLocations.add(new LocationItem(l3.level, l3.locationId, l3.locationName, l3.pLocationId));
                    }
                }
            }
        }
    }

    /**
     * Releases the ButterKnife bindings, which clears the bound view fields, so nothing here
     * should touch those views afterwards.
     */
    public void unbindViews()
    {
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    /**
     * Shows the recommended places as cards sized to fit two per screen width; tapping a card
     * opens its attached activity page.
     */
    class RecPlaceAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder>
    {
        private int screenWidth;

        public RecPlaceAdapter(int layoutResId)
        {
            super(layoutResId);
            screenWidth = CommonUtils.getScreenWidth();
        }

        @Override
        protected void convert(WeddingBaseViewHolder baseViewHolder, RecItem o)
        {
            bindRecItem(baseViewHolder, o);
        }

        protected void bindRecItem(WeddingBaseViewHolder holder, final RecItem recItem)
        {
            final BaseFragmentActivity baseActivity = (BaseFragmentActivity) holder.itemView.getContext();
            ImageView recView = (ImageView) holder.getView(R.id.rec_item);
            CardView card = (CardView) holder.getView(R.id.card_view);

            // Width is half of the screen width minus 40dp, and height keeps a 1.68 ratio. On a
            // 1080px screen where 40dp is 120px, the card is 480 by 285 (480 / 1.68 = 285.7,
            // truncated).
            int itemWidth = (screenWidth - CommonUtils.dp2px(40.0F)) / 2;
            int itemHeight = (int) (itemWidth / 1.68);

            //重设图片宽高
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card.getLayoutParams();
            // The cast requires the card to be the item's root view, since only direct children of
            // a RecyclerView carry RecyclerView.LayoutParams.
            params.width = itemWidth;
            params.height = itemHeight;
            card.setLayoutParams(params);

            // A null item keeps the empty URL for the image request.
            String url = "";
            if (recItem != null)
            {
                url = recItem.image;
            }

            // The image is requested at the same computed card size.
            ImageLoader.getInstance()
                    .load(ImageUrlBuilder.build(url, itemWidth, itemHeight))
                    .into(recView);

            recView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Logs the 1-based position of the clicked card.
                    Analytics.getInstance().addEvent("placeLookupHotweddingClick")
                            .addInfo("adPlace", holder.getLayoutPosition() + 1)
                            .onClick();

                    if (recItem != null && recItem.activity != null)
                    {
                        // An activity with params opens through ADH5Activity; otherwise its URL
                        // opens in PlatformActiveActivity, with the item title passed for both
                        // title arguments.
                        if (recItem.activity.params != null)
                        {
                            ADH5Activity.launch(baseActivity, recItem.activity, baseActivity.getToPage().pageName);
                        }
                        else
                        {
                            PlatformActiveActivity.launch(baseActivity, recItem.activity.activityUrl, recItem.title, recItem.title, "", baseActivity.getToPage().pageName);
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds each cached search parameter set as one summary line; tapping an entry restores that
     * set into the search.
     */
    class SearchHistoryAdapter extends BaseQuickAdapter<PlaceSearchParam, WeddingBaseViewHolder>
    {
        public SearchHistoryAdapter(int layoutResId)
        {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder baseViewHolder, PlaceSearchParam o)
        {
            bindHistoryItem(baseViewHolder, o);
        }

        protected void bindHistoryItem(WeddingBaseViewHolder holder, final PlaceSearchParam param)
        {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) holder.itemView.getContext();
            LinearLayout llTip = (LinearLayout) holder.getView(R.id.place_history_item);
            llTip.setOnClickListener(new OnClickListener()
            {
                // Clicking an entry restores its labels and copies its fields into searchParam,
                // with the location and lists copied. Only priceMin and priceMax are restored from
                // the local picker state.
                public void onClick(View v)
                {
                    if (param.location != null && !CommonUtils.isEmpty(param.location.locationAllName))
                    {
                        tvAddress.setText(param.location.locationAllName);
                    }
                    else
                    {
                        tvAddress.setText("");
                    }

                    // A date of 0 or less counts as no date.
                    if (param.date > 0)
                    {
                        tvTime.setText(DateFormatUtil.format(param.date, "yyyy年MM月dd日"));
                        ivTimeDelete.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvTime.setText("");
                        ivTimeDelete.setVisibility(View.GONE);
                    }

                    if (!CommonUtils.isListEmpty(param.priceRangeList))
                    {
                        // Only the first price range is shown and restored.
                        tvPrice.setText(param.priceRangeList.get(0).content);
                        priceMin = param.priceRangeList.get(0).min;
                        priceMax = param.priceRangeList.get(0).max;
                        ivPriceDelete.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvPrice.setText("");
                        ivPriceDelete.setVisibility(View.GONE);
                    }

                    if (param.typeRiteContent != null)
                    {
                        tvType.setText(param.typeRiteContent);
                        ivTypeDelete.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvType.setText("");
                        ivTypeDelete.setVisibility(View.GONE);
                    }

                    // A JSON round trip gives searchParam its own LocationParam, so later picker
                    // changes leave the stored entry alone; its selectedList is then a separate
                    // list, not selectedLocations.
                    searchParam.location = JSON.parseObject(JSON.toJSONString(param.location), LocationParam.class);
                    searchParam.date = param.date;
                    searchParam.placeTypeIdList = copyList(param.placeTypeIdList);
                    searchParam.placeRiteIdList = copyList(param.placeRiteIdList);
                    searchParam.placeConfigList = copyList(param.placeConfigList);
                    searchParam.placeFeatureList = copyList(param.placeFeatureList);
                    searchParam.tableRangeList = copyList(param.tableRangeList);
                    searchParam.priceRangeList = copyList(param.priceRangeList);
                    searchParam.locationContent = param.locationContent;
                    searchParam.priceContent = param.priceContent;
                    searchParam.typeRiteContent = param.typeRiteContent;

                    // Restamps the tapped entry, so the next sort by SearchHistoryComparator sees
                    // the new value.
                    param.listSort = (int) (System.currentTimeMillis() - 1540396800000L);
                    searchParam.listSort = param.listSort;
                }
            });

            // The summary joins the present parts in the order location, date, price, type with "
            // · ". A location X with price text Y and nothing else gives "X · Y", and with no
            // parts the line is hidden.
            TextView tv = (TextView) holder.getView(R.id.tv_history);
            StringBuilder myHistoryBuilder = new StringBuilder();
            // Only null is rejected here; an empty name appends nothing, so the next present part
            // still gets no leading separator.
            if (param.location != null && param.location.locationAllName != null)
            {
                myHistoryBuilder.append(param.location.locationAllName);
            }

            if (param.date > 0)
            {
                if (myHistoryBuilder.length() > 0)
                {
                    myHistoryBuilder.append(" · ");
                    myHistoryBuilder.append(DateFormatUtil.format(param.date, "yyyy年MM月dd日"));
                }
                else
                {
                    myHistoryBuilder.append(DateFormatUtil.format(param.date, "yyyy年MM月dd日"));
                }
            }

            if (!CommonUtils.isListEmpty(param.priceRangeList) && param.priceRangeList.get(0).content != null)
            {
                if (myHistoryBuilder.length() > 0)
                {
                    myHistoryBuilder.append(" · ");
                    myHistoryBuilder.append(param.priceRangeList.get(0).content);
                }
                else
                {
                    myHistoryBuilder.append(param.priceRangeList.get(0).content);
                }
            }
            if (param.typeRiteContent != null)
            {
                if (myHistoryBuilder.length() > 0)
                {
                    myHistoryBuilder.append(" · ");
                    myHistoryBuilder.append(param.typeRiteContent);
                }
                else
                {
                    myHistoryBuilder.append(param.typeRiteContent);
                }
            }

            if (myHistoryBuilder.length() > 0)
            {
                tv.setVisibility(View.VISIBLE);
                tv.setText(myHistoryBuilder.toString());
            }
            else
            {
                tv.setVisibility(View.GONE);
            }
        }
    }
}
