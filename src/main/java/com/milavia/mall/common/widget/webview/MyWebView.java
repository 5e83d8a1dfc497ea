/*
 * Extends the base web view with the app's login state and a JavaScript bridge. Before each load
 * it copies the app's stored HTTP cookies into the web cookie store and appends the account token
 * to the URL. onViewCreated registers a WebJsImpl bridge, which calls back into this class through
 * IWebInsideEvent to close the page, set the header theme and set the page height. It also
 * installs long-press image saving and in-view navigation. Header-theme and scroll events are
 * passed on to the IWebExternalEvent set by the host, if there is one.
 */
package com.milavia.mall.common.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.impl.device.DeviceServiceImpl;
import com.milavia.mall.common.widget.webview.impl.WebJsImpl;
import com.milavia.mall.common.widget.webview.impl.WebLoadEventImpl;
import com.milavia.mall.common.widget.webview.impl.WebLongClickSaveImageImpl;
import com.milavia.mall.common.widget.webview.interfase.IWebExternalEvent;
import com.milavia.mall.common.widget.webview.interfase.IWebInsideEvent;
import com.milavia.network.cookie.SPCookieStore;
import com.milavia.webview.cookie.MyCookieStore;
import com.milavia.webview.core.BaseWebView;
import com.tencent.smtt.sdk.ValueCallback;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class MyWebView extends BaseWebView implements IWebInsideEvent {

    /**
     * When false, which is the default, height requests from the page are logged and ignored in
     * setWebHeight.
     */
    private boolean                mDynamicHeight;
    private IWebExternalEvent      webExternalEvent;
    /**
     * Filled with the current token under the key "token" on every loadUrl.
     */
    private Map<String, String> mRequestHeader;

    public MyWebView(Context context) {
        super(context);
        mDynamicHeight = false;
        mRequestHeader = new HashMap<>();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDynamicHeight = false;
        mRequestHeader = new HashMap<>();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDynamicHeight = false;
        mRequestHeader = new HashMap<>();
    }

    private void syncCookies(Context context) {
        // Session cookies are removed first. If the stored list is empty, the web store is left
        // with no session cookies rather than stale ones.
        MyCookieStore.getInstance().removeAllSessionCookie();
        List<Cookie> cookieList = new SPCookieStore(context).getAllCookie();
        if (cookieList == null || cookieList.isEmpty()) {
            return;
        }
        List<HttpCookie> siteCookies = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        // 遍历原先的cookie
        stringBuilder.append("同步Cookie到网页: ");
        for(Cookie cookie : cookieList) {
            String domainName = cookie.domain();
            String cookieName = cookie.name();
            String cookieValue = cookie.value();
            // Each okhttp cookie is rebuilt as an HttpCookie that keeps only its name, value,
            // domain and path.
            HttpCookie httpCookie = new HttpCookie(cookieName, cookieValue);
            httpCookie.setDomain(domainName);
            httpCookie.setPath(cookie.path());
            siteCookies.add(httpCookie);
            stringBuilder.append(cookieName).append("=").append(cookieValue)
                    .append(" ; ");
        }
        MyCookieStore.getInstance().setCookies(siteCookies);
    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The local cookie store is filled before syncCookies2WebView runs for this URL, and both
        // steps happen before the request is made.
        syncCookies(getContext());
        super.syncCookies2WebView(url);
        // formatUrl adds the token unless the URL already contains "token". The log line shows the
        // URL as it was passed in, without the added token.
        String realUrl = WebViewHelper.formatUrl(url);
        MLog.d("加载网页地址：" + url);
        mRequestHeader.put("token", AccountServiceImpl.getInstance().getToken());
        super.loadUrl(realUrl);
    }

    public void setWebExternalEvent(IWebExternalEvent webExternalEvent) {
        this.webExternalEvent = webExternalEvent;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        WebJsImpl webJs = new WebJsImpl();
        webJs.setWebView(this);
        // Page scripts reach the bridge under WebViewHelper.JS_BRIDGE_NAME. setWebView runs first,
        // so bridge calls can always call back into this view.
        this.addJavascriptInterface(webJs, WebViewHelper.JS_BRIDGE_NAME);
        super.setOnLongClickListener(new WebLongClickSaveImageImpl(this));
        super.setWebViewLoadEvent(new WebLoadEventImpl());
        super.setVideoConfig(false, false, 1);
        // Appends a fixed suffix to the default agent, giving "<default agent> Browser(Android
        // 90)".
        this.getSettings().setUserAgentString(String.format("%s Browser(Android %s)", this.getSettings().getUserAgentString(), String.valueOf(90)));
    }

    @Override
    public void loadJavaScript(ValueCallback<String> valueCallback, String method, String... params) {
        super.loadJavaScript(valueCallback, method, params);
    }

    public void setDynamicHeight(boolean dynamicHeight) {
        this.mDynamicHeight = dynamicHeight;
    }

    @Override
    public void close() {
        if (getContext() instanceof Activity) {
            // Bridge calls arrive off the main thread, so finishing the activity is posted to the
            // view. When the view is hosted in a non-Activity context, close does nothing.
            post(() -> ((Activity)getContext()).finish());
        }
    }

    @Override
    public void setHeadTheme(String color) {
        if (webExternalEvent != null) {
            // Maps the page's string to a boolean. Only "1" gives true; null or any other value
            // gives false.
            post(() -> webExternalEvent.setHeadTheme("1".equals(color)));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (webExternalEvent != null) {
            webExternalEvent.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 设置WEB高度
     * @param height 高度
     */
    @Override
    public void setWebHeight(int height) {
        MLog.d("设置Web高度：" + height);
        if (!mDynamicHeight) {
            return;
        }
        // The width is forced to the screen width and the height to the page's value. For example,
        // a request of 1200 on a 1080-wide screen gives 1080 by 1200. New LayoutParams are created
        // only when the view has none yet.
        int screenWidth = DeviceServiceImpl.newInstance().getScreenWidth();
        ViewGroup.LayoutParams layoutParams = super.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(screenWidth, height);
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = height;
        }
        super.setLayoutParams(layoutParams);
    }

    @Override
    public View getContentView() {
        return this;
    }
}
