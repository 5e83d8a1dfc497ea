/*
 * Reads the phone number from the param string and passes it with the context to
 * MyRouter.callPhone; a missing or empty param makes this a no-op.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;
import android.text.TextUtils;

import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.util.router.MyRouter;

/**
 * 描　述：打电话
 */
public class OperationCallPhone implements ITargetOperation {


    @Override
    public void apply(Context context, OperationBean bean) {
        String phone = bean.getParamStr();
        if (!TextUtils.isEmpty(phone)) {
            MyRouter.callPhone(context,phone);
        }
    }
}
