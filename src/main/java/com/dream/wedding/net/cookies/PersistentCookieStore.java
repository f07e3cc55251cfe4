/*
 * Keeps a map from host to cookie list, filled once in the constructor from the preferences file.
 * Every add rewrites that host's whole entry, while reads use only the map. add and get are
 * synchronized on the store.
 */
package com.dream.wedding.net.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by host, kept in the SharedPreferences file "cookie_prefs" (one entry per host, the
 * Set-Cookie texts joined by newlines) so they outlive the process. Expired cookies are dropped.
 */
public class PersistentCookieStore {

    private final SharedPreferences prefs;
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_prefs", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            List<Cookie> list = new ArrayList<>();
            // Saved entries hold only a host, so each is rebuilt as an http root url, which
            // Cookie.parse needs to read the saved texts back.
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
            if (url != null && entry.getValue() instanceof String) {
                for (String line : ((String) entry.getValue()).split("\n")) {
                    Cookie cookie = Cookie.parse(url, line);
                    if (cookie != null) {
                        list.add(cookie);
                    }
                }
            }
            // A host whose entry is not text, or has no line that parses, still gets an empty
            // list.
            cookies.put(entry.getKey(), list);
        }
    }

    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = cookies.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            cookies.put(url.host(), list);
        }
        for (Cookie cookie : newCookies) {
            // Walking backwards lets removal by index skip nothing; any stored cookie with the
            // same name is replaced, whatever its domain or path.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).name().equals(cookie.name())) {
                    list.remove(i);
                }
            }
            list.add(cookie);
        }
        // apply writes the file in the background, so the map is ahead of the file for a moment.
        save(url.host(), list);
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> list = cookies.get(url.host());
        List<Cookie> valid = new ArrayList<>();
        if (list != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : list) {
                // Expired cookies are only skipped here; they stay in the map and the file until a
                // cookie of the same name replaces them.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    valid.add(cookie);
                }
            }
        }
        return valid;
    }

    private void save(String host, List<Cookie> list) {
        StringBuilder text = new StringBuilder();
        for (Cookie cookie : list) {
            // Newlines go only between cookies, matching the split in the constructor.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(cookie.toString());
        }
        prefs.edit().putString(host, text.toString()).apply();
    }
}
