package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.net.callback.NetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the location tree (provinces, their cities and areas) of the app config: the config in
 * hand, or else fetched from the server. The callback gets the tree cut to the asked number of
 * levels, as copies, or onLoadFailed when no tree could be had.
 */
public class LocationLoader {
    private final BaseFragmentActivity activity;
    private final LocationCallback callback;

    public LocationLoader(BaseFragmentActivity activity, LocationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void load(final int levels) {
        AppConfigResponse.AppConfigBean config = AppConfigHelper.getConfig();
        if (config != null && config.location != null && !CommonUtils.isEmpty(config.location.newSellerFilter)) {
            callback.onLoaded(cut(config.location.newSellerFilter, levels));
            return;
        }
        ApiClient.getAppConfig(new NetCallBack<AppConfigResponse>(activity) {
            @Override
            public void onResponse(AppConfigResponse data, String successMsg, int flag) {
                if (data.resp != null && data.resp.location != null && !CommonUtils.isEmpty(data.resp.location.newSellerFilter)) {
                    callback.onLoaded(cut(data.resp.location.newSellerFilter, levels));
                } else {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onError(AppConfigResponse data, String successMsg, int flag) {
                callback.onLoadFailed();
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onLoadFailed();
            }
        });
    }

    /**
     * Copies of the items with at most levels - 1 levels below them.
     */
    private static List<LocationItem> cut(List<LocationItem> items, int levels) {
        List<LocationItem> result = new ArrayList<>();
        for (LocationItem item : items) {
            LocationItem copy = new LocationItem(item.level, item.locationId, item.locationName, item.pLocationId);
            if (item.locationList != null && levels > 1) {
                copy.locationList = cut(item.locationList, levels - 1);
            }
            result.add(copy);
        }
        return result;
    }
}
