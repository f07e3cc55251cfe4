package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.AppConfigResponse;

/**
 * The app configuration the server sends at start (appointment texts, prepare items, filters...).
 * Until this start's answer arrives, the one cached by the last start is used.
 */
public class AppConfig {

    /** The name SplashActivity stores the raw config response under, in {@link ApiCache}. */
    private static final String CACHE_KEY = "/app/api/config/AppConfigAction_appconfig";

    private static AppConfigResponse.AppConfigBean config;

    public static synchronized AppConfigResponse.AppConfigBean getConfig() {
        if (config == null) {
            String json = ApiCache.get(CACHE_KEY);
            if (!TextUtils.isEmpty(json)) {
                AppConfigResponse response = JSON.parseObject(json, AppConfigResponse.class);
                if (response != null) {
                    config = response.resp;
                }
            }
        }
        return config;
    }

    public static AppConfigResponse.AppConfigBean getInstance() {
        return getConfig();
    }

    public static synchronized void update(AppConfigResponse.AppConfigBean value) {
        config = value;
    }
}
