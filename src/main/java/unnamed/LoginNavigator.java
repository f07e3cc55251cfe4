package unnamed;

import android.content.Context;

/**
 * Leaves the profile step after login. Step 0: the user skips it, so nothing is saved and the
 * screen's {@link LoginCallback#onSkip} moves on.
 */
public class LoginNavigator {

    private final LoginCallback callback;

    public LoginNavigator(Context context, LoginCallback callback) {
        this.callback = callback;
    }

    public void navigate(int step) {
        if (step == 0) {
            callback.onSkip(null);
        }
    }
}
