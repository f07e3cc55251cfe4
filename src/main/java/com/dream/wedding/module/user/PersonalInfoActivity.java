/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, sex, wedding date,
 * birthday with its lunar text, hometown and a list of preparation items. Startup copies the
 * stored profile from UserSession into fields, fills the views and builds the pickers, while a
 * location loader fills three parallel name lists for the hometown picker. Pickers and the avatar
 * crop flow write back into those fields. The save button copies them into one reused
 * MatterRequestParam and hands it to the presenter, whose callbacks close the loading dialog,
 * update UserSession and post UpdateUserEvent.
 */
package com.dream.wedding.module.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.pojo.eventbus.UpdateUserEvent;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.MatterItem;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.pojo.RootPojo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageUploader;
import unnamed.CalendarDefaults;
import unnamed.LocationCallback;
import unnamed.LocationLoader;
import unnamed.PersonalInfoView;
import unnamed.PersonalInfoPresenter;
import unnamed.PageRecord;
import unnamed.AppConfig;
import unnamed.PhotoPicker;
import unnamed.StatusBarHelper;
import unnamed.DateFormatUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.UserSession;
import unnamed.AvatarSelectDialog;
import unnamed.LoadingDialog;
import unnamed.BitmapUtil;
import unnamed.ImageUrlUtil;
import unnamed.UriUtil;
import unnamed.OptionsPickerBuilder;
import unnamed.OptionsPickerView;
import unnamed.MatterPicker;
import unnamed.SexPicker;
import unnamed.WheelDatePicker;
import unnamed.LunarUtil;

@NBSInstrumented
public class PersonalInfoActivity extends BaseFragmentActivity implements PersonalInfoView {

    @BindView(R.id.title_view)
    TitleView titleView;
    public NBSTraceUnit traceUnit;
    private AvatarSelectDialog photoSelectDialog;
    /**
     * Which date the shared wheel picker edits: set to 1 (wedding date) or 2 (birthday) in
     * onViewClicked before showDatePicker, then read again in onDatePicked.
     */
    private int pickerType;
    /**
     * Epoch-based time from UserSession or the picker; 0 means not chosen, and saving is refused
     * while it is 0.
     */
    private long marryDate;
    private String phone;
    /**
     * Same 0-means-unset rule as marryDate; when non-zero it also drives the lunar text in
     * birthdayLunar.
     */
    private long birthday;
    private long cityId;
    private long provinceId;
    private long countryId;
    private long districtId;
    private SexPicker sexPicker;
    private MatterPicker matterPicker;
    /**
     * Built at field initialisation with this activity as both context and view, so it exists
     * before onCreate runs.
     */
    private PersonalInfoPresenter presenter = new PersonalInfoPresenter(this, this);
    @BindView(R.id.et_nickname)
    FontSsEdittext etNickname;
    @BindView(R.id.tv_phone)
    FontSsTextView tvPhone;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_marry)
    FontSsTextView tvMarry;
    @BindView(R.id.tv_id)
    FontSsTextView tvId;
    @BindView(R.id.tv_birthday)
    FontSsTextView tvBirthday;
    @BindView(R.id.tv_hometown)
    FontSsTextView tvHometown;
    @BindView(R.id.tv_matter)
    FontSsTextView tvMatter;
    @BindView(R.id.personal_icon)
    RelativeLayout personalIcon;
    InputMethodManager inputMethodManager;
    @BindView(R.id.personal_marry)
    RelativeLayout personalMarry;
    @BindView(R.id.personal_id)
    RelativeLayout personalId;
    @BindView(R.id.personal_birthday)
    RelativeLayout personalBirthday;
    @BindView(R.id.personal_matter)
    RelativeLayout personalMatter;
    @BindView(R.id.personal_town)
    RelativeLayout personalTown;
    /**
     * These three lists are index-parallel: provinceNames[i], cityNames[i][j] and
     * districtNames[i][j][k] name the same nodes as locationItems[i], its city j and that city's
     * district k. onCityPicked relies on this.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    private List<LocationItem> locationItems;
    private List<MatterItem> matterItems;

    /**
     * 1 shows the groom label and any other non-zero value shows the bride label; 0 leaves the
     * field blank.
     */
    private int sex = 1;
    private String nickname;
    /**
     * Holds the avatar URL; stripUrlQuery overwrites it with the query-free form whenever it is
     * called.
     */
    private String headImageUrl = "";

    private MatterRequestParam requestParam;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String countryName;
    private String birthdayLunar;

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before any setup, and exitMethod at the end closes it, so the whole of
        // onCreate is timed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        StatusBarHelper.apply(this, Color.WHITE, true, titleView);
        EventBus.getDefault().register(this);
        // loadUserInfo must run before initPickers and initTitleAndViews, since both read
        // matterItems, sex and the other copied fields.
        loadLocations();
        initRequestParam();
        loadUserInfo();
        initPickers();
        initTitleAndViews();
        NBSTraceEngine.exitMethod();
    }

    private void loadLocations() {
        new LocationLoader(this, new LocationCallback() {
            @Override
            public void onLoaded(List<LocationItem> list) {
                // The callback does nothing when it arrives while the activity is finishing, so a
                // closing screen's views are not touched.
                if (PersonalInfoActivity.this.isFinishing()) {
                    return;
                }
                onLocationsLoaded(list);
            }

            @Override
            public void onFailed() {
                if (PersonalInfoActivity.this.isFinishing()) {
                    return;
                }
                onLocationsLoadFailed();
            }
        }).load(4);
    }

    private void onLocationsLoadFailed() {
        ToastUtil.show("获取本地信息失败!");
        // Disabling the hometown field goes with the empty name lists; showCityPicker also refuses
        // to open in that case.
        tvHometown.setEnabled(false);
    }

    /**
     * Flattens the location tree into the parallel lists. For example, province P with city A
     * (districts x, y) and city B (no districts) adds P, [A, B] and [[x, y], [""]].
     */
    private void onLocationsLoaded(List<LocationItem> list) {
        locationItems = list;
        tvHometown.setEnabled(true);
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> cityNameList = new ArrayList<>();
            ArrayList<ArrayList<String>> districtNestedList = new ArrayList<>();
            for (int j = 0; j < list.get(i).locationList.size(); j++) {
                cityNameList.add(list.get(i).locationList.get(j).locationName);
                ArrayList<String> districtList = new ArrayList<>();
                if (list.get(i).locationList.get(j).locationList == null ||
                        list.get(i).locationList.get(j).locationList.size() == 0) {
                    // Every city gets at least one district entry, so the third picker column is
                    // never empty and index 0 is always valid there.
                    districtList.add("");
                } else {
                    for (LocationItem item : list.get(i).locationList.get(j).locationList) {
                        districtList.add(item.locationName);
                    }
                }
                districtNestedList.add(districtList);
            }
            provinceNames.add(list.get(i).locationName);
            cityNames.add(cityNameList);
            districtNames.add(districtNestedList);
        }
    }

    private void initRequestParam() {
        this.requestParam = new MatterRequestParam();
    }

    private void loadUserInfo() {
        this.matterItems = UserSession.getPrepareMatters();
        // Falls back to the app-wide default list when the session has no saved items, so
        // matterItems is a list from here on.
        if (matterItems == null) {
            matterItems = AppConfig.getInstance().prepareItemList;
        }
        this.phone = UserSession.getPhone();
        this.birthday = UserSession.getBirthday();
        this.sex = UserSession.getSex();
        this.marryDate = UserSession.getMarryDate();
        this.provinceName = UserSession.getProvinceName();
        this.cityName = UserSession.getCityName();
        this.districtName = UserSession.getDistrictName();
        this.countryName = UserSession.getCountryName();
        this.headImageUrl = UserSession.getHeadImage();
        this.nickname = UserSession.getNickname();
        this.cityId = UserSession.getCityId();
        this.provinceId = UserSession.getProvinceId();
        this.countryId = UserSession.getCountryId();
        this.districtId = UserSession.getDistrictId();
    }

    private void initPickers() {
        this.sexPicker = new SexPicker.Builder(this)
                .setOnSexSelectedListener((sexValue, sexName) -> updateSex(sexValue, sexName))
                .build(sex);
        MatterPicker.Builder matterBuilder = new MatterPicker.Builder(this)
                .setOnMatterSelectedListener((list, joinedNames) -> {
                    matterItems = list;
                    tvMatter.setText(joinedNames);
                });
        // The preparation row is hidden when there are no items to choose from; the picker is
        // still built either way.
        if (matterItems.size() <= 0) {
            personalMatter.setVisibility(View.GONE);
        } else {
            personalMatter.setVisibility(View.VISIBLE);
        }
        this.matterPicker = matterBuilder.build(matterItems);
    }

    private void updateSex(int sexValue, String sexName) {
        tvId.setText(sexName);
        sex = sexValue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitleAndViews() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        titleView.setStyle(TitleView.STYLE_TEXT_RIGHT)
                .setTitle(CommonUtils.getString(R.string.modify_info))
                .setRightText(R.string.comm_save)
                .showRight()
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The nickname is trimmed, so a value of only spaces is sent as an empty
                        // name.
                        nickname = etNickname.getText().toString().trim();
                        if (!CommonUtils.isEmpty(headImageUrl)) {
                            // stripUrlQuery also rewrites the headImageUrl field, so the query
                            // part is dropped from both the request and the field.
                            requestParam.headImage = stripUrlQuery(headImageUrl);
                        }
                        requestParam.nickName = nickname;
                        requestParam.sex = sex;
                        requestParam.countryId = countryId;
                        requestParam.provinceId = provinceId;
                        requestParam.cityId = cityId;
                        requestParam.districtId = districtId;
                        // Each early return calls onClickEventExit to balance the
                        // onClickEventEnter above. The wedding date is checked before the
                        // birthday, so only the first missing one is reported.
                        if (marryDate == 0) {
                            ToastUtil.show("请选择婚期.");
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        requestParam.marryDate = marryDate;
                        if (birthday == 0) {
                            ToastUtil.show("请选择生日.");
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        requestParam.birthDay = birthday;
                        // With an empty list, prepareMatters keeps whatever the reused request
                        // object already held.
                        if (matterItems != null && matterItems.size() > 0) {
                            requestParam.prepareMatters = matterItems;
                        }

                        // The nickname is passed separately so that onSaveSuccess receives it and
                        // can store it in UserSession.
                        presenter.setNickname(nickname);
                        presenter.saveUserInfo(requestParam);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(headImageUrl, CommonUtils.dp2px(50.0F), CommonUtils.dp2px(50.0F)))
                .placeholder(R.drawable.headicon_default)
                .into(ivHead);
        etNickname.setText(nickname);
        tvPhone.setText(phone);
        tvMarry.setText(marryDate == 0 ? "" : DateFormatUtil.format(marryDate, "yyyy年MM月dd日"));
        if (sex != 0) {
            tvId.setText(sex == 1 ? "帅气的新郎" : "美丽的新娘");
        }
        // The lunar text is only computed for a set birthday; the next line appends it only in
        // that case, so an unset birthdayLunar is never shown.
        if (birthday != 0) {
            birthdayLunar = LunarUtil.getLunarText(DateFormatUtil.format(birthday, "yyyy-MM-dd"), true);
        }
        tvBirthday.setText(birthday == 0 ? "" : DateFormatUtil.format(birthday, "yyyy年MM月dd日") + birthdayLunar);
        tvHometown.setText(joinHometown(provinceName, cityName, districtName, countryName));
        tvMatter.setText(MatterPicker.joinNames(matterItems));
    }


    private void pickPhoto() {
        PhotoPicker.pickFromAlbum(this);
    }

    private void takePhoto() {
        PhotoPicker.takePhoto(this);
    }

    /**
     * Called by EventBus for every UpdateUserEvent while registered, including the ones this
     * activity posts after an avatar upload or a save. It redraws the avatar from headImageUrl and
     * reloads the nickname from UserSession.
     */
    public void onEvent(UpdateUserEvent event) {
        refreshHeadImage();
        etNickname.setText(UserSession.getNickname());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 5001://拍照
                if (resultCode == RESULT_OK) {
                    //裁剪图片
                    PhotoPicker.startCrop(PhotoPicker.cameraImageUri, this);
                }
                break;
            case 5002://相册选择
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    PhotoPicker.startCrop(uri, this);
                }
                break;
            case 69://裁剪结果
                if (resultCode == RESULT_OK) {
                    // The cropped file is prepared for upload first, and its resulting path is
                    // then passed to the presenter.
                    ImageUploader.getInstance().prepare(UriUtil.getOutput(intent).getPath(), this, path -> uploadCroppedImage(intent, path));
                }
                break;
            default:
                break;
        }
        // The superclass sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void uploadCroppedImage(Intent intent, String path) {
        presenter.uploadHeadImage(path);
    }

    private void refreshHeadImage() {
        BitmapUtil.scanMedia(this);
        ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(headImageUrl, CommonUtils.dp2px(50.0F), CommonUtils.dp2px(50.0F)))
                .placeholder(R.drawable.headicon_default)
                .into(ivHead);
    }


    @Override
    public void finish() {
        // inputMethodManager is set in initTitleAndViews, so the keyboard is hidden before this
        // screen closes by any route that calls finish.
        inputMethodManager.hideSoftInputFromWindow(etNickname.getWindowToken(), 0);
        super.finish();
    }

    @Override
    public void submitNickname(String nickname) {
        presenter.updateNickname(nickname);
    }


    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onHeadImageFail() {
        ToastUtil.show(CommonUtils.getString(R.string.update_headpic_fail));
        LoadingDialog.dismiss(this);
    }

    @Override
    public void showErrorToast(String errorInfo) {
        ToastUtil.show(errorInfo);
    }

    @Override
    public void onSaveSuccess(RootPojo data, String nickName) {
        LoadingDialog.dismiss(this);
        // The nickname is stored before the event is posted, so any listener that reloads it from
        // UserSession sees the new value.
        UserSession.setNickname(nickName);
        EventBus.getDefault().post(new UpdateUserEvent());
        ToastUtil.show("保存成功");
        finish();
    }

    @Override
    public void onSaveFail(String msg) {
        LoadingDialog.dismiss(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHeadImageSuccess(Picture data) {
        LoadingDialog.dismiss(this);
        // The return value is not needed: the call strips the query from the uploaded URL into
        // headImageUrl, which the next line then stores.
        stripUrlQuery(data.url);
        UserSession.setHeadImage(headImageUrl);
        ToastUtil.show(CommonUtils.getString(R.string.update_headpic_success));
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    /**
     * Keeps the part before the first "?", so "a/b.jpg?w=50" gives "a/b.jpg", and a URL without
     * "?" is kept whole; both the field and the return value get the result.
     */
    private String stripUrlQuery(String url) {
        if (url.contains("?")) {
            headImageUrl = url.substring(0, url.indexOf("?"));
        } else {
            headImageUrl = url;
        }
        return headImageUrl;
    }

    // ================= Click Events =================

    @OnClick({R.id.personal_marry, R.id.personal_matter, R.id.personal_birthday,
            R.id.personal_id, R.id.personal_town, R.id.personal_icon})
    public void onViewClicked(View view) {
        // The wedding-date and birthday rows share one picker; the pickerType they set decides
        // which value it reads and writes.
        switch (view.getId()) {
            case R.id.personal_icon:
                showAvatarDialog();
                break;
            case R.id.personal_marry:
                pickerType = 1;
                showDatePicker();
                break;
            case R.id.personal_matter:
                matterPicker.show();
                break;
            case R.id.personal_birthday:
                pickerType = 2;
                showDatePicker();
                break;
            case R.id.personal_id:
                sexPicker.show();
                break;
            case R.id.personal_town:
                showCityPicker();
                break;
            default:
                break;
        }
    }

    private void showCityPicker() {
        // A new picker is built on every tap; it is only shown when the location lists have been
        // filled.
        OptionsPickerView cityPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> onCityPicked(options1, options2, options3, v))
                .setTitleText("城市选择")
                .setTitleColor(Color.BLACK)
                .setContentColor(Color.BLACK)
                .setTextSize(20)
                .build();

        if (provinceNames != null && provinceNames.size() > 0) {
            cityPicker.setPicker(provinceNames, cityNames, districtNames);
            cityPicker.show();
        } else {
            ToastUtil.show("地址信息更新失败,请返回重新进入!");
        }
    }

    private void onCityPicked(int options1, int options2, int options3, View v) {
        String joined = provinceNames.get(options1)
                + "-" + cityNames.get(options1).get(options2)
                + "-" + districtNames.get(options1).get(options2).get(options3);
        // countryId comes from the province node's parent id, and provinceId from the province
        // node itself.
        countryId = locationItems.get(options1).pLocationId;
        provinceId = locationItems.get(options1).locationId;
        cityId = locationItems.get(options1).locationList.get(options2).locationId;
        // a city without districts only has an empty placeholder entry
        List<LocationItem> districts = locationItems.get(options1).locationList.get(options2).locationList;
        // For a city with only the placeholder, options3 is 0 and the real list is null or empty,
        // so districtId becomes 0 instead of reading past the end.
        districtId = districts != null && options3 < districts.size() ? districts.get(options3).locationId : 0;
        tvHometown.setText(joined);
    }

    private void showAvatarDialog() {
        // The dialog is created once and reused on later taps.
        if (photoSelectDialog == null) {
            photoSelectDialog = new AvatarSelectDialog(this, CommonUtils.getString(R.string.pai_zhao),
                    CommonUtils.getString(R.string.cong_shouji_xiangce_zhong_xuanze));
            photoSelectDialog.setOnItemClickListener((which, dialog) -> onAvatarDialogClick(which, dialog));
        }
        photoSelectDialog.show();
    }

    private void onAvatarDialogClick(int which, Dialog dialog) {
        // Item 0 opens the camera and item 1 the album; their results come back through
        // onActivityResult as the camera and album cases.
        if (which == 0) {
            takePhoto();
            photoSelectDialog.dismiss();
        } else if (which == 1) {
            photoSelectDialog.dismiss();
            pickPhoto();
        }
    }

    private void showDatePicker() {
        // The wheel starts on today's date unless the stored value for the field being edited is
        // set.
        int[] defaultDate = CalendarDefaults.currentDate();
        if (birthday != 0 && pickerType == 2) {
            defaultDate = toDateParts(birthday);
        }
        if (marryDate != 0 && pickerType == 1) {
            defaultDate = toDateParts(marryDate);
        }

        final WheelDatePicker datePicker = new WheelDatePicker(this, 0);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setUseWeight(true);
        datePicker.setOffset(2);
        datePicker.setTopLineColor(getResources().getColor(R.color.S1));
        datePicker.setLabelTextColor(getResources().getColor(R.color.S1));
        datePicker.setDividerVisible(true);
        datePicker.setContentPadding(10, 0);
        datePicker.setTextSize(15);
        datePicker.setRangeStart(1970, 1, 1);
        // The range end is 30 years after the starting year, keeping its month and day; starting
        // year Y gives an end of Y+30.
        datePicker.setRangeEnd(defaultDate[0] + 30, defaultDate[1], defaultDate[2]);
        datePicker.setSelectedItem(defaultDate[0], defaultDate[1], defaultDate[2]);
        datePicker.setCycleEnabled(false);
        datePicker.setCancelTextColor(getResources().getColor(R.color.b2));
        datePicker.setSubmitTextColor(getResources().getColor(R.color.S1));
        datePicker.setUnselectedTextColor(getResources().getColor(R.color.b2));
        datePicker.setSelectedTextColor(getResources().getColor(R.color.S1));
        datePicker.setOnDatePickListener((year, month, day) -> onDatePicked(year, month, day));
        // Each wheel change rewrites the title as year-month-day, taking the moved wheel's text
        // and the current values of the other two.
        datePicker.setOnWheelListener(new WheelDatePicker.OnWheelChangeListener() {
            @Override
            public void onYearWheeled(int index, String text) {
                datePicker.setTitleText(text + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String text) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + text + "-" + datePicker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String text) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + text);
            }
        });
        datePicker.show();
    }

    private void onDatePicked(String year, String month, String day) {
        if (pickerType == 1) {
            tvMarry.setText(String.format("%s年%s月%s日", year, month, day));
            // The picked parts are joined with dots and parsed back into a time, so the stored
            // value matches the shown text.
            marryDate = DateFormatUtil.parse(year + "." + month + "." + day, "yyyy.MM.dd");
        } else {
            birthday = DateFormatUtil.parse(year + "." + month + "." + day, "yyyy.MM.dd");
            birthdayLunar = LunarUtil.getLunarText(year + "-" + month + "-" + day, true);
            tvBirthday.setText(String.format("%s年%s月%s日", year, month, day) + birthdayLunar);
        }
    }

    private int[] toDateParts(long time) {
        // Formats and splits the time; Integer.valueOf drops leading zeros, so month text "06"
        // becomes 6, as the picker expects.
        String[] parts = DateFormatUtil.format(time, "yyyy-MM-dd").split("-");
        return new int[]{Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2])};
    }

    /**
     * Joins the non-empty parts in the order city, district, country with "-". For example, city
     * C, empty district and country N give "C-N", and an empty city with district D gives "-D".
     */
    private String joinHometown(String province, String city, String district, String country) {
        String result = "";
        if (!CommonUtils.isEmpty(city)) {
            result = "" + city;
        }
        if (!CommonUtils.isEmpty(district)) {
            result = result + "-" + district;
        }
        if (!CommonUtils.isEmpty(country)) {
            result = result + "-" + country;
        }
        // If all three parts are empty, the result is the empty text.
        if (CommonUtils.isEmpty(city) && CommonUtils.isEmpty(district) && CommonUtils.isEmpty(country)) {
            result = "";
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    public static void start(Context context, PageRecord pageRecord) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        // The page record travels in the intent under this key for whatever reads it on the other
        // side.
        intent.putExtra("intent_page_jump", pageRecord);
        context.startActivity(intent);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle overrides only add instrumentation calls around the superclass calls and
        // change no behaviour of the screen.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // The end marker is placed after super.onRestart, so the restart is bracketed.
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
