/*
 * A dialog that hosts a WebView sized to a share of the screen width. init() stores the app id and
 * config and builds the content, so it must run before show(). onDestroy() drops the listener and
 * dismisses the dialog.
 */
package com.milavia.third.dingxiang;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dx.mobile.captcha.DXCaptchaListener;

import java.util.HashMap;

/**
 * 顶象滑块验证弹框：宽度为屏幕的 widthPercent%，内容是验证页面，结果经 DXCaptchaListener 回调
 */
public class CaptchaDialog extends Dialog {
    private DXCaptchaListener listener;
    private String appId;
    private HashMap<String, Object> config;

    public CaptchaDialog(Context context) {
        super(context);
    }

    public void setListener(DXCaptchaListener listener) {
        this.listener = listener;
    }

    public void init(String appId, HashMap<String, Object> config, int widthPercent) {
        this.appId = appId;
        this.config = config;
        // Multiplies before dividing so integer division loses as little as possible; e.g. 1080px
        // at 80 gives 864px.
        int width = getContext().getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
        FrameLayout content = new FrameLayout(getContext());
        content.addView(new WebView(getContext()), new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public void onDestroy() {
        listener = null;
        dismiss();
    }
}
