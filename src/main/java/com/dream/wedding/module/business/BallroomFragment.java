/*
 * Shows one venue hall's details inside a tab and lets a logged-in user book lunch or dinner dates
 * on a month calendar. onCreateView binds the views, onViewCreated reads the seller id, hall id
 * and name from the arguments, builds the date window and sets up the calendar and case grid, and
 * loadData starts the detail request whose response fills every view and seeds the calendar. Lunch
 * and dinner each keep their own order-type map keyed by "yyyy.M.d", their own chosen timestamps
 * and their own chosen date strings, and the switch decides which set the calendar shows and
 * edits. Booking needs a login: the login screen is started with request code 11 and
 * onActivityResult restarts booking, and a successful booking empties all four selection lists.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.bean.pojo.PlaceCalendarData;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.bean.response.PlaceItemResponse;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.business.calendarview.weiget.WeekView;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.TimePicker;
import unnamed.ChannelSearchApi;
import unnamed.ImageLoader;
import unnamed.CalendarDay;
import unnamed.OnMultiChooseListener;
import unnamed.OnPagerChangeListener;
import unnamed.DateUtil;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.AppConfigManager;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.ConfirmDialog;
import unnamed.ImageUrlBuilder;
import unnamed.PhotoPreview;

/**
 * Layout id and loadData are hooks for the base tab fragment, which also supplies showLoading,
 * hideLoading and the inherited activity field that initViews assigns.
 */
public class BallroomFragment extends BaseTabFragment {
    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.type_price_layout)
    LinearLayout typePriceLayout;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_column)
    TextView tvColumn;
    @BindView(R.id.size_column_layout)
    LinearLayout sizeColumnLayout;
    @BindView(R.id.location_height_layout)
    LinearLayout locationHeightLayout;
    @BindView(R.id.calendar_title_layout)
    RelativeLayout calendarTitleLayout;
    @BindView(R.id.lunch_dinner_switch)
    SwitchButton lunchDinnerSwitch;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.scroll_layout)
    ScrollView scrollLayout;
    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.week_view)
    WeekView weekView;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.case_title)
    TextView caseTitle;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.rec_title)
    RelativeLayout recTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;

    /**
     * Seller id and hall id go into every request: the detail, each calendar month and the
     * booking.
     */
    private long guid;
    private long sellerId;
    private String placeName;
    /**
     * Each date is a year, month, day triple that is formatted as "Y.M.D" for the calendar and
     * compared against the parts of formatDate output.
     */
    private int[] today;
    private int[] minDate;
    private int[] maxDate;
    private int[] selectedStartDate;
    private int[] selectedEndDate;
    private UndertakeCaseAdapter caseAdapter;
    private PlaceItem placeItem;
    private String appointMessage;
    /**
     * Starts true, so the lunch set is shown and edited until the switch moves right.
     */
    private boolean isLunchMode = true;
    /**
     * Day key "yyyy.M.d" maps to the order type as a string; the maps fill across months, act as
     * the cache checked by ensureMonthLoaded and are handed whole to the calendar.
     */
    private HashMap<String, String> lunchOrderTypes = new HashMap<>();
    private HashMap<String, String> dinnerOrderTypes = new HashMap<>();
    /**
     * Timestamps are what the booking request sends; the matching date strings are kept only to
     * redraw the chosen marks when the meal switch flips.
     */
    private List<Long> lunchSelectedTimes = new ArrayList<>();
    private List<Long> dinnerSelectedTimes = new ArrayList<>();
    private List<String> lunchSelectedDates = new ArrayList<>();
    private List<String> dinnerSelectedDates = new ArrayList<>();
    Unbinder unbinder;

    /**
     * The three keys must match the ones readArguments reads back.
     */
    public static BallroomFragment newInstance(long sellerId, long guid, String name) {
        BallroomFragment fragment = new BallroomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("guid", guid);
        bundle.putLong("sellerId", sellerId);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ballroom;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews formats minDate, maxDate and today, so initDates must run
        // first, and both rely on the fields readArguments sets.
        readArguments();
        initDates();
        initViews();
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        guid = getArguments().getLong("guid");
        sellerId = getArguments().getLong("sellerId");
        placeName = getArguments().getString("name");
    }

    /**
     * 初始化时间
     */
    private void initDates() {
        today = DateUtil.getCurrentDate();// 获取当前日期
        // The window reaches one year back and five years ahead of today: for today Y.M.D, minDate
        // is (Y-1).M.D and maxDate is (Y+5).M.D.
        minDate = new int[]{today[0] - 1, today[1], today[2]};// 起始年
        maxDate = new int[]{today[0] + 5, today[1], today[2]};// 结束年
        // selectedStartDate refers to the same array as today rather than a copy, so the available
        // range runs from today to maxDate while the shown range starts a year earlier.
        selectedStartDate = today;
        selectedEndDate = maxDate;
    }

    /**
     * 初始化views
     */
    private void initViews() {
        activity = (BaseFragmentActivity) getActivity();
        // Flipping the switch swaps which map the calendar draws and redraws that meal's chosen
        // dates; the other meal's selections stay in their lists and are still sent when booking.
        lunchDinnerSwitch.setOnSwitchListener(new SwitchButton.OnSwitchListener() {

            @Override
            public void onSwitchLeft() {
                isLunchMode = true;
                calendarView.setOrderTypes(lunchOrderTypes, false);
                calendarView.refreshChosenDates(lunchSelectedDates, true);
            }

            @Override
            public void onSwitchRight() {
                isLunchMode = false;
                calendarView.setOrderTypes(dinnerOrderTypes, false);
                calendarView.refreshChosenDates(dinnerSelectedDates, true);
            }
        });
        // Dates are passed without zero padding, the same shape as the keys formatDate produces,
        // so the calendar's dates line up with the order-type map keys.
        calendarView.setStartDate(String.format("%s.%s.%s", minDate[0], minDate[1], minDate[2]))// 设置起始日期
                .setEndDate(String.format("%s.%s.%s", maxDate[0], maxDate[1], maxDate[2]))// 设置结束日期
                .setAvailableStartDate(String.format("%s.%s.%s", selectedStartDate[0], selectedStartDate[1], selectedStartDate[2]))
                .setAvailableEndDate(String.format("%s.%s.%s", selectedEndDate[0], selectedEndDate[1], selectedEndDate[2]))
                .setInitMonth(String.format("%s.%s", today[0], today[1]))
                .setCurrentDate(String.format("%s.%s.%s", today[0], today[1], today[2]))// 设置当前日期
                .init();
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Each page change updates the arrows, the year-month title and, when needed,
                // fetches that month's schedule.
                updateArrows(date);
                tvTitleTime.setText(String.format("%s年%s月", date[0], date[1]));// 更新日期
                ensureMonthLoaded(date[0], date[1]);// 翻页时加载对应月份的日程数据
            }
        });
        calendarView.setOnMultiChooseListener(new OnMultiChooseListener() {
            @Override
            public void onMultiChoose(View view, CalendarDay calendarDay, boolean isChoose) {
                // Builds the day key in the same "Y.M.D" shape, so parseDate turns it into the
                // timestamp of that day's start in the default time zone.
                String date = String.format("%s.%s.%s", calendarDay.getDate()[0], calendarDay.getDate()[1], calendarDay.getDate()[2]);
                long milliseconds = parseDate(date, "yyyy.M.d");
                if (isChoose) {
                    if (isLunchMode) {
                        lunchSelectedTimes.add(milliseconds);
                        lunchSelectedDates.add(date);
                    } else {
                        dinnerSelectedTimes.add(milliseconds);
                        dinnerSelectedDates.add(date);
                    }
                } else {
                    if (isLunchMode) {
                        // Unchoosing removes by value, so only the first matching date and
                        // timestamp are dropped from the current meal's lists.
                        lunchSelectedDates.remove(date);
                        lunchSelectedTimes.remove(milliseconds);
                    } else {
                        dinnerSelectedDates.remove(date);
                        dinnerSelectedTimes.remove(milliseconds);
                    }
                }
            }
        });
        tvTitleTime.setText(String.format("%s年%s月", today[0], today[1]));
        // scrollview
        scrollLayout.setFocusable(true);
        // recyclerview
        recyclerView.setFocusable(false);
        // The grid sits inside a ScrollView, so nested scrolling is off and a full-height
        // two-column grid manager is used so the outer view does all the scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridDividerItemDecoration());
        caseAdapter = new UndertakeCaseAdapter(activity);
        recyclerView.setAdapter(caseAdapter);
    }

    /**
     * 更新箭头显示状态
     */
    private void updateArrows(int[] date) {
        // Both arrows are shown first, then the one at an edge is hidden; paging to maxDate's year
        // and month hides the right arrow, and minDate's year and month hides the left.
        if (rightArrow.getVisibility() != View.VISIBLE) {
            rightArrow.setVisibility(View.VISIBLE);
        }
        if (leftArrow.getVisibility() != View.VISIBLE) {
            leftArrow.setVisibility(View.VISIBLE);
        }
        if (date[0] == maxDate[0] && date[1] == maxDate[1]) {
            rightArrow.setVisibility(View.INVISIBLE);
        }
        if (date[0] == minDate[0] && date[1] == minDate[1]) {
            leftArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // 获取大宴会厅详情
        loadPlaceDetail();
    }

    /**
     * 获取大厅介绍
     */
    private void loadPlaceDetail() {
        // Every callback below hides the loading view; only the response path fills the views.
        showLoading("", false, true);
        ChannelSearchApi.getPlaceDetail(sellerId, guid, new NetCallBack<PlaceItemResponse>() {
            @Override
            public void onError(PlaceItemResponse errPojo, String otherErrMessage, int status) {
                super.onError(errPojo, otherErrMessage, status);
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
            }

            @Override
            public void onResponse(PlaceItemResponse responsePojo, String message, int status) {
                hideLoading();
                // A null body or null resp leaves the page as laid out, with no data bound.
                if (responsePojo != null && responsePojo.resp != null) {
                    PlaceItem placeItem = responsePojo.resp;
                    bindPlaceItem(placeItem);
                }
            }
        });
    }

    /**
     * 获取可以预约日期
     */
    private void loadCalendarMonth(int year, int month) {
        // One request per year and month; the result is merged into the maps by bindCalendarData
        // rather than replacing them.
        showLoading("", false, true);
        ChannelSearchApi.getPlaceCalendar(sellerId, guid, year, month, new NetCallBack<PlaceCalendarResponse>() {
            @Override
            public void onError(PlaceCalendarResponse errPojo, String otherErrMessage, int status) {
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
            }

            @Override
            public void onResponse(PlaceCalendarResponse responsePojo, String message, int status) {
                hideLoading();
                if (responsePojo != null && responsePojo.resp != null) {
                    PlaceCalendarData calendarData = responsePojo.resp;
                    bindCalendarData(calendarData);
                }
            }
        });
    }

    /**
     * 绑定大厅数据
     */
    private void bindPlaceItem(PlaceItem placeItem) {
        // Kept so a tap on the cover can open the image preview with this hall's image list.
        this.placeItem = placeItem;
        // 封面图
        if (placeItem.coverImage != null) {
            coverLayout.setVisibility(View.VISIBLE);
            if (placeItem.imageSize > 0) {
                tvPicCount.setVisibility(View.VISIBLE);
                tvPicCount.setText(String.valueOf(placeItem.imageSize));
            } else {
                tvPicCount.setVisibility(View.INVISIBLE);
            }
            ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
            // Cover is screen width minus 30dp at a 16:9 ratio: a 1080px screen at density 3 gives
            // 1080 - 90 = 990 wide and 990 * 9 / 16 = 556 tall after integer division.
            int width = CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30.0F);
            int height = width * 9 / 16;
            lp.width = width;
            lp.height = height;
            ivCover.setLayoutParams(lp);
            // 加载图片
            ImageLoader.getInstance().load(ImageUrlBuilder.buildUrl(placeItem.coverImage, width, height)).into(ivCover);
        } else if (!CommonUtils.isEmptyList(placeItem.images)) {
            coverLayout.setVisibility(View.VISIBLE);
            if (placeItem.imageSize > 0) {
                tvPicCount.setVisibility(View.VISIBLE);
                tvPicCount.setText(String.valueOf(placeItem.imageSize));
            } else {
                tvPicCount.setVisibility(View.INVISIBLE);
            }
            ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
            int width = CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(30.0F);
            int height = width * 9 / 16;
            lp.width = width;
            lp.height = height;
            ivCover.setLayoutParams(lp);
            // 加载图片
            ImageLoader.getInstance().load(ImageUrlBuilder.buildScaledUrl(placeItem.images.get(0).url, width, height, placeItem.images.get(0).width, placeItem.images.get(0).height)).into(ivCover);
        } else {
            coverLayout.setVisibility(View.GONE);
        }
        // 标题
        if (!CommonUtils.isEmptyString(placeItem.name)) {
            tvTitle.setText(placeItem.name);//场地名称
        } else {
            tvTitle.setText("");
        }
        // place特色
        if (!CommonUtils.isEmptyString(placeItem.itemFeature)) {
            tvHot.setText(placeItem.itemFeature);
        } else {
            tvHot.setVisibility(View.GONE);
        }
        // 分类类型，价格
        if (placeItem.chargeMin <= 0 && CommonUtils.isEmptyString(placeItem.categoryName)) {
            typePriceLayout.setVisibility(View.GONE);
        } else {
            typePriceLayout.setVisibility(View.VISIBLE);
            if (placeItem.categoryName != null) {
                tvType.setText(String.format("类型：%s", placeItem.categoryName));
            }
            if (placeItem.chargeMin > 0) {
                tvPrice.setText(String.format("低消：¥%s", CommonUtils.formatPrice(placeItem.chargeMin)));
            } else {
                tvPrice.setText("低消：无");
            }
        }
        // 位置
        if (placeItem.locationType == 1) {//1-室内，2-户外
            tvLocation.setText("位置：室内");
        } else if (placeItem.locationType == 2) {
            tvLocation.setText("位置：户外");
        } else {
            tvLocation.setText("位置：无");
        }
        // 层高
        if (placeItem.height > 0) {
            tvHeight.setText(String.format("层高：%s米", placeItem.height));
        } else {
            tvHeight.setText("层高：无");
        }
        // 容纳桌数
        StringBuilder builder = new StringBuilder();
        // Table capacity: 10 and 20 gives "10-20", 15 and 15 gives "15", 0 and 20 gives "20", and
        // both zero gives "无".
        if (placeItem.tableMin > 0 && placeItem.tableMax > 0 && placeItem.tableMin != placeItem.tableMax) {
            builder.append(placeItem.tableMin);
            builder.append("-");
            builder.append(placeItem.tableMax);
        } else if (placeItem.tableMin > 0) {
            builder.append(placeItem.tableMin);
        } else if (placeItem.tableMax > 0) {
            builder.append(placeItem.tableMax);
        } else {
            builder.append("无");
        }
        tvSize.setText(String.format("容纳：%s桌", builder));

        if (placeItem.columnCount > 0) {
            tvColumn.setText(String.format("柱子：%s根", placeItem.columnCount));
        } else {
            tvColumn.setText("柱子：无");
        }

        // 预约时间
        if (placeItem.orders != null && !CommonUtils.isEmptyList(placeItem.orders.lunch)) {
            List<PlaceCalendarData.PlaceData> list = placeItem.orders.lunch;
            for (int i = 0; i < list.size(); i++) {
                PlaceCalendarData.PlaceData data = list.get(i);
                long time = data.dayTime;
                String date = formatDate(time);
                // split takes a regular expression, so the dot must be escaped; formatDate always
                // yields three parts.
                String[] dates = date.split("\\.");
                if (Integer.parseInt(dates[0]) == today[0] && Integer.parseInt(dates[1]) == today[1] && Integer.parseInt(dates[2]) >= today[2] && data.orderType != -1) {
                    List<String> calendarList = new ArrayList<String>();
                    calendarList.add(dates[0] + "." + dates[1] + "." + dates[2]);
                    calendarView.setChosenDates(calendarList);
                    lunchSelectedTimes.add(time);
                    lunchSelectedDates.add(dates[0] + "." + dates[1] + "." + dates[2]);
                    break;
                }
            }
        }
        // The same order data then fills the lunch and dinner maps so the calendar shows
        // availability for the months it covers.
        bindCalendarData(placeItem.orders);
        // undertake case
        if (placeItem.caseCount > 0) {
            String recommendString = String.format("承办案例（%s）", placeItem.caseCount);
            SpannableString sString = new SpannableString(recommendString);
            // Indices 0 to 4 cover the four-character label, which gets the larger size and b1
            // colour; the parentheses and count from index 4 to the end get the smaller size and
            // b2 colour.
            sString.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(14.0F)), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sString.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(12.0F)), 4, sString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.b1)), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.b2)), 4, sString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            caseTitle.setText(sString);
            // "More" is driven by caseCount while the grid is capped at the first four entries of
            // caseList, so the two values can differ.
            if (placeItem.caseCount > 4) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
            List list = new ArrayList<>();
            if (placeItem.caseList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    list.add(placeItem.caseList.get(i));
                }
            } else {
                // With four or fewer cases the adapter receives the hall's own list rather than a
                // copy.
                list = placeItem.caseList;
            }
            // adapter
            if (!CommonUtils.isEmptyList(list)) {
                caseAdapter.setData(list, true, true);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views bind only after the base class has inflated the layout; the Unbinder kept here is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings after the view is destroyed; views must not be touched from
        // callbacks after this.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_title_time, R.id.left_arrow, R.id.right_arrow, R.id.more, R.id.cover_layout, R.id.btn_login})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_title_time:
                showDatePicker();
                break;
            case R.id.left_arrow:
                // Arrow taps page the calendar, which in turn fires the pager listener that
                // updates arrows, title and data.
                calendarView.previousMonth();
                break;
            case R.id.right_arrow:
                calendarView.nextMonth();
                break;
            case R.id.more:
                RecommendCaseActivity.start(activity, sellerId, activity.getPageSource());
                break;
            case R.id.cover_layout://预览图片
                // The preview opens at the first image and only when the hall reports a positive
                // image count.
                if (placeItem.imageSize > 0) {
                    PhotoPreview.getInstance()
                            .setContext(activity)
                            .setIndex(0)
                            .setImageList(placeItem.images)
                            .setShowDownloadButton(false)
                            .setShowIndicator(true)
                            .setLoadStrategy(PhotoPreview.LoadStrategy.AlwaysOrigin)
                            .setFolderName("mhl_download_pic")
                            .setScaleLevel(1, 3, 8)
                            .setZoomTransitionDuration(300)
                            .setEnableClickClose(false)
                            .setEnableDragClose(false)
                            .setShowErrorToast(true)
                            .start();
                }
                break;
            case R.id.btn_login://预约
                onAppointClicked();
                break;
        }
    }


    /**
     * 预约
     */
    private void onAppointClicked() {
        // Without a login the login screen is started with request code 11, the value
        // onActivityResult checks before calling this method again.
        if (!LoginUtil.isLogin()) {
            LoginActivity.startForResult(activity, 11);
            return;
        }
        // Any exception while walking the config chain, such as a missing level, falls back to the
        // bundled appoint string.
        try {
            appointMessage = AppConfigManager.getConfig().appointText.partyRoomAlert.msg;
        } catch (Exception ex) {
            appointMessage = getResources().getString(R.string.appoint);
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.init();
        // On confirm the dialog closes and both meals' timestamp lists are sent in one request;
        // only retcode 0 counts as success and clears all four selection lists.
        dialog.showConfirm(appointMessage, "取消", "确定", view -> {
            showLoading("", false, true);
            dialog.dismiss();
            ChannelSearchApi.appointPlace(sellerId, guid, placeName, LoginUtil.getUserId(), lunchSelectedTimes, dinnerSelectedTimes, new NetCallBack<RootPojo>() {
                @Override
                public void onError(RootPojo errPojo, String otherErrMessage, int status) {
                    super.onError(errPojo, otherErrMessage, status);
                    ToastUtil.show("预约失败，请重试");
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtil.show("预约失败，请重试");
                    hideLoading();
                }

                @Override
                public void onResponse(RootPojo responsePojo, String message, int status) {
                    hideLoading();
                    if (responsePojo != null && responsePojo.retcode == 0) {
                        ToastUtil.show("预约成功");
                        lunchSelectedTimes.clear();
                        dinnerSelectedTimes.clear();
                        lunchSelectedDates.clear();
                        dinnerSelectedDates.clear();
                    } else {
                        ToastUtil.show("预约失败，请重试");
                    }
                }
            });
        });
    }

    /**
     * 展示日期选择器
     */
    private void showDatePicker() {
        // The picker offers year and month only, bounded by minDate and maxDate and starting on
        // today's year and month.
        TimePicker picker = new TimePicker(activity, 1);
        picker.setCanceledOnTouchOutside(true);
        picker.setHeightMode(2);
        picker.setTopLineColor(getResources().getColor(R.color.S1));
        picker.setLabelTextColor(getResources().getColor(R.color.S1));
        picker.setUseWeight(true);
        picker.setContentPadding(10, 0);
        picker.setTopPadding(10);
        picker.setRangeStart(minDate[0], minDate[1]);
        picker.setRangeEnd(maxDate[0], maxDate[1]);
        picker.setSelectedItem(today[0], today[1]);
        picker.setResetWhileWheel(false);
        picker.setCancelTextColor(getResources().getColor(R.color.b2));
        picker.setSubmitTextColor(getResources().getColor(R.color.S1));
        picker.setTitleTextColor(getResources().getColor(R.color.b2));
        picker.setDividerColor(getResources().getColor(R.color.S1));
        picker.setOnDatePickListener(new TimePicker.OnYearMonthPickListener() {

            @Override
            public void onDatePicked(String year, String month) {
                // Empty year or month is refused with a toast; otherwise the calendar jumps to the
                // chosen year and month.
                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month)) {
                    ToastUtil.show("请完善日期！");
                    return;
                }
                calendarView.jumpTo(Integer.valueOf(year), Integer.valueOf(month));
            }
        });
        picker.setOnDateScrollListener(new TimePicker.OnDateScrollListener() {

            // Each wheel scroll rebuilds the title as "year-month-day" from the scrolled item and
            // the picker's other current values.
            @Override
            public void onYearScrolled(int index, String item) {
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthScrolled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayScrolled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }


    /**
     * 判断是否已有对应日期的数据
     *
     * @param year  年
     * @param month 月
     */
    public void ensureMonthLoaded(int year, int month) {
        // A month counts as loaded once the key for its first day, for example "Y.3.1" for March
        // of year Y, exists; otherwise that month is requested.
        if (isLunchMode) {
            if (!lunchOrderTypes.containsKey(year + "." + month + ".1")) {// 判断是否已有该月数据
                loadCalendarMonth(year, month);
            }
        } else {
            if (!lunchOrderTypes.containsKey(year + "." + month + ".1")) {// 判断是否已有该月数据
                loadCalendarMonth(year, month);
            }
        }
    }

    /**
     * 绑定日历数据
     */
    private void bindCalendarData(PlaceCalendarData calendarData) {
        // A null payload is ignored, so a hall without orders leaves the maps as they were.
        if (calendarData == null) {
            return;
        }
        if (!CommonUtils.isEmptyList(calendarData.lunch)) {
            List<PlaceCalendarData.PlaceData> lunch = calendarData.lunch;
            for (int i = 0; i < lunch.size(); i++) {
                PlaceCalendarData.PlaceData data = lunch.get(i);
                String date = formatDate(data.dayTime);
                // Entries are keyed by formatted day, so a later entry for the same day overwrites
                // an earlier one.
                lunchOrderTypes.put(date, String.valueOf(data.orderType));
            }
        }
        if (!CommonUtils.isEmptyList(calendarData.dinner)) {
            List<PlaceCalendarData.PlaceData> dinner = calendarData.dinner;
            for (int i = 0; i < dinner.size(); i++) {
                PlaceCalendarData.PlaceData data = dinner.get(i);
                String date = formatDate(data.dayTime);
                dinnerOrderTypes.put(date, String.valueOf(data.orderType));
            }
        }
        // Only the map of the meal shown right now is pushed to the calendar; the other map waits
        // for the switch.
        if (isLunchMode) {
            calendarView.setOrderTypes(lunchOrderTypes, true);
        } else {
            calendarView.setOrderTypes(dinnerOrderTypes, true);
        }
    }

    /**
     * 毫秒转化
     */
    public String formatDate(long timestamp) {
        // Uses the default time zone and no zero padding, producing the same "yyyy.M.d" keys used
        // by the calendar and the maps.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
        Date date = new Date(timestamp);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 字符串转时间戳
     *
     * @param formatString 比如 "yyyy-MM-dd HH:mm:ss"
     */
    public static long parseDate(String date, String formatString) {
        // A new formatter is made on each call; on a parse failure the error is printed and the
        // current time is returned, because d starts as a new Date.
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        Date d = new Date();
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Booking resumes only for request code 11 and only if the user is now logged in; the
        // result code is not checked.
        if (requestCode == 11 && LoginUtil.isLogin()) {
            onAppointClicked();
        }
    }
}
