/*
 * Singleton that starts payments by opening PaymentActivity with the order number. It keeps the
 * caller's OnPayListener in a static field so the result passed later to onActivityResult can be
 * reported. pay opens PaymentActivity at once. sePay first queries UPPayAssistEx.getSEPayInfo and
 * opens it, adding seType, only from the query's success callback. onActivityResult relies on pay
 * or sePay having stored a listener first.
 */
package com.milavia.third.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavia.third.pay.OnPayListener;
import com.milavia.third.pay.PayInfo;
import com.milavia.third.pay.PaymentActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

/**
 * 银联支付单例
 */
public class UnionPaySingle {

    private static UnionPaySingle mUnionPaySingle;
    /**
     * Static and overwritten by each pay or sePay call, so the result is always reported to the
     * listener of the most recent call.
     */
    private static OnPayListener mPayListener;

    public static UnionPaySingle getInstance() {
        // The lock is taken only while the instance is still null; the second check stops two
        // threads that both passed the first check from each creating an instance.
        if (mUnionPaySingle == null) {
            synchronized (UnionPaySingle.class) {
                if (mUnionPaySingle == null) {
                    mUnionPaySingle = new UnionPaySingle();
                }
            }
        }
        return mUnionPaySingle;
    }

    /**
     * 支付
     * @param activity
     * @param payInfo
     * @param mPayListener 支付回调监听
     */
    public void pay(final Activity activity, final PayInfo payInfo, final OnPayListener mPayListener) {

        // Stored before PaymentActivity is opened so that the listener is already set when the
        // result comes back through onActivityResult.
        UnionPaySingle.mPayListener = mPayListener;

        //支付开始监听
        mPayListener.onStartPay();

        Intent intent = new Intent(activity, PaymentActivity.class);
        // Only the order number from payInfo is sent; no other PayInfo field goes into the Intent.
        intent.putExtra("orderInfo", payInfo.getOrderNo());
        activity.startActivity(intent);

    }


    /**
     * 闪付支付
     * @param activity
     * @param payInfo
     * @param mPayListener 支付回调监听
     */
    public void sePay(final Activity activity, final PayInfo payInfo, final OnPayListener mPayListener) {
        UnionPaySingle.mPayListener = mPayListener;

        //支付开始监听
        mPayListener.onStartPay();

        getPayType(activity, payInfo);
    }


    /**
     * 判断是否安装急速支付
     *
     * @return
     */
    public boolean checkWalletInstalled(Activity activity) {
        return UPPayAssistEx.checkWalletInstalled(activity);
    }

    /**
     * requestCode and resultCode are not read; only the "pay_result" extra decides the callback.
     * "success" calls onPaySuccess; "fail" and "cancel" call onPayFail with that string and a
     * message. Any other value, an empty string or missing extras give no callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理银联手机支付控件返回的支付结果
        if (data == null || data.getExtras() == null) {
            return;
        }

        String str = data.getExtras().getString("pay_result");
        if (!TextUtils.isEmpty(str)) {
            if (TextUtils.equals(str, "success")) {
                mPayListener.onPaySuccess();
            } else if (TextUtils.equals(str, "fail")) {
                mPayListener.onPayFail(str, "支付失败!");
            } else if (TextUtils.equals(str, "cancel")) {
                mPayListener.onPayFail(str, "已取消支付!");
            }
        }
    }


    /**
     * 获取银联支付类型
     */
    private void getPayType(final Activity activity, final PayInfo payInfo) {
        // Opening PaymentActivity from onResult, rather than right after the query, means it
        // starts only once the query has returned a seType to add to the Intent.
        final UPQuerySEPayInfoCallback callback = new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String payType, String seType, int code, Bundle extra) {
                Intent intent = new Intent(activity, PaymentActivity.class);
                intent.putExtra("orderInfo", payInfo.getOrderNo());
                intent.putExtra("seType", seType);
                activity.startActivity(intent);
            }

            @Override
            public void onError(String errorCode, String errorDesc, String extraInfo, String issuerName) {
                // 查询失败时不做处理
            }
        };
        UPPayAssistEx.getSEPayInfo(activity, callback);
    }

}
