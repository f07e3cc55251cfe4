/*
 * Thin layer over Umeng's MobclickAgent. Activity resume and pause calls are forwarded as they
 * are, while custom events get the user id (only when logged in) and the device id added before
 * they are sent with the application instance as context.
 */
package com.dream.wedding.statistics;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.tools.DeviceInfoUtils;
import com.dream.wedding.tools.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MHLStat {

    public static void onResume(BaseFragmentActivity context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(BaseFragmentActivity context) {
        MobclickAgent.onPause(context);
    }


    /**
     * Passes an empty map rather than null, because the two-argument form sends nothing at all for
     * a null map.
     */
    public static void onEvent(final String eventId) {
        HashMap<String,String> umengParams = new HashMap<>();
        onEvent(eventId,umengParams);
    }

    public static void onEvent(final String eventId,HashMap<String, String> umengParams) {

        // The caller's map is changed in place; e.g. {keyword=a} for logged-in user 7 becomes
        // {keyword=a, user_id=7, device_id=<device id>}, with the id turned into a String by
        // concatenation.
        if (null != umengParams) {
            if (UserInfoUtils.isLogin()) {
                umengParams.put("user_id",UserInfoUtils.getUserId() + "");
            }
            umengParams.put("device_id", DeviceInfoUtils.getInstance().getDeviceId());
            MobclickAgent.onEvent(BaseApplication.getInstance(), eventId, umengParams);
        }


    }



}
