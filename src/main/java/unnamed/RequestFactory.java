package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.HeaderEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the OkHttp requests of the current API: a GET with the parameters in the query, or a POST
 * with a JSON body. Each carries the session token (header "token") when the user is logged in,
 * and the page event (header "event", URL-encoded JSON) when one is given.
 */
public class RequestFactory {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static Request buildRequest(String url, HashMap<String, Object> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                Object value = entry.getValue();
                String text = value instanceof String || value instanceof Number || value instanceof Boolean
                        ? String.valueOf(value) : JSON.toJSONString(value);
                builder.addQueryParameter(entry.getKey(), text);
            }
        }
        return newBuilder(null).url(builder.build()).get().build();
    }

    public static Request buildJsonRequest(String url, String json) {
        return buildJsonRequest(url, json, null);
    }

    public static Request buildJsonRequest(String url, String json, HeaderEvent headerEvent) {
        if (HttpUrl.parse(url) == null) {
            return null;
        }
        return newBuilder(headerEvent).url(url).post(RequestBody.create(JSON_TYPE, json)).build();
    }

    private static Request.Builder newBuilder(HeaderEvent headerEvent) {
        Request.Builder builder = new Request.Builder();
        String token = UserSession.getToken();
        if (!CommonUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        if (headerEvent != null) {
            try {
                builder.header("event", URLEncoder.encode(JSON.toJSONString(headerEvent), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return builder;
    }
}
