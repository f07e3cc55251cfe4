package unnamed;

import com.dream.wedding.net.callback.RequestManager;

/**
 * Tells whether the screen that started a request can still take its answer. Given to a callback
 * as its {@link RequestManager}, so a reply to a closed screen is dropped.
 */
public abstract class TouchGuard implements RequestManager {

    public abstract boolean isValid();

    @Override
    public boolean isAvailable() {
        return isValid();
    }
}
