/*
 * Lazily creates one process-wide OkHttp client with a cookie jar and fixed timeouts, using
 * double-checked locking so concurrent first callers build it only once.
 */
package com.dream.wedding.net.request;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.net.cookies.CookiesManager;
import com.dream.wedding.net.cookies.PersistentCookieStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyHttpClient {
    private static OkHttpClient mClient;

    public static OkHttpClient get() {
        if (mClient == null) {
            synchronized (MyHttpClient.class) {
                if (mClient == null) {
                    // init
                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                    // Cookies go through a store built on the application context and are shared
                    // by every request sent with this client.
                    okHttpClientBuilder.cookieJar(new CookiesManager(new PersistentCookieStore(BaseApplication.getInstance())));
                    okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);//设置超时时间
                    okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);//设置读取超时时间
                    okHttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);//设置写的超时时间
                    mClient = okHttpClientBuilder.build();
                }
            }
        }
        return mClient;
    }

}
