/*
 * Persists OkHttp cookies in a private SharedPreferences file, with one entry per domain and name
 * that holds the response url and the cookie's text, separated by a newline. saveCookie writes or
 * removes entries in a single apply(). loadCookie rebuilds every entry through getAllCookie and
 * keeps those that match the request url.
 */
package com.milavia.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 用 SharedPreferences 保存 cookie，key 为 host 加 cookie 名
 */
public class SPCookieStore {
    private static final String COOKIE_PREFS = "okhttp_cookie";
    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    public void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // With domain and name as the key, a new cookie of the same name and domain replaces
            // the stored one whatever its path.
            String key = cookie.domain() + "|" + cookie.name();
            // An already expired cookie, as servers send to delete one, removes the stored entry
            // instead of being stored.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                // The url is stored alongside the cookie because Cookie.parse needs it to rebuild
                // the domain and path defaults.
                editor.putString(key, url.toString() + "\n" + cookie.toString());
            }
        }
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a following loadCookie already sees the new entries.
        editor.apply();
    }

    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : getAllCookie()) {
            // Cookie.matches checks the domain, path and secure flag against the request url.
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public List<Cookie> getAllCookie() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : preferences.getAll().values()) {
            // The value is split at the first newline only; an entry without a newline yields no
            // url and is skipped, as is one whose url or cookie fails to parse.
            String[] parts = String.valueOf(value).split("\n", 2);
            HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
            Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
            // Expired cookies are filtered out on read but stay in storage.
            if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
