/*
 * Collects three choices after login and submits them: a role picked from two cards (sex 1 or 2,
 * starting at 3), a wedding date from a wheel picker (marryDate, 0 until chosen), and a set of
 * items in a three-column checkbox grid (matterStatus 1 or 2 on each MatterItem). The item list
 * comes from AppConfig, and the adapter is built on that same list, so toggling an item changes
 * the model directly. Every change calls refreshStartButton, which enables the start button only
 * once all three choices exist. Start copies the state into MatterRequestParam and hands it to
 * SupplementPresenter. The callback overrides then show a toast or open MainActivity and finish.
 */
package com.dream.wedding.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MengCenLinearLayout;
import com.dream.wedding.base.widget.divider.MatterItemDecoration;
import com.dream.wedding.bean.pojo.MatterItem;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.ui.main.MainActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.AppConfig;
import unnamed.CalendarDefaults;
import unnamed.CommonUtils;
import unnamed.DateFormatUtil;
import unnamed.LoginCallback;
import unnamed.LoginNavigator;
import unnamed.StatusBarHelper;
import unnamed.SupplementCallback;
import unnamed.SupplementPresenter;
import unnamed.ToastUtil;
import unnamed.WheelDatePicker;

/**
 * Implements two callback interfaces. onSuccess, onError2, onSkip and onFailure2 are their
 * overrides: onError2 only shows a toast, and the other three leave for MainActivity.
 */
@NBSInstrumented
public class SuppleMentLoginActivity extends BaseFragmentActivity implements LoginCallback, SupplementCallback {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.iv_groom_select)
    ImageView ivGroomSelect;
    @BindView(R.id.ll_groom)
    MengCenLinearLayout llGroom;
    @BindView(R.id.tv_groom)
    FontSsTextView tvGroom;
    @BindView(R.id.rl_groom)
    RelativeLayout rlGroom;
    @BindView(R.id.iv_bride_select)
    ImageView ivBrideSelect;
    @BindView(R.id.ll_bride)
    MengCenLinearLayout llBride;
    @BindView(R.id.tv_bride)
    FontSsTextView tvBride;
    @BindView(R.id.rl_bride)
    RelativeLayout rlBride;
    @BindView(R.id.tv1)
    FontSsTextView tv1;
    @BindView(R.id.tv_all)
    FontSsTextView tvAll;
    @BindView(R.id.rv_matter)
    RecyclerView rvMatter;
    @BindView(R.id.tv_select_time)
    FontSsTextView tvSelectTime;
    @BindView(R.id.bt_start)
    Button btStart;
    private LoginNavigator navigator;
    private MyAdapter adapter;
    /**
     * Reused for every submit; onStartClick overwrites sex, marryDate and prepareMatters on it
     * each time.
     */
    private MatterRequestParam requestParam;

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_ment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and exitMethod runs after all setup below.
        NBSTraceEngine.startTracing(SuppleMentLoginActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        requestParam = new MatterRequestParam();
        supplementPresenter = new SupplementPresenter(this, this);
        navigator = new LoginNavigator(this, this);
        StatusBarHelper.setStatusBar(this, Color.TRANSPARENT, true, null);
        // The list must be assigned before initMatterList, which hands this same list to the
        // adapter. Status changes made here therefore show up after setNewData.
        matterItems = AppConfig.getInstance().prepareItemList;
        initMatterList();
        initListeners();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 监听事件
     */
    private void initListeners() {

        // Each tap updates state and then calls refreshStartButton, so the start button follows
        // every change.
        llGroom.setOnClickListener(view -> onGroomClick(view));

        llBride.setOnClickListener(view -> onBrideClick(view));

        tvSelectTime.setOnClickListener(view -> onTimeClick(view));

        btStart.setOnClickListener(view -> onStartClick(view));

        tvClose.setOnClickListener(view -> onCloseClick(view));

        tvAll.setOnClickListener(view -> onSelectAllClick(view));
    }

    /*
    * 点击新郎
    * */
    private void onGroomClick(View v) {
        // Marks the first card active: dark text and the check icon on it, light text and no icon
        // on the other.
        tvGroom.setTextColor(getResources().getColor(R.color.color_333333));
        tvBride.setTextColor(getResources().getColor(R.color.color_999999));
        ivGroomSelect.setVisibility(View.VISIBLE);
        ivBrideSelect.setVisibility(View.GONE);
        // 3 is the initial no-choice value that onStartClick and refreshStartButton test for; this
        // card sets 1.
        sex = 1;
        rlGroom.setBackgroundResource(R.drawable.login_groom_bg);
        rlBride.setBackgroundResource(R.drawable.login_bride_bg);
        refreshStartButton();
    }

    /**
     * 点击新娘
     * @param v
     */
    private void onBrideClick(View v) {
        tvGroom.setTextColor(getResources().getColor(R.color.color_999999));
        tvBride.setTextColor(getResources().getColor(R.color.color_333333));
        ivGroomSelect.setVisibility(View.GONE);
        ivBrideSelect.setVisibility(View.VISIBLE);
        sex = 2;
        // The two drawables are swapped compared with onGroomClick, so whichever card is chosen
        // carries login_groom_bg.
        rlGroom.setBackgroundResource(R.drawable.login_bride_bg);
        rlBride.setBackgroundResource(R.drawable.login_groom_bg);
        refreshStartButton();
    }

    /**
     * 点击选择时间
     * @param v
     */
    private void onTimeClick(View v) {
        showDatePicker();
    }

    /**
     * 开始设置
     * @param v
     */
    private void onStartClick(View v) {
        // sex is copied before the check, so a rejected tap still leaves 3 in requestParam, but
        // nothing is submitted.
        requestParam.sex = sex;
        if (sex == 3) {
            ToastUtil.show("请选择性别!");
            return;
        }
        requestParam.marryDate = marryDate;
        // prepareMatters gets the list itself, so each item goes out with its current
        // matterStatus: 1 if checked, 2 if cleared.
        requestParam.prepareMatters = matterItems;
        supplementPresenter.submit(requestParam);
    }

    /**
     * 点击关闭
     * @param v
     */
    private void onCloseClick(View v) {
        // Closing is delegated to LoginNavigator with 0; this method does not call finish itself.
        navigator.navigate(0);
    }

    /**
     * 是否选择全部
     * @param v
     */
    private void onSelectAllClick(View v) {
        // The label text is the toggle state. While it reads 以上全选, a tap sets every item to status
        // 1 and switches the label. Otherwise it sets every item to 2 and restores the label.
        if (tvAll.getText().equals("以上全选")) {
            tvAll.setText("以上全不选");
            for (MatterItem matterItem : matterItems) {
                matterItem.matterStatus = 1;
            }
            adapter.setNewData(matterItems);
        } else {
            tvAll.setText("以上全选");
            for (MatterItem matterItem : matterItems) {
                matterItem.matterStatus = 2;
            }
        }
        refreshStartButton();
        // setNewData redraws the grid so each CheckBox picks up the new status through bindItem.
        adapter.setNewData(matterItems);
    }

    /**
     * 初始化事项列表
     */
    private void initMatterList() {
        // Three cells per row, laid out vertically; the 7dp spacing is converted to pixels for
        // MatterItemDecoration.
        rvMatter.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvMatter.addItemDecoration(new MatterItemDecoration(CommonUtils.dpToPx(7.0F)));
        adapter = new MyAdapter(R.layout.login_supplement, matterItems);
        rvMatter.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemChecked(adapter, view, position));
    }

    /**
     * Item CheckBox选中状态
     * @param adapter
     * @param v
     * @param position
     */
    private void onItemChecked(BaseQuickAdapter adapter, View v, int position) {
        // position indexes matterItems directly, which is valid because the adapter was built on
        // this same list.
        MatterItem matterItem = matterItems.get(position);
        // The clicked item view is cast to CheckBox, so the item layout's root must be one. The
        // item's status then follows the box's current checked state: 1 when checked, 2 when not.
        CheckBox isSelect = (CheckBox) v;
        if (isSelect.isChecked()) {
            matterItem.matterStatus = 1;
            isSelect.setChecked(true);
        } else {
            isSelect.setChecked(false);
            matterItem.matterStatus = 2;
        }
        refreshStartButton();
    }

    /**
     * 日期的年月日
     *
     * @param l
     * @return
     */
    private int[] splitDate(long l) {
        // formatDate renders the millis as yyyy-MM-dd. Splitting on '-' gives three parts, and
        // Integer.valueOf drops leading zeros, so a month part "05" becomes 5. The result is
        // {year, month, day}, the same layout getDefaultDate supplies.
        String dateString = DateFormatUtil.formatDate(l, "yyyy-MM-dd");
        String[] tempArr = dateString.split("-");
        return new int[]{Integer.valueOf(tempArr[0]), Integer.valueOf(tempArr[1]), Integer.valueOf(tempArr[2])};
    }

    private void showDatePicker() {

        int[] times = CalendarDefaults.getDefaultDate();
        // marryDate 0 means no date has been picked, so the picker opens on the default date;
        // after a pick it reopens on the chosen one.
        if (marryDate != 0) {
            times = splitDate(marryDate);
        }
        final WheelDatePicker picker = new WheelDatePicker(this, 0);
        picker.setCyclic(true);
        picker.setCurved(true);
        picker.setVisibleItemCount(2);
        picker.setIndicatorColor(getResources().getColor(R.color.S1));
        picker.setTextColor(getResources().getColor(R.color.S1));

        picker.setShowLabel(true);
        picker.setPadding(10, 0);
        picker.setVisibleRange(15);

        picker.setStartDate(1970, 1, 1);
        // The upper limit is 15 years past the opening year, with the same month and day: opening
        // at year Y, month M, day D gives a maximum of (Y+15, M, D).
        picker.setMaxDate(times[0] + 15, times[1], times[2]);

        picker.setSelectedDate(times[0], times[1], times[2]);
        picker.setWheelEnabled(false);
        picker.setSelectedTextColor(getResources().getColor(R.color.b2));
        picker.setSelectedIndicatorColor(getResources().getColor(R.color.S1));
        picker.setUnselectedTextColor(getResources().getColor(R.color.b2));
        picker.setDividerColor(getResources().getColor(R.color.S1));
        picker.setOnDatePickedListener((String year, String month, String day) -> onDatePicked(year, month, day));
        // Each wheel callback rebuilds the result text as year-month-day. It takes the changed
        // wheel's new value and reads the other two from the picker's current selection.
        picker.setOnWheelChangeListener(new WheelDatePicker.OnWheelChangeListener() {
            @Override
            public void onYearChanged(int position, String data) {
                picker.setResultText(data + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthChanged(int position, String data) {
                picker.setResultText(picker.getSelectedYear() + "-" + data + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayChanged(int position, String data) {
                picker.setResultText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + data);
            }
        });
        picker.show();
    }

    /**
     * 选择时间
     * @param year
     * @param month
     * @param day
     */
    private void onDatePicked(String year, String month, String day) {
        // The label becomes year年month月day日 and turns black once a date has been chosen.
        tvSelectTime.setText(String.format("%s年%s月%s日", year, month, day));
        tvSelectTime.setTextColor((getResources().getColor(R.color.black)));
        // The three strings are rejoined with dots and parsed as yyyy.MM.dd. A result of 0 would
        // keep the start button off, because refreshStartButton treats 0 as no date.
        marryDate = DateFormatUtil.parseDate(year + "." + month + "." + day, "yyyy.MM.dd");
        refreshStartButton();
    }

    /**
     * 设置成功
     * @param info
     */
    @Override
    public void onSuccess(String info) {
        // Stores the list back into AppConfig.prepareItemList with the chosen statuses before
        // opening MainActivity and closing this screen.
        AppConfig.getInstance().prepareItemList = matterItems;
        MainActivity.openFromIntent(this, null);
        finish();
    }

    @Override
    public void onError2(String error) {
        ToastUtil.show(error);
    }

    @Override
    public void onSkip(String info) {
        // Skipping resets every item to status 2 before leaving. These are the same item objects
        // read from AppConfig in onCreate.
        if (matterItems != null && matterItems.size() > 0) {
            for (MatterItem item : matterItems) {
                item.matterStatus = 2;
            }
        }
        openMainAndFinish();
    }

    @Override
    public void onFailure2(String error) {
        ToastUtil.show(error);
        // Unlike onError2, a failure leaves the screen after the toast.
        openMainAndFinish();
    }

    private void openMainAndFinish() {
        MainActivity.openFromIntent(this, null);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, this also opens MainActivity and finishes.
        openMainAndFinish();
    }


    /*
    * 根据性别、婚期和事项的选择状态刷新开始按钮
    * */
    public void refreshStartButton() {
        // hasSelected ends true if any item has status 1, because the loop stops at the first one,
        // and false if none does. With an empty list the loop body never runs and the previous
        // value stays.
        for (MatterItem matterItem : matterItems) {
            if (matterItem.matterStatus == 1) {//1是选中
                hasSelected = true;
                break;
            } else {
                hasSelected = false;
            }
        }
        // All three conditions must hold. For example, sex 2, a parsed date and one checked item
        // enable the button; clearing that item disables it again.
        if (sex != 3 && marryDate != 0 && hasSelected) {
            btStart.setEnabled(true);
            btStart.setTextColor(getResources().getColor(R.color.white));
            btStart.setBackgroundResource(R.drawable.login_ment_start_bg_select);
        } else {
            btStart.setEnabled(false);
            btStart.setBackgroundResource(R.drawable.login_ment_start_bg);
        }

    }

    /**
     * Starts the screen with a plain Intent carrying no extras, so all state is set up fresh in
     * onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SuppleMentLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Zero marks "no wedding date"; showDatePicker and refreshStartButton both test for it.
     */
    private long marryDate;
    /**
     * Starts at 3, the no-choice value; the two role cards set 1 or 2.
     */
    private int sex = 3;
    private List<MatterItem> matterItems;
    private SupplementPresenter supplementPresenter;
    private boolean hasSelected = false;

    /**
     * Raw-typed adapter; convert casts every element to MatterItem, so the list it is given must
     * hold only MatterItem objects.
     */
    public static class MyAdapter extends BaseQuickAdapter {
        public MyAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MatterItem) item);
        }

        protected void bindItem(BaseViewHolder helper, MatterItem item) {
            // One view gets both the checked state and the caption. It is checked exactly when
            // matterStatus is 1, so setNewData resyncs the boxes from the model.
            helper.setChecked(R.id.ck_item_matter, item.matterStatus == 1);
            helper.setText(R.id.ck_item_matter, item.matterName);
        }
    }

    /**
     * This and the later lifecycle overrides report each event to the NBS instrumentation classes
     * alongside the normal super call.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        //START_NBSAndroid_Agent_POST_ACTIVITY
        NBSAppInstrumentation.onPostCreateEvent(SuppleMentLoginActivity.this.getClass().getName());
        //END_NBSAndroid_Agent_POST_ACTIVITY
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        //START_NBSAndroid_Agent_POST_ACTIVITY
        NBSAppInstrumentation.onPostResumeEvent(SuppleMentLoginActivity.this.getClass().getName());
        //END_NBSAndroid_Agent_POST_ACTIVITY
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        //START_NBSAndroid_Agent_ACTIVITY_AOP
        NBSAppInstrumentation.activityResumeBeginIns(SuppleMentLoginActivity.this.getClass().getName());
        //END_NBSAndroid_Agent_ACTIVITY_AOP
        super.onResume();
    }

    @Override
    public void onStart() {
        //START_NBSAndroid_Agent_APPLICATION_MOINTOR
        NBSApplicationStateMonitor.getInstance().activityStarted(SuppleMentLoginActivity.this.getClass().getName());
        //END_NBSAndroid_Agent_APPLICATION_MOINTOR
        super.onStart();
    }

    @Override
    public void onStop() {
        //START_NBSAndroid_Agent_APPLICATION_MOINTOR
        NBSApplicationStateMonitor.getInstance().activityStopped(SuppleMentLoginActivity.this.getClass().getName());
        //END_NBSAndroid_Agent_APPLICATION_MOINTOR
        super.onStop();
    }

}
