/*
 * Callbacks from the web view to its host: header theme and scroll changes.
 */
package com.milavia.mall.common.widget.webview.interfase;

public interface IWebExternalEvent {

    /**
     * 设置标题栏主题
     */
    void setHeadTheme(boolean isWhite);

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
