/*
 * Reports a one-tap login's outcome: token on success, message on failure, account switch, or
 * close.
 */
package com.milavia.third.jiguang.login;

public interface OnOneKeyLoginListener {
    /**
     * 一键登录成功
     */
    void oneKeyLoginSuccess(String token);

    /**
     * 一键登录失败
     */
    void oneKeyLoginFailure(String message);

    /**
     * 更换其他登录方式
     */
    void oneKeyLoginChangeAccount();

    /**
     * 关闭一键登录
     */
    void oneKeyClose();
}
