package unnamed;

/**
 * The app's login state; reset when the server reports the token has expired.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** Back to logged out: the token and user record are dropped. */
    public void reset() {
        UserSession.clear();
    }
}
