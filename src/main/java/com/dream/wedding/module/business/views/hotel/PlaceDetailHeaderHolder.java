/*
 * Fills the header of a place's detail page from one PlaceDetailInfo: a cover sized to a 16:9
 * strip, title, score, price and table count, tag rows, activities, address and a phone button.
 * The constructor wires the swipe and tap handlers. bindData then stores the info in placeDetail,
 * which the handlers read later. Taps go through one debounced listener that switches on view id.
 * It launches the site detail page, the map or a web page, login or the phone dialog, or an
 * activity chooser. Seller activities are reordered by type before the first one is shown, and the
 * chooser gets that same list.
 */
package com.dream.wedding.module.business.views.hotel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.SlideEventFrameLayout;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.NativeMapLocationActivity;
import com.dream.wedding.module.business.views.business.SellerActiveItem;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;
import com.dream.wedding.ui.detail.seller.EvaluateListActivity;
import com.dream.wedding.ui.place.PlacePhotoAlbumActivity;
import com.dream.wedding.ui.place.PlaceSiteDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.BindPhoneDialog;
import unnamed.CommonUtils;
import unnamed.DebouncedClickListener;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Needs the item view's context to be a BaseFragmentActivity, since the constructor casts it.
 */
public class PlaceDetailHeaderHolder extends BaseViewHolder2<PlaceDetailInfo> {

    /**
     * Both are filled with String.format: appraiseCountFormat takes the review count and
     * scoreFormat takes the score in its default string form.
     */
    private final static String appraiseCountFormat = "%s 条评价";
    private final static String scoreFormat = "评分：%s";


    /**
     * Holds the cover image; a horizontal swipe either way on it opens the album, as a tap on
     * ivCover does.
     */
    @BindView(R.id.fl_pic_container)
    SlideEventFrameLayout flPicContainer;
    @BindView(R.id.tv_ground_title)
    TextView tvTitle;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.grade_text)
    TextView gradeText;
    @BindView(R.id.grade_star)
    RatingBar gradeStar;
    @BindView(R.id.grade_num)
    TextView gradeNum;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.txt_table)
    TextView txtTable;
    @BindView(R.id.priceAndCount)
    LinearLayout priceAndCount;
    @BindView(R.id.grade_text2)
    TextView gradeText2;
    @BindView(R.id.grade_layout)
    LinearLayout gradeLayout;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.tv_diary_count)
    TextView tvDiaryCount;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.config_layout2)
    AutoLineLayout configLayout2;
    @BindView(R.id.config_layout)
    AutoLineLayout configLayout;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_location)
    TextViewDrawable tvLocation;
    @BindView(R.id.phone)
    ImageView phone;
    @BindView(R.id.active_desc)
    TextView activeDesc;
    @BindView(R.id.active_name)
    TextView activeName;
    @BindView(R.id.see_more_active)
    TextView seeMoreActive;
    @BindView(R.id.active_layout)
    LinearLayout activeLayout;
    @BindView(R.id.active_container)
    LinearLayout activeContainer;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;

    /**
     * Last info passed to bindData; the click handlers and updateMediaCountVisibility read this
     * field.
     */
    private PlaceDetailInfo placeDetail;
    private BaseFragmentActivity activity;
    /**
     * Set in bindData to the sorted seller activities; it is the same list object as
     * info.sellerActiveList, because sorting rearranges that list in place.
     */
    private List<SellerActive> sellerActives;
    private BindPhoneDialog bindPhoneDialog;
    /**
     * Created on the first chooser request and reused for later ones.
     */
    private ActiveChooseDialog activeChooseDialog;


    public PlaceDetailHeaderHolder(final View view) {
        super(view);
        // getToPage on this activity is passed to most pages launched from the header.
        activity = (BaseFragmentActivity) view.getContext();
        bindPhoneDialog = BindPhoneDialog.getInstance(activity);

        // Uses a debounce interval of 1000; nothing opens while no data is bound or the album
        // count is zero.
        ivCover.setOnClickListener(new DebouncedClickListener(activity, 1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (placeDetail != null && placeDetail.albumCount > 0) {
                    PlacePhotoAlbumActivity.launch(activity, activity.getToPage(), placeDetail);
                }
            }
        });
        // Both swipe directions behave exactly like a tap on the cover.
        flPicContainer.setSwipeListener(new SlideEventFrameLayout.SwipeListener() {
            @Override
            public void onSwipeLeft() {
                if (placeDetail != null && placeDetail.albumCount > 0) {
                    PlacePhotoAlbumActivity.launch(activity, activity.getToPage(), placeDetail);
                }
            }

            @Override
            public void onSwipeRight() {
                if (placeDetail != null && placeDetail.albumCount > 0) {
                    PlacePhotoAlbumActivity.launch(activity, activity.getToPage(), placeDetail);
                }
            }
        });
        // Attaches the one shared clickListener to six views; its switch tells them apart by id.
        bindClickListeners();
    }

    private void bindClickListeners() {
        activeLayout.setOnClickListener(clickListener);
        tvLocation.setOnClickListener(clickListener);
        phone.setOnClickListener(clickListener);
        tvIntroduction.setOnClickListener(clickListener);
        configLayout.setOnClickListener(clickListener);
        llTag.setOnClickListener(clickListener);
    }

    /**
     * Uses a debounce interval of 1500, longer than the cover's 1000, and one instance serves all
     * six views.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener(activity, 1500) {
        @Override
        public void onDebouncedClick(View view) {
            switch (view.getId()) {
                case R.id.phone:
                    // The click is reported before the login check, so it is counted for
                    // logged-out users too.
                    EventReporter.newEvent().addEvent("clickPhonePlace").addInfo("sellerId", placeDetail.sellerId).onClick();

                    if (UserSession.isLoggedIn()) {
                        bindPhoneDialog.setInstanceAndId(placeDetail.sellerId, bindPhoneDialog);
                    } else {
                        LoginActivity.launch(activity, 112);
                    }
                    break;
                // Three views share one target: the site detail page for the bound place.
                case R.id.tv_introduction:
                case R.id.ll_tag:
                case R.id.config_layout:
                    PlaceSiteDetailActivity.launch(activity, activity.getToPage(), placeDetail);
                    break;
                case R.id.tv_location:
                    if (placeDetail != null) {
                        // inland == 1 opens the native map with the coordinates. Otherwise the
                        // template gets a query with longitude first, e.g. template T, longitude
                        // 121.5 and latitude 31.2 give T?position=121.5,31.2.
                        if (placeDetail.inland == 1) {
                            NativeMapLocationActivity.launch(placeDetail.latitude, placeDetail.longitude, placeDetail.sellerName, placeDetail.area, activity);
                        } else if (!CommonUtils.isEmpty(placeDetail.mapUrlTemplate)) {
                            String url = placeDetail.mapUrlTemplate + "?position=" + placeDetail.longitude + "," + placeDetail.latitude;
                            WebViewActivity.launch(activity, url, "联系地址");
                        } else {
                            ToastUtil.show("暂无相关位置信息");
                        }
                    }
                    break;
                case R.id.active_layout:
                    // Only a single type-2 activity with a URL opens directly. In any other
                    // non-empty case the chooser is asked, and it returns without showing when
                    // there are fewer than two entries.
                    if (!CommonUtils.isListEmpty(sellerActives)) {
                        SellerActive active = sellerActives.get(0);
                        if (sellerActives.size() == 1 && active.type == 2 && !CommonUtils.isEmpty(active.activeUrl)) {
                            PlatformActiveActivity.launch(activity, active.activeUrl, active.name, active.desc, "", activity.getToPage());
                            return;
                        }
                        showActiveChooser(sellerActives);
                    }
                    break;
            }
        }
    };

    @Override
    public void bindData(int position, final PlaceDetailInfo info) {
        // Stored first because updateMediaCountVisibility and the click handlers read placeDetail,
        // not the info argument.
        placeDetail = info;
        String phoneNum;
        //取固话和手机号中一项不为空的使用
        if (CommonUtils.isNotEmpty(info.phone)) {
            phoneNum = info.phone;
        } else {
            phoneNum = info.landLineNumber;
        }
        // The mobile number wins over the landline. With neither, the icon is hidden as INVISIBLE,
        // so it keeps its space in the layout.
        if (phoneNum == null || CommonUtils.isEmpty(phoneNum)) {
            phone.setVisibility(View.INVISIBLE);
        } else {
            phone.setVisibility(View.VISIBLE);
        }
        tvPersonCount.setText(info.appointTotalCount + "人预约");

        // With diaries, both the booking count and the diary count open the seller diary list.
        // With zero diaries no listener is set here and the text has no arrow.
        if (info.diaryCount != 0) {
            tvDiaryCount.setText(info.diaryCount + "条日记 >");
            tvPersonCount.setOnClickListener(v -> openSellerDiary(v));
            tvDiaryCount.setOnClickListener(v -> openDiaryList(v));
        } else {
            tvDiaryCount.setText(info.diaryCount + "条日记");
        }

        gradeText2.setOnClickListener(v -> openEvaluateList(info, v));
        // Feature names come before config names, both taken from Topic.name, in one single-line
        // tag row.
        if (CommonUtils.isListEmpty(info.sellerFeatures) && CommonUtils.isListEmpty(info.sellerConfig)) {
            configLayout.setVisibility(View.GONE);
        } else {
            configLayout.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            if (!CommonUtils.isListEmpty(info.sellerFeatures)) {
                for (Topic topic : info.sellerFeatures) {
                    list.add(topic.name);
                }
            }
            if (!CommonUtils.isListEmpty(info.sellerConfig)) {
                for (Topic topic : info.sellerConfig) {
                    list.add(topic.name);
                }
            }
            // The row is emptied before the tags are added, so a second bind does not stack tags
            // onto the first.
            if (list.size() != 0) {
                configLayout.removeAllViews();
                configLayout.setOneLine(true);
                for (int i = 0; i < list.size(); i++) {
                    View view = CommonUtils.getInflater(activity).inflate(R.layout.activity_sellerdetail_text, configLayout, false);
                    ((TextView) view.findViewById(R.id.tv_site_detail)).setText(list.get(i));
                    configLayout.addView(view);
                }
            }
        }

        // A channel with a positive showCount gets it appended, e.g. name X with 3 shows as "X
        // 3场"; otherwise only the name is shown.
        if (!CommonUtils.isEmpty(info.lightLabels)) {
            configLayout2.setVisibility(View.VISIBLE);
            configLayout2.removeAllViews();
            configLayout2.setOneLine(true);
            for (int i = 0; i < info.lightLabels.size(); i++) {
                View view = CommonUtils.getInflater(activity).inflate(R.layout.activity_sellerdetail_text, configLayout2, false);
                TextView siteDetail = (TextView) view.findViewById(R.id.tv_site_detail);
                Channel channel = info.lightLabels.get(i);
                if (channel.showCount > 0) {
                    siteDetail.setText(channel.channelName + "  " + channel.showCount + "场");
                } else {
                    siteDetail.setText(channel.channelName);
                }
                configLayout2.addView(view);
            }
        } else {
            configLayout2.setVisibility(View.GONE);
        }

        // llTag is hidden only when both tag rows ended up GONE.
        if (configLayout2.getVisibility() == View.GONE && configLayout.getVisibility() == View.GONE) {
            llTag.setVisibility(View.GONE);
        }

        // One new SellerActiveItem per platform activity. Each is added to the container before
        // its data is set.
        if (info.platformActiveList != null && !CommonUtils.isListEmpty(info.platformActiveList)) {
            activeContainer.setVisibility(View.VISIBLE);
            // The layout's own children stay; only the items of an earlier bind are removed.
            for (int i = activeContainer.getChildCount() - 1; i >= 0; i--) {
                if (activeContainer.getChildAt(i) instanceof SellerActiveItem) activeContainer.removeViewAt(i);
            }
            for (int i = 0; i < info.platformActiveList.size(); i++) {
                SellerActiveItem item = new SellerActiveItem(activity, info.sellerId);
                activeContainer.addView(item);
                item.setData(info.platformActiveList.get(i));
            }
        } else {
            activeContainer.setVisibility(View.GONE);
        }
        if (!CommonUtils.isListEmpty(info.sellerActiveList)) {
            activeLayout.setVisibility(View.VISIBLE);
            // After sorting, platform activities (type 2) come first, and the first entry is the
            // one shown in this row.
            sellerActives = sortActivesByType(info.sellerActiveList);
            SellerActive active = sellerActives.get(0);
            // With one activity, the "全部活动 >" link stays only for a type-2 activity with a URL,
            // the same case the click handler opens directly.
            if (info.sellerActiveList.size() == 1) {
                if (active.type == 2 && !CommonUtils.isEmpty(active.activeUrl)) {
                    seeMoreActive.setText("全部活动 >");
                } else {
                    seeMoreActive.setVisibility(View.GONE);
                }
            } else {
                seeMoreActive.setVisibility(View.VISIBLE);
            }
            // A missing name or description is set to empty text, so nothing from an earlier bind
            // remains.
            if (!CommonUtils.isEmpty(active.typeName)) {
                if (active.type == 2) {
                    activeName.setText(active.typeName);
                } else {
                    activeName.setText(active.typeName);
                }
            } else {
                activeName.setText("");
            }
            if (!CommonUtils.isEmpty(active.desc)) {
                activeDesc.setText(active.desc);
            } else {
                activeDesc.setText("");
            }
        } else {
            activeLayout.setVisibility(View.GONE);
        }

        // A known address is drawn in color b1, and the fallback text in color b2.
        if (!CommonUtils.isEmpty(info.address)) {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.b1));
            tvLocation.setText(info.address);
        } else {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.b2));
            tvLocation.setText("暂无商家位置信息");
        }

        // The selected state follows only the mobile number: a landline alone leaves the icon
        // visible but unselected.
        if (!CommonUtils.isEmpty(info.phone)) {
            phone.setSelected(true);
        } else {
            phone.setSelected(false);
        }

        ViewGroup.LayoutParams slideParams = flPicContainer.getLayoutParams();
        ViewGroup.LayoutParams coverParams = ivCover.getLayoutParams();
        // Cover and container share a box at screen width with a 16:9 ratio, e.g. 1080 px wide
        // gives 1080*9/16 = 607 px after integer division.
        int width = CommonUtils.getScreenWidth(activity);
        int height = (width * 9) / 16;
        coverParams.width = width;
        coverParams.height = height;
        slideParams.width = width;
        slideParams.height = height;

        ivCover.setLayoutParams(coverParams);
        flPicContainer.setLayoutParams(slideParams);


        // The image URL asks for exactly the size of the box just computed.
        ImageLoader.getInstance()
                .load(ImageUrlUtil.buildImageUrl(info.coverImage, coverParams.width, coverParams.height))
                .into(ivCover);

        // Picks one of the four modes documented on updateMediaCountVisibility, based on which
        // counts are positive.
        if (info.albumCount > 0 && info.videoCount > 0) {
            updateMediaCountVisibility(1);
        } else if (info.albumCount > 0) {
            updateMediaCountVisibility(2);
        } else if (info.videoCount > 0) {
            updateMediaCountVisibility(3);
        } else {
            updateMediaCountVisibility(4);
        }

        tvTitle.setText(info.sellerName);
        // The score appears three times: formatted as "评分：" plus the value, as bare text, and as
        // stars on a rating bar that is disabled so it only displays.
        gradeText.setText(String.format(scoreFormat, info.appraiseScore));
        gradeText2.setText("" + info.appraiseScore);
        gradeStar.setStar(info.appraiseScore);
        gradeStar.setEnabled(false);
        // With no reviews the count label is hidden instead of showing zero.
        if (info.appraiseCount > 0) {
            gradeNum.setText(String.format(appraiseCountFormat, info.appraiseCount));
        } else {
            gradeNum.setVisibility(View.GONE);
        }
        // Both bounds positive give a range, e.g. 3000 and 5000 give ¥3000-¥5000/桌. One positive
        // bound gives that one alone, and none leaves the builder empty.
        StringBuilder builder = new StringBuilder();
        if (info.priceMin > 0 && info.priceMax > 0) {
            builder.append("¥");
            builder.append(info.priceMin);
            builder.append("-");
            builder.append("¥");
            builder.append(info.priceMax);
            builder.append("/桌");

        } else if (info.priceMin > 0 && info.priceMax <= 0) {
            builder.append("¥");
            builder.append(info.priceMin);
            builder.append("/桌");
        } else if (info.priceMax > 0 && info.priceMin <= 0) {
            builder.append("¥");
            builder.append(info.priceMax);
            builder.append("/桌");
        }
        // Without a price the price block is hidden and the count block is laid out horizontally
        // to fill the row.
        if (builder.length() > 0) {
            txtPrice.setText(builder.toString());
        } else {
            llPrice.setVisibility(View.GONE);
            llCount.setOrientation(LinearLayout.HORIZONTAL);
        }

        StringBuilder countSb = new StringBuilder();

        // A range is written only for two distinct positive bounds: 10 and 20 give "10-20桌". If
        // only one bound is positive, or both are equal, that bound alone is used.
        if (info.tableMin > 0 && info.tableMax > 0 && info.tableMin != info.tableMax) {
            countSb.append(info.tableMin);
            countSb.append("-");
            countSb.append(info.tableMax);
            countSb.append("桌");
        } else if (info.tableMin > 0 && (info.tableMax <= 0 || info.tableMax == info.tableMin)) {
            countSb.append(info.tableMin);
            countSb.append("桌");
        } else if (info.tableMax > 0 && info.tableMin <= 0) {
            countSb.append(info.tableMax);
            countSb.append("桌");
        }

        // With no positive tableMax the count block is hidden and the price block turns
        // horizontal.
        if (info.tableMax > 0) {
            txtTable.setText(countSb.toString());
        } else {
            llCount.setVisibility(View.GONE);
            llPrice.setOrientation(LinearLayout.HORIZONTAL);
        }
        // The whole price-and-count row disappears only when there is no price text and no
        // positive tableMax.
        if (builder.length() <= 0 && info.tableMax <= 0) {
            priceAndCount.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the seller diary list for the bound seller; it is the same target as openDiaryList.
     */
    private void openSellerDiary(View v) {
        AllSellerDiaryActivty.launch(activity, activity.getToPage(), placeDetail.sellerId);
    }

    private void openDiaryList(View v) {
        AllSellerDiaryActivty.launch(activity, activity.getToPage(), placeDetail.sellerId);
    }

    /**
     * Opens the review list with the info captured at bind time, not with placeDetail.
     */
    private void openEvaluateList(PlaceDetailInfo info, View v) {
        EvaluateListActivity.launch(activity, activity.getToPage(), info, null);
    }

    /**
     * choice:
     * 1 显示图片和视频数量
     * 2 仅显示图片数量
     * 3 仅显示视频数量
     * 4 都不显示
     */
    private void updateMediaCountVisibility(int choice) {
        // A choice outside 1 to 4 leaves both labels' visibility as it was.
        switch (choice) {
            case 1:
                tvPicCount.setVisibility(View.VISIBLE);
                tvVideoCount.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvPicCount.setVisibility(View.VISIBLE);
                tvVideoCount.setVisibility(View.GONE);
                break;
            case 3:
                tvPicCount.setVisibility(View.GONE);
                tvVideoCount.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvPicCount.setVisibility(View.GONE);
                tvVideoCount.setVisibility(View.GONE);
                break;
        }
        // Both counts are written even when their label is hidden.
        tvPicCount.setText(String.valueOf(placeDetail.albumCount));
        tvVideoCount.setText(String.valueOf(placeDetail.videoCount));
    }

    /**
     * Gives callers the cover ImageView bound by this holder.
     */
    public ImageView getCoverImage() {
        return this.ivCover;
    }


    /**
     * Lists with fewer than two entries come back unchanged. Otherwise the list is refilled with
     * type 2, then type 1, then type 0, keeping each group's order; e.g. types [0,2,1,2] become
     * [2,2,1,0].
     */
    private List<SellerActive> sortActivesByType(List<SellerActive> actives) {
        if (CommonUtils.isListEmpty(actives) || actives.size() < 2) {
            return actives;
        }
        List<SellerActive> shopActiveList = new ArrayList<>();
        List<SellerActive> sysActiveList = new ArrayList<>();
        List<SellerActive> spuActiveList = new ArrayList<>();
        for (SellerActive active : actives) {
            if (active.type == 0) {
                spuActiveList.add(active);
            }
            if (active.type == 1) {
                sysActiveList.add(active);
            }
            if (active.type == 2) { // 平台活动
                shopActiveList.add(active);
            }
        }
        // Clearing the argument means the caller's own list, here info.sellerActiveList, is
        // rearranged rather than copied.
        actives.clear();
        actives.addAll(shopActiveList);
        actives.addAll(sysActiveList);
        actives.addAll(spuActiveList);
        return actives;
    }

    /**
     * The dialog is only worth showing with at least two activities to pick from.
     */
    private void showActiveChooser(List<SellerActive> actives) {
        if (CommonUtils.isListEmpty(actives) || actives.size() < 2) {
            return;
        } else if (activeChooseDialog == null) {
            activeChooseDialog = new ActiveChooseDialog(activity);
        }

        // Passes the field sellerActives rather than the argument; in the one call shown they are
        // the same list.
        activeChooseDialog.setData(sellerActives);
        // A failure to show the dialog is logged and swallowed, so the click handler does not
        // throw.
        try {
            activeChooseDialog.show();
        } catch (Exception e) {
            Logger.e("=Exception=", e.toString());
        }
    }
}
