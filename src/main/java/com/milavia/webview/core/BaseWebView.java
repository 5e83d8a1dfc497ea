/*
 * An X5 WebView that sets up its settings once at construction and acts as the event sink for its
 * own BaseWebViewClient and BaseChromeClient, both of which are built with this view. Callbacks
 * from those clients come back here, update the isLoading flag and are passed on to an optional
 * WebViewEvent. Decisions about loading URLs go to an optional WebViewLoadEvent. The view also
 * syncs stored cookies before a reload, runs JavaScript on the UI thread with a result callback,
 * applies X5 video options and routes the host's file chooser results to the chrome client.
 */
package com.milavia.webview.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.milavia.webview.cookie.MyCookieStore;
import com.milavia.webview.interfase.ChromeClientEvent;
import com.milavia.webview.interfase.WebViewClientEvent;
import com.milavia.webview.interfase.WebViewEvent;
import com.milavia.webview.interfase.WebViewLoadEvent;
import com.milavia.webview.util.IntentUtils;
import com.milavia.webview.util.StringUtils;
import com.milavia.webview.util.WebLog;
import com.milavia.webview.video.VideoScreenImpl;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

public class BaseWebView extends WebView implements WebViewClientEvent, ChromeClientEvent {

    /**
     * Optional listener for page start, page finish, title and progress; these calls are skipped
     * while it is null.
     */
    private WebViewEvent webViewEvent;
    /**
     * Optional URL loading policy; when it is null, every link is loaded in this view.
     */
    private WebViewLoadEvent webViewLoadEvent;
    /**
     * Kept so that onActivityResult can return chooser results to the same client that holds the
     * pending upload callbacks.
     */
    private BaseChromeClient mChromeClient;
    private boolean isLoading = false;

    public BaseWebView(Context context) {
        super(context);
        initViews(context);
    }

    public BaseWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public BaseWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }


    private void initViews(Context context) {
        // Both clients receive this view as their event interface, so their callbacks arrive at
        // the overrides below.
        setWebViewClient(new BaseWebViewClient(this));
        mChromeClient = new BaseChromeClient(this);
        // Full-screen video handling is attached before the chrome client is installed.
        mChromeClient.setVideoScreenEvent(new VideoScreenImpl());
        setWebChromeClient(mChromeClient);
        initWebSetting();

        // onViewCreated is public and called from the constructor, so a subclass override runs
        // before that subclass's own field initializers have executed.
        this.onViewCreated();
        isLoading = false;
    }


    private void initWebSetting() {

        setVerticalScrollBarEnabled(false); //设置垂直滚动条不可见
        setHorizontalScrollBarEnabled(false);//设置水平滚动条不可见
        // Goes through getView(), the view the engine actually renders into.
        getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);//设置js可用
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//js可以弹出页面
        settings.setAllowFileAccess(true);//可访问文件
        settings.setLoadsImagesAutomatically(true);//加载图片
        settings.setBlockNetworkImage(false);

        // 支持内容重新布局 
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 支持缩放 
        settings.setSupportZoom(true);
        // 启用内置缩放装置 
        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);

        // 支持多窗口
        settings.setSupportMultipleWindows(true);
        // 启动应用缓存 
        settings.setAppCacheEnabled(true);
        // 设置此属性，可任意比例缩放 
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // 地理定位允许 
        settings.setGeolocationEnabled(true);

        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pages loaded from file URLs may not read other file URLs or other origins, even though
        // general file access is enabled.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie and mixed content settings exist only from Lollipop, so they are
            // applied only on those versions.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 这里直接写死最合适的大小,需要给具体的 每个手机尺寸做适配
        switch (getContext().getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_TV:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    public void onViewCreated() {
        // Resets the loading flag, and initViews clears it again after this call.
        isLoading = false;
    }


    public boolean isLoading() {
        // True between onPageStarted and onPageFinished.
        return isLoading;
    }

    @Override
    public void loadUrl(String s) {
        super.loadUrl(s);
    }

    public void setWebViewEvent(WebViewEvent webViewEvent) {
        this.webViewEvent = webViewEvent;
    }

    public void setWebViewLoadEvent(WebViewLoadEvent webViewLoadEvent) {
        this.webViewLoadEvent = webViewLoadEvent;
    }

    public void syncCookies2WebView(String url) {
        MyCookieStore.getInstance().syncCookies2WebView(this, url);
    }

    @Override
    public void reload() {
        // The stored cookies are written for the current URL first, so the reloaded request
        // carries them.
        syncCookies2WebView(getUrl());
        super.reload();
    }



    public void loadJavaScript(final ValueCallback<String> valueCallback, final String jsMethodName, final String... params) {
        // StringUtils turns the method name and params into a script string, and the result
        // reaches valueCallback only when that callback is non-null.
        String jsStr = StringUtils.formatJavaScriptName(jsMethodName, params);
        Log.e("张三",jsStr);
        loadJavaScript(jsStr, new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(s);
                }
            }
        });
    }

    private void loadJavaScript(final String javaScriptString, final android.webkit.ValueCallback<String> valueCallback) {
        // An empty script is dropped and its callback is never called.
        if (!TextUtils.isEmpty(javaScriptString)) {
            // Posted so that evaluateJavascript runs on the view's UI thread, whichever thread
            // called loadJavaScript.
            post(new Runnable() {
                @Override
                public void run() {

                    evaluateJavascript(javaScriptString, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (valueCallback != null) {
                                valueCallback.onReceiveValue(s);
                            }
                        }
                    });
                }
            });
        }
    }


    //**********WebViewClient*************

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        // The flag is set before forwarding, so a listener that reads isLoading sees the new
        // state.
        isLoading = true;
        if (webViewEvent != null) {
            webViewEvent.onPageStarted(webView, s, bitmap);
        }

    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        isLoading = false;
        if (webViewEvent != null) {
            webViewEvent.onPageFinished(webView, s);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        if (webViewLoadEvent != null) {
            // The load event's answer is returned unchanged.
            return webViewLoadEvent.shouldOverrideUrlLoading(webView, s);
        } else {
            // With no policy, the link is loaded in this view, and returning true stops the engine
            // from also handling it.
            webView.loadUrl(s);
            return true;
        }
    }

    @Override
    public Activity getActivity() {
        // Returns null when the context cannot be resolved to an Activity.
        Activity activity = IntentUtils.getActivity(getContext());
        if (activity == null)
            return null;
        WeakReference<Activity> referenceActivity = new WeakReference<>(activity);
        return referenceActivity.get();
    }


    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (webViewEvent != null) {
            webViewEvent.onReceivedTitle(webView, s);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if (webViewEvent != null) {
            webViewEvent.onProgressChanged(webView, i);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        return false;
    }


    /**
     * 大屏播放类型
     *
     * @param isStandardFullScreen 是否为标准全屏
     * @param supportLiteWnd       是否开启小窗
     * @param DefaultVideoScreen   页面播放方式
     */
    public void setVideoConfig(boolean isStandardFullScreen, boolean supportLiteWnd, int DefaultVideoScreen) {
        WebLog.log("标准全屏=" + isStandardFullScreen + ",开启小窗=" + supportLiteWnd + ",页面播放=" + DefaultVideoScreen);
        // The options are applied only when an X5 extension is available; otherwise the call only
        // logs.
        if (getX5WebViewExtension() != null) {
            Bundle bundle = new Bundle();
            //true代表标准全屏,false代表普通
            bundle.putBoolean("standardFullScreen", isStandardFullScreen);

            //true代表开启小窗,false代表不开启小窗
            bundle.putBoolean("supportLiteWnd", supportLiteWnd);

            bundle.putInt("DefaultVideoScreen", DefaultVideoScreen);
            getX5WebViewExtension().invokeMiscMethod("setVideoParams", bundle);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }




    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 2085, the chooser code used by BaseChromeClient,
        // delivers a result. Any cancel clears every pending chooser callback, and all other
        // result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2085 && mChromeClient != null) {
                mChromeClient.onReceiveValues(requestCode,resultCode,data);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (mChromeClient != null) {
                mChromeClient.cancelFilePathCallback();
            }
        }
    }
    
    public int getMeasureContentWidth() {
        // The horizontal scroll range is the pixel width of the laid-out content, and the vertical
        // range below is its height.
        return computeHorizontalScrollRange();
    }
    
    public int getMeasureContentHeight() {
        return computeVerticalScrollRange();
    }

    @Override
    public WebView getWebView() {
        // Gives the clients' callers the WebView they need, which is this view itself.
        return this;
    }
}
