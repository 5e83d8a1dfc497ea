/*
 * Callback contract that lets a chrome client reach its host Activity, Context and WebView and
 * hand on JavaScript alert and confirm dialogs, load progress and page titles.
 */
package com.milavia.webview.interfase;

import android.app.Activity;
import android.content.Context;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

public interface ChromeClientEvent {
    Activity getActivity();
    Context getContext();
    WebView getWebView();
    boolean onJsAlert(WebView view, String url, String message, JsResult result);
    boolean onJsConfirm(WebView view, String url, String message, JsResult result);
    void onProgressChanged(WebView view, int newProgress);
    void onReceivedTitle(WebView view, String title);
}
