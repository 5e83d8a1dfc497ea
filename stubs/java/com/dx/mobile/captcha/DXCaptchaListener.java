// Stand-in for the DingXiang captcha SDK (not served here): its events come from a captcha service that cannot be had.
package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> msg);
}
