package unnamed;

import com.dream.wedding.bean.pojo.AppConfigResponse;

/**
 * Another name for the app configuration held by {@link AppConfig}.
 */
public class AppConfigManager {

    public static AppConfigResponse.AppConfigBean getInstance() {
        return AppConfig.getConfig();
    }

    public static AppConfigResponse.AppConfigBean getConfig() {
        return AppConfig.getConfig();
    }

    public static AppConfigResponse.AppConfigBean getAppConfig() {
        return AppConfig.getConfig();
    }
}
