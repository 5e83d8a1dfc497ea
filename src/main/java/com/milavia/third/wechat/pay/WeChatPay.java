/*
 * Starts a WeChat payment: if WeChat is not installed it shows a toast and returns without calling
 * the listener; otherwise the PayReq from PayInfo and the listener go to WeChatSingle.
 */
package com.milavia.third.wechat.pay;

import android.app.Activity;
import android.widget.Toast;

import com.milavia.third.pay.OnPayListener;
import com.milavia.third.pay.PayInfo;
import com.milavia.third.wechat.WeChatSingle;

public class WeChatPay {

    public static void pay(Activity activity, PayInfo payInfo, OnPayListener onPayListener){
        if(!WeChatSingle.getInstance(activity).isInstallWeChat()){
            Toast.makeText(activity,"请先安装微信！",Toast.LENGTH_SHORT).show();
            return;
        }

        WeChatSingle.getInstance(activity).pay(payInfo.getPayReq(), onPayListener);
    }
}
