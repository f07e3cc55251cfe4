/*
 * Fills the header row of a seller detail screen from a SellerDetail: video cover, tag rows,
 * avatar, name, rating, appointment and diary counts, average price and address. bindData keeps
 * that object in sellerDetail, which renderTags and the click handlers read. It sets or clears the
 * per-count click listeners on each bind because the holder can be rebound. Taps on the tags,
 * introduction, phone, map and more-video label go through onViewClicked. They lead to other
 * screens, the login screen or the phone dialog.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.NativeMapLocationActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;
import com.dream.wedding.ui.seller.detail.SellerSiteDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.BindPhoneDialog;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.CornerTransform;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.VideoPlayerBinder;

public class SellerDetailHeadActiveHolder extends BaseViewHolder2<SellerDetail> {

    @BindView(R.id.tv_price)
    TextView tvCityPrice;
    @BindView(R.id.video_view)
    AliyunVodPlayerViewItem videoView;
    @BindView(R.id.iv_seller_head)
    ImageView ivSellerHead;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.rating_star)
    RatingBar ratingStar;
    @BindView(R.id.tv_comment_score)
    TextView tvCommentScore;
    @BindView(R.id.tv_appoint_count)
    TextView tvAppointCount;
    @BindView(R.id.tv_diary_count)
    TextView tvDiaryCount;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.tv_location)
    TextViewDrawable tvLocation;
    @BindView(R.id.tv_more_video)
    TextView tvMoreVideo;
    @BindView(R.id.cv_video)
    CardView cvVideo;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.at_tag)
    AutoLineLayout atTag;
    @BindView(R.id.at_tag2)
    AutoLineLayout atTag2;

    private BaseFragmentActivity activity;
    private SellerDetail sellerDetail;
    /**
     * Fetched once per holder through getInstance and reused for every phone tap.
     */
    private final BindPhoneDialog bindPhoneDialog;
    /**
     * Cleared to null before each video bind, so a video with no url never carries over the
     * previous row's url.
     */
    private String videoUrl;

    public SellerDetailHeadActiveHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        bindPhoneDialog = BindPhoneDialog.getInstance(activity);
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        // Stored first because renderTags and the click handlers read this field rather than the
        // parameter.
        this.sellerDetail = data;
        /**
         * 渲染视频封面
         */
        if (CommonUtils.isEmpty(data.videoList) || CommonUtils.isEmpty(data.videoList.get(0).aliVideoId)) {
            cvVideo.setVisibility(View.GONE);
        } else {
            if (data.videoList.size() > 1) {
                tvMoreVideo.setVisibility(View.VISIBLE);
            } else {
                tvMoreVideo.setVisibility(View.GONE);
            }
            cvVideo.setVisibility(View.VISIBLE);
            String videoId = data.videoList.get(0).aliVideoId;
            videoUrl = null;
            if (!CommonUtils.isEmpty(data.videoList.get(0).url)) {
                videoUrl = data.videoList.get(0).url;
            }
            // A new VideoPlayerBinder is made on each bind from the activity and player view, and
            // is given the video id, the optional url and the seller id.
            VideoPlayerBinder playerBinder = new VideoPlayerBinder(activity, videoView);
            playerBinder.bind(videoId, videoUrl, data.sellerId);
        }
        /**
         * 渲染标签
         */
        renderTags();

        // Requests the avatar sized to 50dp square and rounds its corners with a radius value of
        // 8.
        ImageLoader.getInstance().load(ImageUrlUtil.buildImageUrl(data.headImage, CommonUtils.dp2px(50.0F), CommonUtils.dp2px(50.0F)))
                .transform(new CornerTransform(ivSellerHead.getContext(), 8))
                .into(ivSellerHead);

        // A null name is replaced in the data object itself, so later readers of sellerName, such
        // as the native map launch, get empty text instead of null.
        data.sellerName = data.sellerName == null ? "" : data.sellerName;
        tvSellerName.setText(data.sellerName);

        ratingStar.setStar(data.appraiseScore);
        tvCommentScore.setText(data.appraiseScore + "分");

        // Colours the last three characters, the unit suffix, grey. Example: appointTotalCount 12
        // gives "12个预约", length 5, so the span runs from 2 to 5.
        String appointCount = String.format("%s个预约", data.appointTotalCount);
        tvAppointCount.setText(highlightText(appointCount, activity.getResources().getColor(R.color.color_666666), appointCount.length() - 3, appointCount.length()));


        String diaryCount = String.format("%s篇日记", data.diaryCount);
        tvDiaryCount.setText(highlightText(diaryCount, activity.getResources().getColor(R.color.color_666666), diaryCount.length() - 3, diaryCount.length()));

        // The price shows only when it is positive; the span from 0 to 2 colours the two-character
        // prefix before the currency sign.
        if (data.averagePrice > 0) {
            tvCityPrice.setVisibility(View.VISIBLE);
            String averagePrice = String.format("均价¥%s", CommonUtils.formatPrice(data.averagePrice));
            tvCityPrice.setText(highlightText(averagePrice, activity.getResources().getColor(R.color.color_666666), 0, 2));
        } else {
            tvCityPrice.setVisibility(View.GONE);

        }

        tvCommentScore.setOnClickListener(view -> openEvaluateList(data, view));
        // Listeners are cleared for zero counts so a recycled row does not keep an earlier
        // seller's listener.
        if (data.appointTotalCount != 0) {
            tvAppointCount.setOnClickListener(view -> openSellerProducts(data, view));
        } else {
            tvAppointCount.setOnClickListener(null);
        }
        if (data.diaryCount != 0) {
            tvDiaryCount.setOnClickListener(view -> openSellerDiary(data, view));
        } else {
            tvDiaryCount.setOnClickListener(null);
        }
        if (!CommonUtils.isEmpty(data.address)) {
            tvLocation.setText(data.address);
        } else {
            tvLocation.setText("暂无商家位置信息");
        }
    }


    private void openEvaluateList(SellerDetail data, View view) {
        EvaluateListActivity.launch(activity, activity.getToPage(), data, null);
    }

    /**
     * A sellerCategoryFirstId of 9 opens SellerProductActivity with that id; every other seller
     * opens SellerComboActivity with the literal "商品".
     */
    private void openSellerProducts(SellerDetail data, View view) {
        if (data.sellerCategoryFirstId == 9) {
            SellerProductActivity.launch(activity, activity.getToPage(), data.sellerId, data.sellerCategoryFirstId);
        } else {
            SellerComboActivity.launch(activity, activity.getToPage(), data.sellerId, "商品");
        }
    }

    private void openSellerDiary(SellerDetail data, View view) {
        AllSellerDiaryActivty.launch(activity, activity.getToPage(), data.sellerId);
    }

    /**
     * Builds two one-line tag rows: topic names in atTag, and light labels in atTag2. A light
     * label gets a count suffix when showCount is positive; for example, "X" with showCount 3
     * renders as "X  3场". Each row is emptied before refilling so rebinds don't duplicate tags.
     * llTag hides only when both rows are hidden.
     */
    private void renderTags() {
        List<String> features = new ArrayList<>();
        if (sellerDetail.sellerTopics != null && sellerDetail.sellerTopics.size() > 0) {
            for (Topic topic : sellerDetail.sellerTopics) {
                features.add(topic.name);
            }
        }

        if (features.size() != 0) {
            atTag.setVisibility(View.VISIBLE);
            atTag.removeAllViews();
            atTag.setOneLine(true);
            for (int i = 0; i < features.size(); i++) {
                View v = CommonUtils.getInflater(activity).inflate(R.layout.activity_sellerdetail_text, atTag, false);
                TextView tv = (TextView) v.findViewById(R.id.tv_site_detail);
                tv.setText(features.get(i));
                atTag.addView(v);
            }
        } else {
            atTag.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(sellerDetail.lightLabels)) {
            atTag2.setVisibility(View.VISIBLE);
            atTag2.removeAllViews();
            atTag2.setOneLine(true);
            for (int i = 0; i < sellerDetail.lightLabels.size(); i++) {
                View v = CommonUtils.getInflater(activity).inflate(R.layout.activity_sellerdetail_text, atTag2, false);
                TextView tv = (TextView) v.findViewById(R.id.tv_site_detail);
                Channel channel = sellerDetail.lightLabels.get(i);
                if (channel.showCount > 0) {
                    tv.setText(channel.channelName + "  " + channel.showCount + "场");
                } else {
                    tv.setText(channel.channelName);
                }
                atTag2.addView(v);
            }
        } else {
            atTag2.setVisibility(View.GONE);
        }

        if (atTag.getVisibility() == View.GONE && atTag2.getVisibility() == View.GONE) {
            llTag.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours source from start inclusive to end exclusive; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge outside the span.
     */
    private SpannableString highlightText(String source, int color, int start, int end) {
        SpannableString ss = new SpannableString(source);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    @OnClick({R.id.tv_more_video, R.id.ll_tag, R.id.at_tag, R.id.iv_phone, R.id.iv_introduction, R.id.see_location_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The introduction and both tag areas open SellerSiteDetailActivity with 1, while the
            // more-video label opens it with 0.
            case R.id.iv_introduction:
            case R.id.at_tag:
            case R.id.ll_tag:
                SellerSiteDetailActivity.launch(activity, activity.getToPage(), sellerDetail, 1);
                break;
            case R.id.iv_phone:
                // The event is reported before the login check, so logged-out taps are recorded
                // too. Those users go to login with request code 112 instead of the phone dialog.
                EventReporter.newEvent().addEvent("clickPhoneSeller").addInfo("sellerId", sellerDetail.sellerId).onClick();
                if (!UserSession.isLogin()) {
                    LoginActivity.launchForResult(activity, 112);
                } else {
                    bindPhoneDialog.setInstanceAndId(sellerDetail.sellerId, bindPhoneDialog);
                }
                break;
            case R.id.see_location_map:
                openLocationMap();
                break;
            case R.id.tv_more_video:
                SellerSiteDetailActivity.launch(activity, activity.getToPage(), sellerDetail, 0);
                break;
        }
    }


    private void openLocationMap() {
        // Nothing happens when no seller is bound or its area is empty. An inland value of 1 opens
        // the native map. Otherwise mapUrlTemplate gets longitude then latitude, so 121.5 and 31.2
        // give "?position=121.5,31.2". A missing template shows a toast instead.
        if (sellerDetail != null && !CommonUtils.isEmpty(sellerDetail.area)) {
            if (sellerDetail.inland == 1) {
                NativeMapLocationActivity.launch(sellerDetail.latitude, sellerDetail.longitude, sellerDetail.sellerName, sellerDetail.area, activity);
            } else {
                if (!CommonUtils.isEmpty(sellerDetail.mapUrlTemplate)) {
                    WebViewActivity.launch(activity, sellerDetail.mapUrlTemplate + "?position=" + sellerDetail.longitude + "," + sellerDetail.latitude, "联系地址");
                } else {
                    ToastUtil.show("暂无商家位置信息");
                }
            }
        }
    }

    public AliyunVodPlayerViewItem getVideoView() {
        return videoView;
    }

    public CardView getCvVideo() {
        return cvVideo;
    }
}
