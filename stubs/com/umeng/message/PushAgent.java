// Stand-in for the UMeng push SDK (not served by a usable artifact): no push channel; start reports do nothing.
package com.umeng.message;

import android.content.Context;

/** Push service of the app. */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Reports an app start to the push service. */
    public void onAppStart() {
    }
}
