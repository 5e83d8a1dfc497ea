/*
 * Adds a subordinate by phone number through a POST to user/agent/userAgent. clickPostAddWork
 * reads the field and passes the text to postAddWorker, which checks it and sends the request. On
 * success the field is cleared, but the screen stays open for another entry.
 */
package com.milavia.card_personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.milavia.card_personal.R;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.widget.MyEditText;

import java.util.TreeMap;

public class AddWorkerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.personal_worker_add_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Must be found here before any tap reaches clickPostAddWork.
        myEditText = findViewById(R.id.personal_worker_add_phone_edit);
    }

    public void clickPostAddWork(View view) {
        String phoneNumber = myEditText.getText().toString();
        postAddWorker(phoneNumber);
    }

    /**
     * 请求-添加下属
     */
    private void postAddWorker(String phoneNumber) {
        // Only emptiness is checked; any non-empty text, even one that is not a phone number, is
        // sent as is.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号！");
            return;
        }

        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("phone", phoneNumber);

        new HttpRequest.Builder()
                .setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String response, ResponseResultBean responseBean) {
                        // Clearing the field without finishing leaves the screen ready for the
                        // next number.
                        myEditText.setText("");
                        return false;
                    }
                })
                .setParameters(parameters)
                .setUrl("user/agent/userAgent")
                .builder()
                .httpPost();
    }

    private MyEditText myEditText;

}
