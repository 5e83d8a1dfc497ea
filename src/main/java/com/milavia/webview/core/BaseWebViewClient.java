/*
 * Wraps the X5 WebViewClient so that page start, page finish, load errors and link navigation are
 * passed to a WebViewClientEvent, which BaseWebView supplies as itself. In each callback the base
 * behaviour runs first and the event is notified afterwards. Every requested resource URL is
 * logged at debug level, while the loading itself is left to the engine.
 */
package com.milavia.webview.core;

import android.graphics.Bitmap;
import android.util.Log;

import com.milavia.webview.interfase.WebViewClientEvent;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewClient extends WebViewClient {


    private WebViewClientEvent webViewClientEvent;

    public BaseWebViewClient(WebViewClientEvent event) {
        webViewClientEvent = event;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // The event may be null, in which case only the base handling happens.
        if (webViewClientEvent != null) {
            webViewClientEvent.onPageStarted(webView, s, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (webViewClientEvent != null) {
            webViewClientEvent.onPageFinished(webView, s);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // The event decides whether the engine loads the URL, and true means the event has already
        // handled it.
        if (webViewClientEvent != null) {
            return webViewClientEvent.shouldOverrideUrlLoading(webView, s);
        } else {
            // With no event, the URL is loaded in the same view, and returning true keeps the
            // engine from loading it a second time.
            webView.loadUrl(s);
            return true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        Log.d(BaseWebViewClient.class.getSimpleName(),"url:"+s);
        // Returns the engine's default result, so no response is substituted.
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (webViewClientEvent != null) {
            webViewClientEvent.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 默认处理会取消加载，不信任有问题的证书
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
}
