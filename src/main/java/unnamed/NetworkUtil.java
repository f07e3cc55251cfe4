/*
 * Reports whether the active network is an available Wi-Fi connection, using the
 * ConnectivityManager's active NetworkInfo.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */

public class NetworkUtil {

    /**
     * Wi-Fi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo activeNetwork = NetworkUtil.getActiveNetwork(context);
        // A null active network, as when none is connected, yields false.
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = mgr.getActiveNetworkInfo();
        return activeNetworkInfo;
    }

}
