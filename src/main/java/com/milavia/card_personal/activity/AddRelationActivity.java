/*
 * Lets the user enter an association code and post it to mine/relative/binding. clickPostBind
 * checks for empty input before sending. On success it clears the field and closes the screen.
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

public class AddRelationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.personal_relation_add_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Must be found here, because clickPostBind reads it on every tap.
        myEditText = findViewById(R.id.personal_relation_add_edit);
    }

    /**
     * Takes a View so it has the signature of a click handler; the view argument itself is not
     * used.
     */
    public void clickPostBind(View view) {
        String code = myEditText.getText().toString();
        // Empty input stops with a toast and sends nothing. A string of spaces is not empty, so it
        // is still posted.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入关联码！");
            return;
        }

        // The request carries one key, cityAgentCode, holding the raw text.
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("cityAgentCode", code);

        new HttpRequest.Builder()
                .setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String response, ResponseResultBean responseBean) {
                        myEditText.setText("");
                        // Calls BaseActivity's finish from inside the anonymous callback, closing
                        // the screen only after the server reports success.
                        AddRelationActivity.super.finish();
                        return false;
                    }
                })
                .setParameters(parameters)
                .setUrl("mine/relative/binding")
                .builder()
                .httpPost();
    }

    private MyEditText myEditText;
}
