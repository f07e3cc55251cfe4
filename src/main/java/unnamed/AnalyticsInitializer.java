package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Starts UMeng analytics with the app key and the install channel.
 */
public class AnalyticsInitializer {

    public static void init(Context context, String appKey, String channel) {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appKey, channel));
    }
}
