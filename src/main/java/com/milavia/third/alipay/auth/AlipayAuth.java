package com.milavia.third.alipay.auth;

import android.app.Activity;

import com.milavia.third.alipay.AliPaySingle;
import com.milavia.third.auth.OnAuthListener;

/**
 * Static entry point that forwards to the shared AliPaySingle, creating it from this activity if
 * needed.
 */
public class AlipayAuth {


    /**
     * 支付宝登录
     *
     * @param activity    Activity对象
     * @param authInfo    用于登录的数据
     * @param authListener 支付宝登录结果处理接口
     */
    public static void auth(Activity activity, String authInfo, OnAuthListener<AuthResult> authListener){
        AliPaySingle.getInstance(activity).auth(activity, authInfo, authListener);
    }
}
