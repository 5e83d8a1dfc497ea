// Stand-in for the Alipay share SDK (not served here): there is no Alipay app, so nothing is sent.
package com.alipay.share.sdk.openapi;

public class BaseReq {
    public String transaction;
}
