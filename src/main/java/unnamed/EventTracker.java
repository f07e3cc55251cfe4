package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Notices to another user over IM, e.g. "mhl_fans" when the user starts following them; the
 * receiving app counts them in its unread counter of that name.
 */
public class EventTracker {

    public static void sendNotice(String userId, String type) {
        JSONObject data = new JSONObject();
        data.put("mhl_notice", type);
        IMMessage message = MessageBuilder.createCustomMessage(userId, SessionTypeEnum.P2P, new MhlCustomAttachment(data));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    public static void track(String userId, String type) {
        sendNotice(userId, type);
    }

    public static void trackEvent(String userId, String type) {
        sendNotice(userId, type);
    }
}
