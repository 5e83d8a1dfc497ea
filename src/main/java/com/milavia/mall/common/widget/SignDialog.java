/*
 * Centered dialog that can't be dismissed by an outside touch and slides up on show and down on
 * dismiss. Its sign button posts to mine/sign/getScore and closes the dialog once the request
 * reports success, while the close button dismisses it directly.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.milavia.mall.common.R;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.widget.dialog.AnimHelper;
import com.milavia.widget.dialog.Dialog;

public class SignDialog extends Dialog {

    public SignDialog(Context context) {
        super(context);
        super.setContentView(R.layout.common_dialog_sign_layout);
        super.setCanceledOnTouchOutside(false);
        super.setGravity(Gravity.CENTER);
        super.setShowAnimation(AnimHelper.getAnimationBottomSlideUp());
        super.setDismissAnimation(AnimHelper.getAnimationUpSlideBottom());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inside a lambda, super still refers to this SignDialog's parent class.
        findViewById(R.id.common_sign_dialog_close).setOnClickListener(v -> super.dismiss());
        findViewById(R.id.common_sign_dialog_sign_button).setOnClickListener(v -> httpPostSign());
    }

    private void httpPostSign() {
        new HttpRequest.Builder()
                .setHttpCallBack(new HttpRequestCallBack() {

                    @Override
                    public boolean onSuccess(String time, ResponseResultBean data) {
                        // The qualified super is needed in an anonymous class to reach the
                        // dialog's parent dismiss; only a success response closes the dialog here.
                        SignDialog.super.dismiss();
                        return false;
                    }
                }).setRequestTag("mine/sign/getScore")
                .setParameters(null)
                .setUrl("mine/sign/getScore")
                .builder()
                .httpPost();
    }

}
