/*
 * Wraps one API call. The static factory rebases the URL and keeps the parameters, then a do*
 * method builds the request through HQHttpRequest and sends it on the shared client. The body is
 * parsed into the caller's RootPojo subclass and routed by retcode to success or error, posted to
 * the application's shared handler. A pre-load hook runs first on the network thread.
 */
package com.dream.wedding.net.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;
import unnamed.Logger;
import com.dream.wedding.tools.ToolBox;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestHelper {
    private String requestUrl;
    private HashMap<String, Object> params;

    /**
     * Taken from the application at construction. Every delivery except onPreLoaded and the
     * offline failure goes through it.
     */
    private Handler mHandler = BaseApplication.getInstance().mCommonHandler;

    private RequestHelper(String requestUrl, HashMap<String, Object> params) {
        this.requestUrl = requestUrl;
        this.params = params;
    }

    /**
     * 请求构造函数
     */
    public static RequestHelper preRequest(String requestUrl, HashMap<String, Object> params) {
        // The URL passes through rebase before it is stored, so every do* method uses the rebased
        // URL.
        return new RequestHelper(unnamed.ServerConfig.getInstance().rebase(requestUrl), params);
    }

    /**
     * Get请求
     */
    public <T extends RootPojo> void doGet(Class<T> cls, NetCallBack<T> cb) {
        Request r = HQHttpRequest.getRequest(requestUrl, params);
        doRequest(cls, r, cb);
    }

    /**
     * 使用FormBody提交键值对类型的数据
     */
    public <T extends RootPojo> void doPostForm(Class<T> cls, NetCallBack<T> cb) {
        Request r = HQHttpRequest.postFormRequest(requestUrl, params);
        doRequest(cls, r, cb);
    }

    /**
     * 使用postJsonRequest提交josn类型的字符串数据
     */
    public <T extends RootPojo> void doPostJson(Class<T> cls, NetCallBack<T> cb) {
        // A null map becomes empty, so the body is "{}" instead of the JSON null literal.
        if (params == null) {
            params = new HashMap<>();
        }
        Request r = HQHttpRequest.postJsonRequest(requestUrl, JSON.toJSONString(params));
        doRequest(cls, r, cb);
    }

    /**
     * 上传文件
     */
    public <T extends RootPojo> void doUpload(File file, Class<T> cls, NetCallBack<T> cb) {
        Request r = HQHttpRequest.postFile(requestUrl, file);
        doRequest(cls, r, cb);
    }

    private <T extends RootPojo> void doRequest(final Class<T> cls, Request r, final NetCallBack<T> cb) {
        // With no network the call is never enqueued, and onFailure(null) runs synchronously on
        // the calling thread, so callers must accept a null exception.
        if (!ToolBox.isCheckNet()) {
            if (cb != null) {
                cb.onFailure(null);
            }
            return;
        }
        final String url = r.url().toString();
        OkHttpClient client = MyHttpClient.get();
        client.newCall(r).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("RequestHelper", "url [" + url + "]\n" + "----onFailure----------");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCallbackAvailiable(cb)) {
                            cb.onFailure(e);
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any exception from reading or parsing the body is caught below and delivered
                    // as onFailure.
                    String res = response.body().string();
                    Logger.d("RequestHelper", "url [" + url + "]\n" + "----onResponse [---" + res + "---]");
                    final T object = JSON.parseObject(res, cls);
                    // an empty body parses to null; report it as a failure
                    if (object == null) {
                        throw new IOException("empty response");
                    }
                    // Runs on OkHttp's worker thread, before the posted delivery and only when
                    // retcode is 0, giving the callback both the raw text and the parsed object.
                    if (object != null && object.retcode == 0) {
                        if (isCallbackAvailiable(cb)) {
                            cb.onPreLoaded(res, object);
                        }
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // retcode 0 means success; any other code still hands the parsed
                            // object, its msg and the code to onError.
                            if (object.retcode == 0) {
                                if (isCallbackAvailiable(cb)) {
                                    cb.onResponse(object, object.msg, object.retcode);
                                }
                            } else {
                                if (isCallbackAvailiable(cb)) {
                                    cb.onError(object, object.msg, object.retcode);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCallbackAvailiable(cb)) {
                                cb.onFailure(e);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Checked at delivery rather than at enqueue, so a callback that became unavailable while the
     * request was in flight gets nothing.
     */
    private <T extends RootPojo> boolean isCallbackAvailiable(NetCallBack<T> cb) {
        return cb != null && cb.isAvailable();
    }
}
