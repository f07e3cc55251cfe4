package unnamed;

/**
 * The prefix of settings kept once per installed app version, e.g. "3.2.0isFirst".
 */
public class UserKeyProvider {

    public static String getUserKey() {
        return GuideKeys.getAppVersion();
    }
}
