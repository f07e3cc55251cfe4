/*
 * Listens for incoming SMS and pulls a four-character verification code from messages that start
 * with a fixed bracketed prefix. It handles only messages sent less than ten minutes ago. Each
 * matching code is posted on EventBus as an SMSCodeEvent typed login or bind, by keywords found in
 * the text.
 */
package com.dream.wedding.module.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.dream.wedding.pojo.eventbus.SMSCodeEvent;
import com.dream.wedding.tools.MathTransfer;
import com.dream.wedding.tools.ToolBox;

import de.greenrobot.event.EventBus;

public class VCodeReceiver extends BroadcastReceiver {


    private static final String TAG_MHL = "【梦婚礼】";
    private static final String TAG_VCODE = "验证码：";
    private static final String TAG_BIND_SMS = "绑定手机";
    private static final String TAG_LOGIN_SMS = "手机登录";
    private static final String LOGIN_SMS = "【梦婚礼】验证码：1234，您正在通过手机登录梦婚礼账号。10分钟内有效，请勿泄露。";
    private static final String BIND_SMS = "【梦婚礼】验证码：1234，您正在为梦婚礼账号绑定手机号。10分钟内有效，请勿泄露。";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each raw PDU in the "pdus" extra is decoded on its own into an SmsMessage.
        Object[] pdusObj = (Object[]) intent.getExtras().get("pdus");
        for (Object obj : pdusObj) {
            byte[] pdus = (byte[]) obj;
            SmsMessage sms = SmsMessage.createFromPdu(pdus);
            String message = sms.getMessageBody();

            if (!ToolBox.isEmpty(message) && message.startsWith(TAG_MHL)) {
                // A timestamp in the future gives a negative gap and is rejected, and 600000 ms is
                // ten minutes.
                long sendTime = sms.getTimestampMillis();
                long nowTime = System.currentTimeMillis();

                //间隔在十分钟内接收到的验证码短信
                if ((nowTime - sendTime) >= 0 && (nowTime - sendTime) < 600000) {

                    String contentCheckCode = "";

                    // Only the text before the first Chinese full stop is searched. With
                    // LOGIN_SMS, "验证码：" starts at index 5 and is 4 chars long, so substring(9, 13)
                    // gives "1234".
                    String messages[] = message.split("。");
                    if (messages.length > 0) {
                        contentCheckCode = messages[0];
                    }
                    int indexCode = contentCheckCode.indexOf(TAG_VCODE);
                    // 验证码为“验证码：”之后的四个字符
                    if (indexCode >= 0 && indexCode + TAG_VCODE.length() + 4 <= contentCheckCode.length()) {
                        String vcode = contentCheckCode.substring(indexCode + TAG_VCODE.length(), indexCode + TAG_VCODE.length() + 4);

                        Integer vcode_int = MathTransfer.ValueOfInt(vcode);
                        // A code that MathTransfer converts to 0 is ignored.
                        if (vcode_int != 0) {
                            //验证是梦婚礼发的短信并且截取的验证码有效，传递该验证码出去
                            if (message.contains(TAG_LOGIN_SMS)) {
                                // The login keyword is checked first. A message with neither
                                // keyword posts nothing.
                                SMSCodeEvent event = new SMSCodeEvent(SMSCodeEvent.TYPE_LOGIN, vcode);
                                EventBus.getDefault().post(event);
                            } else if (message.contains(TAG_BIND_SMS)) {
                                SMSCodeEvent event = new SMSCodeEvent(SMSCodeEvent.TYPE_BIND, vcode);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                }
            } else {
                break;
            }
        }
    }
}
