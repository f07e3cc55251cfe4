/*
 * Wraps one HTTP request to the app's server. create() or createApi() resolves the URL, an execute
 * method builds an OkHttp request through RequestFactory, and enqueue() sends it asynchronously.
 * The response is parsed with fastjson into the caller's RootPojo subtype. onPreLoaded comes first
 * for retcode 0, then onResponse for retcode 0 or onError for any other code, with the last two
 * posted to the main thread. Two retcodes trigger app-wide handling: 1024 shows its message in a
 * dialog on the current activity, and the not-logged-in code posts logout events and clears the
 * session, caches and IM login.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.pojo.eventbus.LoginEvent;
import com.dream.wedding.bean.eventbus.TokenOutTimeEvent;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

@NBSInstrumented
public class RequestHelper {

    /**
     * The main-thread handler is read from the application whenever an instance is built.
     * onPreLoaded runs on OkHttp's thread, and the no-network callbacks run on the caller's
     * thread; the other response-path callbacks are posted through this handler.
     */
    private Handler handler = BaseApplication.getInstance().mainHandler;
    private String url;
    private HashMap<String, Object> params;
    /**
     * Holds the latest call that this instance created, so that enqueue can pass it to
     * callback.cancel.
     */
    private Call call;
    /**
     * Kept so that a second 1024 message does not build a new dialog while one is showing.
     */
    private ConfirmDialog dialog;

    private static WebSocket socket;

    static {
        init();
    }

    private RequestHelper(String url, HashMap<String, Object> params) {
        this.url = url;
        this.params = params;
    }

    /**
     * Sends only when the network is reported available; otherwise the message is dropped, not
     * queued.
     */
    public static void sendMessage(String message) {
        if (CommonUtils.isNetworkAvailable()) {
            socket.send(message);
        }
    }

    public static void init() {
    }

    public static RequestHelper create(String url, HashMap<String, Object> params) {
        if (!url.contains("http://") && !url.contains("https://")) {
            url = ServerConfig.getInstance().getBaseUrl() + url;
        }
        return new RequestHelper(url, params);
    }

    /**
     * Unlike create(), this always adds the API base URL as a prefix, even to a URL that is
     * already absolute.
     */
    public static RequestHelper createApi(String url, HashMap<String, Object> params) {
        url = ServerConfig.getInstance().getApiBaseUrl() + url;
        return new RequestHelper(url, params);
    }

    public static <T extends RootPojo> boolean isCallbackAvailable(NetCallBack<T> callback) {
        return null != callback && callback.isAvailable();
    }

    /**
     * The params map is passed to the factory unchanged, including when it is null.
     */
    public <T extends RootPojo> void execute(Class<T> clazz, NetCallBack<T> callback) {
        Request request = RequestFactory.buildRequest(url, params);
        enqueue(clazz, request, callback);
    }

    /**
     * A null params map is replaced by an empty one, so the JSON body becomes {} instead of a null
     * string.
     */
    public <T extends RootPojo> void executePost(Class<T> clazz, NetCallBack<T> callback) {
        if (null == params) {
            params = new HashMap<>();
        }
        Request request = RequestFactory.buildJsonRequest(url, JSON.toJSONString(params));
        enqueue(clazz, request, callback);
    }

    /**
     * Same as executePost, except that headerEvent is also passed to the request factory.
     */
    public <T extends RootPojo> void executeWithHeader(Class<T> clazz, NetCallBack<T> callback, HeaderEvent headerEvent) {
        if (null == params) {
            params = new HashMap<>();
        }
        Request request = RequestFactory.buildJsonRequest(url, JSON.toJSONString(params), headerEvent);
        enqueue(clazz, request, callback);
    }

    private <T extends RootPojo> void enqueue(final Class<T> clazz, final Request request, final NetCallBack<T> callback) {
        // With no network, the callback receives onFailure(null) and then onNoNetwork() at once on
        // this thread, and nothing is sent.
        if (!CommonUtils.isNetworkAvailable()) {
            if (null != callback) {
                callback.onFailure(null);
                callback.onNoNetwork();
            }
        } else {
            // A null request from the factory ends here without any callback.
            if (null == request) {
                return;
            }
            final String requestUrl = request.url().toString();
            OkHttpClient client = HttpClientProvider.getClient();
            // When the client is an OkHttpClient, the call is created through the NBS
            // instrumentation wrapper; the plain newCall branch covers any other case.
            call = (!(client instanceof OkHttpClient)) ? client.newCall(request) : NBSOkHttp3Instrumentation.newCall(client, request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Logger.d("RequestHelper", "url [" + requestUrl + "]\n onFailure\n" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (RequestHelper.isCallbackAvailable(callback)) {
                                callback.onFailure(e);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.d("RequestHelper", "url [" + requestUrl + "]\n onResponse []");
                    // The body can be read only once, so it is held as a string that the fallback
                    // parse in the catch block can reuse.
                    final String resultString = response.body().string();
                    T pojo = null;
                    try {
                        // Bodies are not logged for any class whose name contains
                        // AppconfigResponse.
                        if (!clazz.getName().contains("AppconfigResponse")) {
                            Logger.d("RequestHelper", "url [" + requestUrl + "]\n onResponse [" + resultString + "]");
                        }
                        // An empty body returns here with no callback at all.
                        if (CommonUtils.isEmpty(resultString)) return;
                        pojo = JSON.parseObject(resultString, clazz);
                        // onPreLoaded runs here on the OkHttp thread, before onResponse is posted,
                        // and only for retcode 0.
                        if (null != pojo && 0 == pojo.retcode && RequestHelper.isCallbackAvailable(callback)) {
                            callback.onPreLoaded(resultString, pojo);
                        }
                        final T result = pojo;
                        RequestHelper.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null parse result gets no callback in this branch.
                                if (null != result && 0 == result.retcode) {
                                    if (RequestHelper.isCallbackAvailable(callback)) {
                                        callback.onResponse(result, result.msg, result.retcode);
                                    }
                                } else if (null != result) {
                                    if (RequestHelper.isCallbackAvailable(callback)) {
                                        callback.onError(result, result.msg, result.retcode);
                                    }
                                    // The 1024 dialog is shown after onError has already been
                                    // delivered.
                                    if (result.retcode == 1024) {
                                        showMessage(result.msg, BaseApplication.getInstance().currentActivity);
                                    } else if (result.retcode == Constants.Limits.ERROR_NOT_LOGGED_IN) {//token过期
                                        // For the not-logged-in code the callback first gets
                                        // onError and then onFailure(null). The onFailure call
                                        // checks only that the callback is non-null, not
                                        // isAvailable.
                                        if (callback != null) {
                                            callback.onFailure(null);
                                        }

                                        // The logout events are posted before the session, account
                                        // and message caches are cleared and the IM service logs
                                        // out.
                                        EventBus.getDefault().post(new LoginEvent(false));
                                        EventBus.getDefault().post(new com.dream.wedding.bean.eventbus.TokenOutTimeEvent());
                                        UserSession.clearUser();
                                        AccountCache.clearUser();
                                        AccountCache.clearData();
                                        MessageCache.clear();
                                        NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
                                    }
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        // If parsing or the success path throws, the body is read again as a bare
                        // RootPojo, so 1024 and -2 still take effect. This path also resets
                        // LoginManager, and when the parse succeeds with 1024 or -2 the callback
                        // gets no onFailure.
                        e.printStackTrace();
                        try {
                            RootPojo rootPojo = JSON.parseObject(resultString, RootPojo.class);
                            if (rootPojo != null && rootPojo.retcode == 1024) {
                                showMessage(rootPojo.msg, BaseApplication.getInstance().currentActivity);
                            } else if (rootPojo != null && rootPojo.retcode == Constants.Limits.ERROR_NOT_LOGGED_IN) {
                                // In this fallback branch the clearing runs directly on the OkHttp
                                // thread, not through the handler as on the main path.
                                EventBus.getDefault().post(new com.dream.wedding.bean.eventbus.TokenOutTimeEvent());
                                EventBus.getDefault().post(new LoginEvent(false));
                                UserSession.clearUser();
                                LoginManager.getInstance().reset();
                                AccountCache.clearUser();
                                AccountCache.clearData();
                                MessageCache.clear();
                                NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
                            } else {
                                // Any other fallback result, including a null parse, reaches the
                                // callback as onFailure carrying the original exception.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (RequestHelper.isCallbackAvailable(callback)) {
                                            callback.onFailure(e);
                                        }
                                    }
                                });
                            }
                        } catch (Throwable x) {
                            e.printStackTrace();
                            // onFailure is also delivered when the fallback parse throws, and
                            // it carries the first exception.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (RequestHelper.isCallbackAvailable(callback)) {
                                        callback.onFailure(e);
                                    }
                                }
                            });
                        }

                    }
                }
            });
        }
        // Reached after a send or after the no-network branch; the null-request branch returns
        // earlier. After the no-network branch, call still holds whatever an earlier execute on
        // this instance set, or null.
        if (call != null) {
            if (callback != null) callback.cancel(call);
        }
    }

    /**
     * Does nothing when the message is empty or no activity is current. A new dialog is built only
     * when none exists or the previous one is no longer showing; otherwise this message is
     * dropped.
     */
    private void showMessage(String msg, final Activity context) {
        if (CommonUtils.isEmpty(msg) || context == null) return;
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ConfirmDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setupView();
            dialog.setContent(msg, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NBS enter and exit calls wrap the dialog close so the click is recorded
                    // by the instrumentation.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.close();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
