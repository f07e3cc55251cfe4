/*
 * Lets the user pick months under three fixed year tabs and submit them, with a phone number, as a
 * date inquiry to one seller. onCreate reads the seller id from the launch intent, then sets up
 * the title bar and phone field, then builds the month grid. Month clicks and year-tab clicks
 * share one selectedDays list, so picks made under one year stay selected after switching tabs.
 * Every change to that list re-evaluates the commit button. Submitting requires login: a
 * logged-out user is sent to the login screen with request code 11, and onActivityResult resumes
 * the submission.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlaceCalendar;
import com.dream.wedding.bean.pojo.PlaceCalendarTemp;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CalendarAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.PageJump;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.LoginUtil;

public class PlaceCalendarActivity extends BaseFragmentActivity implements TextWatcher{

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.year_2018_txt)
    TextView year2018Txt;
    @BindView(R.id.year_2019_txt)
    TextView year2019Txt;
    @BindView(R.id.year_2020_txt)
    TextView year2020Txt;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    /**
     * Seller the inquiry goes to; stays 0 when the launch intent lacks the extra.
     */
    private long sellerId;
    /**
     * Year whose months the grid currently shows. It becomes part of each selection key, so it
     * must match the year last passed to calendarAdapter.setYear.
     */
    private int selectedYear = 2018;
    private CalendarAdapter calendarAdapter;
    /**
     * Picks across all years. The same list is handed to the adapter on every year switch so it
     * can render months already chosen.
     */
    private List<PlaceCalendarTemp> selectedDays;

    /**
     * The extra keys must match the ones parseIntent reads back.
     */
    public static void start(BaseFragmentActivity context, long sellerId, PageJump pageJump) {
        Intent intent = new Intent(context, PlaceCalendarActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_page_jump", pageJump);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        initTitle();
        initGrid();
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_calendar;
    }

    private void initTitle() {
        titleView.setMode(TitleView.MODE_NORMAL)
                .setTitle("查询档期")
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setBackgroundColor(getResources().getColor(R.color.white));
        // The selected state doubles as the enabled look of the commit button; it starts off
        // because nothing is picked yet.
        btnCommit.setClickable(false);
        btnCommit.setSelected(false);
        // Prefills the logged-in user's phone and moves the cursor to the end of it.
        if (LoginUtil.isLogin() && !CommonUtils.isEmpty(LoginUtil.getPhone())) {
            edtPhone.setText(LoginUtil.getPhone());
            edtPhone.setSelection(edtPhone.getText().length());
        }
        // The watcher is attached after the prefill, so that setText does not fire
        // afterTextChanged; checkPhoneHint is therefore called once by hand.
        edtPhone.addTextChangedListener(this);
        checkPhoneHint();
    }

    private void initGrid() {
        selectedDays = new ArrayList<>();
        calendarAdapter = new CalendarAdapter(this);
        calendarAdapter.setYear(2018, selectedDays);
        calendarAdapter.setOnDayClickListener(new CalendarAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(View view, int position) {
                TextView monthText = (TextView) view.findViewById(R.id.month_text);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
                // The key joins year and position as decimal text. Year 2019 with position 3 gives
                // "20193", i.e. 20193; position 11 gives 201911.
                int key = Integer.parseInt(String.valueOf(selectedYear) + String.valueOf(position));
                PlaceCalendarTemp selectedDay = new PlaceCalendarTemp(
                    key, selectedYear, position);
                // Toggles the pick. contains and remove rely on PlaceCalendarTemp's equality, and
                // the row's text color and checkbox are set directly to mirror the new state.
                if(selectedDays.contains(selectedDay)){
                    selectedDays.remove(selectedDay);
                    monthText.setTextColor(getResources().getColor(R.color.b1));
                    checkBox.setChecked(false);
                }else{
                    selectedDays.add(selectedDay);
                    monthText.setTextColor(getResources().getColor(R.color.S1));
                    checkBox.setChecked(true);
                }
                refreshCommitButton();
            }
        });
        gridview.setAdapter(calendarAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit so the hint and the button follow the current text.
        refreshCommitButton();
        checkPhoneHint();
    }

    @OnClick({R.id.year_2018_layout, R.id.year_2019_layout, R.id.year_2020_layout, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Logged-out users go to login first; request code 11 is matched in
                // onActivityResult to retry the submission.
                if (LoginUtil.isLogin()) {
                    commitCalendar();
                } else {
                    LoginActivity.startForResult(this, 11);
                }
                break;
            case R.id.year_2018_layout:
                // Each year case highlights and underlines only its own tab and reloads the grid
                // with the shared selection list. It then records the year, so later day clicks
                // build keys for it.
                year2018Txt.setTextColor(getResources().getColor(R.color.S1));
                year2019Txt.setTextColor(getResources().getColor(R.color.b1));
                year2020Txt.setTextColor(getResources().getColor(R.color.b1));
                setYearUnderline(year2018Txt, true);
                setYearUnderline(year2019Txt, false);
                setYearUnderline(year2020Txt, false);
                calendarAdapter.setYear(2018, selectedDays);
                selectedYear = 2018;
                refreshCommitButton();
                break;
            case R.id.year_2019_layout:
                year2018Txt.setTextColor(getResources().getColor(R.color.b1));
                year2019Txt.setTextColor(getResources().getColor(R.color.S1));
                year2020Txt.setTextColor(getResources().getColor(R.color.b1));
                setYearUnderline(year2018Txt, false);
                setYearUnderline(year2019Txt, true);
                setYearUnderline(year2020Txt, false);
                calendarAdapter.setYear(2019, selectedDays);
                selectedYear = 2019;
                refreshCommitButton();
                break;
            case R.id.year_2020_layout:
                year2018Txt.setTextColor(getResources().getColor(R.color.b1));
                year2019Txt.setTextColor(getResources().getColor(R.color.b1));
                year2020Txt.setTextColor(getResources().getColor(R.color.S1));
                setYearUnderline(year2018Txt, false);
                setYearUnderline(year2019Txt, false);
                setYearUnderline(year2020Txt, true);
                calendarAdapter.setYear(2020, selectedDays);
                selectedYear = 2020;
                refreshCommitButton();
                break;
        }
    }

    private void setYearUnderline(TextView textView, boolean isSelected){
        if(isSelected){
            Drawable rightDraable = getResources().getDrawable(R.drawable.line_checked_short);
            // setCompoundDrawables draws nothing without bounds, so the line is sized to its
            // minimum dimensions before it goes into the bottom slot.
            rightDraable.setBounds(0, 0, rightDraable.getMinimumWidth(), rightDraable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, null, rightDraable);
        }else{
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    private void refreshCommitButton(){
        // Flips state only when it disagrees with whether selectedDays is empty, so repeated calls
        // with the same selection change nothing. Only the selection is considered here; the phone
        // text plays no part.
        if(!CommonUtils.isEmpty(selectedDays)&&!btnCommit.isSelected()){
            btnCommit.setClickable(true);
            btnCommit.setSelected(true);
        }else if(CommonUtils.isEmpty(selectedDays)&&btnCommit.isSelected()){
            btnCommit.setClickable(false);
            btnCommit.setSelected(false);
        }
    }

    private void checkPhoneHint(){
        String phone = edtPhone.getText().toString();
        // The warning appears only for a full 11-character entry that fails CommonUtils.isMobile;
        // other input hides it. INVISIBLE keeps its layout space, so the form does not shift.
        if(phone.length() == 11&&!CommonUtils.isMobile(phone)){
            tvHint.setVisibility(View.VISIBLE);
        }else if(tvHint.getVisibility() == View.VISIBLE){
            tvHint.setVisibility(View.INVISIBLE);
        }
    }

    private void commitCalendar() {
        // This guard matters for the onActivityResult path, which calls in without going through
        // the button.
        if (CommonUtils.isEmpty(selectedDays)) {
            return;
        }
        List<PlaceCalendar> selectedCalendar = new ArrayList<>();
        // Each pick's calendar_year and calendar_month are copied into a PlaceCalendar; the
        // combined key is not sent.
        for(int i = 0 ; i < selectedDays.size() ; i++){
            PlaceCalendar calendar = new PlaceCalendar(selectedDays.get(i).calendar_year, selectedDays.get(i).calendar_month);
            selectedCalendar.add(calendar);
        }
        showLoadingDialog("", true, true);
        // The API takes a list of sellers; this screen sends exactly one.
        List<Long> sellerIds = new ArrayList<>();
        sellerIds.add(sellerId);
        // The phone is trimmed before sending; the hint check does not block submission.
        ChannelSearchApi.submitCalendar(edtPhone.getText().toString().trim(), sellerIds, selectedCalendar, new NetCallBack<RootPojo>() {
            @Override
            public void onError(RootPojo parsedResponse, String message, int code) {
                // Every callback dismisses the loading dialog. Only success closes the screen, so
                // after an error or failure the user's picks remain for another try.
                super.onError(parsedResponse, message, code);
                dismissLoadingDialog();
                ToastUtil.show("服务异常，请稍后再试");
            }

            @Override
            public void onResponse(RootPojo parsedResponse, String message, int code) {
                dismissLoadingDialog();
                ToastUtil.show("您的婚期已提交给商家");
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.show("服务异常，请稍后再试");
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            // A missing seller id falls back to 0.
            sellerId = intent.getLongExtra("intent_seller_id", 0L);
            pageJump = (PageJump) getIntent().getSerializableExtra("intent_page_jump");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resubmits only for the login request, and only if login actually succeeded; cancelling
        // login leaves the screen as it was.
        if(requestCode == 11&&LoginUtil.isLogin()){
            commitCalendar();
        }
    }
}
