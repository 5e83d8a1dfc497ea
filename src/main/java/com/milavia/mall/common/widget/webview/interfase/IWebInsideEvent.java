/*
 * Requests the web page side makes of its host container: closing, setting the header theme from a
 * string, resizing the web view, and calling JavaScript with a result callback.
 */
package com.milavia.mall.common.widget.webview.interfase;

import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.ValueCallback;

public interface IWebInsideEvent {

    /**
     * 关闭 返回 上一个界面
     */
    void close();

    /**
     * Web 设置标题栏主题
     */
    void setHeadTheme(String params);

    /**
     * 设置Web高度
     */
    void setWebHeight(int height);


    /*
     * 加载 js
     */
    void loadJavaScript(ValueCallback<String> callback, final String callName, String... params);


    /**
     * Returns the view that holds the web content.
     */
    View getContentView();

    Context getContext();

}
