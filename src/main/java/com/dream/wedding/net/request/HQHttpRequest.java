/*
 * Builds OkHttp requests for API calls: a GET with a query string, a form POST, a JSON POST and a
 * multipart file upload. Every builder attaches the same custom header. Its value is a JSON object
 * of device, version, user token and screen data, rebuilt from a shared static map on each call.
 * Requests are only built here; the caller sends them.
 */
package com.dream.wedding.net.request;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.tools.AppConfigUtil;
import com.dream.wedding.tools.DeviceInfoUtils;
import unnamed.Logger;
import com.dream.wedding.tools.UserInfoUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HQHttpRequest {
    private static final String TAG = "HQHttpRequest";

    private static final String WEDDING_HEADER = "wedding_header";

    /**
     * Reused across calls; createHeader overwrites the same keys each time, so it holds the latest
     * values.
     */
    private static final HashMap<String, Object> header = new HashMap<>();

    public static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TYPE_IMG = MediaType.parse("image/jpg");

    /**
     * Get请求
     */
    public static Request getRequest(String URL, HashMap<String, Object> params) {
        // Keys go in raw and values are URL-encoded as UTF-8, in HashMap iteration order. A
        // non-null but empty map still leaves a trailing "?". A value that is not a String throws,
        // is caught, and the URL keeps only the pairs appended before it.
        StringBuilder url = new StringBuilder(URL);
        String result;
        try {
            if (params != null) {
                url.append("?");
                int p = 0;
                for (String key : params.keySet()) {
                    if (p > 0) {
                        url.append("&");
                    }
                    url.append(key).append("=").append(URLEncoder.encode((String) params.get(key), "utf-8"));
                    p++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        result = url.toString();
        Logger.d(TAG, "getRequest [---" + result + "---]");
        Request r = new Request.Builder().get()
                .url(result)
                .addHeader(WEDDING_HEADER, createHeader())
                .build();

        return r;
    }

    /**
     * 使用FormBody提交键值对类型的数据
     */
    public static Request postFormRequest(String URL, HashMap<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        try {
            if (params != null) {
                // The first non-String value ends the loop through the catch, and the form is sent
                // with only the fields added so far.
                for (String key : params.keySet()) {
                    builder.add(key, (String) params.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request r = new Request.Builder().url(URL)
                .addHeader(WEDDING_HEADER, createHeader())
                .post(builder.build())
                .build();
        Logger.d(TAG, "postFormRequest [---" + r.url().toString() + "---]");
        return r;
    }

    /**
     * 使用postJsonRequest提交josn类型的字符串数据
     */
    public static Request postJsonRequest(String URL, String json) {
        // The JSON text is sent as given; callers serialize it themselves.
        RequestBody body = RequestBody.create(TYPE_JSON, json);

        Request r = new Request.Builder().url(URL)
                .addHeader(WEDDING_HEADER, createHeader())
                .post(body)
                .build();
        Logger.d(TAG, "postJsonRequest [---" + r.url().toString() + "---][" + json + "]");
        return r;
    }

    /**
     * 上传文件
     */
    public static Request postFile(String URL, File file) {

        // The file is sent as a single part named "file", using its own name as the filename, and
        // is always labelled image/jpg whatever its content.
        RequestBody imgBody = RequestBody.create(TYPE_IMG, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), imgBody)
                .build();
        Logger.d(TAG, "file.getName() : " + file.getName());
        Request r = new Request.Builder()
                .url(URL)
                .addHeader(WEDDING_HEADER, createHeader())
                .post(requestBody)
                .build();

        return r;
    }

    /**
     * 创建header
     */
    private static String createHeader() {
        // The whole header is one JSON string under a single header name. The user token is read
        // on every call, so a login change applies to the next request built.
        header.put("device_id", BaseApplication.getInstance().deviceInfo.getDeviceId());
        header.put("app_version", AppConfigUtil.getVersionName());
        header.put("token", UserInfoUtils.getUserToken());
        header.put("platform", "1");
        header.put("channel", DeviceInfoUtils.getInstance().getChannelId());
        header.put("screen_width", BaseApplication.getScreenWidth());
        header.put("screen_height", BaseApplication.getScreenHeight());
        return JSON.toJSONString(header);
    }
}
