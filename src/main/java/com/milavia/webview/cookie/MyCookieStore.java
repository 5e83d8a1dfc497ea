/*
 * Keeps an in-memory list of HttpCookie objects in one process-wide instance. When asked, it
 * writes each cookie into the X5 CookieManager for a given URL and then persists them with the
 * call suited to the API level. Cookies queued with the add and set methods reach the web engine
 * only when syncCookies2WebView runs, so they must be added before the sync that precedes a load.
 */
package com.milavia.webview.cookie;

import android.os.Build;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class MyCookieStore {

    private List<HttpCookie> cookieList = new ArrayList<HttpCookie>();
    /**
     * Marked volatile so that the double-checked creation in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile MyCookieStore cookieStore = null;

    //构造方法
    private MyCookieStore() {
        // Runs once, on the first getInstance call, so cookie acceptance is switched on before
        // anything is synced.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public static MyCookieStore getInstance() {
        if (cookieStore == null) {
            synchronized (MyCookieStore.class) {
                if (cookieStore == null) {
                    cookieStore = new MyCookieStore();
                }
            }
        }
        return cookieStore;
    }

    /**
     * The domain is set to an empty string, so the sync writes this cookie with an empty domain
     * attribute.
     */
    public void addCookie(String name, String value) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setDomain("");
        this.addCookie(cookie);
    }

    public void addCookie(String name, String value, String domain) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setDomain(domain);
        this.addCookie(cookie);
    }

    public void addCookie(HttpCookie cookie) {
        // Duplicates are kept, so a name added twice is written twice, in insertion order, during
        // a sync.
        cookieList.add(cookie);
    }

    public void addCookies(List<HttpCookie> cookies) {
        cookieList.addAll(cookies);
    }

    public void setCookies(List<HttpCookie> cookies) {
        cookieList.clear();
        cookieList.addAll(cookies);
    }

    public void syncCookies2WebView(WebView webView, String url) {
       if (cookieList == null || cookieList.isEmpty()) {
          return;
       }

       for (HttpCookie cookie : cookieList) {
          // For example, name "sid", value "42", domain "d" and path "/" produce
          // "sid=42;domain=d;path=/".
          String value = String.format("%s=%s;domain=%s;path=%s", cookie.getName(), cookie.getValue(), cookie.getDomain(), cookie.getPath());
          CookieManager.getInstance().setCookie(url, value);
       }

      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
         CookieSyncManager.getInstance().sync();
      } else {
         flush();
      }
    }

    /**
     * Clears only the engine's cookies and leaves cookieList untouched, so the next sync writes
     * those entries back.
     */
    public final void removeAllSessionCookie() {
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
    }

    public void flush() {
        CookieManager.getInstance().flush();
    }

}
