/*
 * Builds the contact section of a business detail page: a horizontal row with the address on the
 * left and a phone icon on the right, both created in code inside the base holder's container.
 * bindData keeps the detail, fills in the address and shows the icon only when there is a phone
 * number. onClick sends taps on the icon through analytics to makeCall, whose dialog starts the
 * dialer on option 0. Taps on the address open the map URL in a web view when one exists. The
 * dialog is cached and rebuilt only when the number changes.
 */
package com.dream.wedding.module.business.views;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.pojo.BusinessDetail;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.DeviceInfoUtils;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.ChooseDialog;

import java.util.HashMap;

public class BusinessContactHolder extends BaseBusinessDetailHolder implements View.OnClickListener {

    private BusinessDetail mData;
    TextView tvLocaation;
    ImageView ivCall;
    ChooseDialog chooseDialog;
    private String chooseDialogPhone;

    public BusinessContactHolder(View view) {
        super(view);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Clears whatever the base constructor put in the container, so the row holds only the two
        // views added below.
        mContainer.removeAllViews();
        // Only the right padding is replaced, with 25dp; the other three sides keep their current
        // values.
        mContainer.setPadding(mContainer.getPaddingLeft(), mContainer.getPaddingTop(), ToolBox.dip2px(25), mContainer.getPaddingBottom());
        // The location view is added before the phone view, and a horizontal LinearLayout orders
        // children by when they were added, so this order puts the address on the left.
        tvLocaation = createLocationView();
        ivCall = createPhoneView();
        ivCall.setOnClickListener(this);
        tvLocaation.setOnClickListener(this);
    }

    public void bindData(int position, BusinessDetail data) {
        // Kept so that later clicks read the most recently bound detail.
        mData = data;
        super.bindData(position, data);
        tvLocaation.setText(data.address);
        if (mData != null && !ToolBox.isEmpty(mData.phone)) {
            ivCall.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the weighted address text also takes the icon's width
            // and margin.
            ivCall.setVisibility(View.GONE);
        }
    }

    private ImageView createPhoneView() {
        ImageView iv = new ImageView(mContainer.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(R.drawable.shop_shopinf_tell);
        // The icon is 20x20dp, with a 15dp gap from the text and a 5dp top offset.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ToolBox.dip2px(20), ToolBox.dip2px(20));
        lp.leftMargin = ToolBox.dip2px(15);
        lp.topMargin = ToolBox.dip2px(5);
        mContainer.addView(iv, lp);
        return iv;
    }

    private TextView createLocationView() {
        FontPFTextView text = new FontPFTextView(mContainer.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(ToolBox.getColor(R.color.skin_mhl_color_s1));
        // No extra spacing, with a 1.7 multiplier on line height, for addresses that wrap.
        text.setLineSpacing(0, 1.7f);
        // Zero width with weight 1 makes the text fill whatever width the icon and its margin
        // leave.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 1;
        lp.leftMargin = ToolBox.dip2px(28);
        mContainer.addView(text, lp);
        return text;
    }

    @Override
    protected String setDirName() {
        return "联系";
    }

    @Override
    protected String setDirDesc() {
        return "";

    }

    @Override
    protected int showDirDesc() {
        // The right-hand description is hidden, so the empty string from setDirDesc is never
        // shown.
        return View.GONE;
    }

    @Override
    public void onClick(View v) {
        // Identity comparison against the two views built in the constructor; any other view is
        // ignored.
        if (v == ivCall) {
            if (mData != null && !ToolBox.isEmpty(mData.phone)) {
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("seller_id", mData.seller_id + "");
                hm.put("category", mData.category);
                // The phone event carries the channel id, but the location event below does not.
                hm.put("channel", DeviceInfoUtils.getInstance().getChannelId());
                MHLStat.onEvent("seller_detail_phone_click", hm);
                MhlEventStat.onEvent("seller_detail_phone_click", hm);
                makeCall(mData.phone);
            }
        } else if (v == tvLocaation) {
            if (mData != null && !ToolBox.isEmpty(mData.map_url)) {
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("seller_id", mData.seller_id + "");
                hm.put("category", mData.category);
                MHLStat.onEvent("seller_detail_location_click", hm);
                WebViewActivity.openActivity(mContext, mData.map_url);
            }
        }
    }

    private void makeCall(final String phone) {
        if (!ToolBox.isEmpty(phone)) {
            // The dialog and its listener are built on the first call and again whenever the
            // phone number changes. Other calls reuse them.
            if (chooseDialog == null || !phone.equals(chooseDialogPhone)) {
                chooseDialogPhone = phone;
                chooseDialog = new ChooseDialog(mContext, phone);
                chooseDialog.setChooseOnClickListener(new ChooseDialog.OnChooseOnClickListener() {

                    @Override
                    public void onChooseOnClick(int id, Dialog dialog) {
                        // Only id 0 dials; any other id just dismisses the dialog.
                        switch (id) {
                            case 0:
                                HashMap<String, String> hm = new HashMap<String, String>();
                                // The listener reads mData when tapped, so seller_id and category
                                // come from the latest bound detail, while phone is the number
                                // captured when this dialog was built.
                                hm.put("seller_id", mData.seller_id + "");
                                hm.put("category", mData.category);
                                hm.put("channel", DeviceInfoUtils.getInstance().getChannelId());
                                MHLStat.onEvent("seller_detail_phone_call", hm);
                                MhlEventStat.onEvent("seller_detail_phone_call", hm);
                                Uri uri = Uri.parse("tel:" + phone);
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // leaves placing the call to the user.
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                mContext.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        try {
                            chooseDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
            try {
                // Reached with either the cached dialog or the one just built.
                chooseDialog.show();
            } catch (Exception e) {
            }
        }
    }
}
