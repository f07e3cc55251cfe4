/*
 * Shows a seller's venue availability calendar, switchable between lunch and dinner, and lets the
 * user ask for an appointment. onCreate reads the launch extras, computes the allowed date window,
 * wires the calendar and loads the current month. requestCalendar fetches one month, and
 * cacheCalendarData stores both meals in maps keyed by "yyyy.M.d" and repaints the calendar for
 * the active meal. Picking a day goes through selectDay, which after a delay calls
 * loadPlacesForDay to filter the passed-in venues by the cached ids. Booking needs a login;
 * otherwise the login screen is opened with request code 11 and onActivityResult retries.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.PlaceCalendarData;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.business.calendarview.weiget.WeekView;
import com.dream.wedding.module.login.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.CalendarDay;
import unnamed.ChannelSearchApi;
import unnamed.ConfirmDialog;
import unnamed.CommonUtils;
import unnamed.DateUtil;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.LoginUtil;
import unnamed.OnPagerChangeListener;
import unnamed.OnSingleChooseListener;
import unnamed.PageJump;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.TimePicker;
import unnamed.ToastUtil;

/**
 * 查看店铺内档期日历
 */
public class PlaceQueryCalendarActivity extends BaseFragmentActivity {
    /**
     * Bound to the recycler view in initViews; selectDay shows its loading state, and
     * loadPlacesForDay hides it once it has decided what to display.
     */
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.month_title)
    TextView tvMonthTitle;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.week_view)
    WeekView weekView;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    /**
     * Its listener flips isLunch and repaints the calendar with the matching meal's map.
     */
    @BindView(R.id.lunch_dinner_switch)
    SwitchButton lunchDinnerSwitch;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shown when no venue matches the chosen day and meal; tapping it books with the seller's id
     * and name rather than a single venue.
     */
    @BindView(R.id.order_to_see_place)
    LinearLayout orderToSeePlace;
    @BindView(R.id.place_layout)
    RelativeLayout placeLayout;

    /**
     * Each array is {year, month, day}, except displayedMonth, which is {year, month}. These
     * values are joined with "." to build map keys, so the month numbering must match the M field
     * of formatDate's pattern, or lookups never hit.
     */
    private int[] today, minDate, maxDate, firstDisplayDate, lastDisplayDate, selectedDate, displayedMonth;
    /**
     * Chooses which pair of maps feeds the calendar and the venue list. It starts true, so the
     * first load paints lunch.
     */
    private boolean isLunch = true;
    /**
     * Keys come from formatDate and values are orderType as a decimal string. The code treats a
     * negative value as no slot, zero or more as available, and above zero as limited.
     * LinkedHashMap keeps server order, which the switch listeners rely on to find the first open
     * day.
     */
    private HashMap<String, String> lunchOrderTypes = new LinkedHashMap<>();
    private HashMap<String, String> dinnerOrderTypes = new LinkedHashMap<>();
    /**
     * Venue ids available per day; loadPlacesForDay matches them against the places list.
     */
    private HashMap<String, List<Long>> lunchItemIds = new LinkedHashMap<>();
    private HashMap<String, List<Long>> dinnerItemIds = new LinkedHashMap<>();
    private PlaceAdapter placeAdapter;
    private ArrayList<PlaceItem> places;
    private long sellerId;
    private String sellerName;
    private String appointMessage;
    /**
     * Remembered only when a booking had to wait for login, so onActivityResult can resubmit the
     * same venue.
     */
    private long mPlaceId;
    private String mPlaceName;
    /**
     * Runs the delayed venue load posted by selectDay; onDestroy clears it so a pending load does
     * not run after the maps are nulled.
     */
    private final Handler handler = new Handler();

    /**
     * The extra keys must match those read in readIntentExtras. The venue list must be an
     * ArrayList so it can travel as a Serializable extra.
     */
    public static void launch(BaseFragmentActivity from, PageJump pageJump, long sellerId, String sellerName, ArrayList<PlaceItem> place) {
        Intent intent = new Intent(from, PlaceQueryCalendarActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_place_list", place);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("intent_seller_name", sellerName);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initDates must run before initViews, because the calendar setup reads the date arrays.
        // The first month load passes true so the first open day of this month becomes selected
        // when the data arrives.
        super.onCreate(savedInstanceState);
        //禁止滑动退出
        this.setSwipeBackEnabled(false);
        readIntentExtras();
        initDates();
        initViews();
        //第一次先加载今天所在的月份
        loadMonthIfNeeded(today[0], today[1], true);
    }

    /**
     * 展示的日期
     */
    private void initDates() {
        // With today at Y.M.D, the allowed window runs from (Y-1).M.D to (Y+5).M.D. Display starts
        // at today and may extend to the window's end.
        today = DateUtil.getToday();
        // This shares today's array, but later code always assigns a new array instead of writing
        // into it, so today stays unchanged.
        selectedDate = today;
        displayedMonth = new int[]{today[0], today[1]};
        minDate = new int[]{today[0] - 1, today[1], today[2]};
        maxDate = new int[]{today[0] + 5, today[1], today[2]};

        firstDisplayDate = today;
        lastDisplayDate = maxDate;
    }

    private void readIntentExtras() {
        // sellerId falls back to 0 if the extra is missing; places can be null in that case.
        sellerId = this.getIntent().getLongExtra("intent_seller_id", 0L);
        places = (ArrayList<PlaceItem>) this.getIntent().getSerializableExtra("intent_place_list");
        sellerName = this.getIntent().getStringExtra("intent_seller_name");
    }

    private void initViews() {
        //切换午餐晚餐
        lunchDinnerSwitch.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onLunchSelected() {
                // Set before selectDay, because loadPlacesForDay reads it after the delay to
                // choose the lunch maps.
                isLunch = true;
                // 若选中日期在当前显示的月份，且该时段在这一天没有档期，改选本月今日之后第一个有档期的日期
                if (selectedDate[0] == displayedMonth[0] && selectedDate[1] == displayedMonth[1]) {
                    String selectedKey = selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2];
                    if (lunchOrderTypes.containsKey(selectedKey) && Integer.parseInt(lunchOrderTypes.get(selectedKey)) < 0) {
                        for (String key : lunchOrderTypes.keySet()) {
                            String[] values = key.split("\\.");
                            if (Integer.parseInt(values[0]) == displayedMonth[0] && Integer.parseInt(values[1]) == displayedMonth[1]) {
                                String orderType = lunchOrderTypes.get(key);
                                int month = Integer.parseInt(values[1]);
                                int day = Integer.parseInt(values[2]);
                                if (month == today[1] && day >= today[2] && Integer.parseInt(orderType) >= 0) {
                                    selectedDate = new int[]{Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2])};
                                    calendarView.selectDate(selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2]);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Repaints with the lunch map, then reloads venues for the selected date, which
                // may have just changed.
                calendarView.setOrderTypes(lunchOrderTypes, true);
                selectDay(selectedDate[0], selectedDate[1], selectedDate[2]);
            }

            @Override
            public void onDinnerSelected() {
                // Mirrors onLunchSelected, using the dinner maps.
                isLunch = false;
                // 若选中日期在当前显示的月份，且该时段在这一天没有档期，改选本月今日之后第一个有档期的日期
                if (selectedDate[0] == displayedMonth[0] && selectedDate[1] == displayedMonth[1]) {
                    String selectedKey = selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2];
                    if (dinnerOrderTypes.containsKey(selectedKey) && Integer.parseInt(dinnerOrderTypes.get(selectedKey)) < 0) {
                        for (String key : dinnerOrderTypes.keySet()) {
                            String[] values = key.split("\\.");
                            if (Integer.parseInt(values[0]) == displayedMonth[0] && Integer.parseInt(values[1]) == displayedMonth[1]) {
                                String orderType = dinnerOrderTypes.get(key);
                                int month = Integer.parseInt(values[1]);
                                int day = Integer.parseInt(values[2]);
                                if (month == today[1] && day >= today[2] && Integer.parseInt(orderType) >= 0) {
                                    selectedDate = new int[]{Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2])};
                                    calendarView.selectDate(selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2]);
                                    break;
                                }
                            }
                        }
                    }
                }
                calendarView.setOrderTypes(dinnerOrderTypes, true);
                selectDay(selectedDate[0], selectedDate[1], selectedDate[2]);
            }
        });
        // Bounds are passed as "y.M.d" strings and the current month as "y.M"; build() is called
        // after all setters.
        calendarView.setMinDate(minDate[0] + "." + minDate[1] + "." + minDate[2])
                .setMaxDate(maxDate[0] + "." + maxDate[1] + "." + maxDate[2])
                .setFirstDisplayDate(firstDisplayDate[0] + "." + firstDisplayDate[1] + "." + firstDisplayDate[2])
                .setLastDisplayDate(lastDisplayDate[0] + "." + lastDisplayDate[1] + "." + lastDisplayDate[2])
                .setCurrentMonth(today[0] + "." + today[1])
                .build();
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Recorded so the switch listeners can tell whether the selection lies on the
                // visible page.
                displayedMonth = new int[]{date[0], date[1]};
                updateArrowVisibility(date);
                tvMonthTitle.setText(date[0] + "年" + date[1] + "月");
                //若还没加载对应月的数据
                loadMonthIfNeeded(date[0], date[1], false);
            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onDateSelected(View view, CalendarDay calendarDay) {
                tvMonthTitle.setText(calendarDay.getDate()[0] + "年" + calendarDay.getDate()[1] + "月");
                // A new array replaces the old one, keeping today intact, and the venue list
                // reloads for the tapped day.
                selectedDate = new int[]{calendarDay.getDate()[0], calendarDay.getDate()[1], calendarDay.getDate()[2]};
                calendarView.selectDate(selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2]);
                selectDay(calendarDay.getDate()[0], calendarDay.getDate()[1], calendarDay.getDate()[2]);
            }
        });
        tvMonthTitle.setText(today[0] + "年" + today[1] + "月");
        // Today is selected before any data arrives, so the first delayed load only finds ids if
        // the month response has been cached by then.
        selectDay(today[0], today[1], today[2]);

        emptyView.bindRecyclerView(recyclerView);
        // Two-column grid with nested scrolling off, so the list scrolls with its parent instead
        // of on its own.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        //显示分隔线
        recyclerView.addItemDecoration(new GridDividerItemDecoration(10, 10, 10));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        //添加adapter并且显示展示图片
        placeAdapter = new PlaceAdapter(R.layout.place_calendar_query_place_item_layout);
        recyclerView.setAdapter(placeAdapter);
    }

    /**
     * 选择年月的控件
     */
    private void showDatePicker() {
        // Year-month wheel limited to the months of minDate and maxDate, starting at today's
        // month. The chosen values go to calendarView.jumpTo, and an empty value shows a toast
        // instead.
        TimePicker picker = new TimePicker(this, 1);
        picker.setCycleEnabled(true);
        picker.setTextSize(2);
        picker.setTextColor(getResources().getColor(R.color.S1));
        picker.setLineColor(getResources().getColor(R.color.S1));
        picker.setShowTitle(true);
        picker.setPadding(10, 0);
        picker.setItemSpacing(10);
        picker.setStartDate(minDate[0], minDate[1]);
        picker.setEndDate(maxDate[0], maxDate[1]);
        picker.setCurrentDate(today[0], today[1]);
        picker.setHeaderVisible(false);
        picker.setTitleColor(getResources().getColor(R.color.b2));
        picker.setSelectedColor(getResources().getColor(R.color.S1));
        picker.setUnselectedColor(getResources().getColor(R.color.b2));
        picker.setDividerColor(getResources().getColor(R.color.S1));

        picker.setOnYearMonthSelectedListener(new TimePicker.OnYearMonthListener() {
            @Override
            public void onYearMonthSelected(String year, String month) {
                if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)) {
                    calendarView.jumpTo(Integer.valueOf(year), Integer.valueOf(month));
                } else {
                    ToastUtil.show("请完善日期！");
                }
            }
        });
        // Keeps the title as "year-month" in step with the wheel that is moving; a day scroll just
        // re-reads both wheels.
        picker.setOnDateScrollListener(new TimePicker.OnDateScrollListener() {
            @Override
            public void onYearScrolled(int position, String s) {
                picker.setTitle(s + "-" + picker.getMonth());
            }

            @Override
            public void onMonthScrolled(int position, String s) {
                picker.setTitle(picker.getYear() + "-" + s);
            }

            @Override
            public void onDayScrolled(int position, String s) {
                picker.setTitle(picker.getYear() + "-" + picker.getMonth());
            }
        });
        picker.show();
    }

    /**
     * 是否显示翻页的箭头
     */
    private void updateArrowVisibility(int[] current) {
        // Both arrows are reset to visible first, then hidden at the window's edge months.
        // INVISIBLE keeps their space so the title does not shift. Example: on the month of
        // (Y+5).M the right arrow hides.
        if (rightArrow.getVisibility() != View.VISIBLE) {
            rightArrow.setVisibility(View.VISIBLE);
        }
        if (leftArrow.getVisibility() != View.VISIBLE) {
            leftArrow.setVisibility(View.VISIBLE);
        }
        if (current[0] == maxDate[0] && current[1] == maxDate[1]) {
            rightArrow.setVisibility(View.INVISIBLE);
        }
        if (current[0] == minDate[0] && current[1] == minDate[1]) {
            leftArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 若还没加载过对应月的数据
     *
     * @param year
     * @param mon
     */
    public void loadMonthIfNeeded(int year, int mon, boolean needSelectFirst) {
        // A month counts as loaded once the day-1 key for that month is in the lunch map. If a
        // response lacks day 1, the month is fetched again on each visit.
        if (isLunch) {
            if (!lunchOrderTypes.containsKey(year + "." + mon + ".1")) {
                requestCalendar(year, mon, needSelectFirst);
            }
        } else {
            if (!lunchOrderTypes.containsKey(year + "." + mon + ".1")) {
                requestCalendar(year, mon, needSelectFirst);
            }
        }
    }

    /**
     * 获取商家档期信息
     *
     * @param year
     * @param mon
     */
    private void requestCalendar(int year, int mon, boolean needSelectFirst) {
        // The dialog is dismissed in all three callbacks.
        showLoadingDialog("", false, true);
        ChannelSearchApi.getPlaceCalendar(sellerId, year, mon, new NetCallBack<PlaceCalendarResponse>() {
            @Override
            public void onError(PlaceCalendarResponse data, String msg, int code) {
                super.onError(data, msg, code);
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onResponse(PlaceCalendarResponse data, String msg, int code) {
                dismissLoading();
                // The lunchOrderTypes null check skips responses that arrive after onDestroy has
                // nulled the maps.
                if (data != null && data.resp != null && lunchOrderTypes != null) {
                    // Scans the lunch list, whatever meal is active, for the first day in today's
                    // month on or after today whose orderType is not negative. It is selected
                    // before caching, so cacheCalendarData's selectDay loads that day; if none
                    // matches, selectedDate stays as it was.
                    if (needSelectFirst) {//需要重新选中 并刷新
                        List<PlaceCalendarData.PlaceData> lunchs = data.resp.lunch;
                        for (int i = 0; i < lunchs.size(); i++) {
                            PlaceCalendarData.PlaceData placeData = lunchs.get(i);
                            long time = placeData.dayTime;
                            String currentDate = formatDate(time);
                            String[] values = currentDate.split("\\.");
                            int month = Integer.parseInt(values[1]);
                            int day = Integer.parseInt(values[2]);
                            //选择第一个可以选择的日期 若当天有档期，显示当天档期
                            if (month == today[1] && day >= today[2] && placeData.orderType >= 0) {
                                selectedDate = new int[]{Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2])};
                                calendarView.selectDate(selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2]);
                                break;
                            }
                        }
                    }
                    cacheCalendarData(data.resp, year, mon, needSelectFirst);
                }
            }
        });
    }

    /**
     * 缓存档期的信息，并设置给日历
     *
     * @param resp
     */
    private void cacheCalendarData(PlaceCalendarData resp, int year, int mon, boolean needSelectFirst) {
        // Both meals are cached whatever meal is shown, so switching meals needs no request.
        // Repeated days overwrite earlier entries.
        List<PlaceCalendarData.PlaceData> lunch = resp.lunch;
        if (!CommonUtils.isEmpty(lunch)) {
            for (int i = 0; i < lunch.size(); i++) {
                PlaceCalendarData.PlaceData data = lunch.get(i);
                String currentDate = formatDate(data.dayTime);
                lunchOrderTypes.put(currentDate, String.valueOf(data.orderType));
                //缓存这一天的所有场地的id
                lunchItemIds.put(currentDate, data.itemIds);
            }
        }
        List<PlaceCalendarData.PlaceData> dinner = resp.dinner;
        if (!CommonUtils.isEmpty(dinner)) {
            for (int i = 0; i < dinner.size(); i++) {
                PlaceCalendarData.PlaceData data = dinner.get(i);
                String currentDate = formatDate(data.dayTime);
                dinnerOrderTypes.put(currentDate, String.valueOf(data.orderType));
                //缓存这一天的所有场地的id
                dinnerItemIds.put(currentDate, data.itemIds);
            }
        }
        // Only the active meal's map is painted; the other is applied by the switch listener.
        if (isLunch) {
            calendarView.setOrderTypes(lunchOrderTypes, true);
        } else {
            calendarView.setOrderTypes(dinnerOrderTypes, true);
        }
        // Only the first load reloads venues here; paging keeps the user's current day.
        if (needSelectFirst) {
            selectDay(selectedDate[0], selectedDate[1], selectedDate[2]);
        }
    }

    public String formatDate(long time) {
        // No zero padding, so a day formats as "Y.3.5", which matches the keys built by joining
        // ints with "." elsewhere. The device's default time zone applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.M.d");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * 按给定格式解析日期字符串，返回毫秒时间；解析失败时返回当前时间
     *
     * @param date
     * @param type
     * @return
     */
    public static long parseDate(String date, String type) {
        // Used to turn the selected day into epoch millis at local midnight for the booking
        // request. If parsing fails, the current time is returned instead.
        SimpleDateFormat format = new SimpleDateFormat(type);
        Date date1 = new Date();
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed loads must go before the maps are nulled, or loadPlacesForDay would
        // dereference null.
        handler.removeCallbacksAndMessages(null);
        lunchOrderTypes = null;
        dinnerOrderTypes = null;
        lunchItemIds = null;
        dinnerItemIds = null;
    }

    private void selectDay(final int year, final int month, final int day) {
        // Shows a loading state and hides the list for a fixed 1000 ms before loading. Earlier
        // posts are not cancelled, so quick taps run one load each in order, and the last decides
        // the display.
        emptyView.showLoading();
        tvChooseTime.setText(year + "年" + month + "月" + day + "日");
        recyclerView.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPlacesForDay(year, month, day);
            }
        }, 1000);
    }

    public void loadPlacesForDay(final int year, final int month, final int day) {
        // Starts empty, so a day with no cached ids for the active meal matches no venue and falls
        // through to the booking prompt.
        List<Long> itemIds = new ArrayList<>();
        //商铺要显示的场地信息
        List<PlaceItem> placeItemList = new ArrayList<>();
        String orderType = null;
        if (isLunch) {
            //若午餐有档期信息
            if (lunchItemIds.containsKey(year + "." + month + "." + day)) {
                orderType = lunchOrderTypes.get(year + "." + month + "." + day);
                itemIds = lunchItemIds.get(year + "." + month + "." + day);
            }
        } else {
            if (dinnerItemIds.containsKey(year + "." + month + "." + day)) {
                orderType = dinnerOrderTypes.get(year + "." + month + "." + day);
                itemIds = dinnerItemIds.get(year + "." + month + "." + day);
            }
        }
        //若商家有场地列表
        if (!CommonUtils.isEmpty(places)) {
            // Keeps the seller's venue order; a venue is added once for each matching id. Example:
            // venues a, b, c and ids [a, c] give [a, c].
            for (int i = 0; i < places.size(); i++) {
                PlaceItem item = places.get(i);
                for (int j = 0; j < itemIds.size(); j++) {
                    if (item.guid == itemIds.get(j)) {
                        placeItemList.add(item);
                    }
                }
            }
            if (!CommonUtils.isEmpty(placeItemList)) {
                placeLayout.setVisibility(View.VISIBLE);
                orderToSeePlace.setVisibility(View.GONE);
                placeAdapter.setNewData(placeItemList);
                recyclerView.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.VISIBLE);
                emptyView.hide();
                tvDesc.setVisibility(View.VISIBLE);
                // A positive orderType shows the remaining count of matched halls, for example "1"
                // with two matches gives "仅余2厅"; zero or no entry shows "有档期".
                if (orderType != null && Integer.parseInt(orderType) > 0) {
                    tvDesc.setText(String.format("仅余%s厅", placeItemList.size()));
                } else {
                    tvDesc.setText("有档期");
                }
            } else {
                emptyView.hide();
                //若这一餐没有将场地信息进行显示 就给出提示
                orderToSeePlace.setVisibility(View.VISIBLE);
                // INVISIBLE here keeps the venue area's space, while the empty-places branch below
                // uses GONE and collapses it.
                placeLayout.setVisibility(View.INVISIBLE);
            }

        } else {//场地列表为空 就给出提示
            emptyView.hide();
            orderToSeePlace.setVisibility(View.VISIBLE);
            placeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without a login, the venue is stored and login starts with request 11; onActivityResult
     * resumes the booking.
     */
    public void submitAppointment(long mPlaceId, String mPlaceName) {
        if (!LoginUtil.isLogin()) {
            this.mPlaceId = mPlaceId;
            this.mPlaceName = mPlaceName;
            LoginActivity.start(this, 11);
            return;
        }
        try {
            // Any exception while reading the config chain falls back to the bundled string
            // resource.
            appointMessage = AppConfigManager.getInstance().appointText.placeSearchAlert.msg;
        } catch (Exception e) {
            appointMessage = getResources().getString(R.string.appoint);
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.initDialog();
        dialog.setMessageAndButtons(appointMessage, "取消", "确定", view -> {
            dialog.dismiss();
            // The booking uses selectedDate at the moment of confirmation, not when the dialog
            // opened.
            String date = this.selectedDate[0] + "." + this.selectedDate[1] + "." + this.selectedDate[2];
            List<Long> lunch = null, supper = null;
            // Exactly one list is non-null, holding that day's midnight millis under the active
            // meal.
            if (isLunch) {
                lunch = new ArrayList<>();
                lunch.add(parseDate(date, "yyyy.M.d"));
            } else {
                supper = new ArrayList<>();
                supper.add(parseDate(date, "yyyy.M.d"));
            }
            ChannelSearchApi.submitAppointment(sellerId, mPlaceId, mPlaceName, LoginUtil.getUserId(), lunch, supper, new NetCallBack<RootPojo>() {

                @Override
                public void onFailure(Throwable e) {
                    ToastUtil.showError("预约失败，请重试");
                }

                @Override
                public void onError(RootPojo rsp, String msg, int errorCode) {
                    super.onError(rsp, msg, errorCode);
                    ToastUtil.showError("预约失败，请重试");
                }

                @Override
                public void onResponse(RootPojo rsp, String msg, int errorCode) {
                    // Error, failure and unsuccessful responses all show the same retry toast.
                    if (rsp.isSuccess()) {
                        ToastUtil.showError("提交成功。商家会尽快和您取得联系");
                    } else {
                        ToastUtil.showError("预约失败，请重试");
                    }
                }
            });
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_calendar_query;
    }

    @Override
    protected String getPageTitle() {
        // No title; the layout supplies its own header with a back button.
        return null;
    }

    @OnClick({R.id.back_btn, R.id.left_arrow, R.id.right_arrow, R.id.month_title, R.id.order_to_see_place})
    public void onViewClicked(View view) {
        // The arrows page the calendar, the month title opens the year-month picker, and the
        // booking row books with the seller id and name.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.left_arrow:
                calendarView.previousMonth();
                break;
            case R.id.right_arrow:
                calendarView.nextMonth();
                break;
            case R.id.month_title:
                showDatePicker();
                break;
            case R.id.order_to_see_place:
                submitAppointment(sellerId, sellerName);
                break;
            default:
                break;
        }
    }

    /**
     * Inner class, so its click handlers can call submitAppointment and open the detail page with
     * this activity.
     */
    public class PlaceAdapter extends BaseQuickAdapter<PlaceItem, WeddingBaseViewHolder> {

        public PlaceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, final PlaceItem item) {
            bindPlaceItem(helper, item);
        }

        protected void bindPlaceItem(final WeddingBaseViewHolder helper, final PlaceItem item) {
            LinearLayout placeItemLayout = helper.getView(R.id.place_item_layout);
            ImageView ivCover = helper.getView(R.id.iv_cover);
            // The cover opens the venue's detail page using the item's sellerId.
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceDetailActivity.start(PlaceQueryCalendarActivity.this, getPageJump(), item.sellerId);
                }
            });
            TextView txt_name = helper.getView(R.id.txt_name);
            TextView txt_table = helper.getView(R.id.txt_table);
            // The 72x53 dp thumbnail size is converted to pixels and passed to the image URL
            // builder.
            int imageWidth = CommonUtils.dip2px(72.0F);
            int imageHeight = CommonUtils.dip2px(53.0F);
            String imageRef = ImageUrlBuilder.build(item.coverImage, imageWidth, imageHeight);
            ImageLoader.create().load(imageRef).into(ivCover);

            //设置场地预约信息
            placeItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAppointment(item.guid, item.name);
                }
            });
            if (item.name != null && item.name.length() > 0) {
                txt_name.setVisibility(View.VISIBLE);
                txt_name.setText(item.name);
            } else {
                txt_name.setVisibility(View.GONE);
            }
            // Builds "location|tables". Example: locationType 1 with tables 10 and 20 gives
            // "室内|10-20桌", and type 2 with only tableMax 8 gives "室外|8桌". With no location and no
            // table counts the text is empty and the view is hidden.
            StringBuilder sb = new StringBuilder();
            switch (item.locationType) {
                case 1:
                    sb.append("室内");
                    break;
                case 2:
                    sb.append("室外");
                    break;
                default:
                    break;
            }
            if (sb.length() > 0) {
                sb.append("|");
            }
            if (item.tableMin > 0 && item.tableMax > 0) {
                sb.append(item.tableMin);
                sb.append("-");
                sb.append(item.tableMax);
                sb.append("桌");
            } else {
                if (item.tableMin > 0) {
                    sb.append(item.tableMin);
                    sb.append("桌");
                } else {
                    if (item.tableMax > 0) {
                        sb.append(item.tableMax);
                        sb.append("桌");
                    }
                }
            }
            if (sb.length() > 0) {
                txt_table.setVisibility(View.VISIBLE);
                txt_table.setText(sb.toString());
            } else {
                txt_table.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11 counts, and resultCode is ignored; being logged in now is what triggers
        // the retry with the saved venue.
        if (requestCode == 11 && LoginUtil.isLogin()) {
            submitAppointment(mPlaceId, mPlaceName);
        }
    }
}
