/*
 * Callbacks for a payment's start, success, failure with payment type and message, and cancel.
 */
package com.milavia.third.pay;

public interface OnPayListener {
    void onStartPay();

    void onPaySuccess();

    void onPayFail(String payType, String errMsg);

    void onPayCancel();
}
