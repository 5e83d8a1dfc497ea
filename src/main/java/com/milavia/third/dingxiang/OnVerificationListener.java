/*
 * Callback through which a passed captcha hands its token to the caller.
 */
package com.milavia.third.dingxiang;

public interface OnVerificationListener {
    /**
     * 验证成功回调
     */
    void afterVerification(String token);
}
