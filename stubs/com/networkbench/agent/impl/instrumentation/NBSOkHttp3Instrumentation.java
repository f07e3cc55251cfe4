// Stand-in for the Tingyun APM SDK (not served): tracing calls do nothing but still do what they wrap.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Traced OkHttp calls: returns the client's own call. */
public class NBSOkHttp3Instrumentation {

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
