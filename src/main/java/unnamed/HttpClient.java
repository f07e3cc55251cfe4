/*
 * Sends one request as a JSON POST through the shared OkHttp client and delivers the outcome on
 * the main handler. A relative path is joined to the configured base URL, and the reply's resp is
 * converted to the type the callback declares. Retcode 0 goes to onSuccess; any other code, a
 * parse failure or a network error goes to onError. Parameters are copied from the request when
 * the client is created, and param can add or override entries before execute; enqueue and the
 * three factories are aliases.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.base.BaseApplication;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one {@link ApiRequest} to the server (host from {@link ServerConfig}) as a JSON POST and
 * delivers the reply's "resp" to an {@link ApiResponseCallback} on the main thread.
 */
public class HttpClient {

    private final ApiRequestBase request;
    private final HashMap<String, Object> params = new HashMap<>();

    private HttpClient(ApiRequestBase request) {
        this.request = request;
        // Copies the request's parameters into this client's own map, so later param calls change
        // only this map.
        this.params.putAll(request.getParams());
    }

    public static HttpClient create(ApiRequestBase request) {
        return new HttpClient(request);
    }

    public static HttpClient request(ApiRequestBase request) {
        return new HttpClient(request);
    }

    public static HttpClient newCall(ApiRequestBase request) {
        return new HttpClient(request);
    }

    public HttpClient param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> void enqueue(ApiResponseCallback<T> callback) {
        execute(callback);
    }

    public <T> void execute(final ApiResponseCallback<T> callback) {
        final Handler handler = BaseApplication.getInstance().mainHandler;
        String url = request.getPath();
        // Paths that already carry an http or https scheme are sent unchanged; others, such as
        // "/app/api/x", become the base URL plus the path.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = ServerConfig.getInstance().getBaseUrl() + url;
        }
        Request httpRequest = RequestFactory.buildJsonRequest(url, JSON.toJSONString(params));
        // A URL the factory cannot turn into a request is reported as code -1, and no network call
        // is made.
        if (httpRequest == null) {
            deliverError(handler, callback, -1, "bad url " + url);
            return;
        }
        HttpClientProvider.getClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(handler, callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread, so the body is read and parsed here and
                // only the callback is posted to the main thread.
                String body = response.body().string();
                final JSONObject root;
                final T data;
                try {
                    root = JSON.parseObject(body);
                    if (root == null) {
                        deliverError(handler, callback, -1, "empty response");
                        return;
                    }
                    Object resp = root.get("resp");
                    // resp is written back to text and parsed again with the callback's type
                    // argument; a missing resp gives null data, which still reaches onSuccess when
                    // retcode is 0.
                    data = resp == null ? null : JSON.parseObject(JSON.toJSONString(resp), dataType(callback));
                } catch (RuntimeException e) {
                    deliverError(handler, callback, -1, e.getMessage());
                    return;
                }
                // Through getIntValue, a reply without retcode reads as 0 and so counts as
                // success.
                final int code = root.getIntValue("retcode");
                final String msg = root.getString("msg");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (code == 0) {
                            callback.onSuccess(data);
                        } else {
                            callback.onError(code, msg);
                        }
                    }
                });
            }
        });
    }

    private static void deliverError(Handler handler, final ApiResponseCallback<?> callback, final int code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /** The {@code T} the callback's class gives {@link ApiResponseCallback}; Object if none. */
    private static Type dataType(ApiResponseCallback<?> callback) {
        Type type = callback == null ? null : callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Only the generic superclass of the callback's own class is read; when it carries no
            // type argument, resp is parsed as plain Object.
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
