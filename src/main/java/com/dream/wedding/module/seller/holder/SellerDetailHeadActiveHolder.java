/*
 * Fills the header of a seller's detail page from a SellerDetail and routes taps on it to other
 * screens. bindData writes the platform activity items, topic tags, seller actives row, cover and
 * head images, counts, the city, category and price line, the address and the phone area. It also
 * stores the SellerDetail and the sorted actives list in fields. onViewClicked and the listeners
 * set in bindData read those fields later, so bindData must run before a tap is handled. Phone
 * taps go from showCallDialog to the CallDialog confirm, then a PermissionHelper check, then
 * makePhoneCall; active-row taps go to PlatformActiveActivity or ActiveChooseDialog.
 */
package com.dream.wedding.module.seller.holder;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.NativeMapLocationActivity;
import com.dream.wedding.ui.seller.detail.SellerSiteDetailActivity;
import com.dream.wedding.module.business.views.business.SellerActiveItem;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CallDialog;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.CornerTransform;
import unnamed.ToastUtil;

public class SellerDetailHeadActiveHolder extends BaseHolder<SellerDetail> {

    @BindView(R.id.active_layout)
    LinearLayout activeLayout;

    @BindView(R.id.active_seller_container)
    LinearLayout activeContainer;

    @BindView(R.id.active_name)
    TextView activeName;

    @BindView(R.id.active_icon)
    ImageView activeIcon;

    @BindView(R.id.active_desc)
    TextView activeDesc;

    @BindView(R.id.see_more_active)
    TextView seeMoreActive;

    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    /**
     * Host activity taken from the item view's context; it launches every screen and dialog here
     * and supplies the page reference passed along.
     */
    private BaseFragmentActivity activity;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_city_price)
    TextView tvCityPrice;
    @BindView(R.id.tv_appoint_count)
    TextView tvAppointCount;
    @BindView(R.id.tv_diary_count)
    TextView tvDiaryCount;
    @BindView(R.id.tv_focus_count)
    TextView tvFocusCount;
    @BindView(R.id.tv_comment_score)
    TextView tvCommentScore;
    @BindView(R.id.tv_location)
    TextViewDrawable tvLocation;
    @BindView(R.id.see_location_map)
    LinearLayout seeLocationMap;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.at_tag)
    AutoLineLayout atTag;
    @BindView(R.id.iv_seller_head)
    ImageView ivSellerHead;

    /**
     * Created once per holder with the activity as its callback, so the result of a CALL_PHONE
     * request is reported to the activity rather than to this holder.
     */
    private PermissionHelper permissionHelper;
    /**
     * Cached call dialog, paired with phoneDialogNumber: showCallDialog reuses it only while the
     * number it was built for matches the seller's current number.
     */
    private CallDialog phoneDialog;
    private String phoneDialogNumber;
    private SellerDetail sellerDetail;
    private ActiveChooseDialog activeChooseDialog;
    /**
     * Actives of the last bind with actives, sorted platform-first; null until such a bind, and
     * read when the active row is tapped.
     */
    private List<SellerActive> activeList;

    public SellerDetailHeadActiveHolder(final View itemView) {
        super(itemView);
        // The cast requires the view to be inflated with a BaseFragmentActivity context; any other
        // context throws ClassCastException when the holder is built.
        activity = (BaseFragmentActivity) itemView.getContext();
        initPermissionHelper();
    }

    private void initPermissionHelper() {
        permissionHelper = PermissionHelper.create(activity);
        // The activity must also implement PermissionHelper.Callback, otherwise this cast throws
        // when the holder is built.
        permissionHelper.setCallback((PermissionHelper.Callback) activity);
    }


    @Override
    public void bindData(int position, SellerDetail sellerDetail) {
        // Kept for the click handlers, which run after this method returns and read this field
        // rather than an argument.
        this.sellerDetail = sellerDetail;
        if (sellerDetail.platformActiveList == null || CommonUtils.isEmpty(sellerDetail.platformActiveList)) {
            activeContainer.setVisibility(View.GONE);
        } else {
            activeContainer.setVisibility(View.VISIBLE);

            // The layout's own active views stay; only the items an earlier bind added go.
            for (int i = activeContainer.getChildCount() - 1; i >= 0; i--) {
                if (activeContainer.getChildAt(i) instanceof SellerActiveItem) activeContainer.removeViewAt(i);
            }
            // One SellerActiveItem per platform activity, in list order; each item is added to the
            // container before setData is called on it.
            for (int i = 0; i < sellerDetail.platformActiveList.size(); i++) {
                SellerActiveItem sellerActiveItem = new SellerActiveItem(activity, sellerDetail.sellerId);
                activeContainer.addView(sellerActiveItem);
                sellerActiveItem.setData(sellerDetail.platformActiveList.get(i));
            }
        }

        // Topic names are collected first so the tag row can be hidden outright when there are
        // none, including when sellerTopics is null.
        List<String> tags = new ArrayList<>();
        if (sellerDetail.sellerTopics != null && sellerDetail.sellerTopics.size() > 0) {
            for (Topic topic : sellerDetail.sellerTopics) {
                tags.add(topic.name);
            }

        }

        if (tags.size() != 0) {
            llTag.setVisibility(View.VISIBLE);
            // Old tag views are removed before inflating, so a rebind replaces the tags instead of
            // appending to them.
            atTag.removeAllViews();
            atTag.setOneLine(true);
            for (int i = 0; i < tags.size(); i++) {
                // Inflated with atTag as parent but attachToRoot false, so the layout params come
                // from atTag while the addView below does the attaching.
                View allServiceView = CommonUtils.getLayoutInflater(activity).inflate(R.layout.activity_sitedetail_text_one, atTag, false);
                TextView tv_site_detail = (TextView) allServiceView.findViewById(R.id.tv_site_detail);
                tv_site_detail.setText(tags.get(i));
                atTag.addView(allServiceView);
            }
        } else {
            llTag.setVisibility(View.GONE);
        }


        if (CommonUtils.isEmpty(sellerDetail.sellerActiveList)) {
            activeLayout.setVisibility(View.GONE);
        } else {
            activeLayout.setVisibility(View.VISIBLE);
            // The sort reorders sellerDetail.sellerActiveList in place, so the size check below
            // sees the same list; the row shows the first entry, which after sorting is a platform
            // active if there is one.
            this.activeList = sortActivesByType(sellerDetail.sellerActiveList);
            SellerActive active = activeList.get(0);
            // The see-more label shows for two or more actives, or for a single platform active
            // (type 2) with a URL; a single active of any other kind hides it.
            if (sellerDetail.sellerActiveList.size() == 1) {
                if (active.type == 2 && !CommonUtils.isEmpty(active.activeUrl)) {
                    seeMoreActive.setVisibility(View.VISIBLE);
                    seeMoreActive.setText("");
                } else {
                    seeMoreActive.setVisibility(View.GONE);
                }
            } else {
                seeMoreActive.setVisibility(View.VISIBLE);
            }


            if (!CommonUtils.isEmpty(active.typeName)) {
                if (active.type == 2) {
                    activeIcon.setVisibility(View.GONE);
                } else {
                    activeIcon.setVisibility(View.GONE);
                }

                activeName.setText(active.typeName);
            } else {
                activeName.setText("");
            }

            if (!CommonUtils.isEmpty(active.desc)) {
                activeDesc.setText(active.desc);
            } else {
                activeDesc.setText("");
            }

        }


        // The cover is requested at the view's layout width and height, so the layout's size goes
        // into the image URL; with no cover image the view keeps whatever it already shows.
        ViewGroup.LayoutParams lp = coverImg.getLayoutParams();
        if (CommonUtils.isEmpty(sellerDetail.coverImage) == false)
            ImageLoader.get().load(ImageUrlBuilder.build(sellerDetail.coverImage, lp.width, lp.height)).into(coverImg);

        // The head image is loaded with a corner radius of 8 passed to CornerTransform together
        // with the context.
        ImageLoader.get().load(sellerDetail.headImage).transform(new CornerTransform(ivSellerHead.getContext(), 8)).into(ivSellerHead);

        // A null name is replaced with an empty string on the bean itself, so later readers such
        // as openLocationMap also get a non-null name.
        sellerDetail.sellerName = sellerDetail.sellerName == null ? "" : sellerDetail.sellerName;
        tvSellerName.setText(sellerDetail.sellerName);
        // Concatenating with an empty string turns the numbers into text, e.g. a focusedCount of 0
        // shows as "0".
        tvCommentScore.setText(sellerDetail.appraiseScore + "");
        tvFocusCount.setText(sellerDetail.focusedCount + "");
        tvAppointCount.setText(sellerDetail.appointTotalCount + "");
        tvDiaryCount.setText(sellerDetail.diaryCount + "");

        tvCommentScore.setOnClickListener(v -> {
            //点击好评
            SellerEvaluateListActivity.start(activity, activity.getPageRef(), sellerDetail);
        });

        // With a zero count the listener is cleared, so a holder rebound from a seller that had
        // products does not keep opening that seller's list.
        if (sellerDetail.appointTotalCount != 0) {
            tvAppointCount.setOnClickListener(v -> {
                //点击商品
                if (sellerDetail.sellerCategoryFirstId == 9) {//类目9跳到单个的，其他的跳到组合的
                    SellerProductActivity.launch(activity, activity.getPageRef(), sellerDetail.sellerId);
                } else {
                    SellerComboActivity.launch(activity, activity.getPageRef(), sellerDetail.sellerId, "商品");
                }
            });
        } else {
            tvAppointCount.setOnClickListener(null);
        }

        if (sellerDetail.diaryCount != 0) {
            tvDiaryCount.setOnClickListener(v -> {
                //点击婚礼日记
                AllSellerDiaryActivty.launch(activity, activity.getPageRef(), sellerDetail.sellerId);
            });
        } else {
            tvDiaryCount.setOnClickListener(null);
        }

        // Builds "city ／ second category ／ average price", adding the separator only when
        // something already precedes a part; e.g. city and category with averagePrice 0 give "city
        // ／ category", while a price alone gets the label without the colon, then the formatted
        // price.
        StringBuffer sb = new StringBuffer();
        if (!CommonUtils.isEmpty(sellerDetail.cityName)) {
            sb.append(sellerDetail.cityName);
        }
        if (!CommonUtils.isEmpty(sellerDetail.sellerCategorySecondName)) {
            if (sb.length() > 0) {
                sb.append(" ／ ");
                sb.append(sellerDetail.sellerCategorySecondName);
            } else {
                sb.append(sellerDetail.sellerCategorySecondName);
            }
        }

        if (sellerDetail.averagePrice > 0) {
            if (sb.length() > 0) {
                sb.append(" ／ ");
                sb.append("均价：¥ ");
                sb.append(CommonUtils.formatPrice(sellerDetail.averagePrice));
            } else {
                sb.append("均价");
                sb.append("¥ ");
                sb.append(CommonUtils.formatPrice(sellerDetail.averagePrice));
            }
        }

        // An empty line hides the view; a non-empty line shows it.
        if (sb.length() > 0) {
            tvCityPrice.setVisibility(View.VISIBLE);
            tvCityPrice.setText(sb);
        } else {
            tvCityPrice.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(sellerDetail.address)) {
            tvLocation.setText(sellerDetail.address);
        } else {
            tvLocation.setText("暂无商家位置信息");
        }

        // The mobile number wins over the landline whenever it is non-empty, the same preference
        // showCallDialog and makePhoneCall use.
        String phone;
        if (CommonUtils.isNotEmpty(sellerDetail.phone)) {
            phone = sellerDetail.phone;
        } else {
            phone = sellerDetail.landLineNumber;
        }
        if (phone != null && !CommonUtils.isEmpty(phone)) {
            phoneLayout.setVisibility(View.VISIBLE);
            ivPhone.setClickable(true);
        } else {
            // INVISIBLE rather than GONE keeps the phone area's space in the layout while it is
            // hidden.
            phoneLayout.setVisibility(View.INVISIBLE);
            ivPhone.setClickable(false);
        }
    }

    /**
     * One handler for six views; the introduction text, the tag row and the tag layout all open
     * the same site detail screen.
     */
    @OnClick({R.id.active_layout, R.id.tv_introduction, R.id.see_location_map, R.id.iv_phone, R.id.ll_tag, R.id.at_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.active_layout:
                if (!CommonUtils.isEmpty(activeList)) {
                    SellerActive active = activeList.get(0);
                    // Only a single platform active with a URL opens directly; everything else
                    // goes to the chooser, which ignores lists shorter than two, so a lone
                    // non-platform active does nothing on tap.
                    if (activeList.size() == 1 && active.type == 2 && !CommonUtils.isEmpty(active.activeUrl)) {
                        PlatformActiveActivity.launch(activity, active.activeUrl, active.name, active.desc, "", activity.getPageRef());
                    } else {
                        showActiveChooseDialog(activeList);
                    }
                }
                break;
            case R.id.tv_introduction:
            case R.id.at_tag:
            case R.id.ll_tag:
                SellerSiteDetailActivity.open(activity, activity.getPageRef(), sellerDetail);
                break;
            case R.id.see_location_map:
                openLocationMap();
                break;
            case R.id.iv_phone:
                showCallDialog();
                break;
        }
    }

    public void showCallDialog() {
        // Checked against sellerDetail rather than the views, so a tap before any bind shows the
        // invalid-number toast.
        if (sellerDetail == null || (CommonUtils.isEmpty(sellerDetail.phone) && CommonUtils.isEmpty(sellerDetail.landLineNumber))) {
            ToastUtil.showToast("电话号码无效");
            return;
        }

        // The dialog is reused while the number stays the same, and created again when it changes.
        String number = CommonUtils.isNotEmpty(sellerDetail.phone) ? sellerDetail.phone : sellerDetail.landLineNumber;
        if (phoneDialog == null || !number.equals(phoneDialogNumber)) {
            phoneDialogNumber = number;
            phoneDialog = new CallDialog(activity, number);
            phoneDialog.setButtonListener(new CallDialog.ButtonListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void onConfirm(int id, Dialog dialog) {
                    // Only button id 0 starts the call path; any id still ends with the dialog
                    // dismissed.
                    if (id == 0) {
                        //点击电话的时候检查权限，有则拨打，没有则请求
                        if (permissionHelper.hasPermission(Manifest.permission.CALL_PHONE) == true) {
                            makePhoneCall();
                        } else {
                            // When the permission is missing it is only requested here; the grant
                            // result goes to the activity through the callback set in
                            // initPermissionHelper.
                            permissionHelper.requestPermission(Manifest.permission.CALL_PHONE);
                        }
                    }

                    try {
                        phoneDialog.dismiss();
                    } catch (Exception e) {
                        Logger.e("=Exception=", e.getMessage());
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    phoneDialog.dismiss();
                }
            });
        }
        // Any exception from show is swallowed, so a failed show leaves no dialog and no error.
        try {
            phoneDialog.show();
        } catch (Exception ignore) {
        }
    }

    private void makePhoneCall() {
        // The permission is checked again at call time because ACTION_CALL needs CALL_PHONE
        // granted; without it the method returns silently.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String phone = "";
        if (CommonUtils.isNotEmpty(sellerDetail.phone)) {//优先移动电话
            // Hyphens are stripped before building the tel: URI, e.g. "12-34-56" becomes
            // "tel:123456".
            phone = sellerDetail.phone.replaceAll("-", "");
        } else if (CommonUtils.isNotEmpty(sellerDetail.landLineNumber)) {
            phone = sellerDetail.landLineNumber.replaceAll("-", "");
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /*将平台活动和商家活动排序，平台活动在前*/
    private List<SellerActive> sortActivesByType(List<SellerActive> list) {
        // Lists of zero or one entry are returned as they are; longer lists are rebuilt as type 2,
        // then type 1, then type 0 entries, each group keeping its order, e.g. types [0,2,1,2]
        // become [2,2,1,0], and only these three types are kept.
        if (CommonUtils.isEmpty(list) || list.size() < 2)
            return list;
        List<SellerActive> platformActives = new ArrayList<>();
        List<SellerActive> smsActives = new ArrayList<>();
        List<SellerActive> commodityActives = new ArrayList<>();
        for (SellerActive sellerActive : list) {
            if (sellerActive.type == 0) commodityActives.add(sellerActive);
            if (sellerActive.type == 1) smsActives.add(sellerActive);
            if (sellerActive.type == 2) platformActives.add(sellerActive);
        }
        // Clearing and refilling the argument, rather than returning a new list, reorders the
        // caller's list, here the SellerDetail's own field.
        list.clear();
        list.addAll(platformActives);
        list.addAll(smsActives);
        list.addAll(commodityActives);
        return list;
    }

    private void openLocationMap() {
        // Nothing happens without a seller or an area value, even when coordinates exist.
        if (sellerDetail == null || CommonUtils.isEmpty(sellerDetail.area)) return;

        // Sellers with inland equal to 1 open the native map; all others need a map URL template.
        if (sellerDetail.inland == 1/*是内陆*/) {
            NativeMapLocationActivity.launch(sellerDetail.latitude, sellerDetail.longitude, sellerDetail.sellerName, sellerDetail.area, activity);
        } else {
            if (CommonUtils.isEmpty(sellerDetail.mapUrlTemplate)) {
                ToastUtil.showError("暂无商家位置信息");
                return;
            }
            // Longitude comes before latitude in the query, e.g. longitude 116.4 and latitude 39.9
            // give "?position=116.4,39.9".
            WebViewActivity.launch(activity, sellerDetail.mapUrlTemplate + "?position=" + sellerDetail.longitude + "," + sellerDetail.latitude, 0);
        }
    }

    // 多个活动时弹出选择框
    private void showActiveChooseDialog(List<SellerActive> sellerActives) {
        // Fewer than two actives never open the chooser.
        if (CommonUtils.isEmpty(sellerActives) || sellerActives.size() < 2)
            return;

        // The chooser is created once per holder and given the current list on every show.
        if (activeChooseDialog == null)
            activeChooseDialog = new ActiveChooseDialog(activity);
        activeChooseDialog.setActives(sellerActives);
        try {
            activeChooseDialog.show();
        } catch (Exception e) {
            Logger.e("=Exception=", e.toString());
        }
    }
}
