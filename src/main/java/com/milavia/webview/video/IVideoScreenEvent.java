/*
 * Contract for showing a web page's full-screen video view in an Activity and removing it again.
 */
package com.milavia.webview.video;

import android.app.Activity;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public interface IVideoScreenEvent {
    void onShowCustomView(Activity appCompatActivity, View moiveView, IX5WebChromeClient.CustomViewCallback callback);
    void onHideCustomView(Activity appCompatActivity);
}
