/*
 * Static helpers that fetch app-wide configuration from the server: the space dictionary, tag
 * filters, a device-token report, statistic log upload, the version check and an STS token. Each
 * method builds a RequestHelper with preRequest from a URL and an optional parameter map. It then
 * calls doPostJson with the response class and a callback. Two of them store the raw response text
 * in PreferenceTool from onPreLoaded. loadStsToken turns every outcome into exactly one
 * GetStsTokenCallback call. The class keeps no state of its own.
 */
package com.dream.wedding.controller;

import com.dream.wedding.net.Urls;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.request.RequestHelper;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.pojo.SpaceDictListPojo;
import com.dream.wedding.pojo.StsTokenPojo;
import com.dream.wedding.pojo.TagFilterPojo;
import com.dream.wedding.pojo.VersionUpdatePojo;
import com.dream.wedding.tools.PreferenceTool;

import java.util.HashMap;

public class AppConfigController {
    private static final String TAG = "AppConfigController";

    public static void getCaseSpaceDictList() {
        // The null argument means the request carries no parameter map.
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/case/GetCaseSpaceDictList", null);
        healper.doPostJson(SpaceDictListPojo.class, new NetCallBack<SpaceDictListPojo>() {
            @Override
            public void onPreLoaded(String response, SpaceDictListPojo object) {
                // super runs first, and then the raw response string (not the parsed object) is
                // stored under "space_dirt"; commit writes it out.
                super.onPreLoaded(response, object);
                PreferenceTool.put("space_dirt", response);
                PreferenceTool.commit();
            }

            // The failure, error and response handlers are empty, so the preference write above is
            // the only effect this code has.
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onError(SpaceDictListPojo obj, String msg, int status) {

            }

            @Override
            public void onResponse(SpaceDictListPojo obj, String msg, int status) {

            }
        });
    }

    public static void GetSubTagByTagId() {
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/caseapp/article/GetSubTagByTagId", null);
        healper.doPostJson(TagFilterPojo.class, new NetCallBack<TagFilterPojo>() {
            @Override
            public void onPreLoaded(String response, TagFilterPojo object) {
                // This does the same as the space dictionary call, but the raw response is kept
                // under "filter_detail".
                super.onPreLoaded(response, object);
                PreferenceTool.put("filter_detail", response);
                PreferenceTool.commit();
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onError(TagFilterPojo obj, String msg, int status) {

            }

            @Override
            public void onResponse(TagFilterPojo obj, String msg, int status) {

            }
        });
    }
    /**
     * 上报设备 token
     *
     * @param device_token
     */
    public static void reportDeviceToken(String device_token) {
        // The map holds only device_token. All three handlers are empty, so the caller learns
        // nothing about the outcome.
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("device_token", device_token);
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/user/ReportDeviceToken", hm);
        healper.doPostJson(RootPojo.class, new NetCallBack<RootPojo>() {
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onError(RootPojo obj, String msg, int status) {

            }

            @Override
            public void onResponse(RootPojo obj, String msg, int status) {

            }
        });
    }

    public static void uploadStatisticLog(HashMap<String, Object> hm, NetCallBack<RootPojo> cb) {
        // The caller supplies both the parameter map and the callback, and both are passed through
        // unchanged.
        RequestHelper helper = RequestHelper.preRequest("https://www.app-server.example/api/app/statistic/StatisticSecondLog", hm);
        helper.doPostJson(RootPojo.class, cb);
    }

    public static void versionUpdate(NetCallBack<VersionUpdatePojo> cb) {
        // No parameters are sent, and the caller's callback receives the VersionUpdatePojo result.
        RequestHelper healper = RequestHelper.preRequest("https://www.app-server.example/api/app/version/Update", null);
        healper.doPostJson(VersionUpdatePojo.class, cb);
    }

    /**
     * stsToken
     *
     * @param getToken
     */
    public static void loadStsToken(final AppConfigController.GetStsTokenCallback getToken) {
        // The URL comes from Urls.Tools.GetStsToken, not from an inline string as in the other
        // methods.
        RequestHelper healper = RequestHelper.preRequest(Urls.Tools.GetStsToken, null);
        healper.doPostJson(StsTokenPojo.class, new NetCallBack<StsTokenPojo>() {
            // The body is empty and super is not called, so nothing is cached for this request,
            // unlike the two dictionary calls.
            @Override
            public void onPreLoaded(String response, StsTokenPojo object) {

            }

            @Override
            public void onFailure(Throwable e) {
                // Failure and error both report null, so the caller must treat null as "no token".
                getToken.onGetStsToken(null);
            }

            @Override
            public void onError(StsTokenPojo obj, String msg, int status) {
                getToken.onGetStsToken(null);
            }

            @Override
            public void onResponse(StsTokenPojo obj, String msg, int status) {
                // Both obj and obj.resp are checked. For example, a response that parses but has
                // no resp gives null, just as a network failure does.
                if (obj != null && obj.resp != null) {
                    getToken.onGetStsToken(obj.resp);
                } else {
                    getToken.onGetStsToken(null);
                }
            }
        });
    }

    /**
     * This receives either the parsed StsToken or null. Null stands for failure, error or an empty
     * response alike.
     */
    public interface GetStsTokenCallback {
        public void onGetStsToken(StsTokenPojo.StsToken token);
    }

    /**
     * Upload result callback: one failure signal, or success with a single url.
     */
    public interface OnUploadPics {
        /**
         * 上传失败
         */
        public void onUploadFailure();

        /**
         * 上传成功
         */
        public void onUploadSuccess(String url);

    }
}
