/*
 * getInstance creates the one receiver and registers it on the application for connectivity
 * broadcasts the first time it is called. Each broadcast reads the active network and compares its
 * connected status with the stored one. Only on a change does it call a snapshot of the listeners.
 * A quality level of 0 is passed every time.
 */
package com.dream.wedding.net.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dream.wedding.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcast (registered on the application on first use) and tells each
 * listener the network type, the new and old status (1 connected, 0 not), a quality level and how
 * many times the connection has come back since the app started.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetworkListener {
        void onNetworkChange(int type, int status, int oldStatus, int netQualityLevel, int retryCount);
    }

    private static NetworkChangeReceiver instance;

    private final List<NetworkListener> listeners = new ArrayList<>();
    /**
     * -1 means no broadcast seen yet, so the first one always counts as a change and reaches
     * listeners with oldStatus -1.
     */
    private int status = -1;
    private int retryCount;

    public static synchronized NetworkChangeReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkChangeReceiver();
            BaseApplication.getInstance().registerReceiver(instance,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

    public synchronized void addListener(NetworkListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener is called once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // -1 when there is no active network.
        int type = info == null ? -1 : info.getType();
        int newStatus = info != null && info.isConnected() ? 1 : 0;
        int oldStatus = status;
        // The stored status is updated before the comparison's early return, so a repeat of the
        // same status is dropped.
        status = newStatus;
        if (oldStatus == newStatus) {
            return;
        }
        // Only a move from 0 to 1 counts: the first connection after -1 does not, so connected,
        // lost, connected gives 1.
        if (oldStatus == 0 && newStatus == 1) {
            retryCount++;
        }
        List<NetworkListener> copy;
        // Copying under the lock lets a listener add or remove listeners from its callback without
        // breaking the loop, and the lock is not held while listeners run.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkListener listener : copy) {
            listener.onNetworkChange(type, newStatus, oldStatus, 0, retryCount);
        }
    }
}
