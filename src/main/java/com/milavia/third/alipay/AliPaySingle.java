/*
 * Holds one process-wide Alipay share API client and runs Alipay login. auth starts the SDK's
 * blocking authorization on a new thread, and the result map comes back through a Handler that
 * picks success or failure and calls the listener stored by the most recent auth call. getInstance
 * creates the client lazily from the first Context passed in, while getAliPaySingle returns the
 * current instance without creating one, so it is null before the first getInstance and after
 * destroy. destroy clears the client, the handler, the listener and the static instance, so the
 * next getInstance builds a fresh object.
 */
package com.milavia.third.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.milavia.third.AppTypeHelper;
import com.milavia.third.alipay.auth.AuthResult;
import com.milavia.third.auth.OnAuthListener;

import java.util.Map;

/**
 * 用于单例获取AliPay对象
 */
public class AliPaySingle {
    private static AliPaySingle aliPaySingle;

    private IAPApi api;
    /**
     * Each auth call overwrites this field, so if two logins overlap, both results go to the later
     * listener.
     */
    private OnAuthListener<AuthResult> onAuthListener;
    private int HANDLE_ALIPAY_LOGIN = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * listener callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_ALIPAY_LOGIN) {
                // msg.obj is the map that authV2 returned on auth's worker thread.
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且resultCode为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // Both checks must match. A status of 9000 with any other result code, or with
                    // a null code, goes to onAuthFail, because TextUtils.equals treats null as
                    // unequal.
                    onAuthListener.onAuthSuccess(AppTypeHelper.AppType.ALIPAY, authResult);
                } else {
                    // 其他状态值则为授权失败
                    onAuthListener.onAuthFail("支付宝登录失败");
                }
            }
        }
    };


    /**
     * The client is built only once, from the Context of the first getInstance call; contexts
     * passed in later are ignored.
     */
    private AliPaySingle(Context context) {
        api = APAPIFactory.createZFBApi(context, "YOUR_ALIPAY_APP_ID", false);
    }


    /**
     * 通过此方法获取单例对象
     *
     * @param context 上下文对象
     * @return AliPaySingle对象
     */
    public static AliPaySingle getInstance(Context context) {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building an instance.
        if (aliPaySingle == null) {
            synchronized (AliPaySingle.class) {
                if (aliPaySingle == null) {
                    aliPaySingle = new AliPaySingle(context);
                }
            }
        }
        return aliPaySingle;
    }


    public static AliPaySingle getAliPaySingle() {
        return aliPaySingle;
    }


    public IAPApi getApi() {
        return api;
    }

    /**
     * 手机是否安装了支付宝
     *
     * @return True: 安装  ； False：未安装
     */
    public boolean isAliPayInstalled() {
        return api.isZFBAppInstalled();
    }


    /**
     * 支付宝登录
     *
     * @param activity    Activity对象
     * @param authInfo    用于登录的数据
     * @param authListener 支付宝登录结果处理接口
     */
    public void auth(Activity activity, final String authInfo, final OnAuthListener<AuthResult> authListener) {
        // The listener is stored before the thread starts, so the Handler finds it when the result
        // arrives.
        this.onAuthListener = authListener;
        final Activity finalActivity = activity;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(finalActivity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // authV2 blocks until the user finishes in Alipay, which is why it runs off the
                // calling thread. Its result goes to the Handler so that the listener is called on
                // the Handler's thread.
                Message msg = new Message();
                msg.what = HANDLE_ALIPAY_LOGIN;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 结束AliPaySingle对象，在退出程序时调用
     */
    public void destroy() {
        // Clearing the static field makes the next getInstance build a new client. References to
        // this object that are already held elsewhere still point at the emptied instance.
        if (api != null) {
            api = null;
        }
        if (handler != null) {
            handler = null;
        }
        if (onAuthListener != null) {
            onAuthListener = null;
        }
        if (aliPaySingle != null) {
            aliPaySingle = null;
        }
    }

}
