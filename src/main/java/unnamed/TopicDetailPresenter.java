/*
 * loadTopicDetail puts the topic id into the parameters and hands off to request. request sends
 * the topic-detail call through RequestHelper.execute and parses the reply as TopicResponse. The
 * callback then gets the topic when resp is present; otherwise onError gets the server msg, the
 * error reply's message or a fixed network-error text.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;

/**
 * Loads a topic's detail and hands it to the screen while the screen is alive.
 */
public class TopicDetailPresenter {
    static final String TOPIC_DETAIL = "/app/api/topic/TopicAction_topicDetail";

    private final BaseFragmentActivity activity;
    private final TopicDetailCallback callback;

    public TopicDetailPresenter(BaseFragmentActivity activity, TopicDetailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadTopicDetail(int topicId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        request(activity, params, callback);
    }

    /**
     * request is static and package-visible, so other code in the package can load a topic with
     * its own activity, parameters and callback.
     */
    static void request(BaseFragmentActivity activity, HashMap<String, Object> params, final TopicDetailCallback callback) {
        RequestHelper.create(TOPIC_DETAIL, params).execute(TopicResponse.class, new NetCallBack<TopicResponse>(activity) {
            @Override
            public void onResponse(TopicResponse data, String successMsg, int flag) {
                // A success reply without resp counts as an error and passes on the server's msg.
                if (data.resp != null) {
                    callback.onTopicLoaded(data.resp);
                } else {
                    callback.onError(data.msg);
                }
            }

            @Override
            public void onError(TopicResponse data, String successMsg, int flag) {
                callback.onError(successMsg);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onError("网络异常，请稍后重试");
            }
        });
    }

    /**
     * The topic reply: the topic in resp.
     */
    public static class TopicResponse extends RootPojo {
        public Topic resp;
    }
}
