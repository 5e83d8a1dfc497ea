/*
 * Callback contract for navigation events: page start and finish, a load error for one request,
 * and whether a URL load is taken over instead of loading in the WebView.
 */
package com.milavia.webview.interfase;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

public interface WebViewClientEvent {
    void onPageFinished(WebView view, String url);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
