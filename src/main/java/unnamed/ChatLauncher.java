package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.im.moudle.session.view.MhlCustomView;
import com.dream.wedding.im.moudle.session.view.MhlUnknownView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Opens the IM chat (a NetEase P2P session) with an account; accounts are user ids as text.
 */
public class ChatLauncher {

    static {
        // The chat shows a custom message as the app's product card; other custom messages as unknown.
        NimUIKit.setCustomViewFactory((context, message) -> {
            String data = JSON.parseObject(message.getAttachment().toJson(false)).getString("mhl_custom_msg_data");
            if (data == null) {
                return new MhlUnknownView(context);
            }
            MhlCustomView card = new MhlCustomView(context);
            card.setData(JSON.parseObject(data, MhlCustomData.class));
            return card;
        });
    }

    public static void start(Activity activity, String account) {
        NimUIKit.startP2PSession(activity, account);
    }

    /** Opens the chat showing the card, not yet sent, of what the chat is about. */
    public static void start(Activity activity, String account, IMMessage card) {
        NimUIKit.startP2PSession(activity, account, card);
    }

    public static void startChat(Activity activity, String account) {
        start(activity, account);
    }
}
