/*
 * A screen for writing an evaluation: free text, a star rating, up to 30 selected images and an
 * optional place. The user then publishes it. Tapping publish runs buildParams, which fills
 * requestParams, pictures and pathMaps from the current input. With no media, sendPublishRequest
 * runs at once. Otherwise fetchTokenAndUpload gets an STS token and uploads the files in order
 * through DiaryUploadUtils, and uploadListener writes each returned URL into pictures before the
 * final publish. A place picked in PoiAroundSearchActivity is reported to the server, and the
 * LocationItem it returns is sent only while a POI is still selected.
 */
package com.dream.wedding.ui.publish.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder2;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.StsToken;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.STSTokenBox;
import com.dream.wedding.module.publish.adapter.GridImageAdapter;
import com.dream.wedding.ui.publish.PoiAroundSearchActivity;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.dream.wedding.ui.publish.tool.ProgressBarDialog;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.luck.picture.lib.entity.LocalMedia;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.UserSession;
import unnamed.ConfirmDialog;
import unnamed.SellerInfo;
import unnamed.IntentHelper;
import unnamed.PictureMimeType;
import unnamed.HttpClient;
import unnamed.ApiResponseCallback;
import unnamed.ApiRequest;

@NBSInstrumented
public class PublishEvaluateActivity extends BaseFragmentActivity {

    public static final String EXTRA_IMAGES = "intent_data_images";
    /**
     * Request code passed to PoiAroundSearchActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_LOCATION = 595;

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.et_input)
    EmojiconEditText etInput;

    @BindView(R.id.recycler)
    RecyclerView imageRecycler;

    @BindView(R.id.appraise_star)
    RatingBar appraiseStar;

    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;

    @BindView(R.id.location_tv)
    TextView locationTv;

    private ProgressBarDialog progressDialog;
    private InputMethodManager inputMethodManager;

    private ConfirmDialog confirmDialog;
    /**
     * Starts at 5 and is updated from the rating bar; it only reaches the request inside
     * sellerList, so it is sent only when sellerId is above 0.
     */
    private int rating = 5;
    /**
     * Caps both the grid adapter and the gallery picker, so the two limits stay equal.
     */
    private int maxImageCount = 30;
    /**
     * Index i here lines up with index i in pictures and with the key in pathMaps once buildParams
     * has run; it is replaced wholesale by picker results and adapter changes.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private GridImageAdapter imageAdapter;
    /**
     * Kept across publish taps, so buildParams must overwrite or remove every optional key each
     * time.
     */
    private HashMap<String, Object> requestParams = new HashMap<>();
    private STSTokenBox stsTokenBox;
    /**
     * Set only by a successful reportLocation response; stays null until one arrives.
     */
    private LocationItem location;
    private PoiItem poiItem;
    private String address;
    /**
     * Read from the launching intent with a default of 0.
     */
    private long sellerId;

    /**
     * One single-entry map per selected media, mapping its index to its file path, the same index
     * its Picture has in pictures.
     */
    List<HashMap<Integer, String>> pathMaps = new ArrayList<>();
    private List<Picture> pictures = new ArrayList<>();
    /**
     * Used as the progress dialog maximum, so upload progress is measured against the combined
     * byte size.
     */
    private long totalSize = 0;   //所有图片的总大小

    /**
     * Only the "sellerId" extra is read back by this class, in onCreate.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long sellerId) {
        Intent intent = new Intent(activity, PublishEvaluateActivity.class);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    private GridImageAdapter.OnAddPicClickListener addListener = new GridImageAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            openImagePicker();
        }
    };

    private GridImageAdapter.OnListChangedListener imageChangeListener = new GridImageAdapter.OnListChangedListener() {
        @Override
        public void onListChanged() {
            // Re-reads the adapter's list whenever it reports a change, so buildParams works from
            // what the grid currently holds.
            selectedMedia = imageAdapter.getList();
        }
    };
    /**
     * Receives callbacks from DiaryUploadUtils.uploadPicsByOrder; it relies on pictures not being
     * rebuilt while an upload is running.
     */
    private OrderUploadListener uploadListener = new OrderUploadListener() {
        @Override
        public void eachPicUploadCompleted(int position, String url) {
            progressDialog.saveProgress();
            // position indexes the pictures list built in buildParams, so the URL lands on the
            // Picture for the same media.
            pictures.get(position).url = url;
        }

        @Override
        public void eachVideoUploadComleted(int position, String url) {

        }

        @Override
        public void uploadProgress(long currentProgress) {
            progressDialog.setProgress(currentProgress);
        }

        // The dialog is dismissed and no publish request is sent; a later tap rebuilds all state
        // through buildParams and starts again.
        @Override
        public void uploadFailture() {
            ToastUtil.show("图片上传失败");
            progressDialog.dismiss();
        }

        @Override
        public void allUploadCompleted() {

        }

        // Only after every URL has been filled in are the pictures attached to the request. The
        // hint text goes through runOnUiThread so the view change runs on the main thread whatever
        // thread delivers this callback.
        @Override
        public void allPicsUploadComleted() {
            requestParams.put("pictures", pictures);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setHintTxt("正在发布评价...");
                }
            });
            sendPublishRequest();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The bound views are used from here on, so the following calls must come after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);
        disableTouch();
        // A missing extra gives 0, which makes buildParams skip the sellerList entry.
        this.sellerId = getIntent().getLongExtra("sellerId", 0);
        initTitle();
        initViews();
        NBSTraceEngine.exitMethod();
    }

    private void initTitle() {
        // The left close icon asks for exit confirmation, and the right "发布" text starts
        // submitEvaluate.
        titleView.setMode(TitleView.MODE_CLOSE)
                .setLeftIcon(R.drawable.common_close)
                .setTitle("发表评价")
                .setRightText("发布")
                .setRightTextGravity(Gravity.CENTER)
                .setRightTextColor(R.color.color_ED3943)
                .showRightView()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        showExitConfirm();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        submitEvaluate();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    private void initViews() {
        etInput.setFocusable(true);
        etInput.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //多图选择
        imageRecycler.setHasFixedSize(true);
        // Nested scrolling is off and a 3-column FullyGridLayoutManager is used, so the grid lays
        // out inside the page instead of scrolling on its own.
        imageRecycler.setNestedScrollingEnabled(false);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(manager);
        imageRecycler.addItemDecoration(new GridCommonItemDecoration(CommonUtils.dp2px(6.0F), getResources().getColor(R.color.white)));
        imageAdapter = new GridImageAdapter(this, addListener, imageChangeListener);
        // The adapter starts with the very list object held in selectedMedia.
        imageAdapter.setList(selectedMedia);
        imageAdapter.setSelectMax(maxImageCount);
        imageRecycler.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Media type 1 opens the image previewer at this position over the whole
                // selection, and type 2 plays the video at its path; any other type does nothing.
                LocalMedia media = selectedMedia.get(position);
                switch (PictureMimeType.getMediaType(media.getPictureType())) {
                    case 1:
                        IntentHelper.create(PublishEvaluateActivity.this).previewImages(position, selectedMedia);
                        // 预览图片
                        break;
                    case 2:
                        IntentHelper.create(PublishEvaluateActivity.this).previewVideo(media.getPath());
                        // 预览视频
                        break;
                }
            }
        });
        // Not cancelable by touch or back, so the dialog stays up until an upload or publish
        // callback dismisses it.
        progressDialog = new ProgressBarDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        appraiseStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so a reported 4.5 becomes 4.
                rating = (int) RatingCount;
            }
        });
    }

    private void openImagePicker() {
        // Opens the gallery for images only, with 1 to maxImageCount items, multiple selection and
        // the current selection pre-checked. The result returns with request code 188, which
        // onActivityResult handles.
        IntentHelper.create(this).openGallery(PictureMimeType.ofImage()).theme(R.style.picture_QQ_style)
                .maxSelectNum(maxImageCount)
                .minSelectNum(1)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .compress(true)
                .showGif(true)
                .enableCrop(false)
                .showCamera(true)
                .openClickSound(true)
                .dragCropFrame(true)
                .selectionMedia(selectedMedia)
                .forResult(188);
    }

    @OnClick({R.id.location_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_layout:
                // The chosen place comes back through onActivityResult under REQUEST_LOCATION.
                PoiAroundSearchActivity.startForResult(this, toPage, REQUEST_LOCATION);
                break;
        }
    }

    private void showExitConfirm() {
        // The dialog is created once and reused, but its text and both listeners are set again on
        // each call.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("您的评价还未完成");
        confirmDialog.setContentAndButtons("退出后您编辑的内容将被清空，是否确认退出？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmDialog.dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "直接退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmDialog.dismissDialog();
                // Finishing without saving anything drops the typed text, rating and selection.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    public void submitEvaluate() {
        // Params are rebuilt first so they reflect the current input. Only a non-empty selection
        // needs the token and upload step before publishing.
        buildParams();

        if (selectedMedia.size() == 0) {
            showLoading(false);
            sendPublishRequest();
        } else {
            fetchTokenAndUpload();
        }

    }

    /**
     * 获取图片和视频的详情信息
     */
    private void buildParams() {
        // These three are reset on every publish tap so repeated taps do not pile up entries. Keys
        // in requestParams are overwritten by put; content and location keys are removed when absent.
        totalSize = 0;
        pictures.clear();
        pathMaps.clear();
        for (int i = 0; i < selectedMedia.size(); i++) {
            Picture picture = new Picture();
            picture.width = selectedMedia.get(i).getWidth();
            picture.height = selectedMedia.get(i).getHeight();
            picture.pictureType = 0;
            pictures.add(picture);

            HashMap<Integer, String> map = new HashMap<>();
            map.put(i, selectedMedia.get(i).getPath());
            pathMaps.add(map);
            // For example, images of 1,000,000 and 500,000 bytes give totalSize 1,500,000, which
            // becomes the progress maximum.
            totalSize += selectedMedia.get(i).getSize();
        }
        // With sellerId 0 no sellerList key is added here.
        if (sellerId > 0) {
            addSellerList();
        }

        // Empty text removes the key instead of sending an empty content value.
        if (!CommonUtils.isEmpty(etInput.getText().toString()))
            requestParams.put("content", etInput.getText().toString());
        else
            requestParams.remove("content");

        // 如果是用户点评则上传userId
        if (UserSession.isSeller()) {
            requestParams.put("sellerId", UserSession.getSellerId());
        } else {
            requestParams.put("userId", UserSession.getUserId());
        }
        // Both are needed. poiItem is null after the user picked "no place", and location is null
        // until reportLocation succeeds. In either case all four location keys are removed.
        if (location != null && poiItem != null) {
            requestParams.put("location", JSON.toJSONString(location));
            requestParams.put("address", address);
            requestParams.put("latitude", poiItem.getLatLonPoint().getLatitude());
            requestParams.put("longitude", poiItem.getLatLonPoint().getLongitude());
        } else {
            requestParams.remove("location");
            requestParams.remove("address");
            requestParams.remove("latitude");
            requestParams.remove("longitude");
        }
    }

    private void addSellerList() {
        List<SellerInfo> sellerInfos = new ArrayList<>();
        // A single entry pairs the launching sellerId with the current star rating.
        sellerInfos.add(new SellerInfo(sellerId, rating));
        requestParams.put("sellerList", sellerInfos);
    }


    private void fetchTokenAndUpload() {
        showLoading(true);
        // The loading state ends in both callbacks. Upload starts only with a non-null token box,
        // and this path is reached only with a non-empty selection, so pathMaps has entries.
        HttpClient.request(new ApiRequest("/app/api/user/UserInfoAction_getAllToken")).execute(new ApiResponseCallback<STSTokenBox>() {
            @Override
            public void onSuccess(STSTokenBox data) {
                dismissLoading();
                if (data != null) {
                    stsTokenBox = data;
                    // 弹出进度框
                    progressDialog.show();
                    if (pathMaps.size() > 0) {
                        progressDialog.setHintTxt("正在上传图片...");
                        progressDialog.setProgressMax(totalSize);
                        uploadImages(data.getImageToken());
                    }
                } else {
                    // Nothing is uploaded or published; the user has to tap publish again.
                    ToastUtil.show("获取token信息失败");
                }
            }

            @Override
            public void onError(int status, String errorMsg) {
                dismissLoading();
                ToastUtil.show("获取token信息失败");
            }
        });
    }

    private void uploadImages(StsToken stsToken) {
        // The image token from the token box authorises the uploads; progress and results come
        // back through uploadListener.
        DiaryUploadUtils.uploadPicsByOrder(pathMaps, stsToken, uploadListener);
    }

    /**
     * Sends the publish request with requestParams. It is reached either
     * directly when there are no images, or after all images have uploaded.
     */
    public void sendPublishRequest() {
        // Each callback returns early once the activity is finishing, so no dialog or toast is
        // touched after the screen has started closing.
        ApiClient.publishEvaluate(requestParams, new NetCallBack<RootPojo>() {
            @Override
            public void onError(RootPojo data, String error, int status) {
                super.onError(data, error, status);
                if (PublishEvaluateActivity.this.isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                ToastUtil.show(error);
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (PublishEvaluateActivity.this.isFinishing()) {
                    return;
                }
                ToastUtil.showRes(R.string.publish_failed);
                progressDialog.dismiss();
                dismissLoading();
            }

            @Override
            public void onResponse(RootPojo data, String error, int status) {
                if (PublishEvaluateActivity.this.isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                // Posts an EvalutateEventHolder2 with an empty string on the default EventBus
                // before closing.
                EventBus.getDefault().post(new EvalutateEventHolder2(""));
                ToastUtil.show("发布成功");
                // Calling onBackPressed directly does not pass through onKeyDown, so no exit
                // confirmation appears after a successful publish.
                PublishEvaluateActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous selection and place stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The picker's list replaces selectedMedia, and the adapter is pointed at that
                    // same list object.
                    selectedMedia = IntentHelper.getSelectedMedia(data);
                    imageAdapter.setList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_LOCATION:
                    poiItem = data.getParcelableExtra("poi_item");
                    // A null POI means "no place"; address and location keep their old values, but
                    // buildParams drops them because poiItem is null.
                    if (poiItem == null) {
                        locationTv.setText("不显示地点");
                    } else {
                        locationTv.setText(poiItem.getTitle());
                        address = poiItem.getTitle();
                        // Longitude is passed first, matching reportLocation's parameter order.
                        reportLocation(poiItem.getLatLonPoint().getLongitude(),
                                poiItem.getLatLonPoint().getLatitude());
                    }
                    break;
            }
        }
    }

    /**
     * 上报有效地址位置
     */
    private void reportLocation(double longitude, double latitude) {
        // Without a network the report is skipped, so location keeps whatever value it had before.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showMessage("网络异常");
            return;
        }
        ApiClient.uploadLocation(longitude, latitude, new NetCallBack<LocationResponse>(touchGuard) {
            @Override
            public void onError(LocationResponse data, String error, int status) {
                // The server's message is shown only while the network is up; otherwise a generic
                // network error is shown.
                if (CommonUtils.isNetworkAvailable())
                    ToastUtil.show(error);
                else
                    ToastUtil.show("网络异常");
            }

            @Override
            public void onPreLoaded(String error, LocationResponse data) {
                super.onPreLoaded(error, data);
            }

            @Override
            public void onFailure(Throwable ex) {
                if (CommonUtils.isNetworkAvailable())
                    ToastUtil.show("上报地理位置失败");
                else
                    ToastUtil.show("网络异常");
            }

            @Override
            public void onResponse(LocationResponse responseResult, String error, int status) {
                // A null resp leaves the previous location in place.
                if (responseResult.resp != null) {
                    location = responseResult.resp;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The confirmation is shown only when hideSoftInput returns false, and the back press is
        // then consumed; otherwise default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !CommonUtils.hideSoftInput(this)) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_appraise;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each remaining lifecycle override reports the event to the NBS agent and then calls the
        // matching super method.
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
