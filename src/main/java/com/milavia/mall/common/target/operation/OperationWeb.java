/*
 * Passes the param string unchecked, even when empty, to MyRouter.goWeb with the context, unlike
 * the toast, call and video operations, which skip empty values.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;

import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.util.router.MyRouter;

/**
 * 描　述：跳转内部浏览器
 */
public class OperationWeb implements ITargetOperation {

    @Override
    public void apply(Context context, OperationBean bean) {
        MyRouter.goWeb(context,bean.getParamStr());
    }
}
