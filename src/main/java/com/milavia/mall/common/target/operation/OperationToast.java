/*
 * Shows the param string as a toast through MyToast, passing the application context instead of
 * the given one; an empty param shows nothing.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;
import android.text.TextUtils;

import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.widget.MyToast;

/**
 * 描　述：提示信息
 */
public class OperationToast implements ITargetOperation {

    @Override
    public void apply(Context context, OperationBean bean) {
        String msg = bean.getParamStr();
        if (!TextUtils.isEmpty(msg)) {
            MyToast.getInstance().show(context.getApplicationContext(), msg);
        }
    }
}
