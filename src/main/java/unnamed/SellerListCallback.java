package unnamed;

import com.dream.wedding.pojo.RootPojo;

/**
 * Results of loading a page of a list. Loaders call onSuccess, onError(String), onFailure(String),
 * onLoadMoreFailed, onEmpty and onLoadEnd; a screen overrides those it handles, or the other
 * names of the same steps.
 */
public interface SellerListCallback {
    /**
     * A page arrived; isRefresh is true for the first page.
     */
    default void onSuccess(RootPojo response, boolean isRefresh) {
        onResult(response, isRefresh);
    }

    default void onResult(RootPojo response, boolean isRefresh) {
    }

    /**
     * The server answered with an error.
     */
    default void onError(String message) {
        onError();
    }

    default void onError() {
    }

    /**
     * The request failed.
     */
    default void onFailure(String error) {
        onFailure();
    }

    default void onFailure() {
    }

    default void onLoadMoreFailed() {
        onLoadMoreFail();
    }

    default void onLoadMoreFail() {
    }

    /**
     * The first page is empty.
     */
    default void onEmpty() {
    }

    /**
     * There are no more pages.
     */
    default void onLoadEnd() {
    }
}
