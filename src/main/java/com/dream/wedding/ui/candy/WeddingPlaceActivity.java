/*
 * Shows an article feed that DiaryPresenter loads page by page, with WeddingPlaceHeadView as
 * header and an EmptyView footer that shows loading, empty and error states until the first
 * non-empty page replaces it. A scroll listener sums scroll distance to show or hide a go-to-top
 * button. requestLocation checks the fine-location permission, asks for it through
 * PermissionHelper if needed, and then starts a single AMap fix. A successful fix is stored in
 * LocationUtil and sent to ChannelSearchApi.getLocationInfo, whose result is handed to the header
 * view. The location client is destroyed in onDestroy.
 */
package com.dream.wedding.ui.candy;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.ui.candy.view.WeddingPlaceHeadView;
import com.dream.wedding.ui.search.SearchActivity;

import java.util.List;

import unnamed.ChannelSearchApi;
import unnamed.CommonUtils;
import unnamed.CustomLoadMoreView;
import unnamed.DiaryPresenter;
import unnamed.EmptyRetryListener;
import unnamed.LocationUtil;
import unnamed.Logger;
import unnamed.PageJump;
import unnamed.PermissionHelper;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.SellerListCallback;
import unnamed.StatusBarHelper;
import unnamed.ThrottleClickListener;
import unnamed.ToastUtil;

/**
 * Implements PermissionHelper.Callback so that permission results come back to onPermissionGranted
 * and onPermissionDenied below.
 */
public class WeddingPlaceActivity extends BaseFragmentActivity implements PermissionHelper.Callback {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view_diary)
    RecyclerView recyclerViewDiary;
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;

    private WeddingPlaceHeadView headView;
    private ArticleBaseAdapter articleAdapter;
    private DiaryPresenter diaryPresenter;
    private EmptyView emptyView;
    /**
     * Running sum of vertical scroll deltas since the last jump to the top.
     */
    private int scrollOffset = 0;
    /**
     * Created by startLocating. It stays null before that and again after releaseLocationClient,
     * and stopLocating and releaseLocationClient both check for null.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Set only when the permission has to be requested. onRequestPermissionsResult forwards
     * results only while it is non-null.
     */
    private PermissionHelper permissionHelper;

    public static void launch(BaseFragmentActivity context, PageJump pageJump) {
        Intent intent = new Intent(context, WeddingPlaceActivity.class);
        intent.putExtra("intent_page_jump", pageJump);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        initBaseView();
        initPresenter();
        initViews();
        // The first load comes last because its callback writes to articleAdapter and emptyView,
        // and initViews creates both of them.
        diaryPresenter.loadData(true);
    }

    @Override
    protected String getPageName() {
        return "placeLookup";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wedding_place;
    }

    private void initViews() {
        headView = new WeddingPlaceHeadView(this);
        emptyView = new EmptyView(this);
        // The fixed 500dp height lets the loading, empty and error states fill the space below the
        // header.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(500f)));
        emptyView.setRetryDataListener(new EmptyRetryListener() {
            @Override
            public void onRetry() {
                diaryPresenter.loadData(true);
            }
        });
        titleView.setStyle(TitleView.STYLE_RIGHT_ICON)
                .setRightIcon(R.drawable.serach_black_icon)
                .setTitle("婚宴场地")
                .setRightClickListener(new ThrottleClickListener(WeddingPlaceActivity.this, 2 * 1000) {
                    @Override
                    public void onThrottledClick(View v) {

                        /**
                         * 场地搜索
                         */
                        SearchActivity.launch(WeddingPlaceActivity.this, pageJump, 2, 4);

                    }
                });
        recyclerViewDiary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, scrolling down 2500 and then up 600 leaves 1900, so the button is
                // hidden again.
                scrollOffset += dy;
                if (scrollOffset > 2000) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.GONE);
                }
            }
        });
        recyclerViewDiary.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewDiary.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dpToPx(10f), CommonUtils.dpToPx(10f), CommonUtils.dpToPx(10f)));
        articleAdapter = new ArticleBaseAdapter.Builder(getPageInfo()).setOption(true).build();
        articleAdapter.setLoadMoreView(new CustomLoadMoreView());
        articleAdapter.addHeaderView(headView);
        // The footer starts in its loading state. onSuccess removes it on the first non-empty
        // refresh, and otherwise switches it to empty or error.
        emptyView.showLoading();
        articleAdapter.addFooterView(emptyView);
        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing false asks for the next page, and the result arrives in onSuccess with
                // isFresh false.
                diaryPresenter.loadData(false);
            }
        }, recyclerViewDiary);
        recyclerViewDiary.setAdapter(articleAdapter);
    }

    @OnClick(R.id.iv_go_top)
    public void onViewClicked() {
        recyclerViewDiary.scrollToPosition(0);
        ivGoTop.setVisibility(View.GONE);
        // scrollToPosition does not add the jumped distance to scrollOffset through onScrolled, so
        // the offset is reset here to match the top.
        scrollOffset = 0;
    }

    private void initPresenter() {
        diaryPresenter = new DiaryPresenter(this, new SellerListCallback() {
            @Override
            public void onSuccess(RootPojo rootPojo, boolean isFresh) {
                // On a refresh, a non-empty list replaces the data, drops the footer and enables
                // load-more, while an empty list turns the footer into the empty state. When
                // loading more, a non-empty list is appended and an empty one ends load-more. A
                // response of any other type is shown as empty.
                if (rootPojo instanceof DiaryListResponse) {
                    List<ArticleBase> resps = ((DiaryListResponse) rootPojo).resp;
                    if (isFresh) {
                        if (!CommonUtils.isEmpty(resps)) {
                            articleAdapter.removeAllFooterView();
                            articleAdapter.setNewData(resps);
                            articleAdapter.setEnableLoadMore(true);
                        } else {
                            emptyView.showEmpty();
                        }
                    } else {
                        if (!CommonUtils.isEmpty(resps)) {
                            articleAdapter.addData(resps);
                            articleAdapter.loadMoreComplete();
                        } else {
                            articleAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onError(String message) {
                emptyView.showError();
                ToastUtil.showMessage(message);
            }

            @Override
            public void onLoadMoreFailed() {
                articleAdapter.loadMoreFail();
            }

            @Override
            public void onFailure() {
                emptyView.showError();
            }
        });
    }

    public void requestLocation() {
        // If the permission is already held, locating starts at once. Otherwise the request result
        // arrives in onPermissionGranted, which calls requestLocation again and now passes this
        // check.
        boolean permissionGranted = PermissionHelper.with(this)
                .hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionGranted) {
            startLocating();
        } else {
            permissionHelper = PermissionHelper.with(this);
            permissionHelper.setCallback((PermissionHelper.Callback) this);
            permissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void startLocating() {
        // 初始化定位
        locationClient = new AMapLocationClient(this);
        // 初始化定位参数
        locationOption = createLocationOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is treated as a fix. Code 12 is logged and answered with a
                    // prompt to switch on location services, and any other code or a null location
                    // shows a generic failure toast.
                    if (aMapLocation.getErrorCode() == 0) {
                        logLocationResult(aMapLocation, true);
                        // The coordinates are kept in LocationUtil's static fields before the
                        // nearby lookup starts.
                        LocationUtil.longitude = aMapLocation.getLongitude();
                        LocationUtil.latitude = aMapLocation.getLatitude();
                        loadNearbyPlaces(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    } else if (aMapLocation.getErrorCode() == 12) {
                        logLocationResult(aMapLocation, false);
                        ToastUtil.showMessage("您未开启GPS定位服务，请在设置中打开定位服务开关");
                    } else {
                        ToastUtil.showMessage("定位失败");
                    }
                } else {
                    ToastUtil.showMessage("定位失败");
                }
            }
        });
        // 启动定位
        locationClient.startLocation();
    }

    private void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void releaseLocationClient() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Builds the client options. They request a single high-accuracy fix that does not wait for
     * GPS first, use a 30-second HTTP timeout, return an address, scan Wi-Fi and allow cached
     * locations. setLocationProtocol is static, so the HTTP choice applies to AMap as a whole
     * rather than to this option object only.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(10000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * Builds a multi-line report, with position and address fields on success or error code, info
     * and detail on failure. Both cases end with the Wi-Fi, GPS status and satellite lines from
     * the quality report, and the report is written to the error log.
     */
    private void logLocationResult(AMapLocation location, boolean isSuccess) {
        StringBuilder sb = new StringBuilder();
        if (isSuccess) {
            sb.append("结果:定位成功").append("\n");
            sb.append("定位类型: " + location.getLocationType()).append("\n");
            sb.append("经    度: " + location.getLongitude()).append("\n");
            sb.append("纬    度: " + location.getLatitude()).append("\n");
            sb.append("精    度: " + location.getAccuracy() + "米").append("\n");
            sb.append("国    家: " + location.getCountry()).append("\n");
            sb.append("省      : " + location.getProvince()).append("\n");
            sb.append("市      : " + location.getCity()).append("\n");
            sb.append("城市编码: " + location.getCityCode()).append("\n");
            sb.append("区      : " + location.getDistrict()).append("\n");
            sb.append("区域 码 : " + location.getAdCode()).append("\n");
            sb.append("地    址: " + location.getAddress()).append("\n");
            sb.append("地址简称: " + location.getAoiName()).append("\n");
            sb.append("地址描述: " + location.getDescription()).append("\n");
        } else {
            sb.append("定位失败: ").append("\n");
            sb.append("错 误 码: " + location.getErrorCode()).append("\n");
            sb.append("错误信息: " + location.getErrorInfo()).append("\n");
            sb.append("错误描述: " + location.getLocationDetail()).append("\n");
        }
        sb.append("***定位质量报告***").append("\n");
        sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
        sb.append("* GPS状态：").append(gpsStatusMessage(location.getLocationQualityReport().getGPSStatus())).append("\n");
        sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
        sb.append("****************").append("\n");
        Logger.e("=高德地图定位信息=", sb.toString());
    }

    private void loadNearbyPlaces(double longitude, double latitude) {
        ChannelSearchApi.getLocationInfo(longitude, latitude, new NetCallBack<LocationResponse>(pageInfo) {
            @Override
            public void onFailure(Throwable throwable) {
                // onFailure and onError both show the same toast, chosen by whether the network is
                // currently available.
                if (CommonUtils.isNetworkAvailable()) {
                    ToastUtil.show("定位失败");
                } else {
                    ToastUtil.show("网络异常");
                }
            }

            @Override
            public void onPreLoaded(String key, LocationResponse data) {
                super.onPreLoaded(key, data);
            }

            @Override
            public void onError(LocationResponse error, String message, int errorCode) {
                if (CommonUtils.isNetworkAvailable()) {
                    ToastUtil.show("定位失败");
                } else {
                    ToastUtil.show("网络异常");
                }
            }

            @Override
            public void onResponse(LocationResponse response, String tag, int responseCode) {
                // Only a response with a non-null resp stops locating and passes the data to the
                // header. A null resp changes nothing here.
                if (response.resp != null) {

                    //停止定位
                    stopLocating();
                    if (response.resp != null) {

                        //定位处理
                        headView.setGPSLocationData(response.resp);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGranted(String permission) {
        requestLocation();
    }

    @Override
    public void onPermissionDenied(String permission) {
        ToastUtil.showMessage("拒绝开启位置权限您将无法获取到当前的位置信息");
    }

    @Override
    protected void onDestroy() {
        // releaseLocationClient destroys the client and clears both location fields, so any later
        // stop or release call finds null and does nothing.
        super.onDestroy();
        releaseLocationClient();
    }

    /**
     * Maps GPS status values 0 to 4 to display text, and any other value yields the empty string.
     */
    private String gpsStatusMessage(int status) {
        String msg = "";

        switch (status) {
            case 0:
                msg = "GPS状态正常";
                break;
            case 1:
                msg = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                msg = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                msg = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                msg = "没有GPS定位权限，建议开启gps定位权限";
                break;
            default:
                break;
        }

        return msg;
    }
}
