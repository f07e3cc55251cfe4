package unnamed;

import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.net.callback.NetCallBack;

public class MessageSender {

    public void sendMessage(long id, String content, final SendCallback callback) {
        ApiClient.sendMessage(id, content, new NetCallBack<RootPojo>() {
            @Override
            public void onError(RootPojo baseResponse, String msg, int code) {
                ToastUtil.show("信息发送失败,请稍后重试");
            }

            @Override
            public void onResponse(RootPojo response, String msg, int code) {
                // Success needs retcode 0 and the message to equal "成功" exactly. Otherwise the
                // callback is not called.
                if (response.retcode == 0 && !CommonUtils.isEmpty(msg) && msg.equals("成功")) {
                    if (callback != null)
                        callback.onSent();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                // A transport failure shows the same toast as a server error.
                ToastUtil.show("信息发送失败,请稍后重试");
            }
        });
    }

    public interface SendCallback {
        void onSent();
    }
}
