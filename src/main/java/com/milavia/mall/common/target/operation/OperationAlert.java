/*
 * Shows the param string as a message dialog with a fixed title and a single confirm button, doing
 * nothing when the param is missing or empty.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;
import android.text.TextUtils;

import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.widget.MyDialog;

/**
 * 描　述：提示框
 */
public class OperationAlert implements ITargetOperation {


    @Override
    public void apply(Context context, OperationBean bean) {
        String msg = bean.getParamStr();
        if (!TextUtils.isEmpty(msg)) {
            MyDialog.showMessageDialog(context, "温馨提示", msg, "确定", null);
        }
    }
}
