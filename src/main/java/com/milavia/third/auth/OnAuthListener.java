package com.milavia.third.auth;

import com.milavia.third.AppTypeHelper;

/**
 * AliPaySingle only calls onAuthSuccess and onAuthFail; it never calls onAuthCancel.
 */
public interface OnAuthListener<T> {

    /**
     * 授权成功的回调
     *
     * @param type
     * @param result
     */
     void onAuthSuccess(AppTypeHelper.AppType type,T result);

    /**
     * 授权失败的回调
     *
     * @param message
     */

    void onAuthFail(String message);

    /**
     * 授权取消的回调
     *
     * @param type
     */
     void onAuthCancel(AppTypeHelper.AppType type);
}
