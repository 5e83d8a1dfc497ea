/*
 * Single callback that decides whether a URL load is handled outside the WebView.
 */
package com.milavia.webview.interfase;

import com.tencent.smtt.sdk.WebView;

public interface WebViewLoadEvent {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
