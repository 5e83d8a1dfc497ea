// Stand-in for the DingXiang captcha SDK (not served here): its events come from a captcha service that cannot be had.
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS, DXCAPTCHA_FAIL
}
