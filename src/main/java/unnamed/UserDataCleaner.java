package unnamed;

import com.dream.wedding.tools.UserInfoUtils;

/**
 * Clears what the app keeps for a user at logout.
 */
public class UserDataCleaner {

    /** The account's per-product states and message counters. */
    public static void clearUserData() {
        AccountCache.clearData();
        MessageCache.clear();
    }

    /** The login: token and user record, also as the old screens keep them. */
    public static void clearLoginData() {
        UserSession.clearUser();
        UserInfoUtils.clearUserInfo();
    }
}
