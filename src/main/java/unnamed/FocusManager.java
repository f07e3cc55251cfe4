package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;

/**
 * Another name for {@link FollowManager}, used by the place and diary screens.
 */
public class FocusManager {

    private static final FocusManager instance = new FocusManager();

    /** {@code success}: the server took it; {@code isFocused}: followed now. */
    public static abstract class FocusCallback {
        public abstract void onResult(boolean success, boolean isFocused);
    }

    public static FocusManager getInstance() {
        return instance;
    }

    public void focus(BaseFragmentActivity activity, long focusId, int type, int isFocused, final FocusCallback callback) {
        FollowManager.getInstance().toggleFollow(activity, focusId, type, isFocused, new FollowManager.FollowCallback() {
            @Override
            public void onResult(boolean success, boolean isFocused) {
                callback.onResult(success, isFocused);
            }
        });
    }

    public void changeFocus(BaseFragmentActivity activity, long focusId, int type, int isFocused, FocusCallback callback) {
        focus(activity, focusId, type, isFocused, callback);
    }
}
