/*
 * Runs an Alipay payment. pay checks through the shared AliPaySingle that Alipay is installed,
 * tells the listener the payment is starting, then runs the SDK's blocking payV2 on an RxJava io
 * thread and delivers the result map on the Android main thread. There the map is wrapped in
 * PayResult, and its status string chooses onPaySuccess for "9000" or onPayFail with a message
 * that depends on the code.
 */
package com.milavia.third.alipay.pay;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.milavia.third.alipay.AliPaySingle;
import com.milavia.third.pay.OnPayListener;
import com.milavia.third.pay.PayInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPay {
    /**
     * This is compared with PayResult's status string; any other value is reported as a failure.
     */
    private static final String PAY_SUCCESS = "9000";


    /**
     * 调用支付宝支付
     *
     * @param activity    Activity对象
     * @param payInfo   PayInfo对象，其包含订单号等订单参数
     * @param onPayListener 支付结果处理接口
     */
    public static void pay(final Activity activity, final PayInfo payInfo, final OnPayListener onPayListener) {
        final AliPaySingle aliPaySingle = AliPaySingle.getInstance(activity);

        // 判断手机是否安装支付宝
        if (!aliPaySingle.isAliPayInstalled()) {
            // When Alipay is missing, the user sees a toast and the listener gets no callback at
            // all, not even onStartPay.
            Toast.makeText(activity, "请先安装支付宝", Toast.LENGTH_SHORT).show();
            return;
        }

        // This runs on the caller's thread, before the payment work is scheduled.
        onPayListener.onStartPay();

        /* 调用支付 */
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                PayTask payTask = new PayTask(activity);
                // getOrderNo's value is passed to payV2 unchanged. Only onNext is emitted and
                // onComplete is never signalled, so the observer's onComplete body does not run.
                Map<String, String> result = payTask.payV2(payInfo.getOrderNo(), true);
                emitter.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> payResult) {
                        // 查询支付结果
                        PayResult result = new PayResult(payResult);
                        // The return value is discarded; only the status read below decides the
                        // outcome.
                        result.getResult();

                        // 获取支付结果的状态码, 用于支付状态的判断
                        String resultStatus = result.getResultStatus();

                        //判断resultStatus 为“9000”支付成功
                        if (resultStatus.equals(PAY_SUCCESS)) {
                            onPayListener.onPaySuccess();
                            return;
                        }

                        // Fallback text for statuses the switch does not list. For example, a
                        // status of "5000" keeps this text and is still reported through onPayFail
                        // together with its raw code.
                        String errMsg = "其他错误";
                        switch (resultStatus) {
                            case "8000":
                                errMsg = "正在处理中，支付结果未知";
                                break;
                            case "6001":
                                errMsg = "支付已取消";
                                break;
                            case "6002":
                                errMsg = "网络连接错误";
                                break;
                            case "6004":
                                errMsg = "支付结果未知";
                                break;
                            case "4000":
                                errMsg = "订单支付失败";
                                break;
                            default:
                                break;
                        }
                        // Every status other than 9000 ends here, including 8000 and 6004, whose
                        // messages say the outcome is unknown.
                        onPayListener.onPayFail(resultStatus, errMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, such as an exception thrown by payV2, are only printed; the
                        // listener receives neither success nor failure.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
