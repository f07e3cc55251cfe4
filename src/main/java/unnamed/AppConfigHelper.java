package unnamed;

import com.dream.wedding.bean.pojo.AppConfigResponse;

/**
 * Another name for the app configuration held by {@link AppConfig}.
 */
public class AppConfigHelper {

    public static AppConfigResponse.AppConfigBean getConfig() {
        return AppConfig.getConfig();
    }
}
