/*
 * Activity that receives both UnionPay and WeChat results. In onCreate, when the app type is
 * UNIONPAY or UNIONSEPAY, it starts the UnionPay control with the order info from the launching
 * intent. onActivityResult then hands the result to UnionPaySingle and closes the activity. For
 * other app types it asks the WeChat API to dispatch the intent, and onResp routes the response by
 * type to WeChatSingle's auth, pay or share handler before finishing.
 */
package com.milavia.third.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.milavia.third.AppTypeHelper;
import com.milavia.third.unionpay.UnionPaySingle;
import com.milavia.third.wechat.WeChatSingle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unionpay.UPPayAssistEx;

public class PaymentActivity extends Activity implements IWXAPIEventHandler {
    private String orderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderInfo = getIntent().getStringExtra("orderInfo");

        if (AppTypeHelper.getInstance().getAppType() == AppTypeHelper.AppType.UNIONPAY || AppTypeHelper.getInstance().getAppType() == AppTypeHelper.AppType.UNIONSEPAY) {
            UPPayAssistEx.startPay(this, null, null, orderInfo, "00");
        } else {
            try {
                // handleIntent returns false for an intent that is not a WeChat callback, and the
                // activity then finishes at once; if the call throws, the trace is printed and the
                // activity stays open.
                if (!WeChatSingle.getInstance(getApplicationContext()).getApi().handleIntent(getIntent(), this)) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in line with the latest delivery when the
        // running activity receives a new callback.
        setIntent(intent);
        WeChatSingle.getInstance(getApplicationContext()).getApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("微信", "接收成功\ntype***" + baseResp.getType() + "\n状态码***" + baseResp.errCode);
        // Other response types are ignored, but the activity still finishes below.
        switch (baseResp.getType()) {
            case 1: // 授权
                WeChatSingle.getInstance(this).handleAuthOnResp(baseResp);
                break;
            case 5: // 支付
                WeChatSingle.getInstance(this).handlePayOnResp(baseResp);
                break;
            case 2: // 分享
                WeChatSingle.getInstance(this).handleShareOnResp(baseResp);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        Log.d("微信", "requestCode" + requestCode + "***resultCode" + resultCode);
        // Only the UnionPay app types consume the result; for other types the activity does not
        // finish here.
        if (AppTypeHelper.getInstance().getAppType() == AppTypeHelper.AppType.UNIONPAY || AppTypeHelper.getInstance().getAppType() == AppTypeHelper.AppType.UNIONSEPAY) {
            UnionPaySingle.getInstance().onActivityResult(requestCode, resultCode, data);
            finish();
        }

    }
}
