package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.bean.pojo.ProductBase;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Opens the chat with the seller of what a detail screen shows (product, combo, case, work),
 * reached after the login check of the screen.
 */
public class ChatHelper {

    private static final ChatHelper instance = new ChatHelper();

    public static ChatHelper getInstance() {
        return instance;
    }

    /** @param userId the seller's user id */
    public void startChat(Activity activity, long userId) {
        ChatNavigator.getInstance().openChat(activity, userId);
    }

    /** @param subject what the chat is about: a product or combo shows its card, to be sent from the chat */
    public void startChat(Activity activity, long userId, Object subject) {
        if (!(subject instanceof ProductBase)) {
            startChat(activity, userId);
            return;
        }
        ProductBase item = (ProductBase) subject;
        MhlCustomData card = new MhlCustomData();
        card.guid = String.valueOf(userId);
        card.headUrl = item.coverImage == null ? null : item.coverImage.url;
        card.desc = item.title;
        card.price = "¥" + CommonUtils.formatPrice(item.price);
        card.showBtn = true;
        JSONObject data = new JSONObject();
        data.put("mhl_custom_msg_data", JSON.toJSONString(card));
        ChatLauncher.start(activity, card.guid,
                MessageBuilder.createCustomMessage(card.guid, SessionTypeEnum.P2P, new MhlCustomAttachment(data)));
    }

    public void openChat(Activity activity, long userId, Object subject) {
        startChat(activity, userId, subject);
    }
}
