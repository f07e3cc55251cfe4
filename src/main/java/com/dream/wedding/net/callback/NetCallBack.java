package com.dream.wedding.net.callback;

import okhttp3.Call;

import unnamed.ToastUtil;

public abstract class NetCallBack<T> {

    private RequestManager manager;


    public NetCallBack() {
    }

    public NetCallBack(RequestManager manager) {
        this.manager = manager;
    }

    public boolean isAvailable() {

        // Without a manager the callback always counts as available; with one, the manager
        // decides.
        return manager != null ? manager.isAvailable() : true;
    }


    public abstract void onFailure(Throwable error);

    public abstract void onResponse(T data, String successMsg, int flag);

    /**
     * By default this only toasts the message; data and flag are ignored.
     */
    public void onError(T data, String successMsg, int flag) {

        ToastUtil.showMessageShort(successMsg);
    }

    public void onPreLoaded(String key, T data) {

    }

    public void onNoNetwork() {
    }

    /**
     * Stops the request at once when its results are no longer wanted (the manager reports the
     * screen as gone); otherwise it runs on.
     */
    public void cancel(Call call) {
        if (call != null && !isAvailable()) {
            call.cancel();
        }
    }
}
