/*
 * Holds the data for one payment: an order number or a WeChat PayReq, depending on the constructor
 * used. The other field stays null until its setter is called.
 */
package com.milavia.third.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * <pre>
 *     @desc 支付实体类
 * </pre>
 */
public class PayInfo {
    private String orderNo;
    private PayReq payReq;

    public PayInfo(PayReq payReq) {
        this.payReq = payReq;
    }

    public PayInfo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayReq getPayReq() {
        return payReq;
    }

    public void setPayReq(PayReq payReq) {
        this.payReq = payReq;
    }
}
