package unnamed;

import com.dream.wedding.bean.pojo.LocationItem;

import java.util.List;

/**
 * Result of loading the list of locations. Loaders call onLoaded or onLoadFailed.
 */
public interface LocationCallback {
    void onLoaded(List<LocationItem> locations);

    default void onLoadFailed() {
        onFailed();
    }

    default void onFailed() {
    }
}
