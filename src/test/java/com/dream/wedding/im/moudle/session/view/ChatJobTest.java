package com.dream.wedding.im.moudle.session.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.MhlCustomData;

/**
 * J15: in a chat, the product card's "send link" sends the card to the seller through the IM
 * (the stand-in keeps it); a card without a peer sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Test
    public void sendLinkSendsTheCardToTheSeller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MhlCustomView card = new MhlCustomView(activity);
        MhlCustomData data = new MhlCustomData();
        data.guid = "1003";
        data.desc = "金樽如意宴";
        data.price = "¥6888";
        data.showBtn = true;
        card.setData(data);

        card.findViewById(R.id.send_link_btn).performClick();

        List<IMMessage> sent = NIMClient.getService(MsgService.class).querySentMessages("1003");
        assertEquals(1, sent.size());
        IMMessage message = sent.get(0);
        assertEquals(SessionTypeEnum.P2P, message.getSessionType());
        assertEquals("金樽如意宴", message.getContent());
        MhlCustomData carried = JSON.parseObject(JSON.parseObject(message.getAttachment().toJson(true))
                .getString("mhl_custom_msg_data"), MhlCustomData.class);
        assertEquals("¥6888", carried.price);
        assertEquals(false, carried.showBtn);
    }

    @Test
    public void aCardWithoutPeerSendsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MhlCustomView card = new MhlCustomView(activity);
        MhlCustomData data = new MhlCustomData();
        data.desc = "无人";
        card.setData(data);

        card.findViewById(R.id.send_link_btn).performClick();

        assertTrue(NIMClient.getService(MsgService.class).querySentMessages("").isEmpty());
    }
}
