package unnamed;

/**
 * The intermediate screens' name for the login state; answers from {@link UserSession}.
 */
public class LoginUtil {

    public static boolean isLogin() {
        return UserSession.isLogin();
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static long getUserId() {
        return UserSession.getUserId();
    }

    public static String getPhone() {
        return UserSession.getPhone();
    }

    public static String getUserPhone() {
        return UserSession.getUserPhone();
    }

    /** The member's account name: the phone number the user signed in with. */
    public static String getMemberId() {
        return UserSession.getPhone();
    }

    public static boolean isCurrentUser(long userId) {
        return UserSession.isCurrentUser(userId);
    }

    public static boolean isSelf(long userId) {
        return UserSession.isSelf(userId);
    }
}
