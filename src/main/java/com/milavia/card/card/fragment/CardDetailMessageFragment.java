/*
 * Shows web content for the card detail screen inside a fragment that wraps one MyWebView. The
 * view is looked up in initViews, and the host then calls one of the loadUrl methods to show a
 * page. The fragment's resume, pause, destroy and activity-result events are passed on to the web
 * view. goBack lets the host step back through page history before leaving the screen. The
 * fragment registers itself for page events, but all four callbacks are empty.
 */
package com.milavia.card.card.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.milavia.card.card.R;
import com.milavia.mall.common.base.BaseFragment;
import com.milavia.mall.common.widget.webview.MyWebView;
import com.milavia.webview.interfase.WebViewEvent;
import com.tencent.smtt.sdk.WebView;

/**
 * 名片详情-子fragment-网页内容
 */
public class CardDetailMessageFragment extends BaseFragment implements WebViewEvent {

    /**
     * Set in initViews and cleared in onDestroy, so every use below checks it for null.
     */
    private MyWebView mWebView;


    public static CardDetailMessageFragment newInstance() {
        return new CardDetailMessageFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.card_detail_fragment_message_layout;
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mWebView = view.findViewById(R.id.card_detail_message_webview);
        mWebView.setVideoConfig(false, false, 1);
        // Routes page start, finish, progress and title events to the empty callbacks at the end
        // of this class.
        mWebView.setWebViewEvent(this);
    }


    /**
     * Does nothing if it is called before initViews, after onDestroy, or with a null or empty url.
     */
    public void loadUrl(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }


    public void loadUrl(String url, boolean dynamicHeight) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            // The height mode is set before loading, so it already applies when this page is laid
            // out.
            mWebView.setDynamicHeight(dynamicHeight);
            mWebView.loadUrl(url);
        }
    }


    /**
     * Returns true only when the web view had history and went back one step; false tells the
     * caller that nothing was consumed.
     */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }


    @Override
    public void onDestroy() {
        // Teardown runs in order: stop loading, detach child views, destroy, then drop the
        // reference so later calls do nothing. Any throwable is printed and swallowed, and finally
        // makes sure the superclass destroy still runs.
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reaches the web view after the superclass has handled it.
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    //------------ Web ---------------//

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
    }

}
