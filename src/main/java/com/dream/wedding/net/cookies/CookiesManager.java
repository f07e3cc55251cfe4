/*
 * Passes OkHttp's cookie calls to the store: cookies from each response are stored under the url's
 * host, and each request gets the store's unexpired cookies that match its url.
 */
package com.dream.wedding.net.cookies;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar backed by a {@link PersistentCookieStore}.
 */
public class CookiesManager implements CookieJar {

    private final PersistentCookieStore store;

    public CookiesManager(PersistentCookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list skips the store, so nothing is written to disk.
        if (cookies != null && !cookies.isEmpty()) {
            store.add(url, cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.get(url);
    }
}
