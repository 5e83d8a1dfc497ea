/*
 * Static entry point that routes payment and authorization requests to per-provider helpers
 * according to an AppTypeHelper.AppType value. Call init with the Application first. The host
 * activity must forward onNewIntent and onActivityResult here so Weibo share results and Tencent
 * share or auth results reach their listeners. onDestroy tears down every provider singleton that
 * exists, using the non-creating getters so absent ones are skipped.
 */
package com.milavia.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.milavia.third.alipay.AliPaySingle;
import com.milavia.third.alipay.auth.AlipayAuth;
import com.milavia.third.alipay.pay.AliPay;
import com.milavia.third.auth.AuthInfo;
import com.milavia.third.auth.OnAuthListener;
import com.milavia.third.jiguang.login.JiGuangLogin;
import com.milavia.third.jiguang.push.JiGuangPush;
import com.milavia.third.pay.OnPayListener;
import com.milavia.third.pay.PayInfo;
import com.milavia.third.qq.TencentSingle;
import com.milavia.third.qq.auth.QQAuth;
import com.milavia.third.unionpay.UnionPaySingle;
import com.milavia.third.wechat.WeChatSingle;
import com.milavia.third.wechat.auth.WeChatAuth;
import com.milavia.third.wechat.pay.WeChatPay;
import com.milavia.third.weibo.WeiBoSingle;
import com.milavia.third.weibo.auth.WeiBoAuth;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ThirdAppHelper {

    /**
     * Debug mode is switched off before the verification SDK is initialized with the application
     * context.
     */
    public static void init(Application application) {
        JVerificationInterface.setDebugMode(false);
        JVerificationInterface.init(application);
    }

    /**
     * 支付
     *
     * @param activity     上下文
     * @param appType      支付类型
     * @param payInfo      支付所需信息
     * @param onPayListener 支付回调
     */
    public static void pay(Activity activity, AppTypeHelper.AppType appType, PayInfo payInfo, OnPayListener onPayListener) {
        // The type is recorded in the shared AppTypeHelper before dispatch, so it is stored even
        // for QQ or WEIBO, which reach the default branch and do nothing, never calling
        // onPayListener. A null appType throws NullPointerException at the switch.
        AppTypeHelper.getInstance().setAppType(appType);
        switch (appType) {
            case ALIPAY:
                AliPay.pay(activity, payInfo, onPayListener);
                break;
            case WECHAT:
                WeChatPay.pay(activity, payInfo, onPayListener);
                break;
            case UNIONPAY:
                UnionPaySingle.getInstance().pay(activity, payInfo, onPayListener);
                break;
            case UNIONSEPAY:
                UnionPaySingle.getInstance().sePay(activity, payInfo, onPayListener);
                break;
            default:
                break;
        }
    }

    /**
     * 授权
     *
     * @param activity     上下文
     * @param appType      授权类型
     * @param authInfo     授权所需信息
     * @param onAuthListener 授权回调
     */
    public static void auth(Activity activity, AppTypeHelper.AppType appType, AuthInfo authInfo, OnAuthListener onAuthListener) {
        // Unlike pay, auth does not record the type. Only the ALIPAY branch reads authInfo, so
        // authInfo may be null for the other types. The UNIONPAY and UNIONSEPAY types fall to the
        // default branch and never call onAuthListener.
        switch (appType) {
            case ALIPAY:
                AlipayAuth.auth(activity, authInfo.getAliPayInfo(), onAuthListener);
                break;
            case WECHAT:
                WeChatAuth.auth(activity, onAuthListener);
                break;
            case QQ:
                QQAuth.auth(activity, onAuthListener);
                break;
            case WEIBO:
                WeiBoAuth.auth(activity, onAuthListener);
                break;
            default:
                break;
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // Every new intent is handed to the Weibo share handler. getInstance(activity) may create
        // the WeiBoSingle here. Each callback looks up the listener afresh and skips it when it is
        // unset.
        WeiBoSingle.getInstance(activity).getShareHandler().doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                if (WeiBoSingle.getInstance(activity).getOnShareListener() != null) {
                    WeiBoSingle.getInstance(activity).getOnShareListener().onSuccess(300);
                }
            }

            @Override
            public void onWbShareCancel() {
                if (WeiBoSingle.getInstance(activity).getOnShareListener() != null) {
                    WeiBoSingle.getInstance(activity).getOnShareListener().onCancel();
                }
            }

            @Override
            public void onWbShareFail() {
                if (WeiBoSingle.getInstance(activity).getOnShareListener() != null) {
                    // Failure is reported with an empty message because this callback supplies no
                    // error detail.
                    WeiBoSingle.getInstance(activity).getOnShareListener().onFail("");
                }
            }
        });
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only request codes 10103 and 10104 with RESULT_OK go to Tencent.handleResultData. On
        // completion the code passed to the share listener depends on the request: 10103 gives
        // onSuccess(200), and 10104 gives onSuccess(201).
        if ((requestCode == 10103 || requestCode == 10104) && resultCode == Activity.RESULT_OK) {
            Tencent.handleResultData(data, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (TencentSingle.getInstance(activity).getOnShareListener() != null) {
                        TencentSingle.getInstance(activity).getOnShareListener().onSuccess(requestCode == 10103 ? 200 : 201);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (TencentSingle.getInstance(activity).getOnShareListener() != null) {
                        TencentSingle.getInstance(activity).getOnShareListener().onFail(uiError.errorMessage);
                    }
                }

                @Override
                public void onCancel() {
                    if (TencentSingle.getInstance(activity) != null
                            && TencentSingle.getInstance(activity).getOnShareListener() != null) {
                        TencentSingle.getInstance(activity).getOnShareListener().onCancel();
                    }
                }
            });
        }
        // This runs whether or not the branch above ran. When a Tencent singleton already exists,
        // the result is forwarded with that singleton's own stored auth listener.
        if (TencentSingle.getTencentSingle() != null) {
            TencentSingle.getTencentSingle().onActivityResult(requestCode, resultCode, data, TencentSingle.getTencentSingle().getOnAuthListener());
        }
        // The Weibo auth callback receives every result too, but only when a WeiBoSingle was
        // created earlier.
        if (WeiBoSingle.getWeiBoSingle() != null) {
            WeiBoSingle.getWeiBoSingle().onWeiboAuthCallBack(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Each provider's destroy is called only when its singleton exists. AppTypeHelper is cleared
     * last, so the stored pay type survives until every provider has been torn down.
     */
    public static void onDestroy() {
        if (WeChatSingle.getWeChatSingle() != null) {
            WeChatSingle.getWeChatSingle().destroy();
        }
        if (TencentSingle.getTencentSingle() != null) {
            TencentSingle.getTencentSingle().destroy();
        }
        if (WeiBoSingle.getWeiBoSingle() != null) {
            WeiBoSingle.getWeiBoSingle().destroy();
        }
        if (AliPaySingle.getAliPaySingle() != null) {
            AliPaySingle.getAliPaySingle().destroy();
        }
        if (JiGuangLogin.getJiGuangLogin() != null) {
            JiGuangLogin.getJiGuangLogin().destroy();
        }
        if (JiGuangPush.getJiGuangPush() != null) {
            JiGuangPush.getJiGuangPush().destroy();
        }
        if (AppTypeHelper.getAppTypeHelper() != null) {
            AppTypeHelper.getAppTypeHelper().destroy();
        }
    }
}
