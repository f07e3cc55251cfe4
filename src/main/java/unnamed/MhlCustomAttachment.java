package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The payload of a custom IM message (a product card).
 */
public class MhlCustomAttachment implements MsgAttachment {
    private final JSONObject data;

    public MhlCustomAttachment(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toJson(boolean send) {
        return data.toJSONString();
    }
}
