/*
 * Builds one shared OkHttpClient lazily on the first getClient call and returns that same instance
 * to every later caller, with ResponseErrorHandler added as an interceptor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the current network layer, built on first use.
 */
public class HttpClientProvider {

    private static OkHttpClient client;

    /**
     * Synchronized so that two first calls can't each build a client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new ResponseErrorHandler())
                    .build();
        }
        return client;
    }
}
