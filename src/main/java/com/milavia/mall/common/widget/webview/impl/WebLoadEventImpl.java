/*
 * Keeps every link the page opens inside the same web view: the URL is loaded here, and returning
 * true stops the default handling.
 */
package com.milavia.mall.common.widget.webview.impl;

import com.milavia.webview.interfase.WebViewLoadEvent;
import com.tencent.smtt.sdk.WebView;

/**
 * 在当前WebView中继续加载跳转的地址
 */
public class WebLoadEventImpl implements WebViewLoadEvent {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
