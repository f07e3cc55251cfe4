/*
 * Shows a list of places that the user narrows through a three-tab drop-down menu (area, filter
 * panel, sort) and a date picker. One PlaceSearchParam is the shared state. Each tab listener or
 * date callback writes its part into it, closes the menu where one is open, and passes it to
 * PlaceResultView.loadData to refresh the list. onCreate reads the filter config first, because
 * initViews hands it to the filter panel. The tab views are added in the same order as tabTitles,
 * so the area tab sits at index 0.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.ui.place.filtrate.FilterView;
import com.dream.wedding.ui.place.filtrate.LocationView;
import com.dream.wedding.ui.place.filtrate.PlaceResultView;
import com.dream.wedding.ui.place.filtrate.SortView;
import com.dream.wedding.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfigHelper;
import unnamed.BasePicker;
import unnamed.DateFormatUtil;
import unnamed.DateUtil;
import unnamed.CommonUtils;
import unnamed.LocationUtil;
import unnamed.PageJump;
import unnamed.StatusBarHelper;
import unnamed.TimePicker;

public class AllPlaceActivity extends BaseFragmentActivity {

    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.tv_search_icon)
    ImageView tvSearchIcon;
    @BindView(R.id.tv_search_time)
    FontSsTextView tvSearchTime;
    @BindView(R.id.tv_search_content)
    FontSsTextView tvSearchContent;
    /**
     * Mutable query shared by all tabs and the date picker; the filter panel can replace it with
     * the object it returns.
     */
    private PlaceSearchParam searchParam = new PlaceSearchParam();
    private PlaceResultView resultView;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * Puts the PageJump into the Intent under the "intent_page_jump" extra before starting the
     * screen.
     */
    public static void start(BaseFragmentActivity context, PageJump intentPageJump) {
        Intent intent = new Intent(context, AllPlaceActivity.class);
        intent.putExtra("intent_page_jump", intentPageJump);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_place;
    }

    @Override
    protected String getPageName() {
        return "placeLookupSeller";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setup(this, Color.WHITE, true, searchLayout);
        loadCandyFilter();
        initViews();
    }

    private CandyFilterItem candyFilter;

    /**
     * candyFilter stays null when any link of the config chain is missing, and FilterView receives
     * that null as it is.
     */
    private void loadCandyFilter() {
        AppConfigResponse.AppConfigBean bean = AppConfigHelper.getConfig();
        if (bean != null && bean.candyPageFilter != null && bean.candyPageFilter.placeType != null) {
            candyFilter = bean.candyPageFilter.placeType.allPlaceConfig;
        }
    }

    private void initViews() {
        // With a stored location the area is seeded from it; otherwise it falls back to a single
        // "全国" entry with id 1, so the area view still has a selected path to position on.
        if (LocationUtil.hasLocation()) {
            LinkedList<LocationItem> selectedList = LocationUtil.selectedLocations;
            String locationName = LocationUtil.getLocationAllName();
            if (!CommonUtils.isEmpty(locationName)) {
                // An empty stored name leaves whatever name searchParam.location already holds.
                searchParam.location.locationAllName = locationName;
            }
            int locationId = LocationUtil.getLocationId(selectedList);
            searchParam.location.locationId = locationId;
            searchParam.location.selectedList = LocationUtil.selectedLocations;
        } else {
            searchParam.location.locationAllName = "全国";
            searchParam.location.locationId = 1;
            LinkedList<LocationItem> wide = new LinkedList<>();
            wide.add(new LocationItem(1, 1, "全国", 1));
            searchParam.location.selectedList = wide;
        }
        // Sort 6 matches the "预约优先" item added below, which is also the third tab's starting
        // title.
        searchParam.sort = 6;
        resultView = new PlaceResultView(this);
        // The first load runs before the menu is built, with location and sort already set.
        resultView.loadData(searchParam);
        // create menu items
        // 区域
        LocationView view = new LocationView(this, 2);
        view.setLocationData(searchParam.location);
        view.setOnLocationClickListener(new LocationView.LocationClickListener() {
            @Override
            public void onLocationPicked(int id, String content) {
                // Only the id changes here; locationAllName and selectedList keep their earlier
                // values.
                searchParam.location.locationId = id;
                dropDownMenu.setTabText(content);
                dropDownMenu.closeMenu();
                resultView.loadData(searchParam);
            }
        });
        // end 区域
        searchParam.sort = 6;

        // 排序
        SortView sortView = new SortView(this);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int id, String content) {
                // The id comes from the sort item list below, so tapping "好评优先" sets sort to 7 and
                // reloads.
                searchParam.sort = id;
                dropDownMenu.setTabText(content);
                dropDownMenu.closeMenu();
                resultView.loadData(searchParam);
            }
        });

        List<ItemBean> sortItems = new ArrayList<>();
        sortItems.add(new ItemBean(1, "综合排序"));

        sortItems.add(new ItemBean(7, "好评优先"));
        sortItems.add(new ItemBean(6, "预约优先"));
        sortItems.add(new ItemBean(10, "日记最多"));
        sortView.setData(sortItems, 2);
        // end 排序

        // 筛选
        FilterView filterView = new FilterView(this);

        filterView.setData(candyFilter, searchParam);

        filterView.setOnPickedListener(new FilterView.OnPickedListener() {
            @Override
            public void onPicked(PlaceSearchParam searchParam) {
                // Replaces the field with the panel's object, so later area, sort and date changes
                // write into that new object.
                AllPlaceActivity.this.searchParam = searchParam;
                dropDownMenu.closeMenu();
                resultView.loadData(AllPlaceActivity.this.searchParam);
            }
        });

        //  end 筛选

        tabViews.add(view);
        tabViews.add(filterView);

        tabViews.add(sortView);
        // tabTitles and tabViews are field initializers, so they already exist here even though
        // they are declared further down; the two lists must stay in the same order.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, resultView);

        // When a date is set, its year, month and day are split out of a "yyyy.MM.dd" string into
        // selectedDate so the picker opens on that day, and the label shows the date.
        if (searchParam != null && searchParam.date > 0) {
            String formattedDate = DateFormatUtil.format(searchParam.date, "yyyy.MM.dd");
            String[] split = formattedDate.split("\\.");
            selectedDate[0] = Integer.parseInt(split[0]);
            selectedDate[1] = Integer.parseInt(split[1]);
            selectedDate[2] = Integer.parseInt(split[2]);
            String displayDate = DateFormatUtil.format(searchParam.date,
                    "yyyy年MM月dd日");
            tvSearchTime.setText(String.format("档期 %s", displayDate));
        }
        // Each level of the config chain is checked before the keyword title is used as the search
        // hint.
        if (AppConfigHelper.getConfig() != null && AppConfigHelper.getConfig().searchKeywords != null
            && AppConfigHelper.getConfig().searchKeywords.weddingPlaceKeywords !=
            null && AppConfigHelper.getConfig().searchKeywords.weddingPlaceKeywords.title != null) {
            String title = AppConfigHelper.getConfig().searchKeywords.weddingPlaceKeywords.title;
            tvSearchContent.setHint(title);
        }
        // Replaces the first tab's "区域" title with text built from the selected location path,
        // unless that text is empty.
        if (searchParam != null && searchParam.location != null && !CommonUtils.isEmpty(LocationUtil.getLocationText(searchParam
                .location.selectedList))) {
            dropDownMenu.setTabTextAt(LocationUtil.getLocationText(searchParam.location.selectedList), 0);
        }
    }

    private String[] tabTitles = {"区域", "筛选", "预约优先",};
    private List<View> tabViews = new ArrayList<>();

    /**
     * The date label opens the picker, the search box opens SearchActivity with pageJump, and the
     * back button closes the screen.
     */
    @OnClick({R.id.tv_search_time, R.id.search_bg, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_time:
                showDatePicker();
                break;
            case R.id.search_bg:
                SearchActivity.start(this, pageJump, 2, 4);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down, so only a second press leaves the screen.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both start as today's date in the array form DateUtil.today returns. startDate is the
     * picker's lower bound; selectedDate is its initial selection and is written in place when a
     * date is picked.
     */
    int[] startDate = DateUtil.today();
    int[] selectedDate = DateUtil.today();

    private void showDatePicker() {
        // The drop-down is closed before the picker dialog appears.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        }
        final TimePicker picker = new TimePicker(this, 0);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);

        picker.setOffset(2);
        picker.setDividerColor(getResources().getColor(R.color.color_ED3943));
        picker.setTitleTextColor(getResources().getColor(R.color.color_ED3943));
        picker.setCycleDisable(true);
        picker.setContentPadding(10, 0);
        picker.setTextSize(15);
        // The selectable range runs from today to the same month and day five years later.
        picker.setRangeStart(startDate[0], startDate[1], startDate[2]);
        picker.setRangeEnd(startDate[0] + 5, startDate[1], startDate[2]);
        picker.setSelectedItem(selectedDate[0], selectedDate[1], selectedDate[2]);
        picker.setResetWhileWheel(false);
        picker.setResetEnabled(true);

        picker.setOnResetListener(new BasePicker.OnResetListener() {
            @Override
            public void onReset() {
                // Reset clears the date filter (0 fails the > 0 check in initViews), reloads the
                // list and points the next picker back at today.
                tvSearchTime.setText("查询档期");
                searchParam.date = 0;
                resultView.loadData(searchParam);
                selectedDate = DateUtil.today();
            }
        });
        picker.setTopLineColor(getResources().getColor(R.color.b2));
        picker.setTopTextColor(getResources().getColor(R.color.color_ED3943));
        picker.setTopBackgroundColor(getResources().getColor(R.color.b2));
        picker.setTextColor(getResources().getColor(R.color
                .color_ED3943));
        picker.setOnDatePickListener(new TimePicker.OnDateSetListener() {
            @Override
            public void onDateSet(String year, String month, String day) {
                // The picked strings are parsed into selectedDate, joined as "year.month.day", and
                // parsed back with the "yyyy.MM.dd" pattern to get the stored date value.
                selectedDate[0] = Integer.parseInt(year);
                selectedDate[1] = Integer.parseInt(month);
                selectedDate[2] = Integer.parseInt(day);
                tvSearchTime.setText(String.format("档期 %s年%s月%s日", year, month,
                        day));
                String data = year + "." + month + "." + day;
                searchParam.date = DateFormatUtil.parse(data, "yyyy.MM.dd");
                resultView.loadData(searchParam);
            }
        });
        picker.setOnWheelListener(new TimePicker.OnDateScrollListener() {
            @Override
            public void onYearScrolled(int index, String curVal) {
                // Each wheel callback rebuilds the title from the scrolled value plus the picker's
                // other two current selections.
                picker.setTitleText(curVal + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthScrolled(int index, String curVal) {
                picker.setTitleText(picker.getSelectedYear() + "-" + curVal + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayScrolled(int index, String curVal) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + curVal);
            }
        });
        picker.show();
    }
}
