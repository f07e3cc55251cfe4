/*
 * Chat card view that inflates nim_mhl_custom_item and is filled by setData with an image, a
 * description and a price from MhlCustomData; its button row is visible only when showBtn is true.
 * The send-link button turns the held data into JSON, wraps it in a custom attachment and sends it
 * as a P2P NIM message to customData.guid. The purchase button only shows a toast.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.MhlCustomAttachment;
import unnamed.MhlCustomData;
import unnamed.ToastUtil;

public class MhlCustomView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until setData receives a non-null value; onClick reads it to build the outgoing
     * message.
     */
    private MhlCustomData customData;
    private ImageView headImage;
    private TextView descText;
    private TextView priceText;
    private LinearLayout sendPurchaseLayout;

    public MhlCustomView(Context context) {
        super(context);
        // Inflates the layout into this view, which is why initViews must run after it to find the
        // child views.
        inflate(context, R.layout.nim_mhl_custom_item, this);
        initViews();
    }

    protected void initViews() {
        headImage = (ImageView) findViewById(R.id.head_image);
        descText = (TextView) findViewById(R.id.desc_text);
        priceText = (TextView) findViewById(R.id.price_text);
        sendPurchaseLayout = (LinearLayout) findViewById(R.id.send_purchase_layout);
        findViewById(R.id.send_link_btn).setOnClickListener(this);
        findViewById(R.id.purchase_btn).setOnClickListener(this);
    }

    /**
     * A null argument is ignored and the previous data is kept. An empty head URL, description or
     * price leaves the matching view unchanged.
     */
    public void setData(MhlCustomData customData) {
        if (customData != null) {
            this.customData = customData;
            if(!CommonUtils.isEmpty(customData.headUrl)){
                ImageLoader.getInstance().load(customData.headUrl).into(headImage);
            }
            if(!CommonUtils.isEmpty(customData.desc)){
                descText.setText(customData.desc);
            }
            if(!CommonUtils.isEmpty(customData.price)){
                priceText.setText(customData.price);
            }
            if(customData.showBtn){
                sendPurchaseLayout.setVisibility(VISIBLE);
            }else {
                sendPurchaseLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase_btn:
                ToastUtil.showToast("购买");
                break;
            case R.id.send_link_btn:
                // Sending needs data and a non-empty guid, because the guid is used as the P2P
                // session id.
                if (customData != null && !CommonUtils.isEmpty(customData.guid)) {
                    // Cleared before serialization, so the sent JSON has showBtn false; this also
                    // changes the customData object held by this view.
                    customData.showBtn = false;
                    JSONObject object = new JSONObject();
                    // The whole data object goes in as a JSON string under the key
                    // mhl_custom_msg_data.
                    object.put("mhl_custom_msg_data", JSON.toJSONString(customData));
                    MhlCustomAttachment customMessage = new MhlCustomAttachment(object);
                    IMMessage message = MessageBuilder.createCustomMessage(customData.guid, SessionTypeEnum.P2P, customMessage);
                    // The message's text content is set to the description.
                    message.setContent(customData.desc);
                    // Turns on push, history, roaming and self sync for this custom message.
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enablePush = true;
                    config.enableHistory = true;
                    config.enableRoaming = true;
                    config.enableSelfSync = true;
                    message.setConfig(config);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                }
                break;
        }
    }
}
