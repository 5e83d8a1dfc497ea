/*
 * Callback contract for a page's lifecycle as one listener: load start and finish, progress
 * changes and the received title.
 */
package com.milavia.webview.interfase;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

public interface WebViewEvent {
    void onPageFinished(WebView view, String url);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onProgressChanged(WebView view, int newProgress);
    void onReceivedTitle(WebView view, String title);
}
