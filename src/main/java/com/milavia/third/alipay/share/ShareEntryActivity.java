/*
 * Activity that receives the Intent coming back from Alipay. It lets the shared client decode that
 * Intent, ignores incoming requests and shows the response's error code in a long toast.
 */
package com.milavia.third.alipay.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.milavia.third.alipay.AliPaySingle;

/**
 * 支付宝分享入口
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从支付宝返回，获取message信息
        Intent intent = getIntent();
        // If no instance exists yet, getInstance builds the client here from this Activity.
        AliPaySingle.getInstance(this).getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Toast.makeText(this, "Result Code:" + resp.errCode, Toast.LENGTH_LONG).show();
    }
}
